package app.maintenance.repository

import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.common.manager.BaseDataManager
import com.ixlevio.common.manager.InitialisingEvent
import com.ixlevio.common.manager.ManagerDependency
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import com.ixlevio.maintenanceReminders.models.ServiceTask
import com.ixlevio.maintenanceReminders.models.VendorModel
import app.di.AppComponentHolder
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class MaintenanceReminderDataManager :
    BaseDataManager<ServiceReminder>() {

    @Inject
    lateinit var maintenanceReminderRepository: MaintenanceRepository
    private val reminders: ArrayList<ServiceReminder>
    var serviceTasks: List<ServiceTask>? = null
    var vendors: MutableList<VendorModel>? = null

    /**
     * Initializes and returns an instance of the [MaintenanceReminderDataManager].
     *
     * @return The singleton instance of MaintenanceReminderDataManager.
     */
    companion object {
        fun getInstance(): MaintenanceReminderDataManager {
            if (maintenanceReminderDataManager == null) {
                synchronized(MaintenanceReminderDataManager::class.java) {
                    if (maintenanceReminderDataManager == null) {
                        maintenanceReminderDataManager = MaintenanceReminderDataManager()
                    }
                }
            }
            // The second null check inside the lock keeps two threads that both passed the first
            // check from creating two instances.
            return maintenanceReminderDataManager!!
        }

        private var maintenanceReminderDataManager: MaintenanceReminderDataManager? = null
    }

    override fun onInit(): Boolean {
        return true
    }

    init {
        // Injection must run first because maintenanceReminderRepository is lateinit, and any load
        // before this throws UninitializedPropertyAccessException.
        AppComponentHolder.getInstance().getComponent().inject(this)
        reminders = arrayListOf()
    }

    /**
     * Loads the list of service schedules.
     *
     * @param page The page number to load.
     * @param pageSize The number of items per page.
     * @param serviceTaskIds The list of service task IDs to filter by.
     * @param vehicleIds The unique ids of the vehicles to filter by.
     * @param searchQuery The search query to filter by.
     * @param isFirstCall Sent along with the loaded schedules in the posted event.
     * @param scheduleListSize A callback function that accepts the size of the loaded list.
     */
    fun loadSchedules(
        page: Int,
        pageSize: Int,
        searchQuery: String,
        serviceTaskIds: List<Int>?,
        vehicleIds: List<Int>?,
        isFirstCall: Boolean,
        scheduleListSize: (Int) -> Unit,
    ) {
        // A new list per call means the posted event and the size callback carry only this page's
        // items, not earlier pages.
        val schedules = arrayListOf<ServiceSchedule>()
        maintenanceReminderRepository.getSchedules(
            page,
            pageSize,
            searchQuery,
            serviceTaskIds,
            vehicleIds,
            isFirstCall
        ) {
            // A null result still reports size 0 and posts an event with an empty list, so
            // listeners always hear back for schedules.
            if (it != null) {
                schedules.addAll(it)
            }
            scheduleListSize(schedules.size)
            EventBus.getDefault().post(
                MaintenanceReminderEvent(
                    "schedule_list_received",
                    PaginatedResponseModel(isFirstCall, schedules)
                )
            )
        }
    }

    /**
     * Fetches service tasks asynchronously and invokes a callback with the result.
     *
     * @param onResult A callback function that will be invoked with a boolean indicating success or failure.
     */
    suspend fun fetchServiceTasks(onResult: (Boolean) -> Unit) {
        maintenanceReminderRepository.fetchAllServiceTasks { response ->
            response.data?.let {
                // onResult(true) returns Unit, which is non-null, so the elvis branch never also
                // calls onResult(false).
                serviceTasks = it
                onResult(true)
            } ?: onResult(false)
        }
    }

    /**
     * Fetches vendors asynchronously and invokes a callback with the result.
     *
     * @param onResult A callback function that will be invoked with a boolean indicating success or failure.
     */
    suspend fun fetchVendors(onResult: (Boolean) -> Unit) {
        maintenanceReminderRepository.fetchAllVendors { response ->
            response.data?.let {
                // A mutable copy is kept so addVendor() can append to it later.
                vendors = it.toMutableList()
                onResult(true)
            } ?: onResult(false)
        }
    }

    /**
     * Loads the list of service reminders.
     *
     * @param page The page number to load.
     * @param pageSize The number of items per page.
     * @param searchQuery The search query to filter by.
     * @param vehicleIds The vehicle IDs to filter by.
     * @param vehicleUniqueIds The unique IDs of the vehicles to filter by.
     * @param filterId The reminder status to filter by.
     * @param isFirstCall Sent along with the loaded reminders in the posted event.
     * @param source The source sent along with the posted event.
     * @param reminderListSize A callback function that accepts the size of the loaded list.
     */
    fun loadReminders(
        page: Int,
        pageSize: Int,
        searchQuery: String? = null,
        vehicleIds: List<Int>? = null,
        vehicleUniqueIds: List<Int>? = null,
        filterId: Int? = null,
        isFirstCall: Boolean? = null,
        source: MaintenanceReminderEvent.ReminderSource,
        reminderListSize: (Int) -> Unit,
    ) {
        val list = arrayListOf<ServiceReminder>()

        maintenanceReminderRepository.getReminders(
            pageOffset = page,
            limit = pageSize,
            searchQuery = searchQuery,
            vehicleIds = vehicleIds,
            vehicleUniqueIds = vehicleUniqueIds,
            status = filterId,
        ) {
            // Unlike schedules, a null result posts nothing, skips the size callback and does not
            // call softInit(), so listeners get no reply.
            it?.let {
                list.addAll(it)
                reminderListSize(list.size)
                EventBus.getDefault().post(
                    MaintenanceReminderEvent(
                        "reminder_list_received",
                        PaginatedResponseModel(isFirstCall, list),
                        source
                    )
                )
                // softInit() runs only after a non-null reminder page has been delivered.
                softInit()
            }
        }
    }

    /**
     * Retrieves the title of the service task corresponding to the given ID.
     *
     * @param id The ID of the service task.
     * @return The title of the service task, or null if no task is found with the given ID.
     */
    suspend fun getServiceTaskTitle(id: Int?): String? {
        return withContext(Dispatchers.Default) {
            // Returns null while serviceTasks has not been fetched yet.
            return@withContext serviceTasks?.let { serviceTasks ->
                var title: String? = null
                // The loop never breaks, so with duplicate ids the last matching task's title
                // wins.
                for (serviceTask in serviceTasks)
                    if (id == serviceTask.id) {
                        title = serviceTask.title
                    }
                return@let title
            }
        }
    }

    /**
     * Retrieves the name of the vendor corresponding to the given vendor ID.
     *
     * @param id The ID of the vendor.
     * @return The name of the vendor, or null if no vendor is found with the given ID.
     */
    suspend fun getVendorName(id: Long?): String? {
        return withContext(Dispatchers.Default) {
            return@withContext vendors?.let { vendors ->
                var vendorList: String? = null
                // The loop never breaks, so with duplicate ids the last matching vendor's name
                // wins.
                for (vendor in vendors)
                    if (id == vendor.id) {
                        vendorList = vendor.name
                    }
                return@let vendorList
            }
        }
    }

    /**
     * Adds a new vendor to the list of vendors.
     *
     * @param vendor The [VendorModel] to be added.
     */
    fun addVendor(vendor: VendorModel) {
        // Does nothing until fetchVendors() has stored a list, so a vendor added before that is
        // dropped.
        vendors?.add(vendor)
    }

    override fun getAndFetch(uniqueId: String): ServiceReminder? {
        // Reads only what getDataObject() already holds and starts no network load.
        return getReminderById(uniqueId)
    }

    override fun provideInitialisingEvent(): InitialisingEvent {
        return InitialisingEvent("maintenance_data_manager_initialised", this)
    }

    override fun provideDependencies(): List<ManagerDependency> {
        // An empty list means no other manager has to initialise before this one.
        return emptyList()
    }

    override fun destroyManager() {
        // Clearing the singleton makes the next getInstance() build a fresh manager, which runs
        // injection again and starts with empty reminders.
        maintenanceReminderDataManager = null
    }

    fun getReminderById(id: String): ServiceReminder? {
        return getDataObject(id)
    }
}
