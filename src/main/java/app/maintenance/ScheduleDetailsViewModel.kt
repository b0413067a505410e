package app.maintenance

import app.maintenance.adapters.ScheduleDetailHeaderAdapter
import app.maintenance.adapters.ServiceReminderAdapter
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ConcatAdapter
import com.ixlevio.common.base.BasePaginatedViewModel
import com.ixlevio.common.base.PaginatedResponse
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import data.Resource
import app.di.AppComponentHolder
import javax.inject.Inject
import app.maintenance.repository.MaintenanceRepository

class ScheduleDetailsViewModel : BasePaginatedViewModel<ServiceReminder>() {

    var scheduleId: Int? = null

    @Inject
    lateinit var maintenanceReminderRepository: MaintenanceRepository

    val reminderLiveData = MutableLiveData<ServiceReminder>()

    init {
        // Injection runs in init, so the repository is set before any request is made.
        AppComponentHolder.getInstance().component().injectScheduleDetailsViewModel(this)
    }

    val saveSuccessLiveData = MutableLiveData<Boolean>()
    val closeLiveData = MutableLiveData<Boolean>()
    /**
     * The block refers to saveFailureLiveData, which is declared later. This works because the
     * block and its callbacks run only after construction.
     */
    private val reminderAdapterLazy = lazy {
        ScheduleDetailHeaderAdapter({ schedule ->
            saveSuccessLiveData.m(true)
        }, {
            saveFailureLiveData.m(true)
        })
    }
    val saveFailureLiveData = MutableLiveData<Boolean>()

    private val reminderAdapter: ScheduleDetailHeaderAdapter by reminderAdapterLazy

    private val scheduleAdapterLazy = lazy {
        ServiceReminderAdapter({
            reminderLiveData.m(it)
        })
    }

    /**
     * The header adapter comes first and the reminder list follows it.
     */
    private val listAdapterLazy = lazy {
        ConcatAdapter(reminderAdapter, serviceReminderAdapter)
    }

    private val serviceReminderAdapter by scheduleAdapterLazy


    fun fetchScheduleById(scheduleId: Int): MutableLiveData<Resource<ServiceSchedule>> {
        return maintenanceReminderRepository.fetchScheduleDetail(scheduleId)
    }

    /**
     * Paging applies only to the reminder list, never to the header.
     */
    override fun paginatedAdapter() = serviceReminderAdapter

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

    override fun makeServerRequestForPage(
        pageOffset: Int, pageSize: Int, isFirstCall: Boolean
    ) {
        // Only scheduleId narrows the request. Every other filter is left null.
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
            // A null result neither counts as a loaded page nor posts an event.
            it?.let {
                onPageLoaded(it.size)
                val reminderBusEvent = MaintenanceReminderEvent(
                    "reminder_list_received", PaginatedResponse(isFirstCall, it), MaintenanceReminderEvent.ReminderSource.SCHEDULE_DETAILS
                )
                pq.c_2.c().l(reminderBusEvent)
            }
        }
    }

    // A page with fewer items than the page size is the last one
    override fun isLastPage(): Boolean = lastPageItemCount() < pageLimit()
    override fun pageLimit(): Int = 50

    fun updateSchedule(schedule: ServiceSchedule) {
        reminderAdapter.setSchedule(schedule)
        // The whole header is redrawn because its schedule was replaced.
        reminderAdapter.notifyDataSetChanged()
    }
}
