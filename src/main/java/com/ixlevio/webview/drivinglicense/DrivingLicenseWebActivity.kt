/*
 * Hosts a WebView-driven driving-licence flow, wiring a DrivingLicenseViewHolder to the inflated
 * binding and reacting to event-bus messages. A "save_driver" message carries an AfterScrapConfig,
 * which is copied into a DriverCreateRequest and passed to the injected DriverRepository. The
 * resulting "create_driver_success" or "create_driver_failure" MessageEvent then drives toasts and
 * the holder's follow-up. Time spent between onStart and onStop is reported to analytics each time
 * the screen stops, and the bus registration made in onCreate is undone in onDestroy.
 */
package com.ixlevio.webview.drivinglicense

import analytics.Analytics
import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.View
import app.binding.WebViewDriverScrapBinding
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.drivers.model.creation.DriverCreateRequest
import app.di.AppComponentHolder
import driverwebview.DriverWebViewEventBus
import driverwebview.DrivingLicenseViewHolder
import drivers.DriverRepository
import event.MessageEvent
import extensions.registerEventBus
import extensions.unregisterEventBus
import formats.DateFormats
import java.text.ParseException
import javax.inject.Inject
import model.AfterScrapConfig
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import utils.KeyboardHelper
import utils.ToastUtils

class DrivingLicenseWebActivity : BaseActivity() {

    private var url: String? = null

    /**
     * Toolbar title
     */
    private lateinit var title: String

    /**
     * Root view for [KeyboardHelper]
     */
    private lateinit var view: View

    private lateinit var drivingLicenseViewHolder: DrivingLicenseViewHolder

    /**
     * Set in onStart and read by reportDriverPageTime, so a start at 1000 ms and a stop at 61000
     * ms reports 60000.
     */
    private var startTime: Long = 0

    @Inject
    lateinit var driversHttpApiService: DriverRepository

    lateinit var binding: WebViewDriverScrapBinding

    private fun reportDriverPageTime() {
        Analytics.trackEvent(
            AnalyticsConstants.driverScreenName(),
            AnalyticsTracker.sessionId(),
            AnalyticsParams().add(
                AnalyticsConstants.timeSpentKey(),
                System.currentTimeMillis() - startTime
            )
        )
        AnalyticsTracker.trackScreen("Verify Drivers")
    }

    private fun buildDriverCreateRequest(afterScrapConfig: AfterScrapConfig): DriverCreateRequest {
        return DriverCreateRequest().apply {
            licenseStatus = afterScrapConfig.licenseStatus
            name = afterScrapConfig.name
            initialIssueDate = afterScrapConfig.initialIssueDate
            initialIssuePlace = afterScrapConfig.initialIssuePlace
            licenseNumber = afterScrapConfig.licenseNumber
            phoneNumber = afterScrapConfig.phoneNumber
            try {
                // A null dob leaves the field untouched; text that fails to parse throws
                // ParseException, which is caught below and also leaves dob unset.
                afterScrapConfig.dob?.let { dobText ->
                    // Stored in seconds
                    dob = DateFormats.dateFormat.parse(dobText)?.let {
                        // Converts milliseconds to whole seconds by integer division, so
                        // 86_400_500 becomes 86_400.
                        it.time / 1000
                    }
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
    }

    private fun readIntentExtras() {
        url = intent.getStringExtra("url")
        title = intent.getStringExtra("title") ?: getString(R.string.app_name)
    }

    override fun injectDependencies() {
        AppComponentHolder.getInstance().component.inject(this)
    }

    override fun initViews(view: View) {
        this.view = view
        setToolbarTitle(title, true)

        drivingLicenseViewHolder = DrivingLicenseViewHolder(this, binding, url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WebViewDriverScrapBinding.inflate(layoutInflater)
        // Must run before initViews, which reads title for the toolbar and passes url to the view
        // holder.
        readIntentExtras()
        setContentView(binding.root)
        initViews(binding.root)

        registerEventBus(this)
        AppComponentHolder.getInstance().component.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
        // The holder was built in initViews during onCreate, so it exists by the time the activity
        // is destroyed.
        drivingLicenseViewHolder.release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(driverWebViewEventBus: DriverWebViewEventBus) {
        when {
            // finish removes this screen after navigating, so back from the driver page does not
            // return here.
            driverWebViewEventBus.message == "open_driver_page" -> {
                navigator.navigateToDriverPage(this)
                finish()
            }
            driverWebViewEventBus.message == "save_driver" -> {
                // The event's object must be an AfterScrapConfig, or the hard cast throws
                // ClassCastException; the result comes back later as a MessageEvent handled below.
                driversHttpApiService.createDriver(
                    buildDriverCreateRequest(driverWebViewEventBus.`object` as AfterScrapConfig)
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        reportDriverPageTime()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(driversEventBus: MessageEvent) {
        // Other messages are ignored. On failure the object is shown only if it is a String;
        // otherwise the as? cast yields null and showToast receives null.
        when (driversEventBus.message) {
            "create_driver_success" -> {
                // On success the holder is told the driver exists and the keyboard is hidden using
                // the root view stored in initViews.
                ToastUtils.showToast(getString(R.string.successfully_added_driver))
                drivingLicenseViewHolder.onDriverCreated()
                KeyboardHelper.hideKeyboard(view, this@DrivingLicenseWebActivity)
            }
            "create_driver_failure" ->
                ToastUtils.showToast(
                    driversEventBus.`object` as? String
                )
        }
    }
}
