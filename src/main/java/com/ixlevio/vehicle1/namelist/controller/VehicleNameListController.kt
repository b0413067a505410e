/*
 * Loads vehicles from the shared VehicleFragmentDataManager on the injected main dispatcher and
 * shows them in a RecyclerView with search filtering. Construction injects dependencies, launches
 * the first load, reports whether the data is empty, drops expired vehicles and builds the adapter
 * before setting up the held SearchView. Typed queries pass through filterDrivers into the
 * adapter's search state. reapplyQuery reloads and refilters the same list, then re-sends the last
 * query. onDestroy cancels the job currently stored and drops the adapter and search view.
 */
package com.ixlevio.vehicle1.namelist.controller

import android.content.Context
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponentHolder
import com.ixlevio.R
import com.ixlevio.initlializer.notify.DriverManagerNotifier
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.ixlevio.landing.vehiclefragment.model.VehicleMovementStatus
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import search.BaseSearchController
import vehicle.manager.VehicleFragmentDataManager
import adapter.VehicleNameListAdapter

internal class VehicleNameListController(
    private val listId: Long,
    recyclerView: RecyclerView,
    private val hideRemoveOption: Boolean,
    val emptyListListener: (isEmpty: Boolean) -> Unit
) :
    BaseSearchController<VehicleDataModel>(), DefaultLifecycleObserver {

    private val context: Context
    /**
     * Filtered rows; filterVehicles clears and refills this list in place on each load.
     */
    private val vehicles: ArrayList<VehicleDataModel>
    private var adapter: VehicleNameListAdapter? = null

    private var searchView: SearchView? = null
    private var searchQuery: String? = null
    private var job: Job? = null

    @Inject
    lateinit var mainCoroutineDispatcher: MainCoroutineDispatcher

    init {
        this.context = recyclerView.context
        vehicles = ArrayList()
        // Must run before the launch below, because reading the lateinit mainCoroutineDispatcher
        // earlier throws UninitializedPropertyAccessException.
        injectDependencies()
        job = CoroutineScope(mainCoroutineDispatcher).launch {
            val dataList = getDataSource()?.getDataList()?.await()
            // A null data list is reported as not empty.
            emptyListListener(dataList?.isEmpty() ?: false)
            dataList?.let {
                // An empty list leaves adapter null and the RecyclerView unconfigured, so later
                // adapter calls do nothing.
                if (it.isEmpty().not()) {
                    filterVehicles(it)
                    initRecyclerView(recyclerView)
                }
            }
            // Applies the hint and listener to whatever SearchView is held when the load finishes,
            // which may still be null.
            attachSearchView(searchView)
        }
    }

    private fun injectDependencies() {
        AppComponentHolder
            .appComponent().controllerComponent()
            .inject(this)
    }

    private fun applySearchListener() {
        val searchListener = createQueryListener()
        searchView?.setOnQueryTextListener(searchListener)
    }

    private fun setupSearchHint() {
        searchView?.queryHint = context.getString(R.string.search_vehicle_number)
        // Walks the SearchView's internal layout down to its text field
        val autoCompleteTextView: AutoCompleteTextView? =
            searchView?.let {
                (((it.getChildAt(0) as? LinearLayout)
                    ?.getChildAt(2) as? LinearLayout)
                    ?.getChildAt(1) as? LinearLayout)
                    ?.getChildAt(0) as? AutoCompleteTextView
            }
        // Any cast in the chain that fails yields null, and the text size is then left unchanged.
        autoCompleteTextView?.textSize = 14.0f

    }


    private fun filterVehicles(list: List<VehicleDataModel>?) {
        if (list == null) return
        vehicles.clear()

        // Only an isExpired of exactly true drops a vehicle; false or null keeps it.
        list.forEach { vehicle ->
            if (vehicle != null && vehicle.isExpired != true) vehicles.add(vehicle)
        }

        // The placeholder with id -1 goes at index 0, so two kept vehicles become three rows with
        // the remove option first.
        if (hideRemoveOption.not()) {
            vehicles.add(
                0,
                VehicleDataModel(
                    -1L,
                    context.getString(R.string.remove_vehicle),
                    null,
                    vehicleMovementStatus = VehicleMovementStatus(0, null)
                )
            )
        }
    }

    private fun initRecyclerView(recyclerView: RecyclerView) {
        adapter = VehicleNameListAdapter(listId, vehicles)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@VehicleNameListController.context, RecyclerView.VERTICAL, false)
            adapter = this@VehicleNameListController.adapter
        }
    }

    override fun filterDrivers(query: String) {
        searchQuery = query
        // An empty query turns search off rather than filtering with blank text.
        when {
            query.isNotEmpty() -> enableSearch()
            else -> disableSearch()
        }
        adapter?.setSearchEnabled(isSearchEnabled())
        adapter?.setSearchQuery(query)
    }

    fun onSearchCleared() {
    }

    fun getDataSource(): VehicleFragmentDataManager? = VehicleFragmentDataManager.getInstance()
    override fun createNotifier(): DriverManagerNotifier =
        DriverManagerNotifier("update_driver_ui")

    override fun reapplyQuery() {
        job = CoroutineScope(mainCoroutineDispatcher).launch {
            val list = getDataSource()?.getDataList()?.await()
            filterVehicles(list)
            adapter?.refreshData(vehicles)
            // With search off, the stored query is reset to an empty string; with it on, the last
            // query is re-sent to the refreshed adapter.
            if (isSearchEnabled()) searchQuery?.let {
                adapter?.setSearchQuery(it)
            } else searchQuery = ""
        }
    }

    fun attachSearchView(searchView: SearchView?) {
        this.searchView = searchView
        setupSearchHint()
        applySearchListener()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Only the job last assigned to this field is cancelled.
        job?.cancel()
        adapter = null
        searchView = null
        super.onDestroy(owner)
    }
}
