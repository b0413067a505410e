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
import ma.SingleLiveEvent
import vehicle.manager.VehicleFragmentDataManager

class ServiceScheduleViewModel : BasePaginatedViewModel<ServiceSchedule>() {

    override val pages: BasePaginatedListAdapter<ServiceSchedule>
        get() = dataSource
    override val pageSize: Int
        get() = 50
    override val hasNextPage: Boolean
        get() = loadedCount < pageSize

    var selectedIds: ArrayList<Int>? = null

    init {
        AppComponentHolder.getInstance().component.inject(this)
    }


    lateinit var serviceRepository: MaintenanceRepository

    var vehicleKeys: ArrayList<String>? = null
    val scheduleEvents = SingleLiveEvent<ServiceSchedule>()

    val dataSource = ServiceScheduleAdapter {
        scheduleEvents.value = it
    }


    var searchText: String = ""

    val emptyState = MutableLiveData<Boolean>()

    override fun fetchPage(page: Int, pageSize: Int, isRefresh: Boolean) {
        // Runs on Dispatchers.Default, so the vehicle lookup and the load request stay off the
        // main thread.
        viewModelScope.launch(Dispatchers.Default) {
            // Resolve the selected vehicle numbers to their unique ids
            val numbers = arrayListOf<Int>()
            // A key with no matching vehicle, or a vehicle without a uniqueId, is dropped without
            // notice. A null vehicleKeys sends an empty id list.
            vehicleKeys?.forEach {
                (VehicleFragmentDataManager.getInstance().vehiclesByNumber?.get(it)?.uniqueId)?.let { id ->
                    numbers.add(id.toInt())
                }
            }
            // selectedIds is passed through toList(), so later edits to the selection list do not
            // change a request already under way.
            MaintenanceReminderDataManager.getInstance()
                .loadSchedules(page, pageSize, searchText, selectedIds?.toList(), numbers, isRefresh) {
                    updateCount(it)
                }
        }
    }

    /**
     * True only when search text, vehicle keys and selected ids are all empty. A null list counts
     * as empty.
     */
    fun isNoFilter(): Boolean = searchText.isEmpty() && vehicleKeys.isNullOrEmpty() && selectedIds.isNullOrEmpty()


}
