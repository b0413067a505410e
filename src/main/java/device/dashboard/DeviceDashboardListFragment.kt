/*
 * Shows a paged, searchable list of devices with filter tabs, driven by DeviceListViewModel.
 * onViewCreated sets up the search box and attaches LiveData observers, but the list itself is
 * only built when refresh() runs setupRecyclerView. Search text, the assignment dialog result, the
 * event-bus refresh message, returning to the screen and a finished unassign all lead to
 * resetList, which clears the paging helper and reloads from the first page. Filter tabs are built
 * from the first device count and only updated after that. View-bound fields are dropped in
 * onDestroyView.
 */
package device.dashboard

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import util.FeatureFlags
import com.ixlevio.device.filter.DeviceFilterController
import com.yamme1.R
import databinding.FragmentDeviceDashboardListBinding
import app.di.AppComponentHolder
import dialogs.ConfirmDialog
import dialogs.ConfirmListener
import devices.DeviceEvent
import extensions.applySearchBehaviour
import extensions.applySearchStyle
import extensions.gone
import extensions.registerEventBus
import extensions.searchTextView
import extensions.capitalizeFirst
import extensions.normalize
import extensions.unregisterEventBus
import extensions.visible
import extensions.showIf
import toggles.FeatureToggleManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import base.BaseLandingFragment
import listener.TabListener
import model.Device
import model.DeviceCount
import navigation.ActivityNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tabs.CustomTabsBar
import landing.tabs.Refreshable
import util.ToastUtils
import app.devices.viewmodel.DeviceListViewModel

class DeviceDashboardListFragment : BaseLandingFragment(), TabListener, Refreshable {
    /**
     * The owner producer returns this fragment, so the view model is scoped to the fragment, not
     * the activity.
     */
    private val viewModel by viewModels<DeviceListViewModel>({ this })
    /**
     * A null filterView means the tabs are not built yet; both fields are cleared in onDestroyView
     * so a new view builds them again.
     */
    private var filterController: DeviceFilterController? = null
    private var filterView: CustomTabsBar? = null
    private var binding: FragmentDeviceDashboardListBinding? = null
    /**
     * Holds the pending debounced search, which is cancelled on every keystroke and when the view
     * is destroyed.
     */
    private var searchJob: Job? = null
    lateinit var activityNavigator: ActivityNavigator

    /**
     * Injection runs at construction, before any lifecycle callback reads activityNavigator.
     */
    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    companion object {
        fun newInstance() = DeviceDashboardListFragment()
        /**
         * True only when the device permissions exist and are readable and the toggle is on; null
         * permissions give false.
         */
        fun isPortableDeviceEnabled(): Boolean {
            return FeatureFlags.getDevicePermissions()?.isReadable == true &&
                    FeatureToggleManager.getInstance().isEnabled("portable_device_installations")
        }
    }

    /**
     * Hides the empty text and shows the loading layout, which the loading observer hides again.
     * The helper is cleared before the first page is requested, so stale rows do not stay on
     * screen.
     */
    private fun resetList() {
        binding?.emptyText?.gone()
        binding?.loadingLayout?.visible()
        viewModel.pagingHelper.clear()
        viewModel.loadFirstPage()
    }

    /**
     * The list is reset before the adapter is attached, and the scroll listener is built from the
     * same layout manager the list uses.
     */
    private fun setupRecyclerView() {
        resetList()
        with(LinearLayoutManager(requireContext())) {
            binding?.deviceList?.apply {
                layoutManager = this@with
                adapter = viewModel.pagingHelper
                addOnScrollListener(viewModel.createScrollListener(this@with))
            }
        }
    }

    /**
     * Opens the device screen with no id and no serial number, tagged as coming from the scanner.
     */
    private fun openScanner(view: View) {
        activityNavigator.openDeviceActivity(
            requireActivity(),
            null,
            null,
            "source_scanner"
        )
    }

    /**
     * Runs in lifecycleScope and checks isSafe() before touching the context, then puts a tab bar
     * into filterContainer.
     */
    private fun setFilters(deviceCount: DeviceCount) {
        lifecycleScope.launch {
            if (isSafe()) {
                filterView = CustomTabsBar(requireContext(), binding?.filterContainer)
                filterView?.let { tabsBar ->
                    tabsBar.enableTabs(true)
                    val controller = DeviceFilterController(
                        viewModel.getActionableTabs(deviceCount),
                        tabsBar,
                        this@DeviceDashboardListFragment
                    )
                    // The controller is registered as a lifecycle observer of this fragment.
                    lifecycle.addObserver(controller)
                    filterController = controller
                }
                // Runs only when a controller was created above.
                filterController?.selectTab(1)
            }
        }
    }

    // Each observer is only attached while the LiveData has none registered yet.
    private fun observeViewModel() = with(viewModel) {
        if (!paginatedDevices.hasObservers()) {
            paginatedDevices.observe(viewLifecycleOwner) { dataResponse ->
                if (dataResponse.isFirstCall == true) viewModel.pagingHelper.clear()
                onDevicesLoaded(dataResponse.responseList)
            }
        }

        if (!deviceCountData.hasObservers()) {
            // The first count builds the tabs; later counts only refresh what the existing tabs
            // show.
            deviceCountData.observe(viewLifecycleOwner) {
                if (filterView == null) {
                    setFilters(it.first)
                } else {
                    filterController?.updateTabs(getActionableTabs(it.first))
                }
            }
        }

        if (!totalCount.hasObservers()) {
            // Each emitted value is passed to the device screen as its second argument, tagged
            // source_details.
            totalCount.observe(viewLifecycleOwner) {
                activityNavigator.openDeviceActivity(
                    requireContext(),
                    it,
                    null,
                    "source_details"
                )
            }
        }

        if (!selectedDevice.hasObservers()) {
            selectedDevice.observe(viewLifecycleOwner) {
                showUnassignDialog(it)
            }
        }

        if (!deviceLiveData.hasObservers()) {
            deviceLiveData.observe(viewLifecycleOwner) {
                onSelectVehicle(it)
            }
        }

        if (!spinner.hasObservers()) {
            spinner.observe(viewLifecycleOwner) {
                binding?.progressBar?.showIf(it)
            }
        }

        if (!refreshingLiveData().hasObservers()) {
            // Any emission stops the swipe refresh, whatever its value.
            refreshingLiveData().observe(viewLifecycleOwner) {
                stopSwipeRefresh()
            }
        }

        if (!loading.hasObservers()) {
            // Any emission hides the loading layout, whatever its value.
            loading.observe(viewLifecycleOwner) {
                binding?.loadingLayout?.gone()
            }
        }

        if (!empty.hasObservers()) {
            empty.observe(viewLifecycleOwner) {
                binding?.emptyText?.showIf(it)
                // The filter is compared with the normalized "assigned" string, the same form
                // onAssignmentDialogResult stores. Any other filter, including the unassigned one,
                // shows the unassigned message.
                binding?.emptyText?.text = if (filter == getString(R.string.assigned).normalize()) {
                    getString(R.string.no_assign_device)
                } else {
                    getString(R.string.no_unassign_device)
                }
            }
        }
    }

    private fun onSelectVehicle(device: Device) {
        // A null id returns before navigating, so the screen is not opened.
        val id = device.id.let { it ?: return }.toInt()
        activityNavigator.openDeviceActivity(
            requireContext(),
            id,
            device.serialNumber,
            "source_select_vehicle"
        )
    }

    private fun showUnassignDialog(device: Device) {
        // The title is empty, and cancelling does nothing.
        ConfirmDialog(
            requireContext(),
            "",
            getString(R.string.unassign_dialog_text),
            getString(R.string.unassign),
            getString(R.string.cancel_text).capitalizeFirst(),
            object : ConfirmListener {
                override fun onCancel() {}
                override fun onConfirm() {
                    // The device's installation (assignmentId) is what ends; a device without one
                    // makes the positive click do nothing.
                    val assignmentId = device.assignmentId.let { it ?: return }
                    // The returned LiveData is observed only if nothing observes it yet. The list
                    // is reset after every result, whether it succeeded or failed.
                    val unassignResult = viewModel.getDeviceSummary(assignmentId.toInt())
                    if (!unassignResult.hasObservers()) {
                        unassignResult.observe(viewLifecycleOwner) {
                            if (it.data?.success == true) {
                                ToastUtils.showToast(
                                    getString(
                                        R.string.unassign_success_text,
                                        device.serialNumber,
                                        device.vehicleNumber
                                    )
                                )
                            } else {
                                // If data is null, the error's message is shown, which may itself
                                // be null. If data is present but has no message, the generic
                                // error string is shown.
                                ToastUtils.showToast(
                                    if (it.data == null) it.error?.message
                                    else it.data?.message ?: getString(R.string.error_something_went_wrong)
                                )
                            }
                            resetList()
                        }
                    }
                }
            }
        )
    }


    /**
     * The binding is nullable, so every call goes through this?.
     */
    private fun setupSearchView() = with(binding) {
        this?.searchView?.queryHint = getString(R.string.device_search_hint)
        this?.searchView?.applySearchStyle()
        this?.searchView?.applySearchBehaviour()
        this?.searchView?.searchTextView()?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Debounce: each change cancels the previous job and waits 500 ms. Typing "a" then
                // "b" within that window cancels the "a" job, so only one reload runs, with "ab".
                searchJob?.cancel()
                searchJob = lifecycleScope.launch {
                    delay(500)
                    viewModel.searchText = sequence.toString()
                    resetList()
                }
            }

            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
        })
    }

    override fun onAssignmentDialogResult(result: Int) {
        // 1 selects the assigned filter and 2 the unassigned one; any other result changes
        // nothing.
        when (result) {
            1 -> {
                viewModel.filter = getString(R.string.assigned).normalize()
                resetList()
            }

            2 -> {
                viewModel.filter = getString(R.string.unassigned).normalize()
                resetList()
            }
        }
    }

    override fun getBindingRootView() = binding?.root

    override fun getTabClickEventName(): String {
        // %1$s is replaced by the capitalized device title; a title of "devices" would give
        // "App_Home_DevicesTab_click".
        return "App_Home_%1\$sTab_click".format(getString(R.string.device_title).capitalizeFirst())
    }

    override fun getScreenName(): String = "App_DEVICES_Mainpage"
    override fun getScreenClass(): String = "Home"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentDeviceDashboardListBinding.inflate(inflater)
        setHasOptionsMenu(true)
        // Registered here and unregistered in onDestroyView, so events arrive only while a view
        // exists.
        registerEventBus()
        return setupUI(inflater, container, R.layout.fragment_device_dashboard_list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus()
        // Once the binding is null, later callbacks that use binding?. do nothing.
        binding = null
        filterController = null
        filterView = null
        // Cancelling keeps a pending search from resetting the list after the view is gone.
        searchJob?.cancel()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val searchItem: MenuItem? = menu.findItem(R.id.action_search)
        // The menu's search action is hidden, since the fragment has its own search view.
        searchItem?.isVisible = false
    }

    /**
     * Delivered on the main thread because resetList touches views; only the exact refresh message
     * reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedEvent(event: DeviceEvent) {
        if (event.message == "notify_refresh_device_list") {
            resetList()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSearchView()
        observeViewModel()
        binding?.scanButton?.setOnClickListener {
            openScanner(it)
        }
    }

    override fun onFilterTabSelected(index: Int) {
    }

    override fun refresh() {
        // Building the list waits until the lifecycle reaches STARTED.
        lifecycleScope.launchWhenStarted {
            setupRecyclerView()
        }
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? = binding?.swipeRefresh

    /**
     * Reloads from the first page whenever the user comes back to this screen.
     */
    override fun refreshOnReturn() {
        resetList()
    }

}
