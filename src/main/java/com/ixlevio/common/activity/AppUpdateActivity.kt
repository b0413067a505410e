/*
 * Runs an in-app update check through UpdateManager and the Play Core update manager, reporting
 * the outcome to its caller as an activity result. On create it asks UpdateManager whether to
 * check, fetches AppUpdateInfo and lets handleUpdateInfo call back into one of the
 * UpdateDialogInterface methods, which start a flexible or immediate flow or show a dialog. A
 * failed fetch or a rejected check ends with RESULT_CANCELED. Results of the update flows arrive
 * in onActivityResult keyed by request code, and an EventBus subscription, live between onStart
 * and onStop, handles the dialog's later choice.
 */
package com.ixlevio.common.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixlevio.common.application.LocoApplication
import util.KeyboardUtils
import extensions.registerEventBus
import extensions.unregisterEventBus
import com.ixlevio.common.eventbus.UpdateEvent
import app.update.UpdateDialogFragment
import app.update.UpdateLaterEvent
import app.update.UpdateManager
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.google.android.play.core.appupdate.AppUpdateInfo

class AppUpdateActivity : AppCompatActivity(), UpdateManager.UpdateDialogInterface {

    /**
     * True only after an immediate update was started; exposed through isInstallInProgress.
     */
    private var updateInProgress = false
    private lateinit var appUpdateUtil: UpdateManager

    companion object

    private fun checkForUpdate() {
        if (appUpdateUtil.checkForUpdate()) {
            UpdateManager.appUpdateManager.appUpdateInfo
                .addOnSuccessListener { appUpdateInfo ->
                    if (!appUpdateUtil.handleUpdateInfo(appUpdateInfo)) {
                        finishCancelled()
                    }
                }
                .addOnFailureListener {
                    finishCancelled()
                }
        } else {
            finishCancelled()
        }
    }

    /**
     * Reports result code 1; reached from the immediate-update request code in onActivityResult.
     */
    private fun onFlexibleUpdateResult() {
        setResult(1)
        finish()
    }

    /**
     * Reports result code 2 whenever the activity receives a new intent.
     */
    private fun finishWithRestart() {
        setResult(2)
        finish()
    }

    /**
     * type is the Play Core update type (0 flexible, 1 immediate) and code is the request code
     * that onActivityResult later matches; a throw here cancels instead of crashing.
     */
    private fun startUpdateFlow(appUpdateInfo: AppUpdateInfo, type: Int, code: Int) {
        try {
            UpdateManager.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, type, this, code)
        } catch (e: Exception) {
            finishCancelled()
        }
    }

    private fun showUpdateDialog() {
        try {
            UpdateDialogFragment.newInstance(
                appUpdateUtil.forceUpdate,
                appUpdateUtil.availableVersion
            )
                .show(supportFragmentManager, AppUpdateActivity::class.java.simpleName)
        } catch (e: Exception) {
           finishCancelled()
        }
    }

    private fun finishCancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }


    override fun startFlexibleUpdate(appUpdateInfo: AppUpdateInfo) {
        updateInProgress = false
        startUpdateFlow(appUpdateInfo, 0, UpdateManager.flexibleUpdateType)
    }

    override fun isInstallInProgress() = updateInProgress

    override fun showUpdateUnavailable() {
        updateInProgress = false
        showUpdateDialog()
    }

    override fun startImmediateUpdate(appUpdateInfo: AppUpdateInfo) {
        updateInProgress = true
        startUpdateFlow(appUpdateInfo, 1, UpdateManager.immediateUpdateType)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The flows' result codes are not read; only the request code picks the outcome, and an
        // unknown request code leaves the activity open.
        when(requestCode){

            UpdateManager.flexibleUpdateType ->{
                // Marks the update as handled app-wide before cancelling, as the update-later path
                // also does.
                LocoApplication.updateHandled = true
                finishCancelled()
            }

            UpdateManager.immediateUpdateType ->{
                onFlexibleUpdateResult()

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KeyboardUtils.hideKeyboard(this)
        appUpdateUtil = UpdateManager(this)
        checkForUpdate()
    }

    override fun  onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        finishWithRestart()
    }

    override fun onResume() {
        super.onResume()
        // Each resume fetches fresh AppUpdateInfo and hands it to onInstallStateChanged.
        UpdateManager.appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo -> appUpdateUtil.onInstallStateChanged(appUpdateInfo) }
    }

    override fun onStart() {
        super.onStart()
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateLaterClick(event: UpdateLaterEvent?) {
        // Only the exact UPDATE_LATER message counts; null events and other messages are ignored.
        if (event?.message == "UPDATE_LATER") {
            LocoApplication.updateHandled = true
            finishCancelled()
        }
    }

    override fun onFlexibleUpdateDownloaded() {
        // Sticky, so the landing screen gets it even if it registers later.
        EventBus.getDefault().postSticky(UpdateEvent("DO_UPDATE"))
    }
}
