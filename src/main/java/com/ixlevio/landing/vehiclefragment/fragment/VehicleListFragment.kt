/*
 * Shows the vehicle list screen and keeps it live while it is on screen. Building the screen waits
 * for VehicleFragmentDataManager: if it is not initialised yet, it is soft-initialised and the
 * screen is built later, when the "notify_vehicle_manager_initialised" bus notice arrives.
 * Building sets up, in order, the status tabs, the search controller, the list adapter, the banner
 * and the LiveData observers. A loop re-opens the view model's vehicle socket every 20 seconds
 * while the fragment is visible. Pause, hiding, or leaving the tracking tab stops it. Tab picks,
 * pie chart slices and bus notices each become view model filter or refresh calls.
 */
package com.ixlevio.landing.vehiclefragment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.ixlevio.R
import com.ixlevio.common.eventbus.PieChartClickEvent
import com.ixlevio.common.eventbus.SearchEventHandler
import com.ixlevio.common.manager.data.VehicleStateDataManager
import com.ixlevio.initlializer.notify.StateManagerNotifier
import com.ixlevio.initlializer.notify.VehicleManagerNotifier
import com.ixlevio.landing.vehiclefragment.controller.VehicleListSearchController
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import adapter.VehicleAdapterController
import analytics.Analytics
import analytics.AnalyticsConstants
import callbacks.AlertAdapterListener
import callbacks.EmptyResultCallback
import util.FeatureFlags
import data.ActionableTabs
import vehicle.manager.VehicleFragmentDataManager
import databinding.VehicleListBinding
import app.di.AppComponentHolder
import events.VehicleListEvent
import extensions.findVisibleRange
import extensions.getCloseButton
import extensions.getSearchTextView
import extensions.hide
import extensions.registerEventBus
import extensions.setVisible
import extensions.show
import extensions.unregisterEventBus
import toggles.FeatureToggleManager
import formatter.VehicleCountFormatter
import app.landing.LandingNavigationActivity
import app.landing.LandingTabItem
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listener.VehicleListListener
import navigation.ActivityNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import callback.DateRange
import renewal.RenewalFragment
import com.ixlevio.landing.vehiclefragment.fragment.EmptyStateListener
import tabs.CustomTabsBar
import tracking.EventTracker
import base.TabReselectListener
import app.vehicle.list.VehicleListAdapter
import app.vehiclelist.VehicleListViewModel

class VehicleListFragment : TabReselectListener(), VehicleListListener, OnChartValueSelectedListener {

    /**
     * Set in onCreateView; every use goes through safe calls, so work that runs without a view
     * does nothing.
     */
    private var binding: VehicleListBinding? = null
    private var statusPanelController: CustomTabsBar? = null
    private var searchController: VehicleListSearchController? = null
    private var vehicleAdapter: VehicleAdapterController? = null
    private var searchView: SearchView? = null
    private var bannerShown: Boolean = false
    /**
     * The running refresh loop from startListRefresh; stopListRefresh cancels it.
     */
    private var refreshJob: Job? = null
    /**
     * Pause between socket re-initialisations in the refresh loop: 20 000 ms, which is 20 seconds.
     */
    private val refreshIntervalMillis = 20000L
    private var whatsappNumber: String? = null
    private var whatsappMessage: String? = null
    /**
     * Lets the first non-empty state after a filter change call loadFirstPage once; every filter
     * change resets it to false.
     */
    private var emptyStateShown: Boolean = false

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    @Inject
    lateinit var defaultDispatcher: CoroutineDispatcher

    private val viewModel: VehicleListViewModel by viewModels()

    override fun setupController(view: View) {
    }

    /**
     * Re-syncs the screen after the manager's list changes: shows the empty image, re-applies the
     * search controller's mode and asks the view model to reload.
     */
    private fun refreshListState() {
        // The no-vehicle image shows only when the manager holds no vehicle.
        binding?.noVehicleImage?.setVisible(VehicleFragmentDataManager.getInstance().initDataMap.isEmpty())
        setSearchMode(searchController?.isSearchEnabled() == true)
        viewModel.refreshVehicleList()
    }

    /**
     * The tab list is built on defaultDispatcher and handed over once the fragment is started; if
     * vehicleAdapter has not been created, the result is dropped.
     */
    private fun refreshFilters() {
        lifecycleScope.launchWhenStarted {
            val filterTabs = async(defaultDispatcher) {
                ActionableTabs.getActionableTabs(requireContext())
            }
            vehicleAdapter?.setFilterTabs(filterTabs.await())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration comes before initWhenReady so the initialised notice that onDataEvent waits
        // for can reach this fragment after softInit.
        registerEventBus(this)
        initWhenReady()
    }

    /**
     * Either builds the screen now or starts the manager; in the second case onDataEvent builds
     * the screen later.
     */
    private fun initWhenReady() {
        with(VehicleFragmentDataManager) {
            if (getInstance().isInitialised()) {
                initialiseScreen()
            } else {
                getInstance().softInit()
            }
        }
    }

    private fun initialiseScreen() {
        // initViews must run before initSearchController, because VehicleAdapterController takes
        // statusPanelController. The search controller must exist before initSearchView, because
        // initSearch attaches to it.
        initViews()
        ensureDataInitialised()
        initSearchController()
        initAdapter()
        computeVisibleRange()
        showPlaceholder()
        initSearchView()
        observeTabChanges()
        observeFilterRefresh()
        observeListRefresh()
        with(viewModel) {
            resetPageLimit()
            loadFirstPage()
        }
    }

    /**
     * Focusing the search text resets any earlier search and enters search mode. It also cancels
     * the socket, so live updates stop while searching. The close button clears focus, then closes
     * the search.
     */
    private fun initSearchView() {
        binding?.vehicleListHeader?.locoSearchView?.apply {
            show()
            initSearch(this)
            getCloseButton(this)?.setOnClickListener {
                clearFocus()
                closeSearch()
            }
            getSearchTextView(this).setOnFocusChangeListener { v, _ ->
                if (v.hasFocus()) {
                    searchController?.resetSearch()
                    setSearchMode(true)
                    viewModel.listener?.setSearchEnabled(true)
                    viewModel.cancelSocket()
                }
            }
        }
    }

    private fun observeFilterRefresh() {
        val liveData = viewModel.refreshingLiveData()
        // The hasObservers check keeps a repeated initialiseScreen from adding a second observer.
        if (!liveData.hasObservers()) {
            liveData.observe(viewLifecycleOwner, ::onFilterRefresh)
        }
    }

    /**
     * The Boolean is ignored; every emission rebuilds the filter tabs.
     */
    private fun onFilterRefresh(doRefresh: Boolean?) {
        refreshFilters()
    }

    private fun observeListRefresh() {
        val liveData = viewModel.loadingTrigger
        if (!liveData.hasObservers()) {
            liveData.observe(viewLifecycleOwner, ::onListRefresh)
        }
    }

    /**
     * Re-subscribes only the rows now on screen, as reported by getVisibleRange.
     */
    private fun onListRefresh(doRefresh: Boolean?) {
        viewModel.subscribeVisibleVehicles(getVisibleRange())
    }

    /**
     * Does nothing unless the host is a LandingNavigationActivity, so tab-driven start and stop
     * only happen there.
     */
    private fun observeTabChanges() {
        (requireActivity() as? LandingNavigationActivity)?.landingTabLiveData?.let { liveData ->
            if (!liveData.hasObservers()) {
                liveData.observe(viewLifecycleOwner, ::onTabChanged)
            }
        }
    }

    private fun onTabChanged(landingTab: LandingTabItem) {
        // Only the tab tagged "tracking_Tab" keeps the refresh loop running; selecting any other
        // tab stops the loop and the socket.
        if (landingTab.tag == "tracking_Tab") {
            startListRefresh()
        } else {
            stopListRefresh()
        }
    }

    /**
     * Soft-initialises the state manager when needed; its initialised or refreshed notices then
     * reach onVehStatesEvents.
     */
    private fun ensureDataInitialised() {
        with(VehicleStateDataManager) {
            if (!getInstance().isInitialised()) {
                getInstance().softInit()
            }
        }
    }

    /**
     * Both the initialised and the refreshed notices rebuild the filter tabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVehStatesEvents(stateManagerNotifier: StateManagerNotifier) {
        if (stateManagerNotifier.message == "notify_state_manager_initialised" || stateManagerNotifier.message == "notify_state_manager_refreshed") {
            refreshFilters()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(dataManagerEvent: VehicleManagerNotifier) {
        if (dataManagerEvent.message == "notify_vehicle_manager_initialised") {
            initialiseScreen()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(dataManagerEvent: SearchEventHandler) {
        if (dataManagerEvent.message == "VEHICLE_LIST_UPDATED") {
            refreshListState()
        }
    }

    /**
     * The payload must be a Pair whose two values are Int. They are read as the two vehicle counts
     * for the banner; any other payload makes the casts throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusReceived(vehicleListEventBus: VehicleListEvent) {
        if (vehicleListEventBus.message == "refresh_banner_data") {
            val (vt, ems) = vehicleListEventBus.getObject() as Pair<*, *>
            showNoVehicleBanner(vt as Int, ems as Int)
        }
    }

    /**
     * Returns null when there is no binding or the list does not use a LinearLayoutManager.
     */
    private fun getVisibleRange(): DateRange<Int, Int>? {
        val layoutManager = (binding?.vehicleRecyclerView?.layoutManager as? LinearLayoutManager)
        return layoutManager?.let {
            findVisibleRange(it)
        }
    }

    /**
     * Reads the current vehicle counts from the manager and applies the banner rule to them.
     */
    private fun computeVisibleRange() {
        val (vt, ems) = VehicleFragmentDataManager.getInstance().getVehicleCounts()
        showNoVehicleBanner(vt, ems)
    }

    private fun markBannerShown() {
        bannerShown = true
    }

    /**
     * The banner shows when at least one count is above zero and the "general_chat_with_us" toggle
     * is on. For example, vt=0 and ems=0 hides it, while vt=3 and ems=0 with the toggle on shows
     * it. Each call rebinds both click listeners. The two buttons are visible only when
     * FeatureFlags.isSupportEnabled() is true.
     */
    private fun showNoVehicleBanner(vt: Int, ems: Int) {
        val shouldShow = !(vt <= 0 && ems <= 0) && FeatureToggleManager.getInstance()
            .isEnabled("general_chat_with_us")
        if (!shouldShow) {
            binding?.vehicleListHeader?.noVehicleLayout?.hide()
            return
        }
        markBannerShown()
        binding?.vehicleListHeader?.let {
            it.noVehicleLayout.show()
            it.noVehicleText.text = VehicleCountFormatter.formatVehicleCounts(vt, ems, resources)
            it.chatOnWhatsapp.setOnClickListener {
                EventTracker.Clicks.track("Vehicles", AnalyticsConstants.chatOnWhatsappClick())
                openWhatsappChat()
            }
            it.btnRequestNow.setOnClickListener {
                showRenewalDialog()
                EventTracker.Clicks.track("Vehicles", AnalyticsConstants.requestNowClick())
            }
            it.chatOnWhatsapp.setVisible(FeatureFlags.isSupportEnabled())
            it.btnRequestNow.setVisible(FeatureFlags.isSupportEnabled())
        }
    }

    /**
     * Stops any previous loop first, so only one loop and one socket run. It subscribes the
     * visible rows right away. The loop then re-initialises the socket at once and again every 20
     * s, using the visible range at that moment. It ends by itself once the fragment is hidden or
     * no longer visible, checked after each delay.
     */
    private fun startListRefresh() {
        stopListRefresh()
        viewModel.subscribeVisibleVehicles(getVisibleRange())
        refreshJob = lifecycleScope.launch {
            while (!isHidden && isVisible) {
                viewModel.initVehicleListWebSocket(getVisibleRange())
                delay(refreshIntervalMillis)
            }
        }
    }

    /**
     * Cancels the socket even when no loop is running; the cancelled Job stays in refreshJob until
     * the next start replaces it.
     */
    private fun stopListRefresh() {
        viewModel.cancelSocket()
        refreshJob?.cancel()
    }

    /**
     * Hiding stops live updates, and showing the fragment again restarts them with a fresh
     * subscription.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            stopListRefresh()
        } else {
            startListRefresh()
        }
    }

    override fun onPause() {
        super.onPause()
        stopListRefresh()
    }

    /**
     * Each resume reloads the list state and restarts the loop, whatever the current tab; a later
     * tab change can stop it again.
     */
    override fun onResume() {
        super.onResume()
        refreshListState()
        startListRefresh()
    }

    /**
     * The first tab selection after creation is not logged; every later one is.
     */
    private var tabTracked = false
    override fun onTabSelected(tabType: Int) {
        emptyStateShown = false
        // Each known tab number picks an analytics key and a view model filter. For example, 4
        // means running vehicles and 13 means overspeed. Any number not listed, such as 7, goes to
        // filterByState(7) under the other-state key.
        currentTabKey = when (tabType) {
            0 -> AnalyticsConstants.allTab().also { viewModel.filterAll() }
            4 -> AnalyticsConstants.runningTab()
                .also { viewModel.filterRunningVehicles() }
            5 -> AnalyticsConstants.haltTab()
                .also { viewModel.filterHaltedVehicles() }
            10 -> AnalyticsConstants.offTab()
                .also { viewModel.filterOffVehicles() }
            11 -> AnalyticsConstants.emsTab().also { viewModel.filterEms() }
            12 -> AnalyticsConstants.vtTab().also { viewModel.filterVt() }
            13 -> AnalyticsConstants.overspeedTab().also { viewModel.filterOverspeed() }
            3 -> AnalyticsConstants.allStatesTab()
                .also { viewModel.filterAllStates() }
            else -> {
                AnalyticsConstants.otherStateTab().also {
                    viewModel.filterByState(tabType)
                }
            }
        }
        // If the chosen key is null, logging, re-subscription and the page-limit reset are all
        // skipped.
        val cTK = currentTabKey ?: return
        if (tabTracked) Analytics.logEvent(
            "Vehicles", cTK
        ) else tabTracked = true

        viewModel.subscribeVisibleVehicles(getVisibleRange())
        viewModel.resetPageLimit()
    }

    /**
     * Returns true when the back press was used to close an active search; false lets the caller
     * handle it.
     */
    fun onBackPressed(): Boolean {
        return if (isSearchActive()) {
            closeSearch()
            true
        } else {
            false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        searchController?.onDestroy()
        vehicleAdapter?.release()
        // Pairs with the registration in onViewCreated, so notices stop once the view is gone.
        unregisterEventBus(this)
    }

    private fun isSearchActive(): Boolean {
        return searchController?.isSearchActive() ?: false
    }

    companion object {
        /**
         * Returns false when the navigation tab permissions have no current value.
         */
        fun hasVehiclesPermission(): Boolean {
            return FeatureFlags.getNavigationTabsPermissions().currentValue()?.vehicles ?: false
        }
        /**
         * Lives in the companion, so every instance shares it and it outlives each fragment
         * instance.
         */
        private var currentTabKey: String? = AnalyticsConstants.allStatesTab()
    }

    /**
     * Does nothing unless a search is active. It restores the list state and forces search mode
     * off. It then turns off adapter search and re-subscribes the visible rows.
     */
    fun closeSearch() {
        if (searchController?.isSearchActive() == true) {
            searchController?.closeSearch()
            refreshListState()
            setSearchMode(false)
            viewModel.listener?.setSearchEnabled(false)
            viewModel.subscribeVisibleVehicles(getVisibleRange())
        }
    }

    /**
     * Builds the status tab bar into the header's tab container from the configured tabs; with no
     * binding the container is null.
     */
    private fun initViews() {
        statusPanelController =
            CustomTabsBar(requireContext(), binding?.vehicleListHeader?.statusTabsContainer)
        statusPanelController?.setup(ActionableTabs.getTabConfig())
    }

    override fun getScreenName(): String = "Vehicles_All_Vehicles"

    /**
     * Does nothing until initSearchController has created the controller.
     */
    override fun initSearch(searchView: SearchView) {
        searchController?.attachSearchView(searchView)
    }

    override fun getBindingRootView(): View? = binding?.root

    override fun onTabReselected(state: Int) {}
    override fun onNothingSelected() {}

    /**
     * Only pie chart slices count; their label is matched against the status names in
     * applyStatusFilter.
     */
    override fun onValueSelected(e: Entry?, h: Highlight) {
        if (e == null) return
        (e as? PieEntry)?.let {
            applyStatusFilter(it.label)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = VehicleListBinding.inflate(inflater)
        setHasOptionsMenu(true)
        // Injection runs here, before onViewCreated, so activityNavigator and defaultDispatcher
        // are set before initialiseScreen's coroutines read them.
        AppComponentHolder.getInstance().getComponent().inject(this)
        return setupUI(inflater, container, R.layout.fragment_vehicle_list)
    }

    /**
     * With greenrobot's default threadMode this runs on the posting thread, unlike the MAIN
     * handlers above.
     */
    @Subscribe
    fun onChartLegendClicked(pieChartClickEventBus: PieChartClickEvent) {
        setChartLegendFilter(pieChartClickEventBus.message)
    }

    /**
     * Once started, it waits for the manager's data list and creates the adapter only if that
     * result is a List. The loader is shown while the list is empty. The first non-empty state per
     * filter triggers loadFirstPage once. Both empty-result callbacks toggle the no-data text.
     */
    private fun initAdapter() {
        lifecycleScope.launchWhenStarted {
            val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            (VehicleFragmentDataManager.getInstance().getDataList().await() as? List<VehicleDataModel>)?.let {
                viewModel.listener = (
                    VehicleListAdapter(
                        it,
                        childFragmentManager,
                        layoutManager,
                        object : EmptyStateListener {
                            override fun onStateChanged(empty: Boolean) {
                                binding?.loaderLayout?.setVisible(empty)
                                if (!emptyStateShown && !empty) {
                                    emptyStateShown = true
                                    viewModel.loadFirstPage()
                                }
                            }
                        },
                        object : EmptyResultCallback {
                            override fun onResult(isEmpty: Boolean) {
                                showHideNoDataTv(isEmpty)
                            }
                        },
                        object : AlertAdapterListener {
                            override fun onEmpty(isEmpty: Boolean) {
                                showHideNoDataTv(isEmpty)
                            }
                        }
                    )
                )
            }
            // The RecyclerView is configured even when no adapter was created, in which case its
            // adapter is null.
            binding?.vehicleRecyclerView.let { recyclerView ->
                recyclerView?.apply {
                    // Item animations are off and the size is fixed; scrolling is passed to the
                    // view model's listener for paging.
                    itemAnimator = null
                    setHasFixedSize(true)
                    setLayoutManager(layoutManager)
                    adapter = viewModel.listener
                    addOnScrollListener(viewModel.getScrollListener(layoutManager))
                }
            }
        }
    }

    private fun initSearchController() {
        val binding = binding
        // The controller watches the fragment lifecycle and forwards each search term to the
        // adapter; with no binding it stays null.
        searchController = if (binding != null) {
            VehicleListSearchController(binding, searchView) { term ->
                viewModel.listener?.setSearchQuery(term)
            }.also { lifecycle.addObserver(it) }
        } else {
            null
        }

        lifecycleScope.launchWhenStarted {
            val filterTabs = async(defaultDispatcher) {
                ActionableTabs.getActionableTabs(requireContext())
            }
            // Stops here if the fragment was detached while the tabs were loading.
            if (!isAdded)
                return@launchWhenStarted
            // Any exception leaves vehicleAdapter null, so refreshFilters and setChartLegendFilter
            // then do nothing.
            try {
                vehicleAdapter = VehicleAdapterController(this@VehicleListFragment, statusPanelController, filterTabs.await(), layoutInflater)
            } catch (e: Exception) {
                // The adapter stays unset when loading the filter tabs fails
            }
        }
    }

    /**
     * Search mode hides the chat banner and the status tab strip; leaving it shows them again,
     * subject to the banner rules.
     */
    private fun setSearchMode(enabled: Boolean) {
        binding?.vehicleListHeader?.apply {
            updateChatVisibility(enabled.not())
            horizontalScrollView.setVisible(enabled.not())
        }
    }

    /**
     * Shows the banner only when a count is above zero, the toggle is on, support is not
     * restricted and doVisible is true. Unlike showNoVehicleBanner, it also checks the
     * restriction. For example, vt=2, ems=0, toggle on and not restricted, but doVisible false,
     * keeps the banner hidden.
     */
    private fun updateChatVisibility(doVisible: Boolean) {
        val (vt, ems) = VehicleFragmentDataManager.getInstance().getVehicleCounts()
        binding?.vehicleListHeader?.let {
            it.noVehicleLayout?.setVisible(((vt > 0 || ems > 0)) && FeatureToggleManager.getInstance()
                .isEnabled("general_chat_with_us") && FeatureFlags.isSupportRestricted().not() &&
                doVisible)
        }
    }

    private fun showHideNoDataTv(noContent: Boolean) {
        // Deferred until the fragment is started, since adapter callbacks may arrive earlier.
        lifecycleScope.launchWhenStarted {
            binding?.noDataTv?.setVisible(noContent)
        }
    }

    private fun showPlaceholder() {
        binding?.placeholderLayout?.root?.show()
    }

    private fun setChartLegendFilter(value: String) {
        // Does nothing when the adapter controller was never created.
        vehicleAdapter?.filterByLegend(value)
    }

    private fun showRenewalDialog() {
        // Opens the renewal bottom sheet in the child fragment manager under the "RENEWAL_DIALOG"
        // tag.
        val bottomSheet = RenewalFragment.newInstance(null)
        bottomSheet.show(childFragmentManager, "RENEWAL_DIALOG")
    }

    private fun openWhatsappChat() {
        // The number and message come from string resources and are kept in fields before being
        // passed to the navigator.
        whatsappMessage = getString(R.string.whatsapp_message)
        whatsappNumber = getString(R.string.Whatsapp_number)
        activityNavigator.openWhatsappChat(number = whatsappNumber, message = whatsappMessage, context = requireContext())
    }

    private fun applyStatusFilter(status: String) {
        // Labels are compared case-insensitively with the localised status strings. A label that
        // matches none of them changes nothing. A match resets emptyStateShown, so the next
        // non-empty state loads the first page.
        when {
            status.equals(getString(R.string.off_status), ignoreCase = true) -> {
                emptyStateShown = false
                viewModel.filterOffVehicles()
            }
            status.equals(getString(R.string.halt_status), ignoreCase = true) -> {
                emptyStateShown = false
                viewModel.filterHaltedVehicles()
            }
            status.equals(getString(R.string.running_status), ignoreCase = true) -> {
                emptyStateShown = false
                viewModel.filterRunningVehicles()
            }
        }
    }

}
