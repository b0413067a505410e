/*
 * Shows drivers from the shared DriversDataManager in a RecyclerView and filters them from a
 * SearchView. Construction asks the repository to refresh. A DriverManagerNotifier carrying the
 * refreshed-success message then reloads the list and rebuilds the adapter. filterDrivers toggles
 * the base controller's search state and passes the query to the adapter. reapplyQuery reloads the
 * list and replays the stored query.
 */
package app.drivers

import android.content.Context
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.common.eventbus.SearchEventHandler
import com.ixlevio.common.manager.data.DriversDataManager
import com.ixlevio.drivers.model.base.DriverModel
import com.ixlevio.initlializer.notify.DriverManagerNotifier
import com.yamme1.R
import app.drivers2.DriverListAdapter
import drivers.DriverRepository
import extensions.focusOnView
import extensions.setVisible
import app.di.AppComponentHolder
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import search.BaseSearchController

class DriverSearchList(
    private val driverId: Long,
    private val recyclerView: RecyclerView,
    private val showUnselectOption: Boolean,
    private val emptyDriverListListener: ((Boolean) -> Unit),
) : BaseSearchController<DriverModel>() {

    private var adapter: DriverListAdapter? = null
    @Inject
    lateinit var driversHttpApiService: DriverRepository
    private var searchQuery: String? = null
    private var driversList: List<DriverModel> = arrayListOf()
    private var searchView: SearchView? = null
    private val context: Context = recyclerView.context

    init {
        // Injection must come first: driversHttpApiService is lateinit, and reading it before
        // inject would throw.
        AppComponentHolder.getInstance().component.inject(this)
        driversHttpApiService.refreshDrivers()
    }

    private fun setUpRecyclerView(recyclerView: RecyclerView) {
        adapter = DriverListAdapter(driverId, driversList)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    private fun attachSearchListener() {
        searchView?.setOnQueryTextListener(createQueryListener())
    }

    override fun onStop() {}

    /**
     * Does nothing if the manager's data is not a List. An empty list hides the RecyclerView and
     * keeps the old adapter. A non-empty list builds a fresh adapter and binds any stored
     * SearchView again.
     */
    private fun refreshDrivers() {
        (DriversDataManager.getInstance().dataList as? List<DriverModel>)?.let {
            emptyDriverListListener.invoke(it.isEmpty())
            recyclerView.setVisible(it.isNotEmpty())
            if (it.isNotEmpty()) {
                prepareDriverList(it)
                setUpRecyclerView(recyclerView)
                searchView?.let { view -> bindSearchView(view) }
            }
        }
    }

    private fun prepareDriverList(it: List<DriverModel>) {
        // The cast shares the manager's list object rather than copying it, and throws if that
        // list is not an ArrayList. The placeholder below is inserted at index 0 of that same
        // object, so it is the first row.
        driversList = it as ArrayList<DriverModel>
        if (showUnselectOption) {
            // Placeholder entry that lets the user clear the current selection
            val driverModel = DriverModel().apply {
                name = context.getString(R.string.unselect_driver)
                id = -1
            }
            it.add(0, driverModel)
        }
    }

    private fun configureSearchView() {
        searchView?.queryHint = context.getString(R.string.search_driver)
        searchView?.focusOnView()
    }

    fun bindSearchView(searchView: SearchView) {
        this.searchView = searchView
        configureSearchView()
        attachSearchListener()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DriverManagerNotifier) {
        if (event.message == "notify_driver_manager_refreshed_success") {
            refreshDrivers()
        }
    }

    override fun filterDrivers(query: String) {
        this.searchQuery = query
        // For example, typing "an" turns search mode on, and clearing the box to "" turns it off;
        // the adapter still receives the empty filter.
        if (query.isNotEmpty()) {
            enableSearch()
        } else {
            disableSearch()
        }
        adapter?.setSearchActive(isSearchEnabled())
        adapter?.applyFilter(query)
    }

    override fun createNotifier(): SearchEventHandler {
        return DriverManagerNotifier("update_driver_ui")
    }

    override fun reapplyQuery() {
        (DriversDataManager.getInstance().dataList as? List<DriverModel>)?.let { prepareDriverList(it) }
        adapter?.updateList(driversList)
        val storedQuery = searchQuery
        // The stored query is replayed only while search is enabled and an adapter exists.
        // Otherwise it resets to "", so a later call starts unfiltered.
        if (storedQuery != null) {
            if (isSearchEnabled() && adapter != null) {
                adapter?.applyFilter(storedQuery)
            } else {
                searchQuery = ""
            }
        } else {
            searchQuery = ""
        }
    }
}
