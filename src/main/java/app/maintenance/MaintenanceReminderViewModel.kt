/*
 * Drives a paged list of service reminders. The filter fields (search text, status filterId and
 * the two vehicle id lists) are read again on every page load and every count fetch, so callers
 * set them and then call refresh or refreshFilters. Pages come from
 * MaintenanceReminderDataManager, which reports each page's count back to onPageLoaded. Tab counts
 * come from the injected repository. Injection happens in init, so the repository is ready before
 * any method runs. The icon menu adapter is created lazily and is also the base class's paginated
 * adapter, so getPaginatedAdapter returns null until getOrCreateIconMenuAdapter has been called.
 * The block of short methods near the end gives the screen its own names for these members and for
 * the base list's LiveData.
 */
package app.maintenance

import app.actionable.ReminderTabsBuilder
import app.maintenance.adapters.IconMenuAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.ixlevio.common.base.BasePaginatedViewModel
import com.ixlevio.common.model.ActionableTab
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.RemindersCountModel
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import app.data.Resource
import livedata.SingleLiveEvent
import app.di.AppComponentHolder
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.LinearLayoutManager
import callback.MutableStateHolder
import menu.OverflowMenuItemModel
import app.maintenance.repository.MaintenanceReminderDataManager
import app.maintenance.repository.MaintenanceRepository
import vehicle.manager.VehicleFragmentDataManager

class MaintenanceReminderViewModel : BasePaginatedViewModel<ServiceReminder>() {

    /**
     * The filter state is read as it stands at each load, so changing it has no effect until the
     * next refresh or refreshFilters.
     */
    var searchQuery: String = ""
    var filterId: Int? = null
    var vehicleUniqueIds: ArrayList<Int>? = null
    var vehicleIds: ArrayList<String>? = null
    var iconMenuAdapter: IconMenuAdapter? = null
    /**
     * Posted by the adapter's third constructor argument and delivered once to an observer.
     */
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
        // Fills the lateinit repository, so it must run before fetchReminderCounts or deleteRecord
        // touches it.
        AppComponentHolder.getInstance().component().inject(this)
    }

    // A page with fewer items than the page size is the last one
    override fun hasMorePages(): Boolean = !(loadedCount < getPageSize())
    /**
     * With the rule in hasMorePages, a page of 50 items keeps loading open, while a page of 49
     * ends it.
     */
    override fun getPageSize(): Int = 50

    override fun getPaginatedAdapter(): BasePaginatedListAdapter<ServiceReminder>? {
        return iconMenuAdapter
    }

    override fun loadPage(
        pageOffset: Int, pageSize: Int, isFirstCall: Boolean
    ) {
        // Runs on Dispatchers.Default. Each vehicle number is looked up in vehiclesByNumbers and
        // converted with toInt(). A number with no entry or no uniqueId is skipped, so three ids
        // with one unknown give a list of two.
        viewModelScope.launch(Dispatchers.Default) {
            val vinList: ArrayList<Int> = arrayListOf()
            vehicleIds?.forEach { id ->
                VehicleFragmentDataManager.getInstance().vehiclesByNumbers[id]?.uniqueId?.let { uniqueId ->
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

    /**
     * Builds the same mapped id list as loadPage, but on the calling thread. postValue lets the
     * repository callback deliver the counts from any thread.
     */
    fun fetchReminderCounts() {
        val vinList: ArrayList<Int> = arrayListOf()
        vehicleIds?.forEach { id ->
            VehicleFragmentDataManager.getInstance().vehiclesByNumbers[id]?.uniqueId?.let { uniqueId ->
                vinList.add(uniqueId.toInt())
            }
        }

        maintenanceReminderRepository.getRemindersCount(
            searchQuery, vehicleUniqueIds, vinList
        ) { reminderCounts.postValue(it) }
    }


    /**
     * The adapter is built only once, so a listener passed on a later call is ignored. Its second
     * argument stores the chosen reminder in selectedReminder, and its third posts it to
     * reminderEvents.
     */
    fun getOrCreateIconMenuAdapter(onIconMenuItemClickListener: MutableStateHolder<OverflowMenuItemModel>): IconMenuAdapter? {
        if (iconMenuAdapter == null) {
            iconMenuAdapter = IconMenuAdapter(onIconMenuItemClickListener, {
                selectedReminder = it
            }, {
                reminderEvents.postValue(it)
            })
        }
        return iconMenuAdapter
    }

    /**
     * Fire and forget on Dispatchers.IO. The callback's result is discarded here.
     */
    fun fetchAllServiceTasks() {
        viewModelScope.launch(Dispatchers.IO) {
            MaintenanceReminderDataManager.getInstance().fetchServiceTasks { _ -> }
        }
    }

    fun fetchAllVendors() {
        viewModelScope.launch(Dispatchers.IO) {
            MaintenanceReminderDataManager.getInstance().fetchVendors { _ -> }
        }
    }


    /**
     * Sets the loader to true and returns the repository's result LiveData. This method never
     * clears the loader.
     */
    fun deleteRecord(reminderRecordId: Int): LiveData<Resource<Boolean>> {
        showLoaderLiveData.postValue(true)
        return maintenanceReminderRepository.deleteRecord(reminderRecordId)
    }

    /**
     * Only true when all four filters are empty. For example, an empty search with filterId 2
     * still gives false.
     */
    fun isFilterCleared() = searchQuery.isEmpty() && vehicleIds.isNullOrEmpty() && vehicleUniqueIds.isNullOrEmpty() && filterId == null

    fun closeIconMenu() {
        iconMenuAdapter?.closeMenu()
    }

    /**
     * With no counts passed, the tabs are built from null.
     */
    fun mapToActionableTabs(remindersCountModel: RemindersCountModel? = null): List<ActionableTab> {
        return ReminderTabsBuilder.buildTabs(remindersCountModel)
    }

    // The maintenance tab's names for the members above and for the base list's state.

    fun setReminderStatus(status: Int?) {
        // This only records the status. The list changes when refresh is called afterwards.
        filterId = status
    }

    /** Reloads the list from its first page. */
    fun refresh() = loadFirstPage()

    /** Fetches the counts of the filter tabs again, for the current search and vehicles. */
    fun refreshFilters() = fetchReminderCounts()

    fun getReminderAdapter(listener: MutableStateHolder<OverflowMenuItemModel>) = getOrCreateIconMenuAdapter(listener)

    fun getScrollListener(layoutManager: LinearLayoutManager) = createScrollListener(layoutManager)

    /** Appends a received page and records it as loaded. */
    fun addReminders(list: List<ServiceReminder>) = appendReports(list)

    fun getLoadingLiveData(): LiveData<Boolean> = loading

    fun getRetryLiveData(): LiveData<Boolean> = refreshingLiveData()

    fun getLoadMoreLiveData(): LiveData<Boolean> = spinner

    fun getEmptyStateLiveData(): LiveData<Boolean> = empty

    /**
     * Returns emptyStateLiveData, not the counts LiveData.
     */
    fun getFilterCountLiveData(): LiveData<Boolean> = emptyStateLiveData

    /**
     * Wraps the single status in a list, so filterId 3 gives [3] and null gives null.
     */
    fun getSelectedStatuses(): List<Int>? = filterId?.let { listOf(it) }

    fun getSelectedTypes(): List<String>? = vehicleIds

    fun getReminderCounts(): LiveData<RemindersCountModel> = reminderCounts

    fun getTabsWithCounts(counts: RemindersCountModel) = mapToActionableTabs(counts)

    fun getFilterTabs() = mapToActionableTabs()

    fun getSelectedReminder(): LiveData<ServiceReminder> = reminderEvents

    fun getClickedReminder() = selectedReminder

    fun getSelectedReminderClear() {
        selectedReminder = null
    }

    /**
     * True if either the stored reminderList has items or the base adapter count is above zero.
     */
    fun hasReminders() = !reminderList.isNullOrEmpty() || getItemCount() > 0
}
