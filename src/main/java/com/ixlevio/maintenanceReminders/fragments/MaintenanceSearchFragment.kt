/*
 * Search screen for the maintenance flows that lets the user pick a vehicle, a vendor or one or
 * more service tasks, depending on the "entry_source" argument. initViews3 reads that argument to
 * choose the search hint, the add-new label and the navigation action. It then builds the matching
 * SearchAdapter, attaches it to the list with a SearchController that filters it as the user
 * types, and observes the activity-scoped view model. A choice is passed on by posting a
 * MaintenanceReminderEvent on the default EventBus and then navigating forward or going back.
 * Service tasks are multi-selected and confirmed with a button, vehicles and vendors are picked
 * with a single tap, and a task typed into search can be created in place.
 */
package com.ixlevio.maintenanceReminders.fragments

import adapters.SearchAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback.ResponseCallback
import com.ixlevio.R
import com.ixlevio.common.controller.SearchController
import com.ixlevio.documents.fragments.DocumentSearchFragment
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.ServiceTask
import com.ixlevio.maintenanceReminders.models.VendorModel
import com.ixlevio.maintenanceReminders.viewModel.ServiceRecordActivityViewModel
import listeners.AlertAdapterListener
import app.data.Resource
import databinding.MaintenanceSearchBinding
import extensions.hide
import extensions.setButtonEnabled
import extensions.show
import extensions.setVisible
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import util.ToastUtils

class MaintenanceSearchFragment : DocumentSearchFragment(), AlertAdapterListener {

    /**
     * Exists only between onCreateView and onDestroyView; every access uses safe calls, so
     * coroutines or observers that run after the view is gone simply do nothing.
     */
    private var binding: MaintenanceSearchBinding? = null
    /**
     * Destination used by onSearchSubmitted for sources other than the two task sources it handles
     * itself; stays 0 if entry_source matches none of the branches in initViews3.
     */
    private var navActionId: Int = 0
    /**
     * Assigned in initViews3 before any setup method reads it for the search hint or the add-new
     * button.
     */
    private lateinit var searchHint: String
    private lateinit var addNewText: String
    /**
     * Only one controller is held at a time: whichever setup method ran last replaces it, and
     * clearSearchResults works through it.
     */
    private var searchController: SearchController<ServiceTask>? = null

    /**
     * Only the adapter that matches entry_source is created; the other two stay null for the
     * fragment's lifetime.
     */
    private var serviceTaskAdapter: SearchAdapter<ServiceTask>? = null
    private var vendorAdapter: SearchAdapter<VendorModel>? = null
    private var vehicleAdapter: SearchAdapter<VehicleDataModel>? = null

    /**
     * activityViewModels shares one instance with the host activity and its other fragments, so
     * loaded lists and LiveData outlive this screen.
     */
    private val viewModel: ServiceRecordActivityViewModel by activityViewModels()

    /**
     * Given to setButtonEnabled each time the confirm button's state changes.
     */
    private val addButtonClickListener = View.OnClickListener {
        onSelectionConfirmed()
    }

    /**
     * Called by the service task adapter with whether the confirm button should be enabled, and
     * again by onTaskSearchResult after a newly created task is auto-selected.
     */
    private val addNewEnabledCallback = ResponseCallback<Boolean> { enable ->
        binding?.maintenanceAddAllServiceTaskBn?.setButtonEnabled(enable, addButtonClickListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MaintenanceSearchBinding.inflate(inflater)
        return binding?.root
    }

    /**
     * Drops the view-bound references so the fragment keeps no hold on the destroyed view tree;
     * the controller was registered on the view lifecycle, which also ends here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        serviceTaskAdapter = null
        searchController = null
    }

    /**
     * Hint, label and action are set first because setupSearchAdapters and setupRecyclerView read
     * searchHint when building the controller; vehicle sources set up their controller later,
     * inside the load coroutine.
     */
    override fun initViews3() {
        // Each branch picks the hint text, the add-new label and the destination used when the
        // user chooses to add a new entity.
        when (requireArguments().getString("entry_source")) {
            "SOURCE_SERVICE_RECORD_VEHICLE" -> {
                searchHint = getString(R.string.search_vehicle_search_hint)
                addNewText = getString(R.string.taptoadd_vehicle)
                setNavigationArgs(
                    R.id.action_maintenanceSearchFragment_to_addVehicleFragment2,
                    searchHint,
                    addNewText
                )
            }

            "SOURCE_SELECT_SERVICE_TASK" -> {
                searchHint = getString(R.string.search_service_task)
                addNewText = getString(R.string.taptoadd_service_task)
                setNavigationArgs(
                    R.id.action_maintenanceSearchFragment_to_addVehicleFragment2,
                    searchHint,
                    addNewText
                )
            }

            "SOURCE_SELECT_SERVICE_VENDOR" -> {
                searchHint = getString(R.string.search_vendor)
                addNewText = getString(R.string.taptoadd_vendor)
                setNavigationArgs(
                    R.id.action_maintenanceSearchFragment_to_addVendorFragment,
                    searchHint,
                    addNewText
                )
            }

            "SOURCE_SERVICE_SCHEDULE_VEHICLE" -> {
                searchHint = getString(R.string.search_vehicle_search_hint)
                addNewText = getString(R.string.taptoadd_vehicle)
                setNavigationArgs(
                    R.id.action_maintenanceSearchFragment_to_addVehicleFragment,
                    searchHint,
                    addNewText
                )
            }

            "SOURCE_SELECT_TASK_FROM_FILTERS" -> {
                searchHint = getString(R.string.search_service_task)
                addNewText = getString(R.string.taptoadd_service_task)
                setNavigationArgs(
                    R.id.action_maintenanceSearchFragment_to_addVehicleFragment2,
                    searchHint,
                    addNewText
                )
            }

            "SOURCE_SERVICE_SCHEDULE_TASKS" -> {
                searchHint = getString(R.string.search_service_task)
                addNewText = getString(R.string.taptoadd_service_task)
                setNavigationArgs(
                    R.id.action_maintenanceSearchFragment_to_addScheduleSelectServiceFragment,
                    searchHint,
                    addNewText
                )
            }
        }
        // Adapters must exist before setupRecyclerView attaches them; only the vehicle adapter is
        // attached elsewhere, after its async load.
        setupSearchAdapters()
        setupRecyclerView()

        val source = requireArguments().getString("entry_source")
        // Only the three task sources observe tasks; every other source, including both vehicle
        // sources, goes to observeVendors, which ignores updates unless the source is the vendor
        // one.
        if (source == "SOURCE_SELECT_SERVICE_TASK" || source == "SOURCE_SERVICE_SCHEDULE_TASKS" || source == "SOURCE_SELECT_TASK_FROM_FILTERS") {
            observeServiceTasks()
        } else {
            observeVendors()
        }
        setActivityTitle(requireArguments().getString("category"))
    }

    private fun setupSearchAdapters() {
        // The preselected ids are passed only to the service task adapter; vendor and vehicle
        // adapters never see them.
        val alreadySelected = requireArguments().getIntegerArrayList("MULTIPLE_SELECTED_ITEM_LIST")
        when (requireArguments().getString("entry_source")) {
            "SOURCE_SELECT_SERVICE_TASK", "SOURCE_SERVICE_SCHEDULE_TASKS", "SOURCE_SELECT_TASK_FROM_FILTERS" -> {
                // Starts empty and is filled by onServiceTasksChanged; it also gets a ServiceTask
                // with a null id carrying the text from getMaxSelectionText, the preselected ids
                // and the enable callback.
                serviceTaskAdapter = SearchAdapter(
                    listOf(),
                    this,
                    { addNewEnabled, searchText ->
                        showAddNewEntityView(
                            addNewEnabled,
                            searchText
                        )
                    },
                    { task ->
                        onItemSelected(task)
                    }, ServiceTask(null, getMaxSelectionText()), true, alreadySelected, addNewEnabledCallback
                )
            }

            "SOURCE_SELECT_SERVICE_VENDOR" -> {
                // Starts empty; observeVendors fills it once the load started in setupVendorSearch
                // posts to vendorsLiveData.
                vendorAdapter = SearchAdapter(
                    listOf(),
                    this,
                    { addNewEnabled, searchText ->
                        showAddNewEntityView(
                            addNewEnabled,
                            searchText
                        )
                    },
                    { vendor -> onItemSelected(vendor) })
            }

            "SOURCE_SERVICE_RECORD_VEHICLE", "SOURCE_SERVICE_SCHEDULE_VEHICLE" -> {
                // launchWhenStarted suspends the block while the fragment is below STARTED;
                // setupRecyclerView finds no adapter for vehicle sources, so this block alone
                // attaches the list adapter and search once the vehicles arrive.
                lifecycleScope.launchWhenStarted {
                    val vehicles = viewModel.getAllVehicleListAsync().await()
                    // With no vehicles, the empty view is shown and no adapter or search
                    // controller is set up.
                    if (vehicles.isEmpty()) {
                        updateEmptyView(
                            true,
                            getString(R.string.vehicle),
                            R.drawable.ic_vehicle
                        )
                    } else {
                        updateEmptyView(false)
                        val vehicleAdapter = SearchAdapter(
                            vehicles,
                            this@MaintenanceSearchFragment,
                            { addNewEnabled, searchText ->
                                showAddNewEntityView(
                                    addNewEnabled,
                                    searchText
                                )
                            },
                            { vehicle ->
                                onItemSelected(vehicle)
                            })
                        binding?.maintenanceSearchRv2?.adapter = vehicleAdapter
                        setupVehicleSearch(vehicleAdapter)
                        // Qualified because the local val shadows the field of the same name.
                        this@MaintenanceSearchFragment.vehicleAdapter = vehicleAdapter
                    }
                }
            }
        }
    }

    /**
     * Only the filters source gets the max-selection text; the other two task sources use the "all
     * service tasks" string.
     */
    private fun getMaxSelectionText() = if (requireArguments().getString("entry_source") == "SOURCE_SELECT_TASK_FROM_FILTERS") {
        getString(R.string.max_service_task_selection_info_text)
    } else {
        getString(R.string.all_service_tasks)
    }

    /**
     * Shown but disabled, so nothing can be confirmed until the adapter reports a selection
     * through addNewEnabledCallback.
     */
    private fun resetAddButton() {
        binding?.maintenanceAddAllServiceTaskBn?.show()
        binding?.maintenanceAddAllServiceTaskBn?.setButtonEnabled(false, addButtonClickListener)
    }

    private fun setupRecyclerView() {
        binding?.maintenanceSearchRv2?.layoutManager = LinearLayoutManager(requireContext())
        // With no item animator, list replacements and selection toggles redraw at once instead of
        // animating.
        binding?.maintenanceSearchRv2?.itemAnimator = null
        when (requireArguments().getString("entry_source")) {
            "SOURCE_SELECT_SERVICE_TASK", "SOURCE_SERVICE_SCHEDULE_TASKS", "SOURCE_SELECT_TASK_FROM_FILTERS" -> {
                resetAddButton()
                // run makes the adapter the receiver, so this refers to the adapter, not the
                // fragment.
                serviceTaskAdapter?.run {
                    setupServiceTaskSearch(this)
                    binding?.maintenanceSearchRv2?.adapter = this
                }
            }

            else -> {
                // Vehicle sources also land here, but vendorAdapter is null for them, so nothing
                // is attached.
                vendorAdapter?.let { adapter ->
                    binding?.maintenanceSearchRv2?.adapter = adapter
                    setupVendorSearch(adapter)
                }
            }
        }
    }

    /**
     * Same controller wiring as the task and vendor versions: each non-null query puts the adapter
     * into loading state and filters it, and a null query is ignored.
     */
    private fun setupVehicleSearch(adapter: SearchAdapter<VehicleDataModel>) {
        searchController = SearchController<ServiceTask> { query ->
            query?.let {
                adapter.setLoading(true)
                adapter.filter(it)
            }
        }.also {
            it.bindSearchView(binding?.maintenanceSearchEt2)
            it.setSearchHint(searchHint)
            // Registered on the view lifecycle rather than the fragment's, so it follows each view
            // instance.
            viewLifecycleOwner.lifecycle.addObserver(it)
        }
    }

    private fun setupServiceTaskSearch(adapter: SearchAdapter<ServiceTask>) {
        searchController = SearchController<ServiceTask> { query ->
            query?.let {
                adapter.setLoading(true)
                adapter.filter(it)
            }
        }.also {
            it.bindSearchView(binding?.maintenanceSearchEt2)
            it.setSearchHint(searchHint)
            viewLifecycleOwner.lifecycle.addObserver(it)
        }
    }

    private fun setupVendorSearch(adapter: SearchAdapter<VendorModel>) {
        // Starts the vendor load; the result comes back through vendorsLiveData in observeVendors.
        viewModel.getAllVendors()
        searchController = SearchController<ServiceTask> { query ->
            query?.let {
                adapter.setLoading(true)
                adapter.filter(it)
            }
        }.also {
            it.bindSearchView(binding?.maintenanceSearchEt2)
            it.setSearchHint(searchHint)
            viewLifecycleOwner.lifecycle.addObserver(it)
        }
    }

    private fun observeVendors() {
        // Observed with the view lifecycle owner, so updates stop at onDestroyView; null emissions
        // are skipped.
        viewModel.vendorsLiveData.observe(viewLifecycleOwner) { vendors ->
            vendors?.let {
                // Vehicle sources also register this observer, but this check makes it ignore
                // every emission for them.
                if (requireArguments().getString("entry_source")
                    == "SOURCE_SELECT_SERVICE_VENDOR"
                ) {
                    if (vendors.isEmpty()) {
                        updateEmptyView(
                            true,
                            getString(R.string.vendor),
                            R.drawable.ic_vendor_icon
                        )
                    } else {
                        updateEmptyView(false)
                        vendorAdapter?.updateList(vendors)
                    }
                }
            }
        }
    }

    private fun observeServiceTasks() {
        // Requests a fresh load on every call, even when the observer is already attached, so the
        // list refreshes after a task is created.
        viewModel.getServiceTask()
        val liveServiceTasks = viewModel.tasksLiveData
        val owner = viewLifecycleOwner
        // Called again after each created task, so only attach the observer once
        if (liveServiceTasks.hasObservers().not()) {
            liveServiceTasks.observe(owner) {
                onServiceTasksChanged(it)
            }
        }
    }

    /**
     * The layout is shown unless both flags say "not loading": loaderVisible false and
     * showLoaderLiveData false give contentViewVisible true, hiding it, while a null
     * showLoaderLiveData value keeps it shown.
     */
    override fun setLoaderVisible(loaderVisible: Boolean) {
        val contentViewVisible =
            loaderVisible.not() && viewModel.showLoaderLiveData.value?.not() == true
        binding?.maintenanceSearchRl2?.setVisible(contentViewVisible.not())
    }

    /**
     * A null list is ignored; an empty list shows the empty view without setting an image;
     * otherwise the adapter's list is replaced.
     */
    private fun onServiceTasksChanged(serviceTasks: List<ServiceTask>?) {
        serviceTasks?.run {
            if (this.isEmpty()) {
                updateEmptyView(true, getString(R.string.service_tasks))
            } else {
                updateEmptyView(false)
                serviceTaskAdapter?.updateList(this)
            }
        }
    }

    /**
     * Takes Any because vehicle and vendor adapters share it. The event is posted only when the
     * type matches, but navigation runs regardless. Task sources match no branch, so a single tap
     * there only clears the search.
     */
    private fun onItemSelected(any: Any) {
        clearSearchResults()
        val bundle = Bundle()
        // The bundle carries only entity_type; the chosen object itself travels in the event.
        bundle.putString("entity_type", requireArguments().getString("entity_type"))
        when (requireArguments().getString("entry_source")) {
            "SOURCE_SERVICE_RECORD_VEHICLE" -> {
                if (any is VehicleDataModel) {
                    EventBus.getDefault()
                        .post(MaintenanceReminderEvent("SELECTED_VEHICLE_RECEIVED", any))
                }
                navigateTo(
                    R.id.action_maintenanceSearchFragment_to_addServiceRecordFragment,
                    bundle
                )
            }

            "SOURCE_SERVICE_SCHEDULE_VEHICLE" -> {
                if (any is VehicleDataModel) {
                    EventBus.getDefault()
                        .post(MaintenanceReminderEvent("SELECTED_VEHICLE_RECEIVED", any))
                }
                navigateTo(
                    R.id.action_maintenanceSearchFragment_to_addScheduleSelectServiceFragment,
                    bundle
                )
            }

            "SOURCE_SELECT_SERVICE_VENDOR" -> {
                if (any is VendorModel) {
                    EventBus.getDefault()
                        .post(MaintenanceReminderEvent("SELECTED_VENDOR_RECEIVED", any))
                }
                navigateTo(
                    R.id.action_maintenanceSearchFragment_to_addServiceRecordFragment,
                    bundle
                )
            }
        }
    }

    /**
     * Posts the adapter's selected items, or null when there is no task adapter. The filters
     * source then goes back; SOURCE_SELECT_SERVICE_TASK goes to the add-record screen and any
     * other source to the schedule screen.
     */
    private fun onSelectionConfirmed() {
        val items = serviceTaskAdapter?.getSelectedItems()
        EventBus.getDefault().post(
            MaintenanceReminderEvent(
                "SERVICE_TASK_SELECTED_LIST_RECEIVED",
                items
            )
        )
        if (requireArguments().getString("entry_source") == "SOURCE_SELECT_TASK_FROM_FILTERS") {
            requireActivity().onBackPressed()
        } else {
            val navId = if (requireArguments().getString("entry_source") == "SOURCE_SELECT_SERVICE_TASK") {
                R.id.action_maintenanceSearchFragment_to_addServiceRecordFragment
            } else {
                R.id.action_maintenanceSearchFragment_to_addScheduleSelectServiceFragment
            }
            val bundle = Bundle()
            bundle.putString("entity_type", requireArguments().getString("entity_type"))
            navigateTo(navId, bundle)
        }
    }

    /**
     * The two task sources create the typed task here; every other source, including the filters
     * source, opens navActionId with the text as entity_value and the current source and entity
     * type.
     */
    private fun onSearchSubmitted(searchText: String?) {
        val source = requireArguments().getString("entry_source")
        if (source == "SOURCE_SELECT_SERVICE_TASK" || source == "SOURCE_SERVICE_SCHEDULE_TASKS") {
            onTaskSearch(searchText)
        } else {
            val bundle = Bundle()
            bundle.putString("entity_value", searchText)
            bundle.putString("entry_source", requireArguments().getString("entry_source"))
            bundle.putString("entity_type", requireArguments().getString("entity_type"))
            navigateTo(navActionId, bundle)
        }
    }

    /**
     * A null text, as sent by the empty-view link, creates nothing. The observer uses the fragment
     * as owner, not the view lifecycle, and is added only when the returned LiveData has none yet,
     * so a LiveData returned again is not observed twice.
     */
    private fun onTaskSearch(searchText: String?) {
        searchText?.let {
            val resultLiveData = viewModel.createServiceTask(it)
            if (resultLiveData.hasObservers().not()) {
                resultLiveData.observe(this) { event: Resource<ServiceTask> ->
                    onTaskSearchResult(event)
                }
            }
        }
    }

    /**
     * An error only shows a toast. On success, a returned id is added to the adapter's selected
     * ids and the confirm button is re-evaluated, for example an empty selection becoming one id
     * enables it; the task list is then reloaded even when data or id is null.
     */
    private fun onTaskSearchResult(event: Resource<ServiceTask>) {
        when {
            event.error != null -> {
                ToastUtils.showToast(event.error?.message)
            }
            else -> {
                event.data?.let {
                    it.id?.let { id ->
                        serviceTaskAdapter?.getSelectedIds()?.add(id.toInt())
                        val isNotEmpty = serviceTaskAdapter?.getSelectedIds()?.isNotEmpty()
                        addNewEnabledCallback.onResponse(isNotEmpty == true)
                    }
                }
                observeServiceTasks()
            }
        }
    }

    private fun clearSearchResults() {
        searchController?.clearSearch()
    }

    private fun setNavigationArgs(navId: Int, searchHint: String, addNewText: String) {
        this.navActionId = navId
        this.searchHint = searchHint
        this.addNewText = addNewText
    }

    override fun getScreenTitle(): String {
        return "Document Search Fragment"
    }

    /**
     * Hiding returns right after toggling visibility; showing fills heading and subheading with
     * the name through format strings and sets the image only when one is given.
     */
    private fun updateEmptyView(show: Boolean, name: String? = null, image: Int? = null) {
        binding?.searchLayoutEmpty?.root?.setVisible(show)
        if (show.not()) return
        binding?.searchLayoutEmpty?.noDataHeadingTv?.text =
            getString(R.string.no_item_added_yet, name)
        image?.let {
            binding?.searchLayoutEmpty?.noDataIv?.setImageResource(it)
        }
        binding?.searchLayoutEmpty?.noDataSubHeadingTv?.text =
            getString(R.string.click_here_add_item, name)
        // Calls onSearchSubmitted(null): for task sources nothing is created, and other sources
        // open the add screen with no prefilled value.
        binding?.searchLayoutEmpty?.noDataSubHeadingTv?.setOnClickListener {
            onSearchSubmitted(null)
        }
    }

    private fun showAddNewEntityView(showView: Boolean, inputText: String?) {
        // Runs in lifecycleScope, on the main thread, and is cancelled when the fragment is
        // destroyed, so a late adapter callback cannot touch a dead fragment.
        lifecycleScope.launch {
            // The add-new layout and the list always take opposite visibility.
            binding?.addNewLayout?.setVisible(showView)
            binding?.maintenanceSearchRv2?.setVisible(showView.not())
            if (showView) {
                // The filters source hides the add-new layout again, so a search with no match
                // leaves the list hidden with nothing in its place.
                if (requireArguments().getString("entry_source") == "SOURCE_SELECT_TASK_FROM_FILTERS") {
                    binding?.addNewLayout?.hide()
                } else {
                    binding?.searchEntityValue?.text = inputText
                    binding?.addNewBtn?.text = addNewText
                    // Submits the text captured when the view was shown, then clears the search
                    // field.
                    binding?.addNewBtn?.setOnClickListener {
                        onSearchSubmitted(inputText)
                        clearSearchResults()
                    }
                }
            }
        }
    }

    companion object
}
