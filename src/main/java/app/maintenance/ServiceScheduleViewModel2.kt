package app.maintenance

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.AppComponentHolder
import app.maintenance.adapters.ServiceScheduleAdapter
import app.maintenance.repository.MaintenanceReminderDataManager
import app.maintenance.repository.MaintenanceRepository
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.ixlevio.common.base.BasePaginatedViewModel
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import androidx.lifecycle.LiveData
import vehicle.manager.VehicleFragmentDataManager

class ServiceScheduleViewModel2 : BasePaginatedViewModel<ServiceSchedule>() {

    override fun getPaginatedAdapter(): BasePaginatedListAdapter<ServiceSchedule> = dataSource

    override fun getPageSize(): Int = 50

    // A page with fewer items than the page size is the last one
    override fun hasMorePages(): Boolean = loadedCount >= getPageSize()

    var selectedIds: ArrayList<Int>? = null

    init {
        AppComponentHolder.getInstance().component().inject(this)
    }


    lateinit var serviceRepository: MaintenanceRepository

    var vehicleKeys: ArrayList<String>? = null
    val scheduleEvents = SingleLiveEvent<ServiceSchedule>()

    val dataSource = ServiceScheduleAdapter {
        scheduleEvents.value = it
    }


    var searchText: String = ""

    val emptyState = MutableLiveData<Boolean>()

    override fun loadPage(page: Int, pageSize: Int, isRefresh: Boolean) {
        // Runs on Dispatchers.Default, so the vehicle lookup and the load request stay off the
        // main thread.
        viewModelScope.launch(Dispatchers.Default) {
            // Resolve the selected vehicle numbers to their unique ids
            val numbers = arrayListOf<Int>()
            // A key with no matching vehicle, or a vehicle without a uniqueId, is dropped without
            // notice. A null vehicleKeys sends an empty id list.
            vehicleKeys?.forEach {
                (VehicleFragmentDataManager.getInstance().vehiclesByNumbers[it]?.uniqueId)?.let { id ->
                    numbers.add(id.toInt())
                }
            }
            // selectedIds is passed through toList(), so later edits to the selection list do not
            // change a request already under way.
            MaintenanceReminderDataManager.getInstance()
                .loadSchedules(page, pageSize, searchText, selectedIds?.toList(), numbers, isRefresh) {
                    onPageLoaded(it)
                }
        }
    }

    /**
     * True only when search text, vehicle keys and selected ids are all empty. A null list counts
     * as empty.
     */
    val isNoFilter: Boolean get() = searchText.isEmpty() && vehicleKeys.isNullOrEmpty() && selectedIds.isNullOrEmpty()

    // The schedule list's names for the base list's loading and state.

    /** Loads the list again from its first page. */
    fun fetchSchedules() = loadFirstPage()

    fun setSearchString(text: String) {
        searchText = text
    }

    /** Appends a received page and records it as loaded. */
    fun addSchedules(list: List<ServiceSchedule>) = appendReports(list)

    /** False once a first page has arrived. */
    val loadingFinished: LiveData<Boolean> get() = loading

    /** Whether the list is empty once a page has arrived. */
    val showNoSchedules: LiveData<Boolean> get() = empty


}
