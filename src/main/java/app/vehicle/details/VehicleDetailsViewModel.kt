/*
 * Holds the state of a tabbed vehicle detail screen: the vehicle id, the selected tab as both a
 * menu id (selectedTabId) and a tab name (selectedTab), and the tab-name map built in init.
 * initFragments creates a FragmentSwitcher and registers one factory per tab name.
 * getFragmentNames and getCurrentFragmentPosition then derive pager order from the sorted keys of
 * tabIdToName. Screen-time analytics works as a pair: startScreenTimer stamps lastScreenViewTime,
 * and fireScreenViewEvent logs the elapsed time for the tab in selectedTabId and then resets the
 * stamp. The location hooks look up tabFragments by "location_fragment" and do nothing when it is
 * absent.
 */
package app.vehicle.details

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.ixlevio.notification.InAppNotifEvents
import com.ixlevio.vehicle1.location.fragment.LocationFragment
import com.yamme1.R
import utils.TabIdResolver
import app.analytics.ScreenEventLogger
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import core.LiveEvent
import analytics.Analytics
import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import config.AppConfigFlags
import app.coordinate.HistoryFragment
import vehicle.manager.VehicleFragmentDataManager
import navigation.FragmentSwitcher
import app.dvr.DvrListFragment
import reports2.ReportsFragment
import tracking.TabAnalytics
import taltazo.NoGpsFragment
import app.documents2.VehicleDocumentFragment
import app.vehicle.expired.ExpiredVehicleFragment
import com.ixlevio.landing.dashboard.model.InAppNotifResponse

class VehicleDetailsViewModel : ViewModel() {

    /**
     * Keys of tabIdToName; because getFragmentNames sorts by these numbers, they set the page
     * order of the tabs.
     */
    private var defaultTab = 0
    private val historyTab = 1
    private val reportsTab = 2
    private val documentsTab = 3
    private val NoGpsTab = 4
    private val expiredTab = 5
    private val DVRTab = 6
    /**
     * fireScreenViewEvent, trackTab and getSelectedTabTitle read only this menu id, while
     * setCurrentFragment changes only selectedTab, so callers keep the two in step themselves.
     */
    var selectedTabId = R.id.location
    var tabTitle = "location_fragment"
    var screenName = "location_fragment"
    var lastScreenViewTime: Long = 0
    var selectedTab: String? = null
    var fragmentPager: FragmentSwitcher? = null

    /**
     * Falls back to 0 when no id has been set; the factories registered in initFragments call it
     * when they run, so they see the id current at that moment.
     */
    private fun getVehicleId(): Long = vehicleIdData.value ?: 0
    private val vehicleIdData = MutableLiveData<Long>()
    val vehicleIdLiveData: LiveData<Long> get() = vehicleIdData
    val visibilityState = LiveEvent<Boolean>()

    /**
     * Runs in viewModelScope, so it is cancelled with the ViewModel; a null number from the
     * manager becomes an empty string.
     */
    fun getVehicleNumberAsync(): Deferred<String> = viewModelScope.async {
        VehicleFragmentDataManager.getInstance().getVehicleNumber2(vehicleIdData.value) ?: ""
    }

    private val vehicleNoEvent = LiveEvent<String>()
    val vehicleNoLiveData: LiveData<String> get() = vehicleNoEvent
    private val tabIdResolver = TabIdResolver()
    /**
     * Nothing in this class writes to tabFragments; the location hooks only read it under the key
     * "location_fragment".
     */
    val tabIdToName = HashMap<Int, String>()
    val tabFragments = HashMap<String, Fragment>()

    /**
     * Forwards an activity restart to the live location tab; when no LocationFragment is stored
     * under that key, nothing happens.
     */
    fun onActivityRestart() {
        val locationFragment =
            tabFragments["location_fragment"] as? LocationFragment
        locationFragment?.onRestartLive()
    }

    /**
     * The local tabTitle shadows the property, which stays unchanged; any id other than documents,
     * history or reports, including location, is tracked as "Live View".
     */
    fun trackTab(){
        val tabTitle = when (selectedTabId){
            R.id.documents -> "Documents"
            R.id.history -> "History"
            R.id.reports -> {
                AnalyticsConstants.TAB_WISE_REPORTS
            }
            else -> "Live View"
        }
        TabAnalytics.trackTab(tabTitle)
    }

    /**
     * These names are also the keys passed to register in initFragments and used in tabFragments,
     * so renaming one means renaming it in every place.
     */
    init {
        tabIdToName[defaultTab] = "location_fragment"
        tabIdToName[historyTab] = "History"
        tabIdToName[reportsTab] = "Reports"
        tabIdToName[documentsTab] = "Documents"
        tabIdToName[NoGpsTab] = "no_gps_fragment"
        tabIdToName[expiredTab] = "expired_fragment"
        tabIdToName[DVRTab] = "DVR"
    }

    fun setVehicleId(id: Long) {
        vehicleIdData.value = id
    }

    /**
     * Awaits the manager's own deferred inside a new async, so callers get one Deferred tied to
     * viewModelScope.
     */
    fun getVehicleDataAsync(): Deferred<VehicleDataModel?> = viewModelScope.async {
        VehicleFragmentDataManager.getInstance().getVehicleByIdAsync(vehicleIdData.value).await()
    }


    /**
     * Builds a new FragmentSwitcher on every call, starting on selectedTab or on the location tab
     * when none is set; only the History factory receives tabFilter.
     */
    fun initFragments(
        fragmentManager: FragmentManager,
        intent: Intent,
        tabFilter: String?,
        planId: Int?
    ) {
        fragmentPager = FragmentSwitcher(
            fragmentManager,
            selectedTab ?: "location_fragment"
        )

        fragmentPager?.register(
            "location_fragment",
            1
        ) { LocationFragment.newInstance() }
        fragmentPager?.register("no_gps_fragment", 1) {
            NoGpsFragment.newInstance(getVehicleId())
        }
        fragmentPager?.register("expired_fragment", 1) {
            ExpiredVehicleFragment.create()
        }
        fragmentPager?.register(
            "Documents",
            1
        ) { VehicleDocumentFragment.createInstance(getVehicleId()) }
        fragmentPager?.register(
            "History",
            1
        ) {
            HistoryFragment.newInstance(
                getVehicleId(),
                tabFilter
            )
        }
        fragmentPager?.register("DVR", 1) {
            DvrListFragment.newInstance()
        }
        fragmentPager?.register("Reports", 1) { ReportsFragment.newInstance() }
    }

    private val selectedFragmentData = MutableLiveData<String?>()

    /** The tab the screen shows; its observers move the bottom bar. */
    fun setCurrentFragment(tabName: String?) {
        // The plain field answers getCurrentFragment synchronously, while the LiveData notifies
        // observers; both always hold the same value.
        selectedTab = tabName
        selectedFragmentData.value = tabName
    }

    fun getCurrentFragment(): String? = selectedTab

    fun getSelectedFragmentLiveData(): LiveData<String?> = selectedFragmentData

    fun getFragmentMap(): HashMap<String, Fragment> = tabFragments

    val fragments get() = tabFragments

    fun getFragmentProvider(): FragmentSwitcher? = fragmentPager

    /** The registered tabs in tab order; page i of the pager shows the i-th. */
    fun getFragmentNames(): List<String> =
        tabIdToName.toSortedMap().values.filter { fragmentPager?.getFragment(it) != null }

    /**
     * indexOf gives -1 when selectedTab is null or not a registered name, and coerceAtLeast turns
     * that into 0; for example, with all seven tabs registered, "Reports" maps to 2 and null maps
     * to 0.
     */
    fun getCurrentFragmentPosition(): Int = getFragmentNames().indexOf(selectedTab).coerceAtLeast(0)

    var source: String? = null

    fun startScreenTimer() {
        lastScreenViewTime = System.currentTimeMillis()
    }

    /** Logs the screen view of the tab that was shown, with its duration. */
    fun stopScreenTimer() = fireScreenViewEvent()

    /**
     * Maps selectedTabId to an analytics event and a screen label. Unknown ids fall back to the
     * live-view event and keep AnalyticsTracker.currentScreenName as the label.
     */
    fun fireScreenViewEvent() {
        viewModelScope.launch {
            var previousScreenName = AnalyticsTracker.currentScreenName
            val analyticsParams = AnalyticsParams()
            var triggerInAppNotifEvent = false
            val aeEvent = when (selectedTabId) {
                R.id.documents -> {
                    previousScreenName = "Documents"
                    triggerInAppNotifEvent = AppConfigFlags.isEnabled(8)
                    AnalyticsConstants.TAB_VD_DOCUMENTS
                }
                R.id.history -> {
                    previousScreenName = "History"
                    triggerInAppNotifEvent = AppConfigFlags.isEnabled(6)
                    AnalyticsConstants.TAB_VD_HISTORIES
                }
                R.id.location -> {
                    previousScreenName = "Live View"
                    triggerInAppNotifEvent = AppConfigFlags.isEnabled(4)
                    refreshLocationFragment()
                    AnalyticsConstants.TAB_VD_LIVE_VIEW_VEHICLE
                }
                R.id.reports -> {
                    previousScreenName = "Reports"
                    val reportTab: String? = AnalyticsConstants.TAB_WISE_REPORTS
                    analyticsParams.putString(AnalyticsConstants.TAB_NAME, reportTab)
                    triggerInAppNotifEvent = AppConfigFlags.isEnabled(5)
                    AnalyticsConstants.TAB_VD_REPORTS
                }
                else -> AnalyticsConstants.TAB_VD_LIVE_VIEW_VEHICLE
            }
            // Measured before the suspending steps below, so the logged duration does not include
            // the wait for the vehicle number.
            val duration =  (System.currentTimeMillis() - lastScreenViewTime)
            // The in-app notification view is logged only when the tab's flag is on, a default
            // campaign response exists and its maxTimesScreenVisiblity is non-null.
            if (triggerInAppNotifEvent) {
                AppConfigFlags.getDefaultCampaignResponse()?.let { response: InAppNotifResponse ->
                    response.maxTimesScreenVisiblity?.let {
                        val prevScreenDuration = System.currentTimeMillis() - lastScreenViewTime
                        InAppNotifEvents.logInAppNotifViewEvent(
                            prevScreenDuration,
                            it,
                            response.campaignName,
                            previousScreenName
                        )
                    }
                }
            }

            // await suspends until the vehicle number is fetched; only after that is the label
            // saved and the timer reset, so the next view is measured from this point.
            Analytics.logEvent(
                aeEvent,
                previousScreenName,analyticsParams.putLong(AnalyticsConstants.DURATION, duration).putString(AnalyticsConstants.VEHICLE_NUMBER, getVehicleNumberAsync().await())
            )
            AnalyticsTracker.currentScreenName = previousScreenName
            lastScreenViewTime = System.currentTimeMillis()
        }
    }

    private fun refreshLocationFragment() {
        val locationFragment =
            tabFragments["location_fragment"] as? LocationFragment
        locationFragment?.trackLiveViewDuration()
    }

    fun prepareLiveView() {
        val locationFragment =
            tabFragments["location_fragment"] as? LocationFragment
        locationFragment?.markLiveViewStart()
    }

    fun getSelectedTabTitle(): String {
        return when (selectedTabId) {
            R.id.documents -> "Documents"
            R.id.history -> "History"
            R.id.reports -> "Reports"
            else -> "Live View"
        }
    }

    /**
     * screenName keeps its initial "location_fragment" unless a caller changes it, because nothing
     * in this class assigns it.
     */
    fun trackEvent(eventName: String) {
        ScreenEventLogger.logSearch(eventName, "Vehicle Detail", screenName)
    }


    /**
     * Falls back to NoGpsTab, key 4, when the resolver returns null.
     */
    fun resolveTabId(): Int {
        return tabIdResolver.resolve(tabIdToName, selectedTab) ?: NoGpsTab
    }
}
