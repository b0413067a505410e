package cluster

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.ixlevio.common.application.LocoApplication
import com.yamme1.R

/**
 * Where the backend is: the cluster URL that login returns for the user, else the default base URL.
 * The default comes from the system property "app.baseUrl" when set, else from the string
 * resource default_base_url; both point at this machine.
 */
class ClusterPreferences private constructor() {

    private val prefs get() = LocoApplication.getAppContext().getSharedPreferences("cluster_prefs", Context.MODE_PRIVATE)
    private val listeners = mutableListOf<InternetListener>()

    var clusterUrl: String?
        get() = prefs.getString(CLUSTER_URL, null)
        set(value) = prefs.edit().putString(CLUSTER_URL, value).apply()

    var webSocketUrl: String?
        get() = prefs.getString(WEB_SOCKET_URL, null)
        set(value) = prefs.edit().putString(WEB_SOCKET_URL, value).apply()

    var vahaanWebUrl: String?
        get() = prefs.getString(VAHAAN_WEB_URL, null)
        set(value) = prefs.edit().putString(VAHAAN_WEB_URL, value).apply()

    /** The URL every request goes to, ending in a slash. */
    var baseUrl: String = defaultBaseUrl()
        private set

    fun saveClusterUrl(url: String?) {
        clusterUrl = url
    }

    /** Makes the stored cluster the base URL, and tells the listeners. */
    fun commit() {
        updateBaseUrl()
        listeners.forEach { it.onInternetAvailable() }
    }

    fun updateBaseUrl() {
        baseUrl = clusterUrl?.takeIf { it.isNotBlank() }?.let { if (it.endsWith("/")) it else "$it/" } ?: defaultBaseUrl()
    }

    fun addListener(listener: InternetListener) {
        listeners.add(listener)
    }

    /** Watches the default network, so requests after a change go to the saved cluster. */
    fun register(callback: ConnectivityManager.NetworkCallback) {
        updateBaseUrl()
        val cm = LocoApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        try {
            cm.registerDefaultNetworkCallback(callback)
        } catch (e: IllegalArgumentException) {
            // Already registered by an earlier login in this process.
        }
    }

    companion object {
        private const val CLUSTER_URL = "cluster_url"
        private const val WEB_SOCKET_URL = "web_socket_url"
        private const val VAHAAN_WEB_URL = "vahaan_web_url"
        private var instance: ClusterPreferences? = null

        @JvmStatic
        fun getInstance(): ClusterPreferences =
            instance?.takeIf { it.context === LocoApplication.getAppContext() }
                ?: ClusterPreferences().also { it.updateBaseUrl(); instance = it }

        private fun defaultBaseUrl(): String =
            System.getProperty("app.baseUrl") ?: LocoApplication.getAppContext().getString(R.string.default_base_url)
    }

    private val context = LocoApplication.getAppContext()
}
