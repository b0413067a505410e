/*
 * Backs a schedule detail screen. It shows a header adapter holding the schedule above a paged
 * list of that schedule's reminders, joined in one ConcatAdapter. All three adapters are lazy and
 * are first built when getListAdapter, getScheduleAdapter or the base class asks for one. Each
 * page is requested from the injected repository, filtered only by scheduleId. The page's size
 * goes to onPageLoaded, and the page itself is posted on the default EventBus. Items reach the
 * adapter only through setReminderList. Adapter callbacks report saves and reminder taps through
 * the public LiveData fields.
 */
package app.maintenance

import app.maintenance.adapters.ScheduleDetailHeaderAdapter
import app.maintenance.adapters.ServiceReminderAdapter
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ConcatAdapter
import com.ixlevio.common.base.BasePaginatedViewModel
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import app.data.Resource
import androidx.lifecycle.LiveData
import app.di.AppComponentHolder
import javax.inject.Inject
import app.maintenance.repository.MaintenanceRepository

class ScheduleDetailsViewModel : BasePaginatedViewModel<ServiceReminder>() {

    /**
     * Must be set before the first page loads. A null value is passed to the repository as it
     * stands.
     */
    var scheduleId: Int? = null

    @Inject
    lateinit var maintenanceReminderRepository: MaintenanceRepository

    val reminderLiveData = MutableLiveData<ServiceReminder>()

    init {
        AppComponentHolder.getInstance().component().inject(this)
    }

    val saveSuccessLiveData = MutableLiveData<Boolean>()
    val closeLiveData = MutableLiveData<Boolean>()
    /**
     * The lambdas refer to saveFailureLiveData, which is declared below. This works because the
     * lazy block runs on first access, after construction. The saved schedule argument is not
     * used.
     */
    private val reminderAdapterLazy = lazy {
        ScheduleDetailHeaderAdapter({ schedule ->
            saveSuccessLiveData.postValue(true)
        }, {
            saveFailureLiveData.postValue(true)
        })
    }
    val saveFailureLiveData = MutableLiveData<Boolean>()

    private val reminderAdapter: ScheduleDetailHeaderAdapter by reminderAdapterLazy

    private val scheduleAdapterLazy = lazy {
        ServiceReminderAdapter({
            reminderLiveData.postValue(it)
        })
    }

    /**
     * Header first, then reminders. Building it forces both adapter lazies.
     */
    private val listAdapterLazy = lazy {
        ConcatAdapter(reminderAdapter, serviceReminderAdapter)
    }

    private val serviceReminderAdapter by scheduleAdapterLazy


    fun fetchScheduleById(scheduleId: Int): MutableLiveData<Resource<ServiceSchedule>> {
        return maintenanceReminderRepository.fetchScheduleDetail(scheduleId)
    }

    /**
     * Paging counts only the reminder adapter, so the header row is not part of loadedCount.
     */
    override fun getPaginatedAdapter() = serviceReminderAdapter

    fun getScheduleAdapter(): ServiceReminderAdapter {
        return serviceReminderAdapter
    }

    fun getListAdapter(): ConcatAdapter {
        return concatAdapter
    }

    private val concatAdapter by listAdapterLazy

    fun getScheduleLiveData(scheduleId: Int): MutableLiveData<Resource<ServiceSchedule>> {
        return maintenanceReminderRepository.fetchSchedule(scheduleId)
    }

    override fun loadPage(
        pageOffset: Int, pageSize: Int, isFirstCall: Boolean
    ) {
        maintenanceReminderRepository.getReminders(
            pageOffset = pageOffset,
            limit = pageSize,
            scheduleId = scheduleId,
            searchQuery = null,
            vehicleIds = null,
            vehicleUniqueIds = null,
            conditionTypes = null,
            status = null
        ) {
            // A null result ends the call without onPageLoaded, so paging receives no count for
            // that request.
            it?.let {
                onPageLoaded(it.size)
                // The event carries isFirstCall alongside the page and the SCHEDULE_DETAILS
                // source, so subscribers can tell which screen and which load it came from.
                val reminderBusEvent = MaintenanceReminderEvent(
                    "reminder_list_received", PaginatedResponseModel(isFirstCall, it), MaintenanceReminderEvent.ReminderSource.SCHEDULE_DETAILS
                )
                org.greenrobot.eventbus.EventBus.getDefault().post(reminderBusEvent)
            }
        }
    }

    // A page with fewer items than the page size is the last one
    override fun hasMorePages(): Boolean = !(loadedCount < getPageSize())
    /**
     * Combined with hasMorePages, exactly 50 reminders allow another request and fewer end paging.
     */
    override fun getPageSize(): Int = 50

    /**
     * Replaces the header's schedule and redraws the whole adapter. Like any RecyclerView adapter
     * notification, this belongs on the main thread.
     */
    fun updateSchedule(schedule: ServiceSchedule) {
        reminderAdapter.schedule = schedule
        reminderAdapter.notifyDataSetChanged()
    }

    // The schedule screen's names: deleting the schedule, and the reminders' list state.

    fun deleteSchedule(scheduleId: Int): LiveData<Resource<Boolean>> = maintenanceReminderRepository.deleteSchedule(scheduleId)

    /** Loads the reminders again from their first page. */
    fun resetState() = loadFirstPage()

    /** Appends a received page of reminders and records it as loaded. */
    fun setReminderList(list: List<ServiceReminder>) = appendReports(list)
}
