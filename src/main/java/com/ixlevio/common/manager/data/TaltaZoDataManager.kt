/*
 * Holds the list of TaltaZo records, loading it in onInit from DataManagerCache first and then
 * from paged HTTP calls, and adds placeholder records for vehicles that have none. HTTP results
 * arrive as DataManagerEvent posts on the EventBus. The handler writes them into the base store
 * and DataManagerCache, then posts TaltazoManagerNotifier messages for listeners. The count and
 * query methods read a copied list on Dispatchers.Default and filter it by status code.
 * getInstance keeps one shared instance; destroyManager unregisters from the bus, cancels the load
 * job and clears that instance so the next call builds a fresh one.
 */
package com.ixlevio.common.manager.data

import com.ixlevio.common.manager.BaseDataManager2
import com.ixlevio.common.manager.DataManagerCache
import com.ixlevio.common.manager.InitialisingEvent
import com.ixlevio.common.manager.ManagerDependency
import com.ixlevio.taltazo.TaltazoHttpApiService
import com.ixlevio.taltazo.model.TaltaZo
import com.ixlevio.taltazo.model.TaltazoBulkResponse
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier
import app.di.AppComponentHolder
import extensions.registerEventBus
import taltazo.TaltaZoResponse
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.FeatureFlags
import vehicle.manager.VehicleFragmentDataManager

/**
 * The constructor is private, so getInstance is the only way to create an instance.
 */
class TaltaZoDataManager private constructor() : BaseDataManager2<TaltaZo>() {

    @Inject
    lateinit var defaultDispatcher: CoroutineDispatcher

    @Inject
    lateinit var taltazoHttpApiService: TaltazoHttpApiService

    /**
     * Holds the coroutine started by onInit so that destroyManager can cancel a load that is still
     * running.
     */
    private var initJob: Job? = null

    /**
     * Serves both as the page size and as the divisor that turns a start index into a page number.
     */
    private val taltazoCardsPageOffset = 100

    init {
        // Injection must run before any use of the lateinit fields; reading them earlier throws
        // UninitializedPropertyAccessException.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        // Without this registration onEventMainThread would never receive the DataManagerEvent
        // posts that carry HTTP results.
        registerEventBus(this)
    }

    private fun notifyBatchUpdatedSuccess() {
        EventBus.getDefault().post(TaltazoManagerNotifier("notify_taltazo_batch_updated_success"))
    }

    /**
     * Replaces all data and posts the initialised notice; onInit uses it for the first data shown,
     * while later loads go through updateData and the batch notice.
     */
    private fun updateAndNotify(dataList: List<TaltaZo>) {
        updateAllData(dataList)
        EventBus.getDefault().post(TaltazoManagerNotifier("notify_fastags_initialised"))
    }

    // Adds placeholder fastags for vehicles that have no taltazo assigned yet
    private suspend fun addFakeFastags(list: MutableList<TaltaZo>) {
        withContext(Dispatchers.Default) {
            // Example: if the records are assigned to 5 and 7 and the vehicles are 5, 7 and 9,
            // removeAll leaves [9], so one placeholder is made. A record with a null assignedTo
            // adds the string "null", which matches no vehicle id.
            val assignedVehicleIds = ArrayList<String>()
            val vehicleIds = ArrayList<String>()
            for (taltaZo in list) {
                assignedVehicleIds.add(taltaZo.assignedTo.toString())
            }
            val vehicles = VehicleFragmentDataManager.getInstance().getDataList().await()
            for (vehicle in vehicles) {
                val uniqueId = vehicle?.uniqueId
                if (uniqueId != null) {
                    vehicleIds.add(uniqueId)
                }
            }
            vehicleIds.removeAll(assignedVehicleIds)
            val fakeFastags = ArrayList<TaltaZo>()
            for (vehicleId in vehicleIds) {
                val taltaZo = TaltaZo()
                val vehicle = VehicleFragmentDataManager.getInstance().getVehicleByIdStringAsync(vehicleId).await()
                if (vehicle != null) {
                    // Placeholder ids carry the "taltazo_" prefix. postForDataCheck skips them, and
                    // bulk request success finds them by it. If the vehicle is not found, the id
                    // keeps its default.
                    taltaZo.id = "taltazo_" + vehicle.vehicleNumber
                }
                taltaZo.status = 0
                taltaZo.serialNumber = DEFAULT_TALTAZO_SERIAL_NUMBER
                // toLong throws NumberFormatException for a non-numeric vehicle id; in onInit the
                // catch then ends the load before the fresh list is saved or shown.
                taltaZo.assignedTo = vehicleId.toLong()
                fakeFastags.add(taltaZo)
            }
            // The placeholders are appended to the caller's own list, after the real records.
            list.addAll(fakeFastags)
        }
    }

    /**
     * Counts entries whose status equals the given code, skipping null entries; the active,
     * dispatched and rejected counts are built on it.
     */
    private suspend fun getTaltazoCountAccToState(status: Int): Int = withContext(Dispatchers.Default) {
        var count = 0
        for (taltaZo in getDataList()) {
            if (taltaZo != null && taltaZo.status == status) {
                count++
            }
        }
        count
    }

    suspend fun activeTaltazoCount(): Int {
        return getTaltazoCountAccToState(11)
    }

    /**
     * Counts every entry except statuses 1, 0 and 12; a null entry has a null status, matches none
     * of these and is counted.
     */
    suspend fun allRequestedTaltazo(): Int = withContext(Dispatchers.Default) {
        var count = 0
        for (taltaZo in getDataList()) {
            val status = taltaZo?.status
            if (status != 1 && status != 0 && status != 12) {
                count++
            }
        }
        count
    }

    /**
     * Placeholders have status 0, so vehicles from addFakeFastags are included here; each lookup
     * suspends until the vehicle manager answers.
     */
    suspend fun allVehiclesWithNoPendingTaltazoRequest(): List<String> = withContext(Dispatchers.Default) {
        val vehicleNumbers = ArrayList<String>()
        for (taltaZo in getDataList()) {
            if (taltaZo != null && taltaZo.status == 0 && taltaZo.assignedTo != null) {
                val vehicle = VehicleFragmentDataManager.getInstance().getVehicleByIdAsync(taltaZo.assignedTo).await()
                if (vehicle?.vehicleNumber != null) {
                    val vehicleNumber = VehicleFragmentDataManager.getInstance()
                        .getVehicleByIdAsync(taltaZo.assignedTo).await()?.vehicleNumber
                    if (vehicleNumber != null) {
                        vehicleNumbers.add(vehicleNumber)
                    }
                }
            }
        }
        vehicleNumbers
    }

    suspend fun appliedTaltazoCount(): Int = withContext(Dispatchers.Default) {
        var count = 0
        for (taltaZo in getDataList()) {
            val status = taltaZo?.status
            if (status == 6 || status == 3) {
                count++
            }
        }
        count
    }

    /**
     * The base teardown runs first; after instance is cleared, getInstance creates a new manager.
     */
    override fun destroyManager() {
        super.destroyManager()
        unRegisterEventBus()
        initJob?.cancel()
        instance = null
    }

    suspend fun dispatchedTaltazoCount(): Int {
        return getTaltazoCountAccToState(7)
    }

    fun getDataList(): List<TaltaZo?> {
        // Returns a copy, so callers iterate a snapshot while event handlers may update the store.
        return ArrayList(allData)
    }

    fun getItemFromId(assignedVehicleId: Long): TaltaZo? {
        return getDataObject(assignedVehicleId.toString())
    }

    fun hasTaltazoButNoActiveVehicle(): Boolean {
        return !VehicleFragmentDataManager.getInstance().hasVehicleWithGps() && isTaltazoInAnyStatePresent()
    }

    /**
     * Stops at the first status of 1 or higher; placeholders (status 0) and an empty list both
     * lead to false.
     */
    suspend fun isAnyTaltazoInitialised(): Boolean = withContext(Dispatchers.Default) {
        for (taltaZo in getDataList()) {
            val status = taltaZo?.status
            if (status != null && status >= 1) {
                return@withContext true
            }
        }
        false
    }

    fun isTaltazoInAnyStatePresent(): Boolean {
        return !getDataList().isEmpty()
    }

    override suspend fun makeFetchFreshDataCall(ids: Collection<String?>?) {
        taltazoHttpApiService.getTaltazoAllItemList(getIdsInString(ids))
    }

    /**
     * With BACKGROUND mode, EventBus delivers on a background thread: the posting thread if it is
     * not the main thread, otherwise its own background thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventMainThread(dataManagerEvent: DataManagerEvent) {
        when (dataManagerEvent.message) {
            "data_taltazo_batch_updated_success" -> {
                @Suppress("UNCHECKED_CAST")
                updateData(dataManagerEvent.`object` as ArrayList<TaltaZo?>)
                notifyBatchUpdatedSuccess()
                @Suppress("UNCHECKED_CAST")
                DataManagerCache.getInstance().updateFastags(dataManagerEvent.`object` as? List<TaltaZo?>)
                onDataFetched()
            }
            "taltazo_bulk_request_success" -> {
                if (dataManagerEvent.`object` == null) {
                    return
                }
                // success maps each key to a new id. Example: key "AB12" with value "987" changes
                // the record stored as "taltazo_AB12" to id "987".
                val taltazoBulkResponse = dataManagerEvent.`object` as? TaltazoBulkResponse
                val success = taltazoBulkResponse?.message?.success
                if (!success.isNullOrEmpty()) {
                    for ((key, value) in success) {
                        val itemFromId = getInstance().getItemFromId("taltazo_" + key)
                        if (itemFromId != null) {
                            itemFromId.id = value
                        }
                    }
                    // The notice is posted only when at least one entry succeeded, and it carries
                    // the whole response.
                    EventBus.getDefault().post(TaltazoManagerNotifier("bulk_request_successful", dataManagerEvent.`object`))
                }
                // With exactly one success, listeners also get taltazo_id_changed, but only if the
                // lookup by the prefixed key finds a record.
                if (success != null && success.size == 1) {
                    val itemFromId = getInstance().getItemFromId("taltazo_" + success.entries.iterator().next().key)
                    if (itemFromId != null) {
                        EventBus.getDefault().post(TaltazoManagerNotifier("taltazo_id_changed", itemFromId))
                    }
                }
            }
            "taltazo_bulk_request_failure" -> {
                EventBus.getDefault().post(TaltazoManagerNotifier("bulk_request_unsuccessful", dataManagerEvent.`object`))
            }
            "data_single_taltazo_updated_success" -> {
                updateData(dataManagerEvent.`object` as? TaltaZo)
                EventBus.getDefault().post(TaltazoManagerNotifier("notify_single_taltazo_updated_success", dataManagerEvent.`object`))
                DataManagerCache.getInstance().updateTaltazo(dataManagerEvent.`object` as? TaltaZo)
            }
            "data_single_taltazo_confirm_success" -> {
                // The confirm response wraps the record, so the record is unwrapped for the store
                // while listeners get the whole response.
                updateData((dataManagerEvent.`object` as? TaltaZoResponse)?.taltaZo)
                EventBus.getDefault().post(TaltazoManagerNotifier("notify_single_taltazo_updated_success", dataManagerEvent.`object`))
                DataManagerCache.getInstance().updateTaltazo((dataManagerEvent.`object` as? TaltaZoResponse)?.taltaZo)
            }
            else -> {
            }
        }
    }

    override fun onInit(): Boolean {
        // The load runs asynchronously and this method returns false at once; isInitialised is set
        // only when the job ends.
        initJob = CoroutineScope(Dispatchers.Default).launch {
            val cachedData = DataManagerCache.getInstance().getFastags()
            var initialised = false
            // Cached data is shown only before the first successful load and only if the cache is
            // not empty.
            if (!isInitialised && cachedData.isNotEmpty()) {
                updateAndNotify(cachedData)
                initialised = true
            }
            try {
                val fastags = ArrayList<TaltaZo>()
                var start = 0
                // Pages of 100 are requested by number: page 0 holds tags 0 to 99, page 1 the next.
                var end = 99
                // Fetch page by page until a page comes back smaller than the page size
                while (true) {
                    // Trace: start 0 requests page 0, then start becomes 100 and end 199, so page
                    // 1 is next, then page 2. A total that is an exact multiple of 100 costs one
                    // extra call that returns an empty page.
                    val page = taltazoHttpApiService.getAllFasTags(start / taltazoCardsPageOffset, taltazoCardsPageOffset)
                    start = end + 1
                    end += taltazoCardsPageOffset
                    fastags.addAll(page)
                    if (page.size < taltazoCardsPageOffset) {
                        break
                    }
                }
                // A null permissions object counts as not readable, so no placeholders are added.
                if (FeatureFlags.fastTagsPermissions()?.isReadable == true) {
                    addFakeFastags(fastags)
                }
                // The saved list includes the placeholders, so the cached view at the next start
                // shows them too.
                DataManagerCache.getInstance().saveFastags(fastags)
                // isInitialised changes only at the end of this job, so the cached data shown
                // above counts too: fresh data then goes out as an update.
                if (initialised || isInitialised) {
                    updateData(ArrayList(fastags))
                    notifyBatchUpdatedSuccess()
                } else {
                    updateAndNotify(fastags)
                }
                initialised = true
            } catch (e: Exception) {
                // On failure the state stays as set from the cached data
            }
            // Runs after a failure as well, leaving isInitialised true only if cached data was
            // shown.
            isInitialised = initialised
        }
        return false
    }

    suspend fun openTaltazoCount(): Int = withContext(Dispatchers.Default) {
        var count = 0
        for (taltaZo in getDataList()) {
            val status = taltaZo?.status
            if (status == 1 || status == 0) {
                count++
            }
        }
        count
    }

    override fun postForDataCheck(dataId: String?) {
        // Null ids are dropped as well as placeholder ids.
        if (dataId != null && !dataId.startsWith("taltazo_")) {
            super.postForDataCheck(dataId)
        }
    }

    override fun postRefreshedUpdate() {
        EventBus.getDefault().post(TaltazoManagerNotifier("update_taltazo_ui"))
    }

    override fun provideDependencies(): List<ManagerDependency> {
        return ArrayList()
    }

    override fun provideInitialisingEvent(): InitialisingEvent {
        return InitialisingEvent("taltazo_manager_initialised", this)
    }

    suspend fun rejectedTaltazoCount(): Int {
        return getTaltazoCountAccToState(12)
    }

    override fun getAndFetch(uniqueId: String): TaltaZo? {
        // Returns the record stored now, not the result of the detail request just issued.
        taltazoHttpApiService.getTaltazoInfoDetail(uniqueId)
        return getItemFromId(uniqueId)
    }

    fun getItemFromId(id: String): TaltaZo? {
        return getDataObject(id)
    }

    companion object {
        private const val DEFAULT_TALTAZO_SERIAL_NUMBER = "XXXXXX-XXX-XXXXXXX"
        const val TALTAZO_ = "taltazo_"

        @Volatile
        private var instance: TaltaZoDataManager? = null

        @JvmStatic
        fun getInstance(): TaltaZoDataManager {
            // The fast path reads the volatile field without locking; the synchronized block
            // re-checks it so that only one instance is created.
            instance?.let { return it }
            return synchronized(TaltaZoDataManager::class.java) {
                instance ?: TaltaZoDataManager().also { instance = it }
            }
        }
    }
}
