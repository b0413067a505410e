/*
 * Keeps a local store of vehicles in step with the server and serves it to the rest of the app,
 * both as database rows reached through the DAO and as two in-memory maps keyed by vehicle id. On
 * init, stored rows are loaded into the maps. The status-count call then rewrites rows per motion
 * status, flags expiring vehicles, reloads the maps and posts event-bus notices. Batch and
 * location events, single-vehicle fetches and sensor updates write rows and then refresh the maps.
 * Row writes that merge with the stored copy hold rowWriteLock so they do not interleave, and most
 * reads run as deferred jobs on ioDispatcher.
 */
package vehicle.manager

import app.di.AppComponentHolder
import com.ixlevio.common.manager.BaseDataManager2
import com.ixlevio.common.manager.InitialisingEvent
import com.ixlevio.common.manager.ManagerDependency
import com.ixlevio.common.manager.data.SensorDataManager
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.initlializer.notify.VehicleManagerNotifier
import com.ixlevio.landing.vehiclefragment.model.ExpiringVehiclesListResponse
import com.ixlevio.landing.vehiclefragment.model.InitVehicleDataModel
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.ixlevio.landing.vehiclefragment.model.VehicleDetails
import com.ixlevio.landing.vehiclefragment.model.VehicleMovementStatus
import com.ixlevio.landing.vehiclefragment.model.VehicleStatusCount
import com.ixlevio.landing.vehiclefragment.model.VehiclesDao
import com.ixlevio.network.http.HttpErrorHandler
import com.ixlevio.sensor.model.SensorData
import dagger.Lazy
import database.AlertsRepositoryProvider
import extensions.registerEventBus
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import motion.MotionStatus
import network.ApiResult
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.SharedPrefs
import utils.MapUtils
import util.ToastUtils
import vehicle.VehiclesRepository

class VehicleFragmentDataManager : BaseDataManager2<VehicleDataModel>() {

    @Inject
    lateinit var vehiclesRepository: VehiclesRepository

    @Inject
    lateinit var mapUtils: MapUtils

    @Inject
    lateinit var sharedPref: Lazy<SharedPrefs>

    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher


    /**
     * Holds only the most recent call from fetchVehiclesByIds; each call replaces it, and
     * destroyManager cancels whichever one is held.
     */
    private var pendingRequest: retrofit2.Call<*>? = null
    /**
     * Set by onInit and cancelled by destroyManager.
     */
    private var initJob: Job? = null
    /**
     * Rows are read and written whole; writers take turns so one does not drop another's fields.
     */
    private val rowWriteLock = Mutex()
    /**
     * Filled only by createVehiclesByNumberMap and keyed by vehicle number. When two rows share a
     * number, the one read last stays, and a null number is a valid key.
     */
    val vehiclesByNumbers = hashMapOf<String?, VehicleDataModel?>()
    private val vehiclesDao : VehiclesDao = AlertsRepositoryProvider.getVehiclesDao()

    //Only for Init Data
    private val initVehicleData = hashMapOf<Long, InitVehicleDataModel>()
    /**
     * Movement status per vehicle id, filled by populateInitDataMaps and by the cache helpers.
     * Unlike the init map, an id gains an entry here whenever a row carries a status.
     */
    private val vehicleMovementStatusMap = hashMapOf<Long, VehicleMovementStatus>()

    //For init only
    val initDataMap: HashMap<Long, InitVehicleDataModel>
        get() = initVehicleData

    companion object {
        private var instance: VehicleFragmentDataManager? = null

        /**
         * Double-checked creation: the outer check skips the lock once an instance exists, and the
         * inner one stops two threads that both saw null from each building one. destroyManager
         * clears it, so the next call builds a fresh instance that is injected and registered
         * again.
         */
        fun getInstance(): VehicleFragmentDataManager {
            return instance ?: synchronized(VehicleFragmentDataManager::class.java) {
                instance ?: VehicleFragmentDataManager().also { instance = it }
            }
        }
    }

    /**
     * Injection comes first because registering makes the instance reachable by event handlers
     * that use the injected dispatcher and repository.
     */
    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        registerEventBus(this)
    }


    /**
     * Merges a fresh server copy into the stored row. It loads the row by the vehicle's uniqueId,
     * which must parse as a Long, overwrites the listed fields from vehicle.vehicleDataModel and
     * returns the row. Fields not listed here, such as sensorDataList, keep their stored values.
     * Returns null when no row exists, so callers skip vehicles that are not yet stored.
     */
    private suspend fun getUpdatedVehicleData(vehicle: com.ixlevio.landing.vehiclefragment.model.Vehicle): VehicleDataModel? {
        return getVehicleByIdStringAsync(vehicle.uniqueId).await()?.apply {

            id = vehicle.vehicleDataModel.id
            number = vehicle.vehicleDataModel.vehicleNumber
            state = vehicle.vehicleDataModel.state
            isExpired = vehicle.vehicleDataModel.isExpired
            hasSubscription = vehicle.vehicleDataModel.hasSubscription
            isGpsInstalled = vehicle.vehicleDataModel.isGpsInstalled
            vehiclePermissions = vehicle.vehicleDataModel.vehiclePermissions
            elockType = vehicle.vehicleDataModel.elockType

            vehicleMovementStatus = vehicle.vehicleDataModel.vehicleMovementStatus
            vehicleMovementStatus?.movementStatus = vehicle.vehicleDataModel?.vehicleMovementStatus?.movementStatus ?: 0

            activeDuty = vehicle.vehicleDataModel.activeDuty
            expiresAt = vehicle.vehicleDataModel.expiresAt
            renewalStatus = vehicle.vehicleDataModel.renewalStatus
            isExpiring = vehicle.vehicleDataModel.isExpiring
            lastTaltazoTransaction = vehicle.vehicleDataModel.lastTaltazoTransaction
            dtcFaultCount = vehicle.vehicleDataModel.dtcFaultCount
            location = vehicle.vehicleDataModel.location
            isUsesImmobilization = vehicle.vehicleDataModel.isUsesImmobilization
            driverIdList = vehicle.vehicleDataModel.driverIdList
            todayReport = vehicle.vehicleDataModel.todayReport
            vehicleIcon = vehicle.vehicleDataModel.vehicleIcon
            vehicleMake = vehicle.vehicleDataModel.vehicleMake
            isVtSupported = vehicle.vehicleDataModel.isVtSupported
        }
    }


    /**
     * Asks the server for expiring vehicles and flags each returned id in the DB. A server failure
     * shows the given or parsed message, a random failure shows its message converted to Int, and
     * any other result is ignored.
     */
    private suspend fun initialiseExpiringVehicles() {
        when (val result = vehiclesRepository.getExpiringVehicles()) {
            is ApiResult.Success<*> -> {
                result.let { apiResult ->
                    val response = apiResult.value as ExpiringVehiclesListResponse?
                    response?.let { updateExpiringVehicles(it.expiringVehicleList) }

                }
            }

            is ApiResult.ServerFailure -> {
                val errorMessage = result.errorMessage ?: HttpErrorHandler.parseErrorMessage(result.errorBody)
                ToastUtils.showToast(errorMessage)
            }

            is ApiResult.RandomFailure -> {
                result.let {
                    result.message?.let { message ->
                        ToastUtils.showToast(message.toInt())
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Starts init in the background and returns false at once. Stored rows go into the maps first,
     * and then the server status refresh runs. That refresh calls initialiseManager again, which
     * then posts the refreshed notice instead of the initialised one. The first step runs only if
     * the manager is not yet initialised and the DAO check returns non-null.
     */
    override fun onInit(): Boolean {
        initJob = CoroutineScope(ioDispatcher).launch {
            val isVehicleExist = vehiclesDao.anyVehicleExist()
            if (!isInitialised() && isVehicleExist != null) {
                initialiseManager()
            }
            fetchAndUpdateVehicleStatus()
        }

        return false
    }

    private fun callInitialiseManagerData() {
        initialiseManager()
    }

    override fun provideInitialisingEvent(): InitialisingEvent =
        InitialisingEvent("vehicle_manager_initialised", this)

    override fun provideDependencies(): MutableList<ManagerDependency> {
        return mutableListOf()
    }

    @Synchronized
    override fun updateAllData(dataObjects: Collection<VehicleDataModel?>) {
    }

    //Cache Updatation
    private fun updateVehiclesInCache(vehicles: List<VehicleDataModel>?) {
        vehicles?.forEach { vehicle ->
            updateSingleVehicleInCache(vehicle)
        }
    }

    /**
     * Brings the two maps in line with one vehicle. An init entry is updated only if one already
     * exists for the id, so vehicles that populateInitDataMaps never saw get none here. The
     * movement map gains or replaces an entry whenever the vehicle carries a status. A vehicle
     * with a null id changes nothing.
     */
    @Synchronized
    private fun updateSingleVehicleInCache(vehicle: VehicleDataModel) {
        val vehicleId = vehicle.id ?: return
        // Update InitVehicleData
        initVehicleData[vehicleId]?.apply {
            vehicleNumber = vehicle.vehicleNumber
            this.vehicleId = vehicle.id
            motionsStatus = vehicle.vehicleMovementStatus?.movementStatus ?: 0
            isExpired = vehicle.isExpired
            hasGps = vehicle.isGpsInstalled
            hasSubscription = vehicle.hasSubscription
        }?.let { initVehicleData[vehicleId] = it }

        // Update MovementStatusMap
        vehicle.vehicleMovementStatus?.let {
            vehicleMovementStatusMap[vehicleId] = it
        }
    }


    /**
     * Also posted by initialiseManager on every run after the first.
     */
    override fun postRefreshedUpdate() {
        val updateEvent = VehicleManagerNotifier("update_vehicle_ui")
        EventBus.getDefault().post(updateEvent)
    }

    private fun postVehicleListUpdated() {
        val listUpdateEvent = DataManagerEvent("VEHICLE_LIST_UPDATED")
        EventBus.getDefault().post(listUpdateEvent)
    }

    /**
     * Runs on each status refresh. setInitialised(true) comes last so the check above can tell a
     * first run, which posts the initialised notice, from later runs, which post the refresh
     * notice. The sticky post stays on the bus for subscribers that register later.
     */
    private fun initialiseManager() {
        updateVehicleCountsInPref()
        populateInitDataMaps()
        if (!isInitialised()) {
            EventBus.getDefault().post(VehicleManagerNotifier("notify_vehicle_manager_initialised"))
        } else {
            postRefreshedUpdate()
        }
        EventBus.getDefault().post(VehicleManagerNotifier("notify_all_vehicle_status_updated"))
        EventBus.getDefault()
            .postSticky(VehicleManagerNotifier("dashboard_notify_all_vehicle_status_updated_sticky"))
        postVehicleListUpdated()
        setInitialised(true)
    }

    /**
     * Saves the DB's expired and expiring counts so getVehicleCounts can answer without a query.
     */
    private fun updateVehicleCountsInPref() {
        sharedPref.get().apply {
            putInt("expired_vehicles", vehiclesDao.getExpiredVehiclesCount())
            putInt("expiring_vehicles", vehiclesDao.getExpiringVehiclesCount())
        }

    }

    // Builds a vehicle entry from the details of an expiring vehicle
    private fun createVehicleDataModel(
        details: VehicleDetails,
        status: String?,
        isExpired: Boolean,
        hasSubscription: Boolean,
        isGpsInstalled: Boolean
    ): VehicleDataModel {
        // Sets only the id, number, the three flags and the movement status derived from the
        // status key; every other field keeps the model's default.
        val movementStatus = VehicleMovementStatus(MotionStatus.toMovementStatus(status))
        return VehicleDataModel(
            id = details.vehicleId,
            number = details.vehicleName,
            isExpired = isExpired,
            hasSubscription = hasSubscription,
            isGpsInstalled = isGpsInstalled,
            vehicleMovementStatus = movementStatus
        )
    }

    //Db Updatation

    private suspend fun updateExpiringVehicles(expiringVehicles: List<VehicleDetails>) {
        // Each stored vehicle in the response is marked expiring; its other fields stay.
        withContext(ioDispatcher) {
            // Details with a null vehicleId are skipped.
            expiringVehicles.forEach { details ->
                details.vehicleId?.let { vehiclesDao.updateIfVehicleIsExpiring(it) }
            }
        }
    }

    /**
     * Writes one vehicle, keeping the stored sensors when the incoming copy has none, and then
     * refreshes the maps. rowWriteLock is a Mutex and is not reentrant, so code that already holds
     * it must not call this or updateSensorData, or it waits forever.
     */
    suspend fun updateVehicleInDb(vehicle: VehicleDataModel) {
        withContext(ioDispatcher) {
            rowWriteLock.withLock {
                // The server's copy carries no sensors; the stored ones stay.
                vehicle.sensorDataList = vehicle.sensorDataList ?: vehiclesDao.getDataById(vehicle.id)?.sensorDataList
                vehiclesDao.updateData(arrayOf(vehicle))
            }
        }
        updateSingleVehicleInCache(vehicle)
    }

    /**
     * Writes the list as given, with no lock and no merge with the stored sensors, and then
     * updates the maps.
     */
    suspend fun updateIxdeTixDataInDb(vehicles: ArrayList<VehicleDataModel>) {
        withContext(ioDispatcher) {
            vehiclesDao.updateData(vehicles.toTypedArray())
        }
        updateVehiclesInCache(vehicles)
    }

    /**
     * Runs the full refresh chain on the IO dispatcher: it rewrites rows from the status counts,
     * flags expiring vehicles, and then reloads the maps and posts notices through
     * initialiseManager.
     */
    private suspend fun updateVehicleStatusCounts(vehiclesStatusCount: List<VehicleStatusCount>) {
        withContext(ioDispatcher) {
            updateVehicleStatusInVehicleDataBase(vehiclesStatusCount)
            initialiseExpiringVehicles()
            callInitialiseManagerData()
        }
    }

    /**
     * Replaces only the sensor list of a stored row. It holds the lock so another locked write
     * cannot overwrite it with an older copy. If no row exists for the id, nothing is written.
     */
    suspend fun updateSensorData(vehicleIdInt: Int, sensorDataList: List<SensorData>) {
        withContext(ioDispatcher) {
            rowWriteLock.withLock {
                getVehicleByIdAsync(vehicleIdInt.toLong()).await()?.apply {
                    this.sensorDataList = sensorDataList as? MutableList<SensorData>
                    vehiclesDao.updateData(arrayOf(this))
                }
            }
        }
    }

    /**
     * Delivered on a background thread. Each case still launches its own coroutine on
     * ioDispatcher, so the handler returns before any write.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onDataReceivedEvents(dataManagerEvent: DataManagerEvent) {
        when (dataManagerEvent.message) {
            "data_vehicle_batch_updated_success" -> {
                CoroutineScope(ioDispatcher).launch {
                    // A non-list payload ends the job, and list elements that are not Vehicle are
                    // dropped.
                    val vehicles = (dataManagerEvent.`object` as? List<*>)?.filterIsInstance<Vehicle>() ?: return@launch
                    val updatedVehicles = ArrayList<VehicleDataModel>()
                    // Reading, merging and writing all happen under the lock, so no other locked
                    // writer changes a row between the read and the write. Vehicles without a
                    // stored row are not written.
                    rowWriteLock.withLock {
                        vehicles.forEach { vehicle ->
                            getUpdatedVehicleData(vehicle)?.let { updatedVehicles.add(it) }
                        }
                        fillVehicleAddresses(updatedVehicles)
                        vehiclesDao.updateData(updatedVehicles.toTypedArray())
                    }
                    // The maps and notices are updated after the lock is released.
                    updateVehiclesInCache(updatedVehicles)
                    postVehicleListUpdated()
                    onDataFetched()
                }
            }

            "VEHICLE_WITH_UPDATED_LOCATION" -> {
                CoroutineScope(ioDispatcher).launch {
                    // The incoming vehicle replaces the stored row whole, without the stored row
                    // being read first.
                    val vehicle = dataManagerEvent.`object` as? VehicleDataModel ?: return@launch
                    vehiclesDao.updateData(arrayOf(vehicle))
                    updateSingleVehicleInCache(vehicle)
                    postVehicleListUpdated()
                }

            }
        }
    }

    /**
     * Rebuilds the map in the background. The map is cleared before the rows are read, so callers
     * can find it empty until the job fills it.
     */
    fun createVehiclesByNumberMap() {
        CoroutineScope(ioDispatcher).launch {
            clearVehiclesByNumber()
            val vehicles = getDataList().await()
            vehicles.forEach { vehicle ->
                vehiclesByNumbers[vehicle?.number] = vehicle
            }
        }
    }

    // Single Vehicle DetailsFetching
    fun fetchVehiclesByIds(vehiclesList: List<Long>?) {
        // A null list does nothing.
        vehiclesList?.let {
            pendingRequest = vehiclesRepository.fetchVehiclesByIds(it)
            // Sensors are fetched only when a call was returned and not cancelled.
            if (pendingRequest?.isCanceled?.not() == true) {
                SensorDataManager.getInstance().fetchSensorsForObjects(it)
            }
        }
    }

    /**
     * Fetches one vehicle by id, which must parse as a Long. On success it resolves the address,
     * writes the row with the stored sensors kept, updates the maps and posts both notices. On
     * failure a failure event carries the message, and only a server failure also shows a toast.
     */
    suspend fun fetchSingleVehicleDetail(vehicleId: String) {
        when (val result = vehiclesRepository.getAndUpdateVehicleDetail(vehicleId.toLong())) {
            is ApiResult.Success<*> -> {
                val vehicle = result.value as VehicleDataModel?
                vehicle?.let {
                    fillVehicleAddress(vehicle)
                    updateVehicleInDb(vehicle)
                    updateSingleVehicleInCache(vehicle)
                    EventBus.getDefault().post(VehicleManagerNotifier("notify_single_vehicle_updated_success", vehicle))
                    postVehicleListUpdated()
                }
            }

            is ApiResult.ServerFailure -> {
                val errorMessage = result.errorMessage ?: HttpErrorHandler.parseErrorMessage(result.errorBody)
                EventBus.getDefault().post(DataManagerEvent("data_single_vehicle_updated_failure", errorMessage))
                ToastUtils.showToast(errorMessage)
            }

            is ApiResult.RandomFailure -> {
                EventBus.getDefault().post(DataManagerEvent("data_single_vehicle_updated_failure", result.message))
            }

            else -> {}
        }
    }


    //Utility functions
    private fun fillVehicleAddress(vehicle: VehicleDataModel?) {
        // The address is set only when the lookup returns non-null. A null lookup returns from the
        // function and keeps the existing address.
        vehicle?.location?.let { location ->
            location.address = mapUtils.getAddress(location) ?: return
        }
    }

    private fun fillVehicleAddresses(vehicles: List<VehicleDataModel>?) {
        vehicles?.forEach { vehicle -> fillVehicleAddress(vehicle) }
    }

    /**
     * Reads the init map, so the answer reflects the last populateInitDataMaps plus later cache
     * updates. A null hasGps counts as no GPS.
     */
    fun hasVehicleWithGps(): Boolean {
        return initVehicleData.values.any { it.hasGps == true }
    }

    // --- Data Retrieval Utilities ---
    fun getMovementStatus(vehicleId: Long?): VehicleMovementStatus? {
        return vehicleMovementStatusMap[vehicleId]
    }

    fun getVehiclesWithNoGps(): Deferred<List<VehicleDataModel>> {
        return CoroutineScope(ioDispatcher).async {
            vehiclesDao.getNonGpsVehicleList()
        }
    }

    fun getAllVehiclesHavingGps(): Deferred<List<VehicleDataModel>> {
        return CoroutineScope(ioDispatcher).async {
            vehiclesDao.getActiveGpsVehicleList()
        }
    }

    fun getDataList(): Deferred<List<VehicleDataModel>> {
        return CoroutineScope(ioDispatcher).async {
            vehiclesDao.getListOfAllVehicle()
        }
    }

    fun getFilteredVehicles(adjacencyCode: Int): Deferred<List<VehicleDataModel>> {
        return CoroutineScope(ioDispatcher).async {
            vehiclesDao.getFilteredVehiclesByMovementStatus(adjacencyCode)
        }
    }

    fun getVehicleByIdAsync(vehicleId: Long?): Deferred<VehicleDataModel?> {
        return CoroutineScope(ioDispatcher).async {
            vehiclesDao.getDataById(vehicleId)
        }
    }

    fun getVehicleByIdStringAsync(id: String): Deferred<VehicleDataModel?> {
        return getVehicleByIdAsync(id.toLong())
    }

    /**
     * Runs the network fetch and write first and then reads the row back. On any failure the read
     * returns the row already stored, or null if there is none.
     */
    suspend fun getAndFetchVehicleDetailAsync(vehicleId: String): Deferred<VehicleDataModel?> {
        return CoroutineScope(ioDispatcher).async {
            fetchSingleVehicleDetail(vehicleId)
            return@async getVehicleByIdAsync(vehicleId.toLong()).await()
        }
    }

    override suspend fun makeFetchFreshDataCall(keys: Collection<String?>?) {

    }

    override fun getAndFetch(uniqueId: String): Nothing? {
        return null
    }

    /**
     * Counts from the in-memory init map, not from the DB or the saved preference, so it can
     * differ from getVehicleCounts until the maps are reloaded.
     */
    fun getExpiredVehiclesCount(): Deferred<Int> {
        return CoroutineScope(ioDispatcher).async {
           initVehicleData.values.count { it.isExpired == true }
        }
    }

    /**
     * Returns (expired, expiring) as last saved by updateVehicleCountsInPref, with 0 for a count
     * that was never saved.
     */
    fun getVehicleCounts(): Pair<Int, Int> {
        return Pair(
            sharedPref.get().getNumber("expired_vehicles", 0),
            sharedPref.get().getNumber("expiring_vehicles", 0)
        )
    }

    fun getUnexpiredVehicles(): Deferred<List<VehicleDataModel>> {
        return CoroutineScope(ioDispatcher).async {
            vehiclesDao.getUnexpiredVehicleList()
        }
    }

    /**
     * Null when no row exists for the id.
     */
    fun getSensorDataAsync(vehicleId: Long): Deferred<List<SensorData>?> {
        return CoroutineScope(ioDispatcher).async {
            getVehicleByIdAsync(vehicleId).await()?.sensorDataList
        }
    }

    // --- Initialisation Utilities ---
    @Synchronized
    private fun populateInitDataMaps() {
        // Entries are added or replaced but never removed, so an id whose row was deleted keeps
        // its old entries. A row with a null id gets no entry in either map.
        vehiclesDao.getListOfAllVehicle().forEach {
            val id = it?.id
            if (it != null && id != null) {
                initVehicleData[id] = InitVehicleDataModel(
                    vehicleId = id ,
                    vehicleNumber = it.vehicleNumber,
                    motionsStatus = it.vehicleMovementStatus?.movementStatus ?: 0,
                    isExpired = it.isExpired,
                    isExpiring = it.isExpiring,
                    hasSubscription = it.hasSubscription,
                    hasGps = it.isGpsInstalled
                )
            }
            val status = it?.vehicleMovementStatus
            if (id != null && status != null) {
                vehicleMovementStatusMap[id] = status
            }

        }
    }

    //checks whether all vehicles are expired
    suspend fun isAllVehiclesExpiredAsync(): Deferred<Boolean> {
        // True when every init entry is expired. Example: 5 entries with 5 expired gives true, and
        // 5 entries with 4 expired gives false. With an empty map, 0 equals 0, so the result is
        // true.
        return CoroutineScope(ioDispatcher).async {
             val vehicles = initVehicleData.size
             vehicles == getExpiredVehiclesCount().await()
        }
    }

    /**
     * Answers with isInvalidVehicle, so a vehicle without GPS also counts, not only an expired
     * one.
     */
    fun isVehicleExpiredAsync(vehicleId: Long?): Deferred<Boolean> {
        return CoroutineScope(ioDispatcher).async {
            isInvalidVehicle(vehicleId)
        }
    }

    /**
     * Example: isExpired false and hasGps null gives false, because only an explicit false for
     * hasGps counts, while isExpired true gives true whatever hasGps is. A null id gives false,
     * and an id not in the init map gives true.
     */
    private fun isInvalidVehicle(vehicleId: Long?): Boolean {
        vehicleId ?: return false
        // Vehicles missing from the init data are treated as invalid
        val networkVehicle = initVehicleData[vehicleId] ?: return true
        val hasSubscriptionExpired = networkVehicle.isExpired == true
        val isGpsNotInstalled = networkVehicle.hasGps == false
        return hasSubscriptionExpired || isGpsNotInstalled
    }

    /**
     * Applies one status-count list to the DB in list order. For each known key other than ALL,
     * the key sets three flags. The subscription-expired key gives isExpired true, hasSubscription
     * false and isGpsInstalled true. The no-device key gives isExpired false with both others
     * false. Any other known key gives isExpired false with both others true. Stored vehicles are
     * updated one by one, and new ones are collected and inserted in one batch at the end.
     */
    private suspend fun updateVehicleStatusInVehicleDataBase(statusList: List<VehicleStatusCount>) {
        val dataToBeInsertedInDb = arrayListOf<VehicleDataModel>()
        statusList.forEach { item ->
            val vehiclesToBeFetchFromServerId = arrayListOf<VehicleDataModel>()
            if (item.motionStatusKey == MotionStatus.ALL.motionStatusString) {
                // Clear stored vehicles when the full list is missing or its size no longer matches
                if (item.vehicles == null || vehiclesDao.getListOfAllVehicle().size != item.vehicles?.size)
                    vehiclesDao.deleteAllData()
            }
            if (item.motionStatusKey != MotionStatus.ALL.motionStatusString && !item.vehicles.isNullOrEmpty() &&
                MotionStatus.isKnownStatus(item.motionStatusKey)
            ) {
                val isSubscriptionExpired = item.motionStatusKey == MotionStatus.SUBSCRIPTION_EXPIRED.motionStatusString
                val hasGpsInstalled = item.motionStatusKey != MotionStatus.NO_DEVICE.motionStatusString
                val hasSubscription = item.motionStatusKey != MotionStatus.SUBSCRIPTION_EXPIRED.motionStatusString &&
                    item.motionStatusKey != MotionStatus.NO_DEVICE.motionStatusString
                item.vehicles?.forEach { initVehicleDetails ->
                    initVehicleDetails.vehicleId?.toLong()?.let { vehicleId ->
                        if (vehiclesDao.doesVehicleExists(vehicleId))
                            getVehicleByIdAsync(vehicleId).await()?.let { vehicle ->
                                vehicle.number = initVehicleDetails.vehicleName
                                // Skipped when the stored row has no movement status object.
                                vehicle.vehicleMovementStatus?.movementStatus = MotionStatus.toMovementStatus(item.motionStatusKey)
                                vehicle.isExpired = isSubscriptionExpired
                                vehicle.hasSubscription = hasSubscription
                                vehicle.isGpsInstalled = hasGpsInstalled
                                updateVehicleInDb(vehicle)
                            }
                        else vehiclesToBeFetchFromServerId.add(
                            createVehicleDataModel(
                                initVehicleDetails, item.motionStatusKey, isSubscriptionExpired,
                                hasSubscription, hasGpsInstalled
                            )
                        )
                    }
                }
                dataToBeInsertedInDb.addAll(vehiclesToBeFetchFromServerId)
            }
        }
        if (dataToBeInsertedInDb.isNotEmpty()) vehiclesDao.insertAllData(dataToBeInsertedInDb)
        // Expiring flags are applied after the insert so newly added vehicles can be flagged too.
        initialiseExpiringVehicles()
    }

    // --- For the manager's extension functions (vehicle/manager/*) ---
    fun accessVehiclesDao(): VehiclesDao = vehiclesDao

    suspend fun callUpdatedVehicleData(vehicle: Vehicle): VehicleDataModel? = getUpdatedVehicleData(vehicle)

    fun callFillVehicleAddresses(vehicles: List<VehicleDataModel>?) = fillVehicleAddresses(vehicles)

    fun callUpdateVehiclesInCache(vehicles: List<VehicleDataModel>?) = updateVehiclesInCache(vehicles)

    fun callUpdateSingleVehicleInCache(vehicle: VehicleDataModel) = updateSingleVehicleInCache(vehicle)

    fun callPostVehicleListUpdated() = postVehicleListUpdated()

    fun callOnDataFetched() = onDataFetched()

    /**
     * Reads the init map only, and returns null for an unknown or null id.
     */
    fun getVehicleNumber2(vehicleId: Long?): String? {
        return initVehicleData[vehicleId]?.vehicleNumber
    }

    // --- Network Utilities ---

    suspend fun fetchAndUpdateVehicleStatus() {
        // On success the whole refresh chain runs through updateVehicleStatusCounts. A server
        // failure shows a toast, and any other result, including a random failure, is ignored.
        when (val result = vehiclesRepository.getVehicleStatusCountData()) {
            is ApiResult.Success<*> -> {
                val data = result.value as List<VehicleStatusCount>?
                data?.let {
                    updateVehicleStatusCounts(data)
                }
            }

            is ApiResult.ServerFailure -> {
                val errorMessage = result.errorMessage ?: HttpErrorHandler.parseErrorMessage(result.errorBody)
                ToastUtils.showToast(errorMessage)
            }

            else -> {}
        }
    }

    /**
     * Cancels the last pending call and the init job, stops event delivery and clears the
     * singleton so that the next getInstance builds a new manager.
     */
    override fun destroyManager() {
        super.destroyManager()
        pendingRequest?.cancel()
        unRegisterEventBus()
        initJob?.cancel()
        instance = null
    }

    fun clearVehiclesByNumber(){
        vehiclesByNumbers.clear()
    }

    fun getVehicleNamesList() : Deferred<List<String>>{
        return CoroutineScope(ioDispatcher).async {
            vehiclesDao.getVehicleNumberList()

        }
    }

}
