/*
 * Shows alerts for a date range picked in a child date picker, with filter tabs and a search box
 * over one adapter. Setup in onViewCreated attaches the filter tabs, observes the repository's
 * alert LiveData and the view model's loading flag, then tells the picker to select position 0.
 * Date-picker events for the ALERTS host arrive through EventBus and either initialise the view
 * model's repository or reload it; each non-empty emission is sorted, fed to the adapter and
 * filtered again by the current tab. The isListShown flag links the loading observer to
 * refreshAlerts, and the EventBus registration and view references live from onCreateView to
 * onDestroyView.
 */
package alerts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yamme1.R
import app.binding.FragmentAlertsBinding
import app.landing.LandingNavigationActivity
import alert.viewmodel.DateRangeViewModel
import alertlist.AlertAdapter
import com.ixlevio.alertsAndSubscriptions.controller.AlertFilterController
import com.ixlevio.alertsAndSubscriptions.controller.AlertSearchController
import com.ixlevio.alertsAndSubscriptions.model.Alert
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionListEvents
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import alertfilters.CriticalFilterItem
import alertfilters.NonCriticalFilterItem
import alertfilters.TabRepository
import extensions.registerEventBus
import extensions.scrollToTop
import extensions.showView
import extensions.toEpochMillis
import extensions.unregisterEventBus
import events.DatePickerEvent
import listeners.AlertAdapterListener
import callbacks.EmptyResultCallback
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import filter.AllFilterItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import tabs.CustomTabsBar
import tabs.FilterTabListener
import callback.DateRange
import database.AlertsRepositoryProvider
import util.FeatureFlags
import hosts.AlertsHost

class AlertsFragment : BaseFragment(), FilterTabListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; every access goes through ?. so calls that
     * land after the view is gone do nothing.
     */
    private var binding: FragmentAlertsBinding? = null

    /**
     * Stays null until the first non-empty alert list arrives; that null is what makes
     * observeAlertsList build the adapter instead of updating it.
     */
    private var adapter: AlertAdapter? = null

    private var layoutManager: LinearLayoutManager? = null

    private var filterTabLayout: CustomTabsBar? = null

    private var filterController: AlertFilterController? = null

    private val viewModel: DateRangeViewModel by viewModels()

    /**
     * Starts false, so refreshAlerts does nothing until the loading observer first reports that
     * loading has finished.
     */
    private var isListShown = false

    /**
     * Set only by onTabSelected and cleared by trackFilterSelection, so a filter applied again
     * after a data update is not logged.
     */
    private var shouldTrackFilterChange = false
    /**
     * Holds the tab that was selected when the search box gained focus while empty, so it can be
     * selected again when focus is lost.
     */
    private var previousTabIndex = -1

    override fun getScreenName(): String = "Alerts fragment"

     override fun setViewId(): Int = R.layout.fragment_alerts

    override fun setupComponents() {}

    /**
     * With both arguments null, reloadData gets no explicit bounds; refreshWhenStarted relies on
     * this.
     */
    private fun loadAlertsForDateRange(startDate: Long? = null, endDate: Long? = null) {
        viewModel.reloadData(startDate, endDate)
    }

    private fun getDatePickerFragment(): DatePickerFragment? {
        return childFragmentManager.findFragmentById(R.id.date_time_picker) as? DatePickerFragment
    }

    private fun setupDatePicker() {
        getDatePickerFragment()?.apply {
            setHost(DatePickerFragment.Host.ALERTS)
            selectAndDispatch(0)
        }
    }

    private val searchFocusListener = View.OnFocusChangeListener { v, hasFocus -> onSearchFocusChanged(v, hasFocus) }
    /**
     * Logs at most one event per tab tap, because the flag is reset after sending.
     */
    private fun trackFilterSelection(value: String) {
        if (!shouldTrackFilterChange) return

        AnalyticsParams().apply {
            put("Status", value)
        }.let {
            AnalyticsTracker.trackEvent(
                "App_Alert_PrimaryFilter",
                it,
                AnalyticsTracker.AnalyticsProvider.FIREBASE
            )
        }

        shouldTrackFilterChange = false
    }

    private fun observeAlertsList() {
        // The hasObservers check stops a second observer being attached to the same LiveData while
        // one is still registered.
        AlertsRepositoryProvider.getRepository().alertsDataInDescendingOrder?.let { alertsData ->
            if (!alertsData.hasObservers()) {
                alertsData.observe(viewLifecycleOwner) {
                    (parentFragment as? AlertsHost)?.hideProgress()
                    it?.apply {
                        // Sensor based alerts without configurations are moved to the end
                        val sortedList = sortedWith(compareBy { alert ->
                            alert.isSensorBased == true && alert.isConfigurationsPresent == false
                        })
                        // An empty list leaves the adapter and the date range as they are.
                        if (sortedList.isNotEmpty()) {
                            adapter?.apply {
                                updateData(
                                    getDatePickerFragment()?.selectedPosition ?: 0,
                                    viewModel.dateRange,
                                    sortedList
                                )
                            } ?: apply {
                                setupAdapter(sortedList)
                                setDefaultDateRange()
                            }
                            // With no filter controller yet, -1 falls through to the All filter.
                            lifecycleScope.launchWhenStarted {
                                applyFilterType(filterController?.selectedIndex ?: -1)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun observeEmptyVisibility() {
        // The loading flag also drives isListShown, so the list counts as shown only while it is
        // not loading.
        viewModel.loading.observe(viewLifecycleOwner) {
            binding?.loadingLayout?.showView(it)
            binding?.alertListRv?.showView(!it)
            // refreshAlerts reads this flag and skips reloading while the list is loading.
            isListShown = !it
        }
    }

    /**
     * Suspends until the lifecycle is at least STARTED, selects the picker's current position
     * again and reloads with no explicit dates.
     */
    private suspend fun refreshWhenStarted() = lifecycle.withStarted {
        getDatePickerFragment()?.selectAt(getDatePickerFragment()?.selectedPosition ?: 0) {
            loadAlertsForDateRange()
        }
    }

    // While searching, the filter tabs are hidden and deselected; the previous tab comes back when focus is lost
    private fun onSearchFocusChanged(v: View, hasFocus: Boolean) {
        // Tabs are hidden and restored only while the query is empty; once text is typed, focus
        // changes leave the tabs alone.
        if (binding?.searchView?.query.isNullOrEmpty()) {
            binding?.filterScrollView?.showView(!hasFocus)
            filterTabLayout?.apply {
                // On focus the current tab index is saved and -1 is requested; on blur the saved
                // index is requested again.
                val tabToSelect = if (hasFocus) {
                    previousTabIndex = selectedTabPosition
                    -1
                } else {
                    previousTabIndex
                }
                selectTab(getTabAt(tabToSelect))
            }
        }

        if (hasFocus) {
            AnalyticsTracker.trackEvent(
                "App_Alert_SearchPlaceholder",
                provider = AnalyticsTracker.AnalyticsProvider.FIREBASE
            )
        }
    }

    /**
     * Position 0 is Critical, 1 is Non Critical, and anything else, including -1, is All.
     */
    private fun applyFilterType(position: Int) {
        when (position) {
            0 -> {
                trackFilterSelection("Critical")
                adapter?.setFilter(CriticalFilterItem())
            }
            1 -> {
                trackFilterSelection("Non Critical")
                adapter?.setFilter(NonCriticalFilterItem())
            }
            else -> {
                trackFilterSelection("All")
                adapter?.setFilter(AllFilterItem())
            }
        }
    }

    /**
     * Search is wired here because AlertSearchController needs the adapter, which exists only from
     * this point.
     */
    private fun setupAdapter(alertList: List<Alert>) {
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL , false)
        binding?.alertListRv?.layoutManager = layoutManager
        adapter = AlertAdapter(alertList, viewModel.dateRange, object : AlertAdapterListener {
            override fun onLoadingStateChanged(isLoading: Boolean) {
                binding?.loadingLayout?.showView(isLoading)
                // Once the adapter finishes loading, the list returns to its first item.
                if (!isLoading) binding?.alertListRv?.scrollToTop()
            }
        }, object : EmptyResultCallback {
            override fun onResult(isEmpty: Boolean) {
                showHideEmptyState(isEmpty)
            }
        })

        binding?.alertListRv?.adapter = adapter
        setupSearch()
    }

    /**
     * Caps the picker at six months back through now; for example, on 10 July the earliest
     * selectable day is 10 January.
     */
    private fun setDefaultDateRange() {
        getDatePickerFragment()?.updateExtremeRange(
            DateRange(
                DateTime().minusMonths(6).millis,
                System.currentTimeMillis()
            )
        )
    }

    private fun setupFilterTabs() {
        // Created under launchWhenCreated; the controller observes the view lifecycle and selects
        // its stored selectedIndex straight away.
        lifecycleScope.launchWhenCreated {
            filterTabLayout = binding?.tabsContainer?.let { CustomTabsBar(requireContext(), it) }
            this@AlertsFragment.filterController = filterTabLayout?.let { filterTab ->
                AlertFilterController(TabRepository.getFilterTabs(), filterTab, this@AlertsFragment).also {
                    viewLifecycleOwner.lifecycle.addObserver(it)
                    it.selectTab(it.selectedIndex)
                }
            }
        }
    }

    private fun setupSearch() {
        viewLifecycleOwner.lifecycle.addObserver(AlertSearchController(adapter, binding?.searchView))
        binding?.searchView?.setOnQueryTextFocusChangeListener(searchFocusListener)
    }

    /**
     * Deferred until STARTED, so results reported while the fragment is stopped are applied once
     * it starts again.
     */
    private fun showHideEmptyState(isEmpty: Boolean) {
        lifecycleScope.launchWhenStarted {
            binding?.apply {
                alertListRv.showView(!isEmpty)
                noDataBinding.root.showView(isEmpty)
                noDataBinding.noDataIv.setImageResource(R.drawable.ic_no_result)
                noDataBinding.noDataHeadingTv.text = getString(R.string.no_alert_type_found)
            }
        }
    }

    /**
     * The index is stored on the controller first, so later reapplications in observeAlertsList
     * use this tab; the tracking flag is raised before applyFilterType so this tap is logged once.
     */
    override fun onTabSelected(tab: CustomTabsBar.FilterTab) {
        this.filterController?.selectedIndex = tab.getIndex()
        shouldTrackFilterChange = true
        applyFilterType(tab.getIndex())
    }

    override fun onTabReselected(tab: CustomTabsBar.FilterTab) {
        // No need to handle this
    }

    override fun onTabUnselected(tab: CustomTabsBar.FilterTab) {
        // No need to handle this
    }

    /**
     * The host's progress shown here is hidden in the alert observer on the next emission.
     */
    fun refreshAlerts() {
        // Returns early while the list is still loading, so a refresh does not start a second load.
        if (!isListShown) return

        lifecycleScope.launchWhenStarted {
            (parentFragment as? AlertsHost)?.showProgress()
            refreshWhenStarted()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSpinnerSelectedItem(datePickerBus: DatePickerEvent) {
        // Events from pickers for other hosts are ignored.
        if (DatePickerFragment.Host.ALERTS == datePickerBus.host) {
            val selectedDateRange = datePickerBus.`object` as? DateRange<*, *>
            // If start or end is missing or not a Long, both stay null and the event is dropped.
            val newStartDateTime = selectedDateRange?.start?.let { it as? Long }?.toEpochMillis()
            val newEndDateTime = selectedDateRange?.end?.let { it as? Long }?.toEpochMillis()
            if(newStartDateTime != null && newEndDateTime != null) {
                val newEpocTime = newEndDateTime.toLong()
                val startEpocTime = newStartDateTime.toLong()
                viewModel.dateRange = DateRange(startEpocTime, newEpocTime)
                // The first valid range initialises the repository; every later range reloads it.
                if(viewModel.rangeRepository == null)
                    viewModel.initRepository(startEpocTime, newEpocTime)
                else
                    loadAlertsForDateRange(startEpocTime, newEpocTime)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAlertsBinding.inflate(inflater, container, false)
        // Registered with the view, and unregistered in onDestroyView.
        registerEventBus()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus()
        binding = null
        adapter = null
        // The adapter and layout manager hold the old view's state, so they are dropped with it
        // and built again on the next non-empty emission.
        layoutManager = null
    }

    override fun onPause() {
        super.onPause()
        (requireActivity() as? LandingNavigationActivity)?.showNewAlertsButton(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscriptionListEventReceived(event: SubscriptionListEvents) {
        // Only this exact message triggers a reload; other subscription events are ignored.
        if (event.message == "refresh_subscriptions_list") {
            lifecycleScope.launchWhenStarted {
                refreshWhenStarted()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are attached before setupDatePicker makes the picker's first selection.
        setupFilterTabs()
        observeAlertsList()
        observeEmptyVisibility()
        setupDatePicker()
    }

    companion object {
        /**
         * An unset flag value counts as disabled.
         */
        fun isEnabled(): Boolean {
            return FeatureFlags.alertsFlag.value ?: false
        }
    }
}
