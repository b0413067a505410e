package network

import android.content.Context
import android.net.ConnectivityManager
import com.ixlevio.common.application.LocoApplication

/** Whether the device is online. */
object NetworkUtils {

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val cm = LocoApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }

    // REPORTS
    /** The same check, as the report screens name it. */
    @JvmStatic
    fun isOnline(): Boolean = isNetworkAvailable()
}
