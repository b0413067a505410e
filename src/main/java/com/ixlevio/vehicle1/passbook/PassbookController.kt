/*
 * Drives a vehicle passbook panel by loading timeline segments, geofence alerts and DTC fault
 * events for one vehicle over a time range. It merges them into one item list for a filtering
 * RecyclerView adapter and keeps tab titles showing per-category counts. load builds the adapter
 * and tabs once, then reloadData clears state and starts a coroutine that combines three flows.
 * Each combined emission rebuilds the items on the main thread, recomputes counts and refreshes
 * the tabs and empty-state view. Dependencies are injected at construction and again on
 * updateSource, so they must be in place before any fetch, and an ON_DESTROY event releases the
 * component and cancels the running fetch.
 */
package com.ixlevio.vehicle1.passbook

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ScreenEventLogger
import app.binding.VehiclePassbookItemBinding
import app.di.AppComponentHolder
import app.wallet.CardsHttpApiService
import model.PassbookItem
import model.PassbookTab
import adapter.PassbookAdapter
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import com.ixlevio.common.widget.LocoTabLayoutPrimaryIndicator
import com.ixlevio.vehicle1.history.geofencehistorymodel.Alert
import com.ixlevio.vehicle1.history.geofencehistorymodel.GeofenceHistory
import com.ixlevio.vehicle1.history.timelineresponsemodel.TimeLineResponse
import com.ixlevio.vehicle1.history.timelineresponsemodel.Timeline
import config.FeatureFlags
import filter.AlertFilter
import filter.MovementFilter
import filter.StatusFilter
import extensions.hide
import extensions.normalizeKey
import extensions.setVisible
import extensions.show
import listeners.AlertAdapterListener
import app.data.Resource
import analytics.AnalyticsConstants
import repository.VehicleFaultRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements LifecycleEventObserver, so the caller must register it with a lifecycle for the
 * ON_DESTROY cleanup in onStateChanged to run.
 */
class PassbookController(
    private var vehicleId: Long, val itemBinding: VehiclePassbookItemBinding, private var passbookType: PassbookType, private var selectedTab: String?
): LifecycleEventObserver {
    /**
     * Both lateinit services are set by inject in subscribeVehicleUpdates; reading them before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var vehicleFaultRepository: VehicleFaultRepository
    lateinit var cardsHttpApiService: CardsHttpApiService
    private val TAG: String = "PassbookController"
    private var context: Context = itemBinding.root.context

    /**
     * The three raw lists keep the latest data per source and feed the counts, while items is the
     * merged list handed to the adapter and rebuilt on every combined emission.
     */
    private var timelines: MutableList<Timeline> = mutableListOf()
    private var alerts: MutableList<Alert> = mutableListOf()
    private var dtcFaults: MutableList<Alert> = mutableListOf()
    private var items: MutableList<PassbookItem> = mutableListOf()
    private var passbookAdapter: PassbookAdapter? = null

    /**
     * Stays false from reloadData until the first combined emission is processed; while false the
     * empty-state view is held back and the loader stays visible.
     */
    private var dataLoaded = false

    private val tabLayout: LocoTabLayoutPrimaryIndicator = itemBinding.passbookTabLayout
    private val noDataDescription: AppCompatTextView = itemBinding.passbookEventNoDataView.passbookNoDataDescriptionLineTv
    private val recyclerView: RecyclerView = itemBinding.vehiclePassbookRecycler
    private val noDataView: View = itemBinding.passbookEventNoDataView.root

    private val loaderLayout: LinearLayout = itemBinding.vehiclePassbookLoaderLl

    /**
     * Derived in onPassbookDataReceived from the latest lists; for example, timeline statuses
     * Moving, Stopped, Idling, Idling give moving 1, stopped 1, idling 2 and stoppedIdling 3.
     */
    private var movingCount = 0
    private var stoppedCount = 0
    private var idlingCount = 0
    private var stoppedIdlingCount = 0
    private var alertCount = 0
    private var dtcCount = 0

    /**
     * Gates refresh unless the new passbook flag is on.
     */
    private var active = false
    /**
     * Holds the running combine collector so a new fetch or release can cancel it.
     */
    private var fetchJob: Job? = null


    /**
     * Set only while dtcCount is above zero, so the tab can be removed again when a later load has
     * no faults.
     */
    private var dtcTab: TabLayout.Tab? = null

    enum class PassbookType {
        HISTORY,
        LIVE_DATA
    }

    init {
        subscribeVehicleUpdates()
    }


     private var idleOnly = false

  // Returns the tab count when no tab matches the given name
  private fun findTabIndex(name: String?): Int {
      // A null name maps to the first tab; an unmatched name yields an index one past the last
      // tab, so getTabAt returns null and callers select nothing. Both sides pass through
      // normalizeKey before comparing.
      if(name == null) return 0
        val tabCount = tabLayout.tabCount
        for (i in 0 until tabCount) {
            val tab = tabLayout.getTabAt(i)
            val tabName = (tab?.tag as? PassbookTab)?.name
            if (tabName?.normalizeKey() == name.normalizeKey()) return i
        }
        return tabCount
    }

    private fun resolveString(resId: Int): String = context.getString(resId)

    private fun setupAdapter() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        passbookAdapter = PassbookAdapter(items, layoutManager, object : AlertAdapterListener {
            override fun onLoadingChanged(loading: Boolean) {
                // When loading ends before any data has arrived, the loader is kept showing
                // instead of hidden, so it stays up until onPassbookDataReceived hides it.
                if(loading || dataLoaded) {
                    loaderLayout.setVisible(loading)
                }else{
                    loaderLayout.show()
                }
            }
        })

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = passbookAdapter
        recyclerView.itemAnimator = DefaultItemAnimator()
    }

    private fun reloadData(startTime: Long, endTime: Long) {
        // Clearing items and pushing the empty list drops the old range's rows at once, and
        // resetting dataLoaded keeps the empty state from flashing while the new fetch runs.
        items.clear()
        passbookAdapter?.setItems(items)
        dataLoaded = false
        // Reselects the stored tab name, or the first tab when none is stored.
        val index = findTabIndex(selectedTab)
        val tab = tabLayout.getTabAt(index)
        tab?.select()
        fetchDataFromServer(vehicleId, startTime, endTime)
    }

    private fun setupTabs() {
        // With the new passbook flag the All and Moving tabs are skipped, so Stoppage sits at
        // position 0; updateTabCounts assumes the same layout. Otherwise All is added already
        // selected.
        if(!FeatureFlags.flags.isNewPassbookEnabled()){
        tabLayout.addTab(tabLayout.newTab().setText(resolveString(R.string.all_text)).setTag(PassbookTab.All), true)
        tabLayout.addTab(tabLayout.newTab().setText(resolveString(R.string.passbook_movements)).setTag(PassbookTab.MOVING))
       }
       tabLayout.addTab(tabLayout.newTab().setText(resolveString(R.string.passbook_stoppage)).setTag(PassbookTab.STOPPED))
        tabLayout.addTab(tabLayout.newTab().setText(resolveString(R.string.passbook_alerts)).setTag(PassbookTab.ALERTS))
        setupIdleToggleListener()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Hidden on every selection; only showStoppageList shows the idle switch again.
                itemBinding.showIdleStoppageFl.hide()
                when (tab.tag) {
                    PassbookTab.All -> {
                        passbookAdapter?.applyFilter(StatusFilter())
                        updateVisibility(items.isNotEmpty())
                        trackEvent(AnalyticsConstants.passbookAllEvent())
                    }

                    PassbookTab.MOVING -> {
                        passbookAdapter?.applyFilter(MovementFilter("Moving"))
                        // Each tab decides empty state from its own count, not from the whole item
                        // list.
                        updateVisibility(movingCount != 0)
                        trackEvent(AnalyticsConstants.passbookMovementEvent())
                    }

                    PassbookTab.STOPPED -> showStoppageList(tab.position)

                    PassbookTab.ALERTS -> {
                        passbookAdapter?.applyFilter(AlertFilter())
                        updateVisibility(alerts.isNotEmpty())
                        trackEvent(AnalyticsConstants.passbookAlertsEvent())
                    }

                    PassbookTab.DTC_FAULTS -> {
                        // DTC faults are selected with MovementFilter keyed on "DtcAlert".
                        passbookAdapter?.applyFilter(MovementFilter("DtcAlert"))
                        updateVisibility(dtcFaults.isNotEmpty())
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            // The idle toggle reselects the current tab to refresh the stoppage list
            override fun onTabReselected(tab: TabLayout.Tab) {
                if (tab.tag == PassbookTab.STOPPED) showStoppageList(tab.position)
            }
        })

    }

    private fun setupIdleToggleListener() {
        itemBinding.idleStoppageSwitch.setOnCheckedChangeListener { _, isChecked ->
            idleOnly = isChecked
            // Selecting the tab that is already selected fires onTabReselected rather than
            // onTabSelected, so only the Stoppage tab refreshes from this toggle.
            tabLayout.selectTab(tabLayout.getTabAt(tabLayout.selectedTabPosition))
        }
    }

    private fun onAlertHistoryReceived(data: Resource<GeofenceHistory>) {
        data.data?.alerts?.let { alertList ->
            alerts = alertList.toMutableList()
            alertList.forEach { alert ->
                items.add(PassbookItem(null, alert))
            }
        }
    }
    private fun onDtcHistoryReceived(data: Resource<GeofenceHistory>) {
        data.data?.alerts?.let { alertList ->
            dtcFaults = alertList.toMutableList()

            alertList.forEach { alert ->
                items.add(PassbookItem(null, alert))
            }
        }
    }

    private fun updateDtcTab(nextIndex: Int) {
        if (dtcCount > 0) {
            ensureDtcTab()
            // Places the DTC title one past the alerts position, where ensureDtcTab appended the
            // tab at the end of the list.
            setTabTitle(nextIndex + 1, resolveString(R.string.dtc_text), dtcCount)
        } else dtcTab?.let { tab ->
            tabLayout.removeTab(tab)
            dtcTab = null
        }
    }

    private fun updateTabCounts() {
        // Old layout: Moving 1, Stoppage 2, Alerts 3, DTC 4; new layout: Stoppage 0, Alerts 1, DTC
        // 2. After the two increments nextIndex is one past Alerts, so nextIndex - 1 is the Alerts
        // position.
        var nextIndex = 0

        if(!FeatureFlags.flags.isNewPassbookEnabled()) {
            setTabTitle(1, resolveString(R.string.passbook_movements), movingCount)
            nextIndex = 2
        }
        // With the idle switch on, the Stoppage tab counts only Idling segments; otherwise it
        // counts Stopped plus Idling.
        val stoppedValue = if (idleOnly) idlingCount else stoppedIdlingCount
        setTabTitle(nextIndex++, resolveString(R.string.passbook_stoppage), stoppedValue)
        setTabTitle(nextIndex++, resolveString(R.string.passbook_alerts), alertCount)
        updateDtcTab(nextIndex - 1)
    }


    private fun setTabTitle(position: Int, title: String, count: Int) {
        // Produces titles like "Stoppage (3)".
        tabLayout.getTabAt(position)?.text = "$title ($count)"
    }

    private fun onTimelineReceived(data: Resource<TimeLineResponse>) {
        data.data?.timeline?.let { response ->
            timelines = response.toMutableList()
            response.forEach { timeline ->
                items.add(PassbookItem(timeline, null))
            }
        }
    }

    private fun subscribeVehicleUpdates() {
        // Injects dependencies scoped to the current vehicleId and context, so running it again
        // after updateSource rebinds them to the new vehicle.
        AppComponentHolder.component().passbookComponent(vehicleId, context).inject(this)
    }

    private fun updateVisibility(isResultsFound: Boolean) {
        // Before data is loaded the list is shown rather than the empty view. The description line
        // appears only for HISTORY.
        if (isResultsFound || !dataLoaded) {
            noDataView.hide()
            recyclerView.show()
            return
        }

        noDataView.show()
        recyclerView.hide()
        noDataDescription.setVisible(passbookType == PassbookType.HISTORY)
    }

    private fun ensureDtcTab() {
        // Guards against adding a second DTC tab on repeated loads.
        if (dtcTab == null) {
            val tab = tabLayout.newTab()
                .setText(resolveString(R.string.dtc_text))
                .setTag(PassbookTab.DTC_FAULTS)
            tabLayout.addTab(tab)
            dtcTab = tab
        }
    }


    private fun fetchDataFromServer(vehicleId: Long, startDateLong: Long, endDateLong: Long) {
        // Cancelling the previous job stops a slower response for an old range from overwriting
        // the newer one.
        fetchJob?.cancel()
        fetchJob = CoroutineScope(Dispatchers.IO).launch {
            // combine emits only after all three flows have emitted at least once, then again
            // whenever any of them emits. Each emission rebuilds items on the main thread
            // before the counts are recomputed.
            combine(
                cardsHttpApiService.getTimeline(vehicleId, startDateLong, endDateLong,passbookType),
               cardsHttpApiService.getGeofenceHistory(vehicleId, startDateLong, endDateLong,passbookType),
               vehicleFaultRepository.fetchDtcFaultEvents(vehicleId, startDateLong, endDateLong)
            ) { timeline, alert,  dtcFault ->
                Triple(timeline, alert, dtcFault)
            }.collect{ (timeline, alert, dtcFault) ->
                withContext(Dispatchers.Main) {
                    // Rebuilding on the main thread keeps the list shared with the adapter mutated
                    // from a single thread.
                    items.clear()
                    onTimelineReceived(timeline)
                    onAlertHistoryReceived(alert)
                    onDtcHistoryReceived(dtcFault)
                }
                // Runs on the IO collector; counting happens there, and the method switches to
                // Main itself for UI work.
                onPassbookDataReceived()
            }
        }

    }

    private fun showStoppageList(tabPosition: Int) {
        // With idleOnly, filtering keeps only "Idling" with the idling count; otherwise it keeps
        // "Stopped" and "Idling". For example, idling 2 and stopped 1 give 2 or 3.
        val (tabList, count, eventName) = if (idleOnly)
            Triple(listOf("Idling"), idlingCount, AnalyticsConstants.passbookIdlingEvent())
        else
            Triple(listOf("Stopped", "Idling"), stoppedIdlingCount, AnalyticsConstants.passbookStoppedEvent())

        passbookAdapter?.applyFilter(StatusFilter(tabList))
        // Rewrites the title on every show so it matches the current switch state.
        setTabTitle(tabPosition, resolveString(R.string.passbook_stoppage), count)
        updateVisibility(count != 0)
        itemBinding.showIdleStoppageFl.setVisible(FeatureFlags.flags.isIdleToggleEnabled())
        trackEvent(eventName)
    }

    private fun trackEvent(action: String) {
        // Only LIVE_DATA logs under the live view names; every other type logs as history
        // passbook. Destructuring takes the first two Triple components, and action is passed
        // separately.
        val (screenName, title) = when (passbookType) {
            PassbookType.LIVE_DATA ->
                Triple(AnalyticsConstants.liveViewScreenName(), "Live View", action)

            else ->
                Triple(AnalyticsConstants.historyPassbookScreenName(), "Vehicle History Passbook", action)
        }
        ScreenEventLogger.logScreenFilter(screenName, title, action)
    }


    /**
     * Matches movementStatus by exact, case-sensitive string equality.
     */
    private fun filterTimelineByStatus(status: String): List<Timeline> {
        val filteredList = mutableListOf<Timeline>()
        timelines.forEach {
            if (it.movementStatus == status)
                filteredList.add(it)
        }
        return filteredList
    }
    
    private suspend fun onPassbookDataReceived() {

        dataLoaded = true
        movingCount = filterTimelineByStatus("Moving").size
        stoppedCount = filterTimelineByStatus("Stopped").size
        idlingCount = filterTimelineByStatus("Idling").size
        stoppedIdlingCount = stoppedCount + idlingCount
        alertCount = alerts.size
        dtcCount = dtcFaults.size
        withContext(Dispatchers.Main) {
            updateTabCounts()
            passbookAdapter?.setItems(items)
            // With the new passbook flag the stoppage filter is applied, since Stoppage is the
            // first tab. The visibility check that follows, based on all items, is the one that
            // stands.
            if(FeatureFlags.flags.isNewPassbookEnabled()){
                passbookAdapter?.applyFilter(StatusFilter(if (idleOnly) listOf("Idling") else listOf("Stopped", "Idling")))
                updateVisibility(stoppedIdlingCount != 0)
            }
            updateVisibility(items.isNotEmpty())
            loaderLayout.hide()
        }
    }

    fun load(startTime: Long, endTime: Long) {
        // Adapter and tabs are created only on the first load, so tabs are never added twice.
        if (passbookAdapter == null) {
            setupAdapter()
            setupTabs()
        }
        items.clear()
        loaderLayout.show()
        reloadData(startTime, endTime)
    }

    /**
     * Does not fetch on its own; a following load or refresh is needed to show the new vehicle's
     * data.
     */
    fun updateSource(newVehicleId: Long, type: PassbookType) {
        this.passbookType = type
        this.vehicleId = newVehicleId
        subscribeVehicleUpdates()
    }

    fun setActive(value: Boolean) {
        this.active = value
    }
    fun onVisibilityChanged(visible: Boolean, start: Long, end: Long) {
        active = visible
        // With the new passbook flag, data loads even while the panel is hidden.
        if (visible || FeatureFlags.flags.isNewPassbookEnabled()) {
            load(start, end)
        }
    }

    fun release() {
        AppComponentHolder.component().release()
        fetchJob?.cancel()
    }

    fun refresh(startTime: Long, endTime: Long) {
        // Unlike load, this skips adapter and tab setup, so it relies on an earlier load having
        // run.
        if (active || FeatureFlags.flags.isNewPassbookEnabled()) {
            reloadData(startTime, endTime)
        }
    }

    fun setSelectedTab(tab: String?){
       // A null name leaves the selection unchanged. A non-null name is stored so later reloadData
       // calls reselect it.
       tab?.let {
           this.selectedTab = it
           val index = findTabIndex(it)
           val tab = tabLayout.getTabAt(index)
           tab?.select()
       }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY is handled, releasing the injected component and cancelling any fetch.
        if (event == Lifecycle.Event.ON_DESTROY) release()
    }

}
