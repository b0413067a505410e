/*
 * Shows a paged list of notifications that can be filtered by vehicle and by category tabs.
 * onCreate builds the views, registers the LiveData observers, asks for the vehicle list and then
 * runs the first load. Each later change goes through updateFilterUi, which empties the view
 * model's store and asks for the filters and the first page again. These changes are a vehicle
 * pick or clear, a tab pick or a swipe refresh. Results come back through the observers, which
 * append pages to the store and rebuild the tabs, while view references are nulled in onDestroy
 * and so are read null-safely.
 */
package com.ixlevio.notificationCentre

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.NotificationCentreBinding
import app.notification.ActionableTabsAdapter
import app.notification.NotificationCentreViewModel
import app.notification.NotificationTabsFactory
import app.notification.NotificationUtils
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.notificationCentre.model.NotificationFilterResponse
import com.ixlevio.notificationCentre.model.NotificationModel
import com.ixlevio.notificationCentre.model.NotificationVehicleModel
import extensions.asTimestamp
import extensions.gone
import extensions.hide
import extensions.setVisible
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import navigation.ActivityNavigator
import listeners.OnRightIconClickListener
import ui.selectsheet.SingleSelectBottomSheet
import ui.selectsheet.SingleSelectListener
import tabs.CustomTabsBar
import tabs.FilterTabListener
import hosts.AlertsHost

class NotificationCentreActivity : BaseActivity(), FilterTabListener, AlertsHost {

    /**
     * Created through viewModels(), so it is scoped to this activity and holds the list adapter
     * (store), the filters, the vehicles and the current selections.
     */
    private val viewModel: NotificationCentreViewModel by viewModels()

    /**
     * Set in onCreate and cleared in onDestroy, so every use goes through a safe call and does
     * nothing once the activity is destroyed.
     */
    private var binding: NotificationCentreBinding? = null
    private var filterTabs: CustomTabsBar? = null
    /**
     * Replaced with a new adapter each time a filter response rebuilds the tabs.
     */
    private var filterController: ActionableTabsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NotificationCentreBinding.inflate(layoutInflater)

        setContentView(binding?.root)
        setupToolbar(getString(R.string.notification), true)
        // The landing's badge counts the notifications that came after the centre was last opened.
        NotificationUtils.setNotificationCountTimestamp(System.currentTimeMillis().asTimestamp())
        setupSwipeRefresh()
        setupViews()
        observeViewModel()
        // Vehicles are requested once per creation, while filters and notifications are requested
        // by updateFilterUi on every filter change.
        viewModel.loadVehicleList()
        updateFilterUi()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        filterTabs = null
        filterController = null
    }

    override fun onResume() {
        super.onResume()
        // Checked on each resume, so the disclaimer updates after the user comes back from the
        // notification settings screen.
        binding?.disclaimerLayout?.setVisible(NotificationUtils.areNotificationsEnabled(this).not())
    }

    /**
     * The store is cleared before the first page is requested, so the pages appended in
     * onNotificationsLoaded start from an empty list rather than mixing with results from the
     * previous filter.
     */
    private fun updateFilterUi() {
        binding?.emptyText?.hide()
        binding?.loader?.loadingLayout?.gone()
        viewModel.store.clear()
        viewModel.loadFilterList()
        viewModel.loadFirstPage()
    }

    private fun setupViews() {
        binding?.notificationsList?.apply {
            val manager = LinearLayoutManager(this@NotificationCentreActivity)
            layoutManager = manager
            adapter = viewModel.store
            // The scroll listener is built from the same manager that the list uses, so it reads
            // positions from this list.
            addOnScrollListener(viewModel.createScrollListener(manager))
        }

        binding?.filterDropDown?.let { dropdown ->
            dropdown.setInputBackground(R.drawable.bg_white_border_grey_05_rounded_06dp)
            // These three click listeners are set only when the dropdown view exists, because they
            // sit inside its let block.
            dropdown.setOnClickListener(this::onFilterClick)
            binding?.scrollToTop?.setOnClickListener(this::onScrollToTopClick)
            binding?.disclaimerButton?.setOnClickListener(this::onDisclaimerClick)
            dropdown.setOnRightIconClickListener(object : OnRightIconClickListener {
                // Clearing removes both the shown text and the selected vehicle before reloading,
                // so the next request carries no vehicle filter.
                override fun onClear() {
                    binding?.filterDropDown?.text = ""
                    viewModel.selectedVehicle = null
                    updateFilterUi()
                }

                override fun onRightIconClick() {
                    trackEvent("app_notifcenter_vehicle_filter")
                    showVehicleSelector()
                }

            })
        }
    }

    /**
     * Tapping the dropdown logs the same event and opens the same selector as its right icon.
     */
    private fun onFilterClick(v: View) {
        trackEvent("app_notifcenter_vehicle_filter")
        showVehicleSelector()
    }

    private fun onScrollToTopClick(v: View) {
        binding?.notificationsList?.scrollToPosition(0)
    }

    private fun onDisclaimerClick(v: View) {
        trackEvent("app_notifcenter_push_notif_disclaimer")
        ActivityNavigator.openNotificationSettings(this)
    }


    private fun trackEvent(event:String, params: AnalyticsParams? = null){
         AnalyticsTracker.logEvent(event, params, AnalyticsTracker.AnalyticsProvider.FIREBASE)
    }

    /**
     * Old tab views are removed first, so repeated filter responses do not stack tab bars. The
     * block then builds a new bar and adapter and selects the stored index, which keeps the chosen
     * tab after a rebuild.
     */
    private fun setupFilterTabs() {
        binding?.tabsContainer?.removeAllViews()
        lifecycleScope.launchWhenCreated {
            filterTabs = binding?.tabsContainer?.let { container ->
                CustomTabsBar(this@NotificationCentreActivity, container)
            }
            filterController = filterTabs?.let { tabs ->
                ActionableTabsAdapter(
                    NotificationTabsFactory.createTabs(viewModel.filters),
                    tabs,
                    this@NotificationCentreActivity
                )
            }
            filterController?.selectTab(viewModel.selectedFilterIndex)
        }
    }

    // Each observer is registered only when the LiveData is not observed yet.
    private fun observeViewModel() {
        val notificationResponse = viewModel.notifications
        if (!notificationResponse.hasObservers()) {
            // Observers are bound to this activity's lifecycle, so each one stops when the
            // activity is destroyed.
            notificationResponse.observe(this, this::onNotificationsLoaded)
        }
        val filterResponse = viewModel.filterResponse
        if (!filterResponse.hasObservers()) {
            filterResponse.observe(this@NotificationCentreActivity, this::onFilterResponse)
        }
        val notificationsLoading = viewModel.spinner
        if (!notificationsLoading.hasObservers()) {
            notificationsLoading.observe(this, this::updateLoadingIndicator)
        }
        val layoutNeeded = viewModel.loading
        if (!layoutNeeded.hasObservers()) {
            layoutNeeded.observe(this, this::setLayoutVisibility)
        }
        val emptyNotifications = viewModel.empty
        if (!emptyNotifications.hasObservers()) {
            emptyNotifications.observe(this, this::updateEmptyState)
        }
        val swipeRefreshLoading = viewModel.refreshingLiveData()
        if (!swipeRefreshLoading.hasObservers()) {
            swipeRefreshLoading.observe(this, this::onRefreshStateChanged)
        }

        // The loading indicator already observes spinner, so this second observer is added as it is.
        viewModel.spinner.observe(this, this::observeShadowNeed)
    }

    /**
     * The flag is ignored. On each spinner change, the button shows only while the list can scroll
     * up, meaning the list is not at its top.
     */
    private fun observeShadowNeed(needShadow: Boolean) {
        binding?.scrollToTop?.setVisible(
            binding?.notificationsList?.canScrollVertically(-1) == true
        )
    }

    /**
     * Any value, true or false, ends the swipe indicator.
     */
    private fun onRefreshStateChanged(isRefreshing: Boolean) {
        hideProgress()
    }

    /**
     * Each page is appended to the list, so the first page after a filter change lands in the
     * store that updateFilterUi emptied.
     */
    private fun onNotificationsLoaded(v: PaginatedResponseModel<NotificationModel>) {
        viewModel.store.appendPage(v.responseList)
    }

    /**
     * A null filter list leaves the current filters and tabs as they are.
     */
    private fun onFilterResponse(v: NotificationFilterResponse) {
        v.notificationFilterList?.let { list ->
            viewModel.filters = list
            setupFilterTabs()
        }
    }

    private fun updateLoadingIndicator(isLoading: Boolean) {
        binding?.progressBar?.setVisible(isLoading)
    }

    private fun setLayoutVisibility(isLayoutOn: Boolean) {
        binding?.loader?.loadingLayout?.setVisible(isLayoutOn)
    }


    /**
     * Exactly one of the empty text and the list is visible at a time.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        binding?.emptyText?.setVisible(isEmpty)
        binding?.notificationsList?.setVisible(isEmpty.not())
    }

    private fun showVehicleSelector() {
        val singleSelectSheet = SingleSelectBottomSheet(
            viewModel.vehicles,
            object : SingleSelectListener<NotificationVehicleModel> {
                override fun onSelected(selectedItem: NotificationVehicleModel) {
                    // The previous choice is unmarked by clearing isSelected on the first equal
                    // entry in vehicles before the new item is stored.
                    viewModel.selectedVehicle?.let { next ->
                        viewModel.vehicles.find { it == next }?.isSelected = false
                    }
                    viewModel.selectedVehicle = selectedItem
                    binding?.filterDropDown?.text = selectedItem.getEntityName()
                    updateFilterUi()
                }
            },
            viewModel.selectedVehicle,
            getString(R.string.vehicle)
        )

        // Shown with a null tag.
        singleSelectSheet.show(supportFragmentManager, null)
    }

    fun setupSwipeRefresh() {
        binding?.swipeRefresh?.setOnRefreshListener {
            refreshNotifications()
        }
    }

    /**
     * A swipe refresh does the same reload as a filter change, keeping the current vehicle and
     * tab.
     */
    fun refreshNotifications() {
        updateFilterUi()
    }

    override fun hideProgress() {
        // Only writes when a refresh is showing, so calling it while idle does nothing.
        if (binding?.swipeRefresh?.isRefreshing == true) {
            binding?.swipeRefresh?.isRefreshing = false
        }
    }

    override fun showProgress() {
        binding?.swipeRefresh?.isRefreshing = true
    }

    override fun onTabUnselected(tab: CustomTabsBar.FilterTab) {

    }

    override fun onTabReselected(tab: CustomTabsBar.FilterTab) {

    }

    /**
     * tab.id is used both to look up the logged filter key and as the stored selectedFilterIndex.
     * setupFilterTabs later passes that index to selectTab.
     */
    override fun onTabSelected(tab: CustomTabsBar.FilterTab) {
        val params = AnalyticsParams()
        params.put("filter_pill_name", viewModel.getFilterKeyAt(tab.id))
        trackEvent("app_notifcenter_filter_pill", params)
        viewModel.selectedFilterIndex = tab.id
        updateFilterUi()
    }
}
