/*
 * Decides whether to offer an app update and which Play in-app update flow to start.
 * checkForUpdate reads cached preference flags and sets forceUpdate and availableVersion, so it
 * must run before handleUpdateInfo, which reads forceUpdate to choose a flexible or an immediate
 * flow for an AppUpdateInfo. onInstallStateChanged resumes an immediate update or reports a
 * finished flexible download. All UI actions go through UpdateDialogInterface, and the keys in the
 * companion are shared with UpdateDialogFragment's arguments.
 */
package app.update

import app.di.AppComponentHolder
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.ixlevio.common.application.LocoApplication
import javax.inject.Inject
import prefs.PreferenceManager
import util.CurrencyFormatter

class UpdateManager(private val appUpdateDialogInterface: UpdateDialogInterface) {

    @Inject
    lateinit var updateCallback: UpdateCallback

    init {
        registerEventBus()
    }

    private fun registerEventBus() {
        // Injection here fills updateCallback when the manager is constructed.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    companion object {
        val flexibleUpdateType = AppUpdateType.FLEXIBLE
        val immediateUpdateType = AppUpdateType.IMMEDIATE
        /**
         * Created once, when the companion is first used, from the application instance.
         */
        val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(LocoApplication.getInstance())
        val forceUpdateKey = "FORCE_UPDATE"
        val nextVersionKey = "NEXT_VERSION"
        val updateAvailableKey = "UPDATE_AVAILABLE"
        val latestVersionKey = "LATEST_VERSION"

        /**
         * Resets the cache; with latestVersionKey at -1, any later currentVersion <
         * availableVersion test is false.
         */
        private fun clearUpdatePrefs(prefUtils: PreferenceManager) {
            prefUtils.putBoolean(updateAvailableKey, false)
            prefUtils.putBoolean(forceUpdateKey, false)
            prefUtils.putInt(latestVersionKey, -1)
        }
    }

    private val laterTag = "later"
    private val currentVersion = CurrencyFormatter.getVersionCode()

    var availableVersion: Int = -1
    var forceUpdate: Boolean = false

    interface UpdateDialogInterface {
        fun startFlexibleUpdate(appUpdateInfo: AppUpdateInfo)
        fun isInstallInProgress(): Boolean
        fun showUpdateUnavailable()
        fun startImmediateUpdate(appUpdateInfo: AppUpdateInfo)
        fun onFlexibleUpdateDownloaded()
    }

    fun checkForUpdate(): Boolean {

        val prefUtils = PreferenceManager.getInstanceOrNull()

        // A missing preference store skips this branch; the values below then default to false and
        // -1, and the method returns false.
        if (prefUtils?.getBoolean(updateAvailableKey, false) == false) {
            prefUtils.let { clearUpdatePrefs(it) }
            return false
        }

        forceUpdate = prefUtils?.getBoolean(forceUpdateKey, false) ?: false
        availableVersion = prefUtils?.getInt(latestVersionKey, -1) ?: -1

        // An optional update is not offered again once isUpdateDialogShown is set, nor once "Later"
        // deferred this version. A forced one is always rechecked.
        if (!forceUpdate && (LocoApplication.isUpdateDialogShown || prefUtils?.getInt(laterTag, -1) == availableVersion)) {
            return false
        }

        // For example, currentVersion 40 with latest 42 returns true and keeps the cache; at 42 or
        // above the cache is cleared.
        val isUpdateAvailable: Boolean = currentVersion < availableVersion

        if (isUpdateAvailable) {
            return true
        } else {
            prefUtils?.let { clearUpdatePrefs(it) }
        }
        return false
    }


    /**
     * An immediate update already running is handed back to startImmediateUpdate. Otherwise a
     * downloaded flexible update is reported, and in any other case nothing happens.
     */
    fun onInstallStateChanged(appUpdateInfo: AppUpdateInfo) {
            if (appUpdateDialogInterface.isInstallInProgress()
                && appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            ) {
                appUpdateDialogInterface.startImmediateUpdate(appUpdateInfo)
            } else if (!appUpdateDialogInterface.isInstallInProgress()
                && appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED
            ) {
                appUpdateDialogInterface.onFlexibleUpdateDownloaded()
            }
    }

    /**
     * Returns true whenever the store reports an update available, even when neither allowed flow
     * fits and showUpdateUnavailable is called, for example with forceUpdate true and IMMEDIATE
     * disallowed. An update already in progress returns true only for a forced update, which is
     * resumed as immediate.
     */
    fun handleUpdateInfo(appUpdateInfo: AppUpdateInfo): Boolean {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (!forceUpdate && appUpdateInfo.isUpdateTypeAllowed(flexibleUpdateType)) {
                appUpdateDialogInterface.startFlexibleUpdate(appUpdateInfo)
            }
            else if (forceUpdate && appUpdateInfo.isUpdateTypeAllowed(immediateUpdateType)) {
                appUpdateDialogInterface.startImmediateUpdate(appUpdateInfo)
            }
            else{
                appUpdateDialogInterface.showUpdateUnavailable()
            }
            return true
        }
        else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            if ( forceUpdate) {
                appUpdateDialogInterface.startImmediateUpdate(appUpdateInfo)
                return true
            }
            return false
        }
        return false
    }

}
