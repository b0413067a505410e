package common

import android.net.ConnectivityManager
import android.net.Network

/** A network callback that only needs to know when a network becomes available. */
abstract class ConnectionCallback : ConnectivityManager.NetworkCallback() {

    abstract fun onNetworkAvailable()

    override fun onAvailable(network: Network) {
        onNetworkAvailable()
    }
}
