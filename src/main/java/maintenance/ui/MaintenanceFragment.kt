/*
 * Shows the maintenance reminder list with filter tabs, a debounced search box, a filter-count
 * badge and a banner for expired vehicles. The view model supplies the list adapter, the scroll
 * listener and the LiveData streams that drive the loader, empty state, counts and clicks, while
 * pages of reminders arrive as EventBus events and are appended to the adapter. Overflow-menu
 * picks on list items reach handleReminderAction through actionListener, which opens screens,
 * dialogs or a delete confirmation and logs an analytics label. The binding and view model must
 * exist before registerEventBus, because a sticky event can be delivered during registration. The
 * tabs, the search box and the first fetch are set up only through refresh().
 */
package maintenance.ui

import analytics.Analytics
import analytics.AnalyticsLogger
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.ReminderStatus
import com.ixlevio.maintenanceReminders.models.RemindersCountModel
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.yamme1.R
import tabs.CustomTabsBar
import app.binding.MaintenanceBinding
import app.di.AppComponentHolder
import dialogs.ConfirmDialog
import dialogs.ConfirmListener
import extensions.hide
import extensions.registerEventBus
import extensions.searchTextView
import extensions.setVisible
import extensions.applySearchStyle
import extensions.show
import extensions.stripHtml
import extensions.unregisterEventBus
import toggles.FeatureToggleManager
import app.actionable.FilterTabsAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import base.BaseLandingFragment
import callback.MutableStateHolder
import menu.OverflowMenuItemModel
import navigation.ActivityNavigator
import app.data.Resource
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.FeatureFlags
import landing.tabs.Refreshable
import app.maintenance.repository.MaintenanceReminderDataManager
import tabs.ActionListener
import featuretoggle.FeatureToggleFlags
import util.ToastUtils
import vehicle.manager.VehicleFragmentDataManager
import app.maintenance.MaintenanceReminderViewModel

@Suppress("TooManyFunctions")
class MaintenanceFragment : BaseLandingFragment(), ActionListener, Refreshable {

    lateinit var binding: MaintenanceBinding
    lateinit var viewModel: MaintenanceReminderViewModel
    /**
     * Reassigned on every setupFilterTabs run, wrapping the tab container of the current binding.
     */
    private lateinit var mCustomTabsBar: CustomTabsBar
    /**
     * Stays null until setupFilterTabs first builds it and is reset in onDestroyView, so a
     * recreated view gets fresh tabs; while it is null, updateRemindersCount does nothing.
     */
    private var filterTabsAdapter: FilterTabsAdapter? = null
    /**
     * Holds the pending debounced search; it is cancelled on each keystroke and when the view is
     * destroyed.
     */
    private var searchJob: Job? = null
    /**
     * Lives on the fragment rather than the view, so once the banner is closed,
     * fetchExpiredVehicleCount stays skipped even after the view is recreated.
     */
    private var expiryDismissed: Boolean = false
    /**
     * Nothing in this class assigns it beyond the inject call in init, so it must be set before
     * any open…Screen call runs.
     */
    lateinit var activityNavigator: ActivityNavigator

    /**
     * Ignores the first callback argument and routes the chosen menu item to handleReminderAction;
     * the view model receives it through getReminderAdapter.
     */
    private val actionListener: MutableStateHolder<OverflowMenuItemModel> =
        MutableStateHolder { _, analyticsTracker ->
            handleReminderAction(analyticsTracker)
        }

    init {
        // Runs at construction, before any lifecycle callback, so injected members are ready by
        // onCreateView.
        AppComponentHolder.getInstance().component().inject(this)
    }

    /**
     * For a positive count the banner shows the formatted message with the expired word coloured,
     * and any other count hides it. The formatted text must contain the stripped expired text,
     * because the span starts at its first case-insensitive match; if the match sits at index 10
     * and the word has 7 characters, characters 10 to 16 are coloured.
     */
    private fun showExpiryBanner(expiredCount: Int) {
        if (expiredCount > 0) {
            binding.subscriptionExpiryLl.show()
            val expiredText = getString(R.string.expired_text)
            // Markup is stripped so that both the lookup and the span length use the visible
            // characters.
            val expiredTextValue = expiredText.stripHtml()
            val subText = getString(R.string.subscription_expire_text, expiredCount, expiredTextValue)
            val startIndex = subText.indexOf(expiredTextValue, 0, ignoreCase = true)
            val spannableBuilder =
                SpannableString(subText).apply {
                    setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.stopped_color)),
                        startIndex,
                        startIndex + expiredTextValue.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE,
                    )
                }

            binding.subscriptionExpiryText.text = spannableBuilder
            // The listeners are set again on each call; the latest ones replace the earlier ones.
            binding.subscriptionExpiryButton.setOnClickListener {
                openServiceScheduleList(it)
            }
            binding.subscriptionExpiryClose.setOnClickListener {
                dismissExpiryBanner(it)
            }
        } else {
            binding.subscriptionExpiryLl.hide()
        }
    }

    private fun openServiceScheduleList(it: View) {
        // Opens the schedule list tagged with the dashboard service-record-list entry source.
        activityNavigator.openServiceScheduleScreen(
            requireContext(),
            Bundle().apply {
                putString("category", this@MaintenanceFragment.getString(R.string.service_schedule))
                putString("entry_source", "SOURCE_DASHBOARD_SERVICE_RECORD_LIST")
            },
        )
    }

    /**
     * Besides hiding the banner, it sets the flag that stops later expired-count fetches from
     * showing it again.
     */
    private fun dismissExpiryBanner(it: View) {
        binding.subscriptionExpiryLl.hide()
        expiryDismissed = true
    }

    private fun confirmDeleteRecord(
        title: String,
        id: Int,
    ) {
        // Confirming deletes the record for this id and uses the title in the success toast;
        // cancelling does nothing.
        ConfirmDialog(
            requireContext(),
            "",
            getString(R.string.delete_service_record_title),
            getString(R.string.delete),
            getString(R.string.cancel_text),
            object : ConfirmListener {
                override fun onConfirm() {
                    deleteRecord(title, id)
                }

                override fun onCancel() = Unit
            },
        )
    }

    companion object {
        /**
         * True only when all four checks pass: not a restricted user, the maintenance navigation
         * tab allowed, maintenance permissions readable, and the "maintenance_module" toggle on. A
         * null permission value fails its check through the == true comparison.
         */
        fun isMaintenanceEnabled(): Boolean {
            val isReconResult =
                (
                    !FeatureToggleFlags.isRestrictedUser() &&
                        (FeatureFlags.getNavigationTabsPermissions().currentValue()?.maintenance == true) &&
                        (FeatureFlags.getMaintenancePermissions()?.isReadable == true) &&
                        (FeatureToggleManager.getInstance().isEnabled("maintenance_module"))
                )

            return isReconResult
        }

        /**
         * Each read of this property builds a new fragment.
         */
        val newInstance: MaintenanceFragment
            get() =
                MaintenanceFragment()
    }

    private fun deleteRecord(
        title: String,
        id: Int,
    ) {
        // The observer is attached only when the returned LiveData has no active observer, so a
        // LiveData that is already watched does not get a second handler and deliver the result
        // twice.
        val deleteRecordLiveData = viewModel.deleteRecord(id)
        // Only attach an observer when none is active yet
        if (!deleteRecordLiveData.hasActiveObservers()) {
            deleteRecordLiveData.observe(this) { deleteRecord ->
                handleDeleteResult(title, deleteRecord)
            }
        }
    }

    private fun handleDeleteResult(
        title: String,
        deleteRecord: Resource<Boolean>,
    ) {
        // Any data value, even false, counts as success, refreshes the list and shows the deleted
        // toast; an error shows its message. If both are set, both toasts appear.
        viewModel.showLoaderLiveData.postValue(false)
        deleteRecord.data?.let {
            hideLoaderAndRefresh()
            ToastUtils.show(getString(R.string.deleted_message, title))
        }
        deleteRecord.error?.let {
            ToastUtils.show(it.message)
        }
    }

    private fun hideLoaderAndRefresh() {
        // Shows the full-screen loader and reloads filters and list; observeLoading or
        // observeEmptyState hides the loader again when the view model emits.
        binding.llLoader.show()
        viewModel.refreshFilters()
        viewModel.refresh()
    }

    override fun onFilterTabSelected(position: Int) {
        // Tab positions start at 1: 1 clears the status filter, 2 is completed, 3 upcoming and 4
        // overdue. Any other position changes nothing.
        when (position) {
            1 -> {
                viewModel.setReminderStatus(null)
                hideLoaderAndRefresh()
            }

            2 -> {
                viewModel.setReminderStatus(ReminderStatus.COMPLETED.value)
                hideLoaderAndRefresh()
            }

            3 -> {
                viewModel.setReminderStatus(ReminderStatus.UPCOMING.value)
                hideLoaderAndRefresh()
            }

            4 -> {
                viewModel.setReminderStatus(ReminderStatus.OVERDUE.value)
                hideLoaderAndRefresh()
            }
        }
    }

    override fun getTabClickEventName(): String {
        // %1$s is a positional argument; a title of "Maintenance" yields
        // "App_Home_MaintenanceTab_click".
        return String.format("App_Home_%1\$sTab_click", getString(R.string.landing_maintenance_title))
    }

    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(binding.root.context)
        binding.serviceReminderRv.layoutManager = layoutManager
        binding.serviceReminderRv.show()
        binding.serviceReminderRv.adapter = viewModel.getReminderAdapter(actionListener)
        // The scroll listener gets the same layout manager instance the list uses, so it reads
        // positions from the manager attached to the view.
        binding.serviceReminderRv.addOnScrollListener(viewModel.getScrollListener(layoutManager))
    }

    override fun getBindingRootView(): View = binding.root

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val maintenanceBinding = MaintenanceBinding.inflate(inflater, container, false)
        binding = maintenanceBinding
        // Needed so that onPrepareOptionsMenu is called for this fragment.
        setHasOptionsMenu(true)
        // The view model comes first: a sticky event is handled during registration.
        viewModel = ViewModelProvider(this)[MaintenanceReminderViewModel::class.java]
        registerEventBus()
        return setupUI(
            inflater,
            container,
            R.layout.maintenance,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering stops events from touching a binding whose view is gone; nulling the
        // adapter forces setupFilterTabs to rebuild tabs for the next view.
        unregisterEventBus()
        searchJob?.cancel()
        filterTabsAdapter = null
    }

    /**
     * As a sticky subscriber it also gets an update request posted before registration. Only
     * "update_reminder_list" aimed at this fragment is handled, and removing the sticky event
     * stops it from being delivered again at the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMaintenanceReminderEvent(event: MaintenanceReminderEvent) {
        if (event.message == "update_reminder_list" &&
            event.source == MaintenanceReminderEvent.ReminderSource.MAINTENANCE_FRAGMENT
        ) {
            hideLoaderAndRefresh()
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The toolbar search action is hidden because this screen has its own search view.
        menu.findItem(R.id.action_search)?.isVisible = false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the observers are registered, so emissions that reach it
        // already have a list to fill.
        setupRecyclerView()
        observeLoadMore()
        observeRetry()
        observeLoading()
        observeReminders()
        fetchExpiredVehicleCount()
        observeRemindersCount()
        observeFilterCount()
        observeEmptyState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivedReminderEvent(event: MaintenanceReminderEvent) {
        if (event.message == "reminder_list_received") {
            if (event.source != MaintenanceReminderEvent.ReminderSource.MAINTENANCE_FRAGMENT) {
                return
            }
            @Suppress("UNCHECKED_CAST")
            val response = event.`object` as PaginatedResponseModel<ServiceReminder>
            // reminderList is replaced by the current page, while the adapter accumulates pages: a
            // first call of 20 clears it and adds 20, and the next page adds 20 more.
            viewModel.reminderList = response.responseList
            if (response.isFirstCall == true) {
                viewModel.iconMenuAdapter?.clear()
            }
            viewModel.addReminders(response.responseList)
        }
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = binding.swipeRefresh

    override fun refresh() {
        launchInitialLoad()
    }

    private fun launchInitialLoad() {
        // The block waits until the lifecycle is at least STARTED. The work runs when the data
        // manager is neither initialised nor initialising, or whenever the flag check passes;
        // otherwise tabs and search are not set up.
        lifecycleScope.launchWhenStarted {
            val shouldFetch =
                !MaintenanceReminderDataManager.getInstance().isInitialised() &&
                    !MaintenanceReminderDataManager.getInstance().isInitialising()

            if (shouldFetch || FeatureToggleFlags.isEnabled()) {
                setupFilterTabs()
                setupSearchView()
                viewModel.fetchAllServiceTasks()
                viewModel.fetchAllVendors()
            }
        }
    }

    override fun handleBackPress() {
        // If no filter is applied, only the swipe spinner stops; otherwise the list reloads with
        // the loader shown.
        if (viewModel.isFilterCleared()) {
            stopSwipeRefresh()
        } else {
            hideLoaderAndRefresh()
        }
    }

    override fun onFilterTabUnselected(position: Int) = Unit

    override fun getScreenClass(): String = "Home"

    override fun getScreenName(): String = "App_MAINTENANCE_Mainpage"

    private fun fetchExpiredVehicleCount() {
        // Once the banner is dismissed, no fetch is made; otherwise the coroutine suspends on
        // await and passes the count to showExpiryBanner.
        if (expiryDismissed) return
        lifecycleScope.launchWhenStarted {
            val expiredVehicles =
                VehicleFragmentDataManager.getInstance().getExpiredVehiclesCount().await()
            showExpiryBanner(expiredVehicles)
        }
    }

    private fun observeFilterCount() {
        val filterCountLiveData = viewModel.getFilterCountLiveData()
        if (!filterCountLiveData.hasActiveObservers()) {
            filterCountLiveData.observe(viewLifecycleOwner) { updateFilterCount() }
        }
    }

    /**
     * Each non-empty selection group adds one, so the badge ranges from 0 to 2: two statuses and
     * no types give 1. A total of 0 hides the badge.
     */
    private fun updateFilterCount() {
        val total =
            when {
                viewModel.getSelectedStatuses().isNullOrEmpty() && viewModel.getSelectedTypes().isNullOrEmpty() -> 0
                else -> {
                    val statusCount =
                        if (viewModel.getSelectedStatuses().isNullOrEmpty()) 0 else 1
                    val typeCount = if (viewModel.getSelectedTypes().isNullOrEmpty()) 0 else 1
                    statusCount + typeCount
                }
            }

        if (total == 0) {
            binding.filtersCountTv.hide()
        } else {
            binding.filtersCountTv.show()
            binding.filtersCountTv.text = total.toString()
        }
    }

    private fun observeLoading() {
        // Any emission hides the loader, whatever its value.
        viewModel.getLoadingLiveData().observe(viewLifecycleOwner) {
            binding.llLoader.hide()
        }
    }

    private fun observeRetry() {
        viewModel.getRetryLiveData().observe(viewLifecycleOwner) {
            stopSwipeRefresh()
        }
    }

    private fun observeLoadMore() {
        viewModel.getLoadMoreLiveData().observe(viewLifecycleOwner) { isLoadingMore ->
            binding.loadMoreProgress.setVisible(isLoadingMore)
        }
    }

    private fun observeEmptyState() {
        // Hides the loader and then picks which empty layout, if any, to show.
        viewModel.getEmptyStateLiveData().observe(viewLifecycleOwner) { isEmpty ->
            binding.llLoader.hide()
            updateEmptyState(isEmpty)
        }
    }

    private fun observeRemindersCount() {
        val reminderCounts = viewModel.getReminderCounts()
        if (!reminderCounts.hasActiveObservers()) {
            // Observed with the fragment's lifecycle instead of the view's, with the guard
            // preventing duplicate observers across view recreation.
            reminderCounts.observe(this) { counts ->
                updateRemindersCount(counts)
            }
        }
    }

    private fun updateRemindersCount(counts: RemindersCountModel) {
        // Counts are applied only while the tab adapter exists.
        filterTabsAdapter?.updateTabs(viewModel.getTabsWithCounts(counts))
    }

    private fun observeReminders() {
        val selectedReminder = viewModel.getSelectedReminder()
        if (!selectedReminder.hasActiveObservers()) {
            selectedReminder.observe(viewLifecycleOwner) { reminder -> handleReminderClick(reminder) }
        }
    }

    private fun handleReminderClick(reminder: ServiceReminder) {
        // Completed reminders open the record details screen; every other status opens the detail
        // dialog.
        if (reminder.status != ReminderStatus.COMPLETED.value) {
            showReminderDialog(reminder)
        } else {
            openServiceRecordDetails(reminder, "ACTION_VIEW_DETAILS")
        }
    }

    /**
     * Reads the clicked reminder and then clears the selection. The menu type is matched ignoring
     * case, and each branch sets its analytics label even when the reminder is null; an unmatched
     * type logs a null label.
     */
    private fun handleReminderAction(analyticsTracker: OverflowMenuItemModel) {
        val reminder = viewModel.getClickedReminder()
        viewModel.getSelectedReminderClear()
        var analyticsLabel: String? = null

        when {
            analyticsTracker.type.equals(
                "SERVICE_REMINDER_VIEW_DETAILS",
                true,
            ) -> {
                // Same rule as handleReminderClick: completed goes to the details screen, anything
                // else to the dialog.
                val canShowDetails =
                    reminder?.status == ReminderStatus.COMPLETED.value
                if (reminder != null && canShowDetails) {
                    openServiceRecordDetails(reminder, "ACTION_VIEW_DETAILS")
                } else {
                    reminder?.let {
                        showReminderDialog(it)
                    }
                }
                analyticsLabel = Analytics.serviceReminderViewDetailsEvent()
            }

            analyticsTracker.type.equals("SERVICE_REMINDER_EDIT", true) -> {
                reminder?.let {
                    openServiceRecordDetails(
                        reminder,
                        "ACTION_EDIT",
                    )
                }
                analyticsLabel = Analytics.serviceReminderEditEvent()
            }

            analyticsTracker.type.equals("SERVICE_REMINDER_DELETE", true) -> {
                // Deletion needs both the linked record id and the title; if either is missing, no
                // dialog is shown.
                val recordId = reminder?.serviceRecord?.id
                val recordTitle = reminder?.title
                if (recordId != null && recordTitle != null) {
                    confirmDeleteRecord(recordTitle, recordId)
                }
                analyticsLabel = Analytics.serviceReminderDeleteEvent()
            }

            analyticsTracker.type.equals("SERVICE_REMINDER_VIEW_SCHEDULE", true) -> {
                val scheduleId = reminder?.serviceScheduleId
                // The schedule screen needs both ids; the truck id is widened to Long for the
                // bundle.
                val truckId = reminder?.truckId?.toLong()
                if (scheduleId != null && truckId != null) {
                    openScheduleDetails(scheduleId, truckId)
                }
                analyticsLabel = Analytics.serviceReminderViewScheduleEvent()
            }

            analyticsTracker.type.equals("SERVICE_REMINDER_MARK_AS_COMPLETE", true) -> {
                analyticsLabel = Analytics.serviceReminderMarkCompleteEvent()
                reminder?.let {
                    openServiceRecordDetails(
                        reminder,
                        "ACTION_SERVICE_REMINDER_DETAILS",
                    )
                }
            }
        }

        AnalyticsLogger.logEvent(getScreenName(), analyticsLabel)
    }

    private fun openServiceRecordDetails(
        reminder: ServiceReminder,
        action: String,
    ) {
        // Passes the nullable context property to the navigator while the category string uses
        // requireContext. If the reminder has neither id, the bundle carries only category, source
        // and action.
        activityNavigator.openServiceRecordScreen(
            context,
            Bundle().apply {
                putString("category", this@MaintenanceFragment.requireContext().getString(R.string.service_record))
                putString("entry_source", "SOURCE_DASHBOARD_SERVICE_REMINDER_ITEM")
                putString("KEY_ACTION", action)
                // Prefer the linked service record, otherwise fall back to the reminder itself
                reminder.serviceRecord?.id?.let { putInt("KEY_SERVICE_RECORD", it) }
                    ?: reminder.id?.let { putInt("key_service_reminder_id", it) }
            },
        )
    }

    private fun showReminderDialog(reminder: ServiceReminder) {
        val dialog = ReminderDetailDialog.newInstance(reminder)
        // Shown on the child fragment manager, so the dialog is tied to this fragment.
        dialog.show(childFragmentManager, "SERVICE_REMINDER_DIALOG")
    }

    private fun openScheduleDetails(
        scheduleId: Int,
        truckId: Long,
    ) {
        activityNavigator.openServiceScheduleScreen(
            requireContext(),
            Bundle().apply {
                putString("category", context?.getString(R.string.service_schedule))
                putString("entry_source", "SOURCE_DASHBOARD_SERVICE_RECORD_DETAILS")
                putInt("schedule_id", scheduleId)
                putLong("truck_id", truckId)
            },
        )
    }

    private fun setupFilterTabs() {
        // Runs once the lifecycle is at least CREATED and wraps the current tab container each
        // time. An existing adapter just reselects tab 1; otherwise tabs are built from the view
        // model and tab 1 is selected.
        lifecycleScope.launchWhenCreated {
            mCustomTabsBar = CustomTabsBar(requireContext(), binding.llTabs)
            if (filterTabsAdapter != null) {
                filterTabsAdapter?.selectTab(1)
                return@launchWhenCreated
            }

            val tabs = viewModel.getFilterTabs()
            filterTabsAdapter =
                FilterTabsAdapter(tabs, mCustomTabsBar, this@MaintenanceFragment)
                    .apply {
                        selectTab(1)
                    }
        }
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        // hasReminders picks the layout: with reminders present, the records-oriented empty view
        // is used; otherwise the plain "no reminder found" view is used. The other layout is
        // hidden, and the list shows only when not empty.
        if (viewModel.hasReminders()) {
            binding.noReminderLayout.root.hide()
            binding.noServiceReminderLayout.root.setVisible(isEmpty)
            binding.serviceReminderRv.setVisible(!isEmpty)
            binding.noServiceReminderLayout.title.text =
                getString(R.string.no_reminder_no_service_records)
            binding.noServiceReminderLayout.noDataSubHeadingTv.text =
                getString(R.string.add_service_records_text)
        } else {
            binding.noServiceReminderLayout.root.hide()
            binding.noReminderLayout.root.setVisible(isEmpty)
            binding.serviceReminderRv.setVisible(!isEmpty)
            binding.noReminderLayout.title.text = getString(R.string.no_reminder_found)
            binding.noReminderLayout.noDataSubHeadingTv.hide()
        }
    }

    private fun setupSearchView() {
        with(binding) {
            searchView.queryHint = getString(R.string.search_reminder_text)
            searchView.applySearchStyle()
            searchView.clearFocus()
            // Each keystroke cancels the pending job and starts a 500 ms timer, so typing "oil" in
            // three quick keystrokes runs one search, for "oil".
            searchView.searchTextView()?.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(
                    query: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // Debounce typing: restart the pending search on every change
                    searchJob?.cancel()
                    searchJob = lifecycleScope.launchWhenCreated {
                        delay(500L)
                        viewModel.searchQuery = query.toString()
                        hideLoaderAndRefresh()
                    }
                }

                override fun afterTextChanged(s: Editable?) = Unit

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) = Unit
            })
        }
    }
}
