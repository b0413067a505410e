/*
 * Drives the driver list screen. It fills a RecyclerView from the shared DriversDataManager list,
 * keeps the empty-state view and the add-driver FAB in step with that list, and filters the list
 * from a SearchView. EventBus events connect it to the rest of the app: refresh notices redraw the
 * list or the empty state, a row selection fills the ID card, and the results of create, update,
 * remove or vehicle-change operations start a new fetch through the injected DriverRepository. The
 * owner must call unregisterEventBus when the screen goes away.
 */
package com.ixlevio.drivers.controller

import android.content.Context
import android.util.Pair
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.common.manager.data.DriversDataManager
import com.ixlevio.drivers.model.base.DriverModel
import com.ixlevio.drivers.model.creation.ChangeDriverRequest
import com.ixlevio.initlializer.notify.DriverManagerNotifier
import app.di.AppComponentHolder
import dialog.LoadingDialog
import app.drivers2.DriverListAdapter
import drivers.DriverRepository
import emptystate.EmptyStateView
import event.MessageEvent
import extensions.hideView
import extensions.registerEventBus
import extensions.setViewEnabled
import extensions.showView
import idcard.IdCardController
import network.NetworkUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.FeatureFlags
import driver.sort.DriverNameSorter
import util.ToastUtils
import viewbinding.ContentDriverIdCardLayoutBinding
import viewbinding.ContentDriversBinding
import viewbinding.FragmentDriversBinding
import java.util.ArrayList
import javax.inject.Inject

/**
 * All setup happens in the constructor, so a new instance at once listens for events and shows the
 * list the data manager already holds; searchView may be null and can be attached later.
 */
class DriversFragmentController(
    private val binding: FragmentDriversBinding,
    searchView: SearchView?,
    private val stopRefreshingCallback: () -> Unit
) : DefaultLifecycleObserver {

    private val context: Context = binding.root.context
    /**
     * Starts as an empty list, so setupRecyclerView can give the adapter a non-null list before
     * the data manager is read. Later it holds the list refreshDriverList last received.
     */
    private var driverList: List<DriverModel>? = ArrayList()
    private var contentDriversBinding: ContentDriversBinding

    private var adapter: DriverListAdapter? = null
    private var isSearchActive = false
    private var searchView: SearchView? = null
    private var searchQuery: String? = null
    private var searchListenerAttached = false
    /**
     * Set by a driver_layout_selected event; requestVehicleChange reads its uniqueId and vehicleId
     * null-safely when nothing is selected.
     */
    private var selectedDriver: DriverModel? = null

    private var idCardController: IdCardController? = null
    private var emptyStateView: EmptyStateView? = null
    private var progressDialog: LoadingDialog? = null

    @Inject
    lateinit var driversHttpApiService: DriverRepository

    init {
        registerEventBus(this)
        injectDependencies()

        contentDriversBinding = ContentDriversBinding.bind(binding.root)
        initIdCardController(contentDriversBinding.contentDriverIdCardLayout)
        // Must run before setupEmptyView, which only acts through the emptyStateView created here.
        initEmptyState(context)
        setupEmptyView()
        this.searchView = searchView
        // The adapter is built with the still-empty driverList; the real rows reach it through
        // refreshDriverList below.
        setupRecyclerView(context)
        if (!searchListenerAttached && searchView != null) {
            attachSearchView(searchView)
        }
        // This cast is unchecked. A null data list leaves driverList null, and refreshDriverList
        // then does nothing, so the adapter stays empty and the empty state stays hidden.
        driverList = DriversDataManager.getInstance().dataList as List<DriverModel>?
        refreshDriverList()
        setupFab()
    }

    private fun postLoadingState(isNameAsc: Boolean) {
        // The Pair holds the sorter and the ascending flag. Its only caller passes true, so names
        // sort A to Z.
        adapter?.applySorter(Pair(DriverNameSorter(), isNameAsc))
    }

    /**
     * Does nothing when the data manager holds no list. With an empty list the empty state is
     * shown, the adapter is emptied, and the layout is still made visible. The sort is set
     * before the list, so the list is never shown (and its first row selected) unsorted.
     */
    private fun refreshDriverList() {
        (DriversDataManager.getInstance().dataList as? List<DriverModel>)?.let { list ->
            driverList = list
            updateEmptyState()
            postLoadingState(true)
            adapter?.updateList(list)
            contentDriversBinding.layout.showView()
        }
    }

    private fun createQueryListener(): SearchView.OnQueryTextListener {
        return object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                searchQuery = query
                filterDrivers(query)
                return true
            }

            /**
             * Runs on every keystroke, so the list filters live. Clearing the box passes an empty
             * query, which turns search mode off in filterDrivers.
             */
            override fun onQueryTextChange(newText: String): Boolean {
                searchQuery = newText
                searchQuery?.let { filterDrivers(it) }
                return true
            }
        }
    }

    private fun initIdCardController(binding: ContentDriverIdCardLayoutBinding) {
        idCardController = IdCardController(binding)
    }

    private fun initEmptyState(context: Context) {
        emptyStateView = EmptyStateView(
            binding.root,
            context.getString(R.string.no_internet),
            context.getString(R.string.all_docs_displayed),
            context.getString(R.string.connect_internet_to_view)
        )
    }

    private fun setupRecyclerView(context: Context) {
        adapter = DriverListAdapter(driverList as List<DriverModel>)
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        contentDriversBinding.recyclerView.apply {
            layoutManager = linearLayoutManager
            adapter = this@DriversFragmentController.adapter
        }
    }

    private fun attachSearchListener() {
        searchView?.setOnQueryTextListener(createQueryListener())
    }

    private fun updateEmptyState() {
        // The refresh indicator is stopped on both paths here. On the failure path
        // driverEvents stops it.
        if (driverList.isNullOrEmpty()) {
            stopRefreshingCallback()
            emptyStateView?.showEmptyState()
            emptyStateView?.showNoDataMessage()
        } else {
            stopRefreshingCallback()
            emptyStateView?.hideEmptyState()
        }
    }

    /**
     * For example, 42 asks the repository to move the selected driver to vehicle 42. A value of -1
     * for a driver on vehicle 7 asks to remove the driver from vehicle 7. The matching success or
     * failure event later closes the progress dialog.
     */
    private fun requestVehicleChange(vehicleId: Long) {
        if (vehicleId != -1L) {
            driversHttpApiService.changeDriverVehicle(
                vehicleId,
                ChangeDriverRequest(selectedDriver?.uniqueId?.toLong())
            )
        } else {
            // No vehicle picked: act on the vehicle the driver currently has, if any
            if (selectedDriver?.vehicleId != null) {
                driversHttpApiService.removeDriver(
                    selectedDriver?.vehicleId?.toLong() ?: return,
                    ChangeDriverRequest(selectedDriver?.uniqueId?.toLong())
                )
            } else {
                // No request is sent here, so no result event will arrive to close the dialog; it
                // is dismissed directly.
                progressDialog?.dismiss()
            }
        }
    }

    private fun refreshDrivers() {
        driversHttpApiService.refreshDrivers()
    }

    private fun selectDriver(driverModel: DriverModel) {
        selectedDriver = driverModel
        idCardController?.showDriver(driverModel)
    }

    /**
     * The third line offers to add a driver only when driver permissions are writable; otherwise
     * it is blank. The view starts hidden until updateEmptyState decides.
     */
    private fun setupEmptyView() {
        val driverPermissions = FeatureFlags.getDriverPermissions()
        val driverEmptyMessage = if (driverPermissions?.isWritable == true) {
            context.getString(R.string.add_new_driver)
        } else {
            ""
        }
        emptyStateView?.setMessage(
            context.getString(R.string.no_driver_added),
            "",
            driverEmptyMessage
        )
        emptyStateView?.setIcon(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_driver_gry_large
            )
        )
        emptyStateView?.hideEmptyState()
    }

    fun injectDependencies() {
        AppComponentHolder.getInstance().component.inject(this)
    }

    private fun setupFab() {
        val fabButton = binding.addDriverFabLayout.fabButton
        // Null permissions do not compare equal to true, so the FAB is disabled unless permissions
        // exist and are writable.
        fabButton.setViewEnabled(
            FeatureFlags.getDriverPermissions()?.isWritable == true
        )
        fabButton.setOnClickListener { view -> onFabClicked(view) }
    }

    private fun onFabClicked(view: View) {
        // The add screen is not opened here; open_add_driver is posted for another subscriber to
        // handle.
        EventBus.getDefault().post(MessageEvent("open_add_driver"))
    }

    /**
     * Both this method and onEventReceived take DriverManagerNotifier, so each notice reaches
     * both. This one acts only on refresh failure, and the other only on success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun driverEvents(events: DriverManagerNotifier) {
        if (events.message == "notify_driver_manager_refreshed_failure") {
            // With a network present, the failure is shown as a permission problem; without one,
            // as a no-internet message with a hint to connect.
            if (NetworkUtils.isNetworkAvailable()) {
                emptyStateView?.setMessage(
                    context.getString(R.string.you_do_not_have_permission),
                    "",
                    ""
                )
            } else {
                emptyStateView?.setMessage(
                    context.getString(R.string.no_internet),
                    "",
                    context.getString(R.string.connect_internet_to_view)
                )
            }
            emptyStateView?.setIcon(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_driver_gry_large
                )
            )
            emptyStateView?.showEmptyState()
            stopRefreshingCallback()
            val fabButton = binding.addDriverFabLayout.fabButton
            // Stays hidden until a later refresh success shows it again in onEventReceived.
            fabButton.hideView()
        }
    }

    fun filterDrivers(query: String) {
        isSearchActive = query.isNotEmpty()
        adapter?.setSearchActive(isSearchActive)
        adapter?.applyFilter(query)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun itemClickEvent(driversEventBus: MessageEvent) {
        when (driversEventBus.message) {
            "remove_driver_success", "update_driver_success", "create_driver_success", "change_vehicle_success" -> {
                onDriverOperationSuccess()
                progressDialog?.dismiss()
            }

            "driver_layout_selected" -> selectDriver(driversEventBus.`object` as DriverModel)

            "remove_driver_failure" -> {
                ToastUtils.showErrorToast((driversEventBus.`object` as String?))
                progressDialog?.dismiss()
            }

            "change_vehicle_failure" -> {
                ToastUtils.showErrorToast((driversEventBus.`object` as String?))
                progressDialog?.dismiss()
            }

            else -> {}
        }
    }

    /**
     * If createProgressDialog has not run, progressDialog is null, so this show and the later
     * dismiss calls do nothing.
     */
    fun changeDriverVehicle(vehicleId: Long) {
        progressDialog?.show()
        requestVehicleChange(vehicleId)
    }

    fun createProgressDialog(context: Context) {
        // The dialog is not cancelable, so it stays up until a result event or
        // requestVehicleChange dismisses it.
        progressDialog = LoadingDialog(context).apply {
            setMessage(context.getString(R.string.sending_progress))
            setCancelable(false)
        }
    }

    /**
     * Lets a SearchView created after construction be attached later. It replaces any query
     * listener set on that view before.
     */
    fun attachSearchView(searchView: SearchView) {
        this.searchView = searchView
        attachSearchListener()
        searchListenerAttached = true
    }

    fun onDriverOperationSuccess() {
        refreshDrivers()
    }

    fun onDriverOperationFailure() {
        refreshDrivers()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(event: DriverManagerNotifier) {
        when (event.message) {
            "notify_driver_manager_refreshed_success" -> {
                binding.addDriverFabLayout.fabButton.showView()
                refreshDriverList()
            }
            else ->
                Unit
        }
    }

    /**
     * Balances the registration made in init.
     */
    fun unregisterEventBus() {
        extensions.unregisterEventBus(this)
    }
}
