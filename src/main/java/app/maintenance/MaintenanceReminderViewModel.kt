package app.maintenance

import actionable.ActionableTabBuilder
import adapters.IconMenuAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.ixlevio.common.base.BasePaginatedViewModel
import com.ixlevio.common.model.ActionableTab
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.RemindersCountModel
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import data.Resource
import data.SingleLiveEvent
import app.di.AppComponentHolder
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.MutableStateHolder
import menu.OverflowMenuItemModel
import app.maintenance.repository.MaintenanceReminderDataManager
import app.maintenance.repository.MaintenanceRepository
import vehicle.manager.VehicleFragmentDataManager

/**
 * Paginated list of service reminders, filtered by search text, vehicles and filterId.
 */
class MaintenanceReminderViewModel : BasePaginatedViewModel<ServiceReminder>() {

    var searchQuery: String = ""
    var filterId: Int? = null
    var vehicleUniqueIds: ArrayList<Int>? = null
    var vehicleIds: ArrayList<String>? = null
    var iconMenuAdapter: IconMenuAdapter? = null
    val reminderEvents = SingleLiveEvent<ServiceReminder>()
    val showLoaderLiveData = MutableLiveData<Boolean>()
    val reminderCounts = MutableLiveData<RemindersCountModel>()
    var selectedReminder: ServiceReminder? = null
    var reminderList: List<ServiceReminder>? = null


    var emptyStateLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<Boolean>()
    private var isFirstLoad: Boolean = true

    @Inject
    lateinit var maintenanceReminderRepository: MaintenanceRepository


    init {
        AppComponentHolder.getInstance().component().injectMaintenanceReminderViewModel(this)
    }

    // A page with fewer items than the page size is the last one
    override fun isLastPage(): Boolean = lastPageItemCount() < pageLimit()
    override fun pageLimit(): Int = 50

    override fun paginatedAdapter(): BasePaginatedListAdapter<ServiceReminder>? {
        return iconMenuAdapter
    }

    override fun makeServerRequestForPage(
        pageOffset: Int, pageSize: Int, isFirstCall: Boolean
    ) {
        viewModelScope.launch(Dispatchers.a()) {
            // Vehicle numbers are turned into unique ids through the vehicle lookup. Numbers that
            // are not found, or have no unique id, are skipped without notice.
            val vinList: ArrayList<Int> = arrayListOf()
            vehicleIds?.forEach { id ->
                VehicleFragmentDataManager.getInstance().getVehiclesByNumber()?.get(id)?.uniqueId?.let { uniqueId ->
                    vinList.add(uniqueId.toInt())
                }
            }
            // The third parameter keeps its default value
            MaintenanceReminderDataManager.getInstance()
                .loadReminders(pageOffset, pageSize, searchQuery = searchQuery, vehicleIds = vehicleUniqueIds, vehicleUniqueIds = vinList, filterId = filterId, isFirstCall = isFirstCall, source = MaintenanceReminderEvent.ReminderSource.MAINTENANCE_FRAGMENT) { count ->
                    onPageLoaded(count)
                }
        }
    }

    fun fetchReminderCounts() {
        // Uses the same number-to-unique-id mapping as the page request, so the counts match the
        // filter the list uses.
        val vinList: ArrayList<Int> = arrayListOf()
        vehicleIds?.forEach { id ->
            VehicleFragmentDataManager.getInstance().getVehiclesByNumber()?.get(id)?.uniqueId?.let { uniqueId ->
                vinList.add(uniqueId.toInt())
            }
        }

        maintenanceReminderRepository.getRemindersCount(
            searchQuery, vehicleUniqueIds, vinList
        ) { reminderCounts.m(it) }
    }


    fun getOrCreateIconMenuAdapter(onIconMenuItemClickListener: MutableStateHolder<OverflowMenuItemModel>): IconMenuAdapter? {
        // Created once and reused. A listener passed on later calls is ignored.
        if (iconMenuAdapter == null) {
            iconMenuAdapter = IconMenuAdapter(onIconMenuItemClickListener, {
                selectedReminder = it
            }, {
                reminderEvents.m(it)
            })
        }
        return iconMenuAdapter
    }

    fun getAllServiceTasks() {
        viewModelScope.launch(Dispatchers.b()) {
            // The result is dropped by the empty callback.
            MaintenanceReminderDataManager.getInstance().fetchServiceTasks { _ -> }
        }
    }

    fun fetchAllVendors() {
        viewModelScope.launch(Dispatchers.b()) {
            MaintenanceReminderDataManager.getInstance().fetchVendors { _ -> }
        }
    }


    fun fetchStatusLiveData(reminderRecordId: Int): LiveData<Resource<Boolean>> {
        showLoaderLiveData.m(true)
        return maintenanceReminderRepository.deleteRecord(reminderRecordId)
    }

    /**
     * True only when there is no search text, no vehicle filter of either kind and no filterId.
     */
    fun isFilterCleared() = searchQuery.isEmpty() && vehicleIds.isNullOrEmpty() && vehicleUniqueIds.isNullOrEmpty() && filterId == null

    fun closeIconMenu() {
        iconMenuAdapter?.closeMenu()
    }

    /**
     * A null count model is passed on to buildTabs as is.
     */
    fun mapToActionableTabs(remindersCountModel: RemindersCountModel? = null): List<ActionableTab> {
        return ActionableTabBuilder.buildTabs(remindersCountModel)
    }

}
