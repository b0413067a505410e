/*
 * Runs the base landing screen, which has tabs. It moves per-tab buttons, badges and in-app
 * campaign dialogs as the selected tab fragment changes, sends deep links and event-bus messages
 * on to tabs and screens, and reacts to in-app update install states. setFragmentTab is the main
 * path: it reports time spent on the outgoing tab, stores the new fragment, resets every tab's
 * buttons, then runs the actions for the new tag. Nearly every helper reads currentFragment, so
 * its result depends on that assignment having happened. The concrete subclass does all view work
 * through the abstract methods at the end. onCreate registers for events only in a signed-in
 * session, and onDestroy unregisters.
 */
package app.landing

import alerts.AlertsAndSubscriptionsFragment
import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.consent.ConsentAgreementDialog
import app.consent.ConsentDialogEvent
import app.vehicleicon.VehicleIconManager
import app.cyvivo.CyviVoFragment
import taltazo.AttachTaltazoDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.ixlevio.alertsAndSubscriptions.model.AlertDeepLinkEvents
import app.campaign.InAppCampaignDialogFragment
import androidx.fragment.app.DialogFragment
import com.ixlevio.common.eventbus.PieChartClickEvent
import com.ixlevio.common.eventbus.PubSubEvent
import com.ixlevio.common.eventbus.RateUsEvent
import com.ixlevio.common.eventbus.UpdateEvent
import com.ixlevio.common.manager.AppRatingManager
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.common.manager.data.WalletDataManager
import com.ixlevio.common.newWidgets.uploadAttachments.UploadAttachmentActivity
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse
import com.ixlevio.taltazo_new.model.ShowHideBuyButtonEvent
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier
import com.ixlevio.initlializer.notify.WalletManagerNotifier
import com.ixlevio.landing.common.model.RequestDemoCtaModel
import com.ixlevio.maintenanceReminders.models.MaintenanceDeepLinkEvent
import com.yamme1.R
import app.model.ConsentDialogResponse
import contacts.ContactSyncHelper
import contactupload.ContactUploadEvent
import dagger.Lazy
import dashboard.fragment.DashboardFragment
import dashboardevents.DashboardEvent
import dashboardpref.PrefDetail
import deeplink.DeepLinkEvent
import deeplink.DeeplinkHandler
import detail.DetailEvent
import app.di.AppComponentHolder
import documentactions.DocumentFabListener
import documents.AddDocumentFragment
import documents.DocumentsTabFragment
import extensions.capitalizeFirst
import extensions.registerEventBus
import extensions.unregisterEventBus
import fab.FabEvent
import taltazo.emptystate.CardsFragment
import features.FeaturesManager
import features.InAppNotificationManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import landing.tabs.Refreshable
import landing.viewmodel.LandingNavigationViewModel
import landingfragment.BaseLandingFragment
import app.content.ThirdPartyLink
import language.ChangeLanguageDialog
import language.ChangeLanguageListener
import livedata.SingleLiveEvent
import maintenance.ui.MaintenanceFragment
import maintenance.ui.ReminderDetailDialog
import map.MapDataManager
import notification.NotificationPermissionDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import payment.PaymentStatusDialog
import dashboard.moneyrequest.ui.PgCheckStatusParser
import dashboard.moneyrequest.ui.TransactionStatus
import util.FeatureFlags
import prefs.PreferenceManager
import reports2.ReportsFragment
import reports.ReportsSession
import prefs.SharedPrefs
import tabevents.TabShownListener
import tabs.TabNameMapper
import analytics.AnalyticsTracker
import app.update.UpdateManager
import utils.AppUtils
import featuretoggle.FeatureToggleFlags
import util.ToastUtils
import vahan.VahaanFeature

/**
 * Tabs are identified by string tags such as home_tab, taltazo_tab and tracking_Tab. Tag
 * comparisons here are exact and case-sensitive, so a changed spelling in the subclass silently
 * skips that tab's actions.
 */
abstract class LandingNavigationActivity : UploadAttachmentActivity(), InstallStateUpdatedListener,
    DocumentFabListener, ChangeLanguageListener, LandingTabListener, LandingHost {

    /**
     * Start in milliseconds of the span reported by handleSelectedTabItem. It stays 0 until
     * onStart or the first report sets it.
     */
    private var lastActiveTime: Long = 0L
    /**
     * Assigned only in setFragmentTab, including for more_tab. While it is null, every
     * currentFragment type check fails and the tab helpers do nothing.
     */
    private var selectedFragment: Fragment? = null
    /**
     * Set in onResume when the notification count toggle is on, and cancelled in onPause if still
     * active, so the sync only runs while the screen is resumed.
     */
    private var pendingJob: Job? = null

    /**
     * Injected by injectDependencies in onCreate. It is read only after the dashboard reports it
     * is ready.
     */
    @Inject
    lateinit var appRatingManager: AppRatingManager

    @Inject
    lateinit var defaultDispatcher: CoroutineDispatcher

    @Inject
    lateinit var mainDispatcher: MainCoroutineDispatcher

    /**
     * Stores SHOW_CHANGE_LANGUAGE_DIALOG. Dagger's Lazy builds the instance on the first get() and
     * returns the same one afterwards.
     */
    @Inject
    lateinit var sharedPrefNonDeleting: Lazy<SharedPrefs>

    /**
     * Stores is_notification_info_dialog_shown, which requestNotificationPermission reads and
     * sets.
     */
    @Inject
    lateinit var sharedPrefDeleting: Lazy<SharedPrefs>

    /**
     * Scoped to this activity by viewModels(), created on first access and kept across
     * configuration changes.
     */
    private val viewModel: LandingNavigationViewModel by viewModels()

    /**
     * Every runDelayed block waits this long on lifecycleScope, so a pending deep-link action is
     * dropped if the activity is destroyed first.
     */
    private val deeplinkDelayMillis = 500L

    /**
     * One instance is created on first use and reused. setFragmentTab removes it on every tab
     * change, and shouldShowAddDocumentFab puts it back for the documents tab.
     */
    private val addDocumentFragment by lazy { AddDocumentFragment.newInstance() }

    /**
     * Written only through setLandingTab. Outside code sees only the read-only landingTabLiveData.
     */
    private val landingTabsList = SingleLiveEvent<LandingTabItem>()
    val landingTabLiveData: LiveData<LandingTabItem> = landingTabsList

    /**
     * Reads selectedFragment on every access, so checks made after setFragmentTab see the new tab.
     */
    val currentFragment: Fragment?
        get() = selectedFragment

    /**
     * Installed as the first tab action when tracking_Tab is selected. It logs the tap before
     * opening vehicle search.
     */
    private val vehiclesClickListener = View.OnClickListener {
        AnalyticsTracker.ActionEvents.trackAction("Vehicles")
        activityNavigator.openVehicleSearch(this)
    }

    private val taltazoClickListener = View.OnClickListener {
        handleTaltazoTap()
    }

    /**
     * Installed for alerts_tab, but it only acts while the alerts screen's inner tab at position 1
     * (subscriptions) is selected. It opens the subscription screen with all four optional
     * arguments null.
     */
    private val addClickListener = View.OnClickListener {
        if (isSubscriptionTabSelected()) activityNavigator.openAlertsSubscription(
            this, null, null, null, null
        )
    }

    /**
     * The bundle tells the service record screen to start in add mode, with the dashboard list as
     * the source.
     */
    private val addServiceRecordClickListener = View.OnClickListener {
        activityNavigator.openServiceRecord(this, Bundle().apply {
            putString("category", getString(R.string.new_service_record))
            putString("entry_source", "SOURCE_DASHBOARD_SERVICE_RECORD_LIST")
            putString("KEY_ACTION", "ACTION_ADD_RECORD")
        })
    }

    private val serviceScheduleClickListener = View.OnClickListener {
        activityNavigator.openServiceSchedule(this, Bundle().apply {
            putString("category", getString(R.string.service_schedule))
            putString("entry_source", "SOURCE_DASHBOARD_SERVICE_RECORD_LIST")
        })
    }

    /**
     * Used when a reminder deep link has status upcoming. Other statuses open the service record
     * instead.
     */
    private fun showServiceReminderDialog(reminderId: Int) {
        ReminderDetailDialog.newInstanceWithId(reminderId).show(supportFragmentManager, "SERVICE_REMINDER_DIALOG")
    }

    /**
     * The fab shows only when show is true and the alerts screen's inner tab 0 is current. The
     * icon changes only when show is true: down arrow when collapsed (the default), up arrow when
     * expanded.
     */
    fun showNewAlertsButton(show: Boolean, isCollapsed: Boolean = true) {
        setFabVisible(show && isAlertsTabSelected())
        if (!show) return
        setFabIcon(if (isCollapsed) R.drawable.ic_down_arrow else R.drawable.ic_up_arrow)
    }

    /**
     * Runs once from onCreate. When the intent asks for a recent report, it switches to
     * reports_tab and opens the recent reports, if the current fragment is then a ReportsFragment.
     */
    private fun handleReportsTabIntent() {
        if (shouldOpenRecentReport()) {
            selectTab("reports_tab")
            (currentFragment as? ReportsFragment)?.openRecentGeneratedReports()
        }
    }

    private fun requestNotificationPermission() {
        // The check runs only on Android 13 and above, where POST_NOTIFICATIONS is a runtime
        // permission. Older versions never see the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!sharedPrefDeleting.get()
                    .getBoolean("is_notification_info_dialog_shown", false)
                && ContextCompat.checkSelfPermission(
                    this, "android.permission.POST_NOTIFICATIONS"
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The explaining dialog is shown at most once. The flag is set right after show(),
                // whatever the user then chooses.
                with(NotificationPermissionDialog.newInstance()) {
                    show(supportFragmentManager, "Notification Permission Dialog")
                }
                sharedPrefDeleting.get()
                    .putBoolean("is_notification_info_dialog_shown", true)
            }
        }
    }

    /**
     * A stored pending deep link takes priority over intent.data. A stored but blank value is
     * neither opened nor removed, and because the else branch is skipped, intent.data is then not
     * handled either.
     */
    private fun handleDeeplinkIntent() {
        val pref = PreferenceManager.getInstance()
        if (pref.contains("pending_deeplink")) {
            pref.getString(
                "pending_deeplink", ""
            ).takeIf { it.isNotBlank() }
                ?.let { deeplink ->
                    pref.remove(
                        "pending_deeplink"
                    )
                    // The stored link is removed before it is opened, so it runs only once. The
                    // last argument is true when the link does not contain the app's own deep-link
                    // host.
                    activityNavigator.openDeeplink(
                        this, deeplink, !deeplink.contains(
                            getString(
                                R.string.ixlevio_deeplink_host
                            )
                        )
                    )
                }
        } else if (intent.data != null) {
            val link = intent.data.toString()
            // Links on the app's own host are flagged with DECODED_LINK before the intent goes to
            // DeeplinkHandler.
            if (link.contains(getString(R.string.ixlevio_deeplink_host))) intent.putExtra(
                "DECODED_LINK", true
            )
            DeeplinkHandler.handleIntent(intent)
        }
    }

    /**
     * Registers this activity as the InstallStateUpdatedListener, so onStateUpdate receives
     * install progress. Removed in onDestroy and after the update completes.
     */
    private fun registerUpdateListener() {
        UpdateManager.appUpdateManager.registerListener(this)
    }

    private fun unregisterUpdateListener() {
        UpdateManager.appUpdateManager.unregisterListener(this)
    }

    /** The user is signed in. */
    private fun isSessionValid(): Boolean = FeatureFlags().isLoggedIn()

    private fun updateLastActiveTime() {
        lastActiveTime = System.currentTimeMillis()
    }

    private fun registerForDashboard() {
        appRatingManager.onDashboardLoaded()
    }

    private fun resetReportsState() {
        ReportsSession.setActive(false)
    }

    private fun notifyDashboardInflated() {
        viewModel.onDashboardInflated()
    }

    private fun fetchInitialData() {
        viewModel.fetchInitialData()
    }

    private fun syncContacts() {
        ContactSyncHelper.syncContacts(this)
    }

    /**
     * The tag falls back to home_tab when there is no selected tab or it has no tag. Visible card
     * info is sent only when the dashboard is current, otherwise null. Both reports use the same
     * lastActiveTime, which is then reset so the next span starts now. It is called from onStop
     * and before each tab switch, so the fragment it reads is the outgoing one.
     */
    private fun handleSelectedTabItem() {
        val selectedTabTag = if (getSelectedTab()?.tag == null) "home_tab" else getSelectedTab()?.tag
        viewModel.updateLastSelectedTab(
            selectedTabTag.toString(),
            (currentFragment as? DashboardFragment)?.getVisibleCardsInfo(),
            lastActiveTime
        )
        viewModel.sendInAppTabMetrics(selectedTabTag.toString(), lastActiveTime)
        updateLastActiveTime()
    }

    private fun setTabSelectionActions(tag: String?) {
        // Runs after setFragmentTab has reset everything. A null or unknown tag matches nothing
        // and leaves all buttons in their reset state.
        when (tag) {
            "tracking_Tab" -> {
                updateVehiclesNotification(currentFragment as? CyviVoFragment)
                setTrackingTabState(true)
                shouldShowHideMapFab(true)
                setFirstTabAction(vehiclesClickListener)
            }

            "taltazo_tab" -> {
                updateTaltazoNotification(currentFragment as? CardsFragment, "TAB_TALTAZO")
                updateBuyTaltazoLabel()
                setTaltazoAction(taltazoClickListener)
                setBuyButtonVisible(true)
                updateFabState(isTaltazoTabShowing())
            }

            "home_tab" -> {
                // The map refresh runs on lifecycleScope so the tab switch does not wait for it.
                lifecycleScope.launch {
                    MapDataManager.getInstance().refresh()
                }
                updateDashboardNotification(currentFragment as? DashboardFragment)
            }

            "reports_tab" -> {
                updateReportsNotification(currentFragment as? ReportsFragment)
                handleOpeningRecentReportDialog()
            }

            "vahan_info_tab" -> (currentFragment as? Refreshable)?.refresh()

            "device_tab" -> (currentFragment as? Refreshable)?.refresh()

            "maintenance_tab" -> {
                (currentFragment as? Refreshable)?.refresh()
                setupMaintenanceActions()
            }

            "documents_tab" -> {
                shouldShowAddDocumentFab()
                (currentFragment as? Refreshable)?.refresh()
            }

            "alerts_tab" -> {
                setAlertsTabAction(addClickListener)
                (currentFragment as? Refreshable)?.refresh()
            }
        }
    }

    /**
     * setFabLabel receives the string chosen by the buy_taltazo_flow feature flag.
     */
    private fun updateBuyTaltazoLabel() {
        // The label follows buy_taltazo_flow, as handleTaltazoTap does, so the label and the tap
        // action always match.
        val label = if (FeaturesManager.INSTANCE.isEnabled("buy_taltazo_flow")) getString(R.string.buy_taltazo)
        else getString(R.string.add_vehicle)
        setFabLabel(label)
    }

    /**
     * The fab is enabled only if show is true and the taltazo tab is current with an accepted card
     * state.
     */
    private fun updateFabState(show: Boolean) {
        updateBuyTaltazoLabel()
        setTaltazoAction(taltazoClickListener)
        setFabEnabled(show && isTaltazoTabShowing())
    }

    /**
     * The returned job is kept so onPause can cancel it. With the toggle off, pendingJob keeps its
     * earlier value.
     */
    private fun startNotificationCountSync() {
        if (FeatureToggleFlags.isNotificationCountEnabled()) {
            pendingJob = viewModel.syncNotificationCount()
        }
    }

    /**
     * Only the landing state is observed here. The notification count observer is added separately
     * at the end of onCreate.
     */
    private fun observeViewModel() {
        observeLandingState()
    }

    private fun setupMaintenanceActions() {
        // The schedule button always shows on the maintenance tab. The add-service button and the
        // service fab depend on write permission, which counts as false when the permissions are
        // null.
        showServiceScheduleButton(getString(R.string.service_schedule), serviceScheduleClickListener)
        setServiceFabEnabled(FeatureFlags.getMaintenancePermissions()?.isWritable == true)
        if (FeatureFlags.getMaintenancePermissions()?.isWritable == true) {
            showAddServiceButton(getString(R.string.add_service), addServiceRecordClickListener)
        }
    }

    /**
     * The hasObservers guard stops a second observer being added. The observer is tied to this
     * activity's lifecycle, so it is removed on destroy.
     */
    private fun observeLandingState() {
        val data = viewModel.getLandingState()
        val observer = Observer<ThirdPartyLink> { handleLandingData(it) }
        if (!data.hasObservers()) {
            data.observe(this, observer)
        }
    }

    /**
     * A fragment that implements BackPressHandler can consume back by returning true. A false
     * return, or a fragment that does not implement it, exits the app. With no current fragment,
     * back does nothing.
     */
    private fun handleBackNavigation() {
        val fragment = currentFragment
        if (fragment != null) {
            if (fragment is BackPressHandler) {
                if (!fragment.onBackPressed()) exitApp()
            } else {
                exitApp()
            }
        }
    }

    private fun softInitDataManager() {
        WalletDataManager.getInstance().softInit()
    }

    private fun showRateUsIfEligible() {
        AppRatingManager.showRateUsDialog(this, "LANDING")
    }

    /**
     * Inner tab position 0 of the alerts screen counts as alerts and position 1 as subscriptions.
     * Any other fragment gives false for both.
     */
    private fun isAlertsTabSelected(): Boolean =
        currentFragment is AlertsAndSubscriptionsFragment &&
            (currentFragment as? AlertsAndSubscriptionsFragment)?.getSelectedTabPosition() == 0

    private fun isSubscriptionTabSelected(): Boolean =
        currentFragment is AlertsAndSubscriptionsFragment &&
            (currentFragment as? AlertsAndSubscriptionsFragment)?.getSelectedTabPosition() == 1

    // Card list states in which the add/buy Taltazo button is offered
    private fun isTaltazoStateActive(): Boolean {
        // status is null when the current fragment isn't a CardsFragment; that matches none of the
        // values, so the result is false. -1 counts only while buy_taltazo_flow is off.
        val status = (currentFragment as? CardsFragment)?.getCardsState()
        return status == 10 || status == 15 || status == 11 || status == 14 || status == 13 || status == 12 ||
            (status == -1 && !FeaturesManager.INSTANCE.isEnabled("buy_taltazo_flow"))
    }

    private fun shouldShowAddDocumentFab() {
        // The add button needs both the documents tab and a loaded document config. Otherwise
        // nothing is added, and the setFragmentTab removal stands.
        if (isDocumentFragmentVisible() && DocumentsTabFragment.getDocumentConfig() != null) {
            // launchWhenStarted holds the block until the activity is at least STARTED. The 10 ms
            // delay puts the replace after the work that is currently running.
            lifecycleScope.launchWhenStarted {
                delay(10)
                supportFragmentManager.commit {
                    replace(R.id.add_document_container, addDocumentFragment)
                }
                addDocumentFragment.setAddButtonVisible(true)
            }
        }
    }

    private fun isDocumentFragmentVisible(): Boolean =
        (currentFragment != null) && (currentFragment is DocumentsTabFragment)

    private fun refreshDashboardFragment() {
        viewModel.refreshDashboard()
    }

    private fun shouldOpenRecentReport(): Boolean {
        return intent.getBooleanExtra("open recent report from dialog", false)
    }

    /**
     * The map button is active only when show is true, the tracking fragment is current, the map
     * is not hidden and vehicles exist. The hidden state is awaited, so the whole check runs in a
     * coroutine and reads currentFragment when it runs, not when it was called.
     */
    private fun shouldShowHideMapFab(show: Boolean) {
        lifecycleScope.launch {
            setMapButtonActive(
                show && currentFragment is CyviVoFragment &&
                    !MapDataManager.getInstance().getMapHiddenState().await() &&
                    MapDataManager.getInstance().hasVehicles()
            )
        }
    }

    /**
     * Requires both a CardsFragment and an accepted card state. Every fab and callback check for
     * the taltazo tab goes through here.
     */
    private fun isTaltazoTabShowing(): Boolean {
        return currentFragment is CardsFragment && isTaltazoStateActive()
    }

    /**
     * 10 is one of the states isTaltazoStateActive accepts, so the taltazo fab stays eligible after
     * the reset.
     */
    private fun resetCardsState() {
        (currentFragment as? CardsFragment)?.setCardsState(10)
    }

    private fun showChangeLanguageDialog() {
        // The default of true makes the dialog appear on first launch. The flag is cleared right
        // after showing, so it appears once unless the preference is reset.
        if (sharedPrefNonDeleting.get().getBoolean("SHOW_CHANGE_LANGUAGE_DIALOG", true) &&
            AppUtils.isLanguageSelectionEnabled()
        ) {
            ChangeLanguageDialog().show(
                supportFragmentManager, "change_language_dialog_tag"
            )
            sharedPrefNonDeleting.get()
                .putBoolean("SHOW_CHANGE_LANGUAGE_DIALOG", false)
        }
    }

    /**
     * The snackbar action installs the already downloaded update and stops listening for further
     * install states.
     */
    private fun showUpdateDialog() {
        showUpdateSnackbar(
            getString(R.string.restart_to_update_with_app_name, getString(R.string.app_name)),
            R.string.reload_lower
        ) {
            UpdateManager.appUpdateManager.completeUpdate()
            unregisterUpdateListener()
        }
    }

    /**
     * The payment dialog opens only when from_notification is exactly false, so null skips it. The
     * request is fetched again whenever request_id is present, whether or not the dialog was
     * shown.
     */
    private fun handleTaltazoStatus(pubSubEvent: PubSubEvent) {
        (pubSubEvent.getObject() as? PgCheckStatusResponse)?.let {
            if (it.from_notification == false) {
                PaymentStatusDialog(it, "buy_taltazo_status_tray").show(supportFragmentManager, "transaction_dialog")
            }
            it.request_id?.let { requestId -> TaltaZoDataManager.getInstance().getAndFetch(requestId) }
        }
    }

    /**
     * Badge text examples: 7 shows as 7, 0 or null show as empty, and 100 or more shows str_plus
     * formatted with ninety_nine. The hasObservers guard keeps a single observer.
     */
    private fun observeNotificationCount() {
        if (FeatureToggleFlags.isNotificationCountEnabled()) {
            val data = viewModel.getNotificationCount()
            val observer = Observer<Int> { count ->
                setBadgeText(count?.let {
                    when {
                        it >= 100 -> getString(R.string.str_plus, getString(R.string.ninety_nine))
                        it == 0 -> ""
                        else -> it.toString()
                    }
                } ?: "")
            }
            if (!data.hasObservers()) {
                data.observe(this, observer)
            }
        }
    }

    // Tab positions: 1 = taltazo, 2 = vehicles
    private fun updateTabActions(tabPosition: Int, show: Boolean) {
        // Only tabs 1 and 2 have a fab to switch. Dashboard (0) and reports (3) change nothing
        // here.
        when (tabPosition) {
            1 -> updateFabState(show)
            2 -> shouldShowHideMapFab(show)
        }
    }

    /** Shows or takes away the in-app campaign of the current tab (also once a tab is offered one). */
    fun refreshVisibleTabBadge() {
        when (val fragment = currentFragment) {
            is CardsFragment -> updateTaltazoNotification(fragment, "Cards")
            is CyviVoFragment -> updateVehiclesNotification(fragment)
            is DashboardFragment -> updateDashboardNotification(fragment)
            is ReportsFragment -> updateReportsNotification(fragment)
        }
    }

    /**
     * The alert event is posted only after deeplinkDelayMillis, and the Uri is passed on even when
     * null.
     */
    private fun openAlertDeeplink(deepLinkData: Uri?) {
        runDelayed {
            EventBus.getDefault().post(
                AlertDeepLinkEvents("alert_deeplink_received", deepLinkData)
            )
        }
    }

    /**
     * The status is read from the current intent, which onNewIntent replaces. Nothing happens when
     * parsing yields no response or no status.
     */
    private fun applyTaltazoPaymentStatus() {
        // Extract and parse the Checkstatus data
        val taltazoPaymentStatusResponse = PgCheckStatusParser.parse(intent)

        // Only apply if we have data and a valid status
        if (taltazoPaymentStatusResponse == null || taltazoPaymentStatusResponse.status == null) return

        // SUCCEEDED or DELAYED opens the cards screen and carries the response with it. Any other
        // status opens the payment status screen.
        runDelayed {
            // Check if status indicates success or delayed state
            val shouldRefreshCards =
                taltazoPaymentStatusResponse.status == TransactionStatus.SUCCEEDED.enumValue ||
                    taltazoPaymentStatusResponse.status == TransactionStatus.DELAYED.enumValue

            if (shouldRefreshCards) {
                // Open the Taltazo cards screen
                EventBus.getDefault().post(
                    TaltazoManagerNotifier(
                        "open_taltazo_cards_screen", taltazoPaymentStatusResponse
                    )
                )
            } else {
                // Open the payment status screen for other statuses
                activityNavigator.openPaymentStatus(this, taltazoPaymentStatusResponse)
            }
        }
    }

    /**
     * Uses the same buy_taltazo_flow flag that chooses the fab label. The counter event is logged
     * only for the add-vehicle path.
     */
    private fun handleTaltazoTap() {
        if (FeaturesManager.INSTANCE.isEnabled("buy_taltazo_flow")) activityNavigator.openBuyTaltazo(
            this,
            null
        ) else {
            activityNavigator.openAddTaltazoVehicle(this)
            AnalyticsTracker.CounterEvents.trackSimple("Cards")
        }
    }

    /**
     * Enabled only while the maintenance fragment is current. setFragmentTab calls this on every
     * switch, so leaving the tab turns it off.
     */
    private fun updateMaintenanceTabState() {
        setMapFabEnabled(currentFragment is MaintenanceFragment)
    }

    /**
     * A missing Uri or a missing screen query parameter stops here before any delay. Example:
     * ?screen=reports&tab=recent_reports selects the mapped reports tag, then posts the sticky
     * open_recent_generated_tab event.
     */
    private fun openHomeDeeplink(deepLinkData: Uri?) {
        deepLinkData ?: return
        val tabName = deepLinkData.getQueryParameter("screen") ?: return

        runDelayed {
            selectTab(TabNameMapper.getTabTag(tabName))

            // When the Vahaan feature is on and url is non-empty, the trimmed url is posted as a
            // sticky event and the recent_reports check is skipped. Sticky events still reach
            // subscribers that register after posting.
            if (VahaanFeature.isEnabled()) {
                val urlParam = deepLinkData.getQueryParameter("url")
                if (!urlParam.isNullOrEmpty()) {
                    EventBus.getDefault().postSticky(
                        DeepLinkEvent(
                            "load_url_on_vahan_tab",
                            deepLinkData.getQueryParameter("url")?.trim { it <= ' ' }
                        )
                    )
                    return@runDelayed
                }
            }

            if (deepLinkData.getQueryParameter("tab") == "recent_reports") {
                EventBus.getDefault().postSticky(DeepLinkEvent("open_recent_generated_tab"))
            }
        }
    }

    /**
     * Each call starts its own coroutine. Two quick deep links therefore both run, each after its
     * own delay.
     */
    private fun runDelayed(onComplete: () -> Unit) {
        lifecycleScope.launch {
            delay(deeplinkDelayMillis)
            onComplete()
        }
    }

    /**
     * Tab positions used by the wrappers below: 0 dashboard, 1 taltazo, 2 vehicles, 3 reports.
     * While a notification shows on a tab, that tab's fab is hidden and restored on removal. If
     * the tab isn't eligible and nothing is showing, nothing changes.
     */
    private fun updateInAppNotification(fragment: Fragment?, tabPosition: Int, screenName: String) {
        // A null fragment is ignored. isShowing takes no tab position, so a campaign showing
        // anywhere leads to this tab's campaign being removed if present and its fab being
        // restored.
        if (fragment == null) return
        if (InAppNotificationManager.shouldShowForTab(tabPosition)) {
            fragment.showInAppNotif(screenName)
            updateTabActions(tabPosition, false)
        } else if (InAppNotificationManager.isShowing()) {
            fragment.removeInAppNotif()
            updateTabActions(tabPosition, true)
        }
    }

    /**
     * The screen name differs by caller: TAB_TALTAZO on tab selection, Cards on
     * refreshVisibleTabBadge.
     */
    private fun updateTaltazoNotification(fragment: Fragment?, tab: String) {
        updateInAppNotification(fragment, 1, tab)
    }

    /**
     * The Uri, which may be null, is posted with OPEN_REMINDER_LIST_SCREEN after the standard
     * delay.
     */
    private fun openMaintenanceDeeplink(deepLinkData: Uri?) {
        runDelayed {
            EventBus.getDefault().post(
                MaintenanceDeepLinkEvent("OPEN_REMINDER_LIST_SCREEN", deepLinkData)
            )
        }
    }

    private fun updateDashboardNotification(fragment: Fragment?) {
        updateInAppNotification(fragment, 0, "Dashboard")
    }

    /**
     * The extra is cleared before opening, so the recent-report dialog opens once per intent even
     * if the tab is reselected.
     */
    private fun handleOpeningRecentReportDialog() {
        if (shouldOpenRecentReport()) {
            intent.putExtra("open recent report from dialog", false)
            (currentFragment as? ReportsFragment)?.openRecentGeneratedReports()
        }
    }

    private fun updateReportsNotification(fragment: Fragment?) {
        updateInAppNotification(fragment, 3, "Reports")
    }

    /**
     * Opens the service record screen in reminder-details mode for the given id.
     */
    private fun openServiceRecordDetails(serviceId: Int) {
        val bundle = Bundle().apply {
            putString("category", getString(R.string.service_record))
            putString("entry_source", "SOURCE_DASHBOARD_SERVICE_REMINDER_ITEM")
            putString("KEY_ACTION", "ACTION_SERVICE_REMINDER_DETAILS")
            putInt("key_service_reminder_id", serviceId)
        }
        activityNavigator.openServiceRecord(this, bundle)
    }

    private fun updateVehiclesNotification(fragment: Fragment?) {
        updateInAppNotification(fragment, 2, "Vehicles")
    }

    /**
     * postValue lets this be called from any thread. The value is delivered on the main thread.
     */
    fun setLandingTab(landingTabListItem: LandingTabItem) {
        landingTabsList.postValue(landingTabListItem)
    }

    fun setTrackingTabState(selected: Boolean) {
        // The GPS check answers through a callback. currentFragment is checked again inside it, so
        // a tab change before the answer keeps the tracking fab off.
        if (selected && currentFragment is CyviVoFragment) {
            (currentFragment as? CyviVoFragment)?.checkGpsEnabled { isVisible ->
                setTrackingFabState(currentFragment is CyviVoFragment && isVisible)
            }
        } else {
            setTrackingFabState(false)
        }
    }

    /** The tracking tab's no-tracking-device screen shows the landing's button for it while the tab is current. */
    override fun updateTrackingState(visible: Boolean) {
        setTrackingFabState(visible && currentFragment is CyviVoFragment)
    }

    fun notifyTabUnselected() {
        (currentFragment as? BaseLandingFragment)?.onTabUnselected()
    }

    /**
     * With the alternate title, the whole string is lowercased before the first letter is
     * capitalized. Without it, only the first letter changes and the rest keeps its case.
     */
    protected fun getCardsTabName(): String {
        return getString(R.string.taltazo_text).run {
            if (FeatureToggleFlags.isAlternateCardsTitle()) lowercase().capitalizeFirst()
            else capitalizeFirst()
        }
    }

    /**
     * Lets the subclass choose when pending or intent deep links are handled.
     */
    protected fun openPendingDeeplink() {
        handleDeeplinkIntent()
    }

    fun refreshAddDocumentFragment() {
        // Refreshes only while the documents tab is current. Otherwise the reused fragment is left
        // as it is.
        if (isDocumentFragmentVisible()) {
            addDocumentFragment.refreshDocuments()
        }
    }

    override fun onDocumentsLoaded() {
        shouldShowAddDocumentFab()
    }

    fun updateMapFabStatus(selected: Boolean, shouldShowCallback: (Boolean) -> Unit) {
        // The callback result is checked again against currentFragment, so a late callback after
        // leaving the cards tab reports false.
        if (selected && currentFragment is CardsFragment) {
            (currentFragment as? CardsFragment)?.setMapFabCallback { check ->
                shouldShowCallback(currentFragment is CardsFragment && check)
            }
        } else {
            shouldShowCallback(false)
        }
    }

    /**
     * The app component fills the injected fields.
     */
    fun injectDependencies() {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    /**
     * The callback hides the fab while the list is scrolled or once the taltazo tab stops
     * qualifying.
     */
    fun updateBuyTaltazoFabStatus(selected: Boolean, shouldShowCallback: (Boolean) -> Unit) {
        if (selected && isTaltazoTabShowing()) {
            (currentFragment as? CardsFragment)?.setFabScrollCallback { isScrolled ->
                shouldShowCallback(isTaltazoTabShowing() && !isScrolled)
            }
        } else {
            shouldShowCallback(false)
        }
    }

    /**
     * Tab selection always goes through setFragmentTab.
     */
    override fun whenTabSelected(tab: TabLayout.Tab?, tag: String?, selectedFragment: Fragment?) {
        setFragmentTab(tab, tag, selectedFragment)
    }

    override fun whenTabUnselected(tab: TabLayout.Tab?) {
        // Runs in a coroutine, so it reads currentFragment when it runs. Leaving the taltazo tab
        // collapses its filters, and leaving the tracking tab closes its vehicle search.
        lifecycleScope.launch {
            notifyTabUnselected()
            val tag = tab?.tag
            if (tag == "taltazo_tab") {
                (currentFragment as? CardsFragment)?.getTaltazoListFragment()?.collapseFilters()
            } else if (tag == "tracking_Tab") {
                (currentFragment as? CyviVoFragment)?.getVehicleListFragment()?.closeSearch()
            }
        }
    }

    @Subscribe
    fun listenDashboardInitialised(dashboardEventBus: DashboardEvent) {
        // Runs when all dashboard cards are inflated, and also when the dashboard tab is disabled,
        // so the follow-up setup happens either way.
        if (dashboardEventBus.getMessage() == "all_dashboard_cards_inflated" ||
            dashboardEventBus.getMessage() == "dashboard_tab_disabled"
        ) {
            notifyDashboardInflated()

            registerForDashboard()

            refreshDashboardFragment()
            VehicleIconManager.getInstance().softInit()
        }
    }

    @Subscribe(sticky = true)
    fun listenUpdateCompleteStatus(updateEventBus: UpdateEvent?) {
        // The sticky event is removed after handling so a later registration does not show the
        // update snackbar again.
        if (updateEventBus?.getMessage() == "DO_UPDATE") {
            showUpdateDialog()
            EventBus.getDefault().removeStickyEvent(updateEventBus)
        }
    }

    @Subscribe(sticky = true)
    fun listenWalletInitialisation(walletManagerNotifier: WalletManagerNotifier) {
        val message = walletManagerNotifier.getMessage()
        // Both the first initialisation and a refresh success reach onWalletInitialised. The
        // sticky subscription still delivers a notice posted before this activity registered.
        if (message == "notify_wallet_manager_initialised" || message == "wallet_ui_refresh_success") {
            lifecycleScope.launchWhenStarted {
                onWalletInitialised()
            }
        }
    }

    /**
     * The detail fab shows only while the subscriptions inner tab is current.
     */
    fun updateServiceTabVisibility() {
        setDetailFabVisible(isSubscriptionTabSelected())
    }

    override fun onStateUpdate(state: InstallState) {
        // Only the DOWNLOADED state prompts. Every other install state is ignored.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateDialog()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun observeRateUsFlag(rateUsEvent: RateUsEvent?) {
        if (rateUsEvent?.shouldShowRateUs() == true) {
            // The sticky event is not removed here. A dialog is shown only while resumed and not
            // finishing, and any later registration checks it again.
            if (!isFinishing && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                showRateUsIfEligible()
            }
        }
    }

    override fun onBackPressed() {
        // isHomeBackFlow returns a nullable value. Only an explicit false sends back to the
        // fragment. True or null dismisses any campaign first and then runs the default back
        // behavior.
        if (isHomeBackFlow() == false) {
            handleBackNavigation()
        } else {
            if (InAppNotificationManager.isShowing()) {
                InAppNotificationManager.dismiss()
            }
            super.onBackPressed()
        }
    }

    @Subscribe
    fun onChartLegendClicked(pieChartClickEventBus: PieChartClickEvent) {
        // A legend tap switches to the vehicle tab and logs the legend name from the event.
        selectTab(TabNameMapper.getTabTag("vehicle"))
        AnalyticsTracker.trackEvent(
            AnalyticsConstants.pieChartLegendClicked,
            "Dashboard",
            AnalyticsParams().put(AnalyticsConstants.legendName, pieChartClickEventBus.getMessage())
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContactUploadEventsReceived(contactUploadEvent: ContactUploadEvent?) {
        // Contacts sync again only after a successful upload response.
        if (contactUploadEvent?.getMessage() == "on_contact_response_success") {
            syncContacts()
        }
    }

    /**
     * Order matters. A session that is not signed in returns before injection and event
     * registration. Injection must come before showChangeLanguageDialog and
     * requestNotificationPermission, which read injected prefs. Sticky events are delivered when
     * registerEventBus runs, so wallet and update notices posted earlier arrive at that point.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isSessionValid()) return
        softInitDataManager()
        injectDependencies()
        observeViewModel()
        syncContacts()
        showChangeLanguageDialog()
        fetchInitialData()
        registerEventBus(this)
        registerUpdateListener()
        handleReportsTabIntent()
        requestNotificationPermission()
        observeNotificationCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeeplinkRecieved(deepLinkingEventBus: DeepLinkEvent) {
        // Messages that match no case are ignored. Object payloads are cast softly, so a wrong
        // type passes on null or stops at a null check.
        when (deepLinkingEventBus.getMessage()) {
            "deeplink_buy_taltazo" -> handleTaltazoTap()

            "deeplink_alert" -> {
                openAlertDeeplink(deepLinkingEventBus.getObject() as? Uri)
            }

            "other_deeplink" -> {
                val deeplinkData = deepLinkingEventBus.getObject() as? Uri
                deeplinkData ?: return
                activityNavigator.openDeeplink(this, deeplinkData.toString(), false)
            }

            "home_tab" -> {
                openHomeDeeplink(deepLinkingEventBus.getObject() as? Uri)
            }

            "deeplink_maintenance" -> openMaintenanceDeeplink(deepLinkingEventBus.getObject() as? Uri)

            "taltazo_list" -> {
                deepLinkingEventBus.getObject() as? Uri
                // After the standard delay, posts open_taltazo_list, which onPubSubEventRecieved
                // turns into opening the cards screen.
                runDelayed {
                    EventBus.getDefault().post(TaltazoManagerNotifier("open_taltazo_list"))
                }
            }

            "apply_taltazo_payment_status" -> {
                applyTaltazoPaymentStatus()
            }
        }
    }

    /**
     * The unregistering runs even when onCreate returned early and never registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
        unregisterUpdateListener()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes later intent reads, such as the recent-report extra and the payment
        // status parse, see the new intent.
        setIntent(intent)
        handleDeeplinkIntent()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with startNotificationCountSync in onResume, so each resume starts a fresh sync.
        if (pendingJob?.isActive == true) {
            pendingJob?.cancel()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPubSubEventRecieved(pubSubEvent: PubSubEvent) {
        when (pubSubEvent.getMessage()) {
            "alert_deeplink_received" -> {
                // Acts only when the payload is a Uri. After 500 ms, if alerts is not the current
                // inner tab, the alerts screen is switched back to its first tab.
                if (pubSubEvent.getObject() as? Uri != null) {
                    selectTab(TabNameMapper.getTabTag("alerts_and_subscription"))
                    lifecycleScope.launch {
                        delay(500)
                        // switch the alerts screen back to its first tab when another one is shown
                        if (!isAlertsTabSelected()) {
                            (currentFragment as? AlertsAndSubscriptionsFragment)?.binding
                                ?.twoTabLayout?.selectFirstTab()
                        }
                    }
                }
            }

            "open_taltazo_cards_screen" -> {
                // Order matters: the cards screen opens, its state is set to the accepted value
                // 10, then the payment response is handled.
                openTaltazoCards()
                resetCardsState()
                handleTaltazoStatus(pubSubEvent)
            }

            "app_data_received_failure" -> ToastUtils.showToast(pubSubEvent.getObject() as String?)

            "open_taltazo_list" -> openTaltazoCards()

            "OPEN_REMINDER_LIST_SCREEN" -> {
                val deepLinkData = pubSubEvent.getObject() as? Uri
                deepLinkData ?: return
                // The reminder id is the last path segment, e.g. /reminders/42?status=upcoming
                // opens the reminder dialog for 42, and any other status opens service record 42.
                // A non-numeric or empty segment opens nothing.
                val id = deepLinkData.encodedPath?.split("/")?.lastOrNull()?.toIntOrNull()
                val status = deepLinkData.getQueryParameter("status")
                // The maintenance tab is selected even when no id can be parsed.
                selectTab(TabNameMapper.getTabTag("maintenance"))
                id?.let {
                    if (status == "upcoming") {
                        showServiceReminderDialog(it.toInt())
                    } else
                        openServiceRecordDetails(it.toInt())
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Permission results are forwarded for contact syncing. ContactSyncHelper receives the
        // request code and results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        ContactSyncHelper.onPermissionResult(this, requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Starts the notification count sync, which onPause cancels.
        startNotificationCountSync()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowBuyTaltazoButtonEvent(showHideBuyButtonEvent: ShowHideBuyButtonEvent) {
        // Other messages leave the buy button as it is.
        when (showHideBuyButtonEvent.getMessage()) {
            "show_buy_button" -> setBuyButtonVisible(true)

            "hide_buy_button" -> setBuyButtonVisible(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowFabEvent(showHideFabEvent: FabEvent) {
        // Both cases go through updateFabState, so the fab still needs the taltazo tab and an
        // accepted card state.
        when (showHideFabEvent.getMessage()) {
            "show_fab_icon" -> updateFabState(true)

            "hide_fab_icon" -> updateFabState(false)
        }
    }

    /**
     * Each start refreshes the current tab's campaign, checks the rate-us dialog and opens a new
     * time span for the tab report.
     */
    override fun onStart() {
        super.onStart()
        refreshVisibleTabBadge()
        showRateUsIfEligible()
        updateLastActiveTime()
    }

    override fun onStop() {
        super.onStop()
        // Closes the time span that onStart opened.
        handleSelectedTabItem()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openDetailFragment(detailEventBus: DetailEvent?) {
        // A null event is ignored. Unknown messages open nothing.
        detailEventBus ?: return
        when (detailEventBus.getMessage()) {
            "open_dashboard_pref_detail_fragment" -> activityNavigator.openDashboardPrefDetail(
                this, detailEventBus.getObject() as? PrefDetail
            )

            "open_vehicle_detail_fragment" -> activityNavigator.openVehicleDetail(
                this, detailEventBus.getObject() as? Long
            )

            "open_no_gps_fragment" -> activityNavigator.openNoGpsScreen(
                this, detailEventBus.getObject() as? Long
            )

            "open_veh_expired_fragment" -> activityNavigator.openVehicleExpiredScreen(
                this, detailEventBus.getObject() as? Long
            )

            "open_attach_taltazo_dialog" -> AttachTaltazoDialog.newInstance(
                detailEventBus.getObject().toString()
            ).show(
                supportFragmentManager, "attach_taltazo_dialog"
            )

            "open_wallet_passbook" -> activityNavigator.openWalletPassbook(
                this, detailEventBus.getObject() as Int
            )
        }
    }

    /**
     * The previous tab's time is reported before selectedFragment is assigned; every
     * currentFragment check after the assignment sees the new tab.
     * more_tab still replaces it but skips all the resets and tab actions.
     */
    fun setFragmentTab(tab: TabLayout.Tab?, tag: String?, fragment: Fragment?) {
        if (tag != "more_tab") handleSelectedTabItem()
        selectedFragment = fragment
        if (tag == "more_tab") return

        (currentFragment as? TabShownListener)?.onTabShown()
        // Passing true here still leaves the button off unless the tracking fragment is current.
        shouldShowHideMapFab(true)
        // These calls reset every tab-specific button. setTabSelectionActions then turns back on
        // only the ones the new tag needs.
        setBuyButtonVisible(false)
        updateFabState(false)
        updateMaintenanceTabState()
        updateServiceTabVisibility()
        setTrackingTabState(false)
        // The add-document fragment is removed on every switch. The documents tab adds it back
        // only when its config is loaded.
        supportFragmentManager.commit {
            remove(addDocumentFragment)
        }

        resetReportsState()

        setTabSelectionActions(tag)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showConsentDialog(consentDialogEventBus: ConsentDialogEvent?) {
        // The dialog opens only for a success message whose payload says to show it. A missing or
        // wrongly typed payload counts as no.
        if (consentDialogEventBus?.getMessage() == "response_success_get_show_dialog") {
            val agreement = consentDialogEventBus?.getObject() as? ConsentDialogResponse
            if (agreement?.showDialog() == true) {
                ConsentAgreementDialog().show(
                    supportFragmentManager, "consent_agreement_dialog_tag"
                )
            }
        }
    }

    override fun onChangeLanguageClicked() {
        // Opens the change-language screen, giving change_language_dialog as the source.
        activityNavigator.openChangeLanguage(this, "change_language_dialog")
    }

    override fun onDocumentsUpdated() {
        // Refreshes only while the documents tab is current.
        refreshAddDocumentFragment()
    }

    /**
     * Receives the combined result from updateFabState. The subclass only applies it.
     */
    abstract fun setFabEnabled(enabled: Boolean)

    abstract fun showUpdateSnackbar(message: String, actionRes: Int, action: () -> Unit)

    abstract fun onWalletInitialised()

    /**
     * Receives text already formatted by observeNotificationCount, where empty means no badge.
     */
    abstract fun setBadgeText(count: String)

    abstract fun exitApp()

    abstract fun setFabIcon(iconRes: Int)

    abstract fun setFabVisible(visible: Boolean)

    abstract fun showRequestDemo(model: RequestDemoCtaModel)

    abstract fun hideRequestDemo(model: RequestDemoCtaModel)

    /**
     * Takes a tab tag, often produced by TabNameMapper.getTabTag.
     */
    abstract fun selectTab(tag: String)

    abstract fun setFirstTabAction(listener: View.OnClickListener)

    abstract fun setAlertsTabAction(listener: View.OnClickListener)

    abstract fun getSelectedTab(): TabLayout.Tab?

    abstract fun setTaltazoAction(listener: View.OnClickListener)

    abstract fun setFabLabel(label: String)

    abstract fun showAddServiceButton(label: String, listener: View.OnClickListener)

    abstract fun showServiceScheduleButton(label: String, listener: View.OnClickListener)

    /**
     * Nullable on purpose: onBackPressed treats only false as the fragment back path.
     */
    abstract fun isHomeBackFlow(): Boolean?

    abstract fun setBuyButtonVisible(visible: Boolean)

    abstract fun setDetailFabVisible(visible: Boolean)

    abstract fun handleLandingData(thirdPartyLink: ThirdPartyLink)

    abstract fun setMapFabEnabled(selected: Boolean)

    /**
     * Receives the result of shouldShowHideMapFab's checks after the hidden state is awaited.
     */
    abstract fun setMapButtonActive(visible: Boolean)

    abstract fun setTrackingFabState(visible: Boolean)

    abstract fun setServiceFabEnabled(visible: Boolean)

    /**
     * Called for open_taltazo_cards_screen and open_taltazo_list.
     */
    abstract fun openTaltazoCards()
}

/** The screen's in-app campaign, shown over the tab's page. */
private fun Fragment.showInAppNotif(screenName: String) {
    // The in_app_campaign tag in the child fragment manager is what removeInAppNotif looks up.
    InAppCampaignDialogFragment.create(screenName).show(childFragmentManager, "in_app_campaign")
}

/**
 * dismissAllowingStateLoss lets the dialog close even after the state has been saved, where a
 * plain dismiss would throw.
 */
private fun Fragment.removeInAppNotif() {
    // A page not added yet (the landing being built again) shows no campaign.
    if (!isAdded) return
    (childFragmentManager.findFragmentByTag("in_app_campaign") as? DialogFragment)?.dismissAllowingStateLoss()
}

