/*
 * Shows a paginated, searchable list of service schedules and lets permitted users start creating
 * a new one. initViews3 wires the create button, debounced search, the RecyclerView and the
 * LiveData observers, then fetches only when the retained data source is empty. Fetched pages
 * arrive as MaintenanceReminderEvent on EventBus and are appended to viewModel.dataSource, which
 * is also the list adapter. View-model LiveData drives the loader, the empty placeholder, the
 * filter badge and navigation to a schedule's detail. A sticky ScheduleDetailEvent triggers a
 * reload.
 */
package com.ixlevio.maintenanceReminders.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import viewbinding.ServiceScheduleListBinding
import app.di.AppComponentHolder
import app.maintenance.ServiceScheduleViewModel2
import com.yamme1.R
import com.ixlevio.common.base.BaseNavigationFragment
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.ScheduleDetailEvent
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import extensions.applySearchBehaviour
import extensions.applySearchStyle
import extensions.searchTextView
import extensions.hide
import extensions.registerEventBus
import extensions.setVisible
import extensions.show
import extensions.unregisterEventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.ActivityNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.FeatureFlags

class ServiceScheduleListFragment: BaseNavigationFragment(){

    /**
     * Injection is requested at construction. activityNavigator has no other assignment here, so
     * it must be set by this call before openAddSchedule runs.
     */
    init { AppComponentHolder.getInstance().getAppComponent().inject(this)}

    lateinit var activityNavigator: ActivityNavigator

    lateinit var binding: ServiceScheduleListBinding

    /**
     * The view model is scoped to this fragment, not its view, so it and its dataSource outlive
     * view recreation.
     */
    private val viewModel by viewModels<ServiceScheduleViewModel2>(ownerProducer = { this@ServiceScheduleListFragment } )

    private var searchJob: Job? = null

    private fun showLoaderAndRefresh() {
        binding.llLoader.show()
        viewModel.fetchSchedules()
    }

    private fun observeFilterCount() {
        // Skips registering when an observer is already attached, so repeated setup calls don't
        // stack duplicate callbacks.
        if(!viewModel.emptyState.hasObservers()) {
            viewModel.emptyState.observe(viewLifecycleOwner) { isEmpty ->
                updateFilterCount(isEmpty)
            }
        }
    }

    // Shows how many filter groups are currently applied
    private fun updateFilterCount(isEmpty: Boolean) {
        // Each non-empty filter group adds one to the badge. Vehicle keys alone give 1, and
        // vehicle keys plus selected ids give 2.
        if(viewModel.vehicleKeys.isNullOrEmpty() && viewModel.selectedIds.isNullOrEmpty()){
            binding.filtersCountTv.hide()
            return
        }
        val a = if(viewModel.vehicleKeys.isNullOrEmpty()) 0 else 1
        val b = if(viewModel.selectedIds.isNullOrEmpty()) 0 else 1
        val count = a + b
        binding.filtersCountTv.show()
        binding.filtersCountTv.text = "$count"
    }

    private fun observeLoading() {
        if(!viewModel.loadingFinished.hasObservers()){
            viewModel.loadingFinished.observe(viewLifecycleOwner) { isLoading ->
                hideLoader(isLoading)
            }
        }
    }

    private fun hideLoader(isLoading: Boolean) {
        binding.llLoader.hide()
    }

    private fun observeEmptyState() {
        // Any value on this LiveData hides the loader before switching between the list and the
        // placeholder.
        viewModel.showNoSchedules.observe(viewLifecycleOwner) { isEmpty ->
            binding.llLoader.hide()
            showEmptyState(isEmpty)
        }
    }
    private fun observeSchedules() {
        if(!viewModel.scheduleEvents.hasObservers()){
            viewModel.scheduleEvents.observe(viewLifecycleOwner) { scheduleLiveData ->
                openScheduleDetail(scheduleLiveData)
            }
        }
    }

    /**
     * If either id is null, navigation still happens, but with an empty bundle. schedule_id is
     * stored as an Int and truck_id as a Long.
     */
    private fun openScheduleDetail(scheduleLiveData: ServiceSchedule?) {
        val bundle = Bundle()
        val scheduleId = scheduleLiveData?.id
        val truckId  = scheduleLiveData?.truckId
        if(scheduleId!=null && truckId!=null) {
            bundle.putInt("schedule_id", scheduleId.toInt())
            bundle.putLong("truck_id", truckId.toLong())
        }
        navigateTo(R.id.action_serviceScheduleFragment_to_serviceScheduleDetailFragment, bundle)
    }

    private fun setupCreateButton() {
        // The button shows only when permissions exist and are writable; null permissions hide it.
        val canEditFeature = FeatureFlags.getMaintenancePermissions()?.isWritable == true

        if (canEditFeature) {
            binding.continueButton.show()
            binding.continueButton.text = getString(R.string.create_new_schedule)
            binding.continueButton.setOnClickListener {
                openAddSchedule(it)
            }
        } else {
            binding.continueButton.hide()
        }
    }

    private fun openAddSchedule(view: View) {
        val activity = requireActivity()
        val bundle = Bundle()
        bundle.putString("category", getString(R.string.add_schedule))
        bundle.putString("entry_source",""+"SOURCE_SERVICE_SCHEDULE_LIST")
        activityNavigator.startScheduleActivity(activity, bundle)
    }

    private fun showEmptyState(show: Boolean) {
        // With no filter applied, an empty result hides the search bar, since there is nothing to
        // search. With a filter, search stays visible so the query can be changed.
        if(viewModel.isNoFilter){
            binding.searchView.setVisible(!show)
            binding.noServiceScheduleLayout.heading.text = getString(R.string.no_service_schedules_heading)
            binding.noServiceScheduleLayout.subheading.text = getString(R.string.no_service_schedules_subheading)
        }else{
            binding.searchView.show()
            binding.noServiceScheduleLayout.heading.text = getString(R.string.no_schedules_search_result_heading)
            binding.noServiceScheduleLayout.subheading.text = getString(R.string.no_schedules_search_result_subheading)
        }
        binding.noServiceScheduleLayout.root.setVisible(show)
        binding.serviceScheduleRv.setVisible(!show)
    }

    private fun setupSearchView() {
        binding.searchView.queryHint = getString(R.string.search_reminder_text)
        // Without the inner text view, setup stops before styling, so no search listener is
        // attached.
        val searchView = binding.searchView.searchTextView() ?: return

        binding.searchView.applySearchStyle()
        binding.searchView.applySearchBehaviour()

        searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Debounce typing before applying the search query
                searchJob?.cancel()
                // Each keystroke cancels the pending job, so only text left unchanged for 500 ms
                // reaches the view model. Typing "oil" quickly sends one setSearchString("oil"). A
                // reload happens only if the field still has focus; otherwise the query is just
                // stored.
                searchJob = lifecycleScope.launch {
                    delay(500)
                    viewModel.setSearchString(s.toString())
                    if(searchView.hasFocus()){
                        showLoaderAndRefresh()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(binding.root.context)
        binding.serviceScheduleRv.layoutManager = linearLayoutManager
        binding.serviceScheduleRv.show()

        // Because the adapter is the view model's dataSource, items added in
        // onReceivedMaintenanceReminderEvent appear directly in the list.
        binding.serviceScheduleRv.adapter = viewModel.dataSource

        // The view model builds the scroll listener from this layout manager instance.
        binding.serviceScheduleRv.addOnScrollListener(viewModel.createScrollListener(linearLayoutManager))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ServiceScheduleListBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)
        // Registration here pairs with unregistering in onDestroyView, so events are handled only
        // while binding holds a live view.
        registerEventBus()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        searchJob?.cancel()
        // Detaches the view-model-owned adapter, which outlives this view, from the destroyed
        // RecyclerView.
        binding.serviceScheduleRv.adapter = null
        unregisterEventBus()
    }

    /**
     * Being sticky, an update posted while this view was gone is delivered on the next
     * registration. Removing it after handling stops it from replaying on later registrations.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMaintenanceReminderEvent(event: ScheduleDetailEvent) {
        if (event.message == "update_schedule_list") {
            showLoaderAndRefresh()
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedMaintenanceReminderEvent(event: MaintenanceReminderEvent) {
        if (event.message == "schedule_list_received") {
            // The generic element type is not checked at runtime; the payload is taken as a page
            // of ServiceSchedule.
            val details = event.`object` as PaginatedResponseModel<ServiceSchedule>
            // A first page replaces the current list
            if(details.isFirstCall == true) { viewModel.dataSource.clear() }
            // Later pages are appended after the existing items.
            viewModel.addSchedules(details.responseList)
        }
    }

    override fun initViews3() {
        setupCreateButton()
        setupSearchView()
        setupRecyclerView()
        observeLoading()
        observeSchedules()
        observeEmptyState()
        observeFilterCount()
        // Returning to the screen keeps the already loaded pages; only an empty source triggers
        // the loader and a fetch.
        if(viewModel.dataSource.getItems().isEmpty())
            showLoaderAndRefresh()
    }

    /**
     * Screen name and title return the same fixed string.
     */
    override fun getScreenName(): String {
        return "Service Schedule List Fragment"
    }

    override fun getScreenTitle(): String {
        return "Service Schedule List Fragment"
    }

}
