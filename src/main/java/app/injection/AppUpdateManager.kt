/*
 * A single instance is set by create and read by getInstance, which returns null until create has
 * run. checkForUpdate sends the app's version code, stores the three update values in preferences,
 * and then calls back with the navigator and the force-update flag so the caller can act on it.
 */
package app.injection

import app.api.ApiClient
import app.di.AppComponentHolder
import app.update.UpdateManager
import com.ixlevio.landing.updater.model.UpdateResponse
import navigation.ActivityNavigator
import prefs.PreferenceManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import util.CurrencyFormatter

/**
 * Asks the backend whether this version is current, stores the answer where UpdateManager reads
 * it (UPDATE_AVAILABLE, FORCE_UPDATE, LATEST_VERSION), and reports whether an update is required.
 */
class AppUpdateManager private constructor() {

    fun checkForUpdate(onResult: (ActivityNavigator, Boolean) -> Unit) {
        ApiClient.authApi.getVersionInfo(CurrencyFormatter.getVersionCode()).enqueue(object : Callback<UpdateResponse> {
            override fun onResponse(call: Call<UpdateResponse>, response: Response<UpdateResponse>) {
                // An empty body returns before anything is stored or called back, and onFailure
                // does nothing either, so onResult runs only on a reply with a body.
                val info = response.body() ?: return
                PreferenceManager.getInstance().apply {
                    putBoolean(UpdateManager.updateAvailableKey, info.updateAvailable)
                    putBoolean(UpdateManager.forceUpdateKey, info.forceUpdate)
                    putInt(UpdateManager.latestVersionKey, info.latestVersion)
                }
                onResult(AppComponentHolder.getInstance().activityNavigator(), info.forceUpdate)
            }

            override fun onFailure(call: Call<UpdateResponse>, t: Throwable) {}
        })
    }

    companion object {
        private var instance: AppUpdateManager? = null

        /** Made when the application starts. */
        @JvmStatic
        fun create() {
            // Each call replaces the held instance with a new one.
            instance = AppUpdateManager()
        }

        @JvmStatic
        fun getInstance(): AppUpdateManager? = instance
    }
}
