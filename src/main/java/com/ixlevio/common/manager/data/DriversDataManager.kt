/*
 * Keeps an in-memory set of driver models, filled first from a local cache and then from a network
 * fetch, and kept in step with results the repository posts back over the EventBus. onInit skips
 * loading when driver permissions lack read access. Otherwise it launches a coroutine that seeds
 * data from the cache, fetches, saves the result and then marks the manager initialised. Later
 * refreshes, batch updates and single updates arrive as DataManagerEvent messages; each is applied
 * to the data, reposted as a DriverManagerNotifier and written to the cache. One shared instance
 * is handed out by getInstance and cleared by destroyManager.
 */
package com.ixlevio.common.manager.data

import app.di.AppComponentHolder
import com.ixlevio.accesscontrol.model.ReadWriteAssignPermissions
import com.ixlevio.common.manager.BaseDataManager2
import com.ixlevio.common.manager.DataManagerCache
import com.ixlevio.common.manager.InitialisingEvent
import com.ixlevio.common.manager.ManagerDependency
import com.ixlevio.drivers.model.base.DriverModel
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.initlializer.notify.DriverManagerNotifier
import drivers.DriverRepository
import extensions.registerEventBus
import util.FeatureFlags
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DriversDataManager private constructor() :
    BaseDataManager2<DriverModel>() {

    lateinit var driversHttpApiService: DriverRepository

    lateinit var defaultDispatcher: CoroutineDispatcher

    private var initJob: Job? = null

    private fun postManagerRefreshed() {
        EventBus.getDefault().post(DriverManagerNotifier("notify_driver_manager_refreshed_success"))
    }

    override fun provideDependencies(): List<ManagerDependency> {
        return ArrayList()
    }

    /**
     * The repository's return value is discarded, so the result is whatever the stored data holds
     * when getDriverById runs; a non-numeric id throws NumberFormatException from toLong.
     */
    override fun getAndFetch(uniqueId: String): DriverModel? {
        driversHttpApiService.getDriver(uniqueId.toLong())
        return getDriverById(uniqueId.toLong())
    }

    /**
     * Returns a new ArrayList copied from allData, so callers get a snapshot rather than the
     * manager's own collection.
     */
    val dataList: List<DriverModel>?
        get() = ArrayList(allData)

    fun getDriverById(uniqueId: Long): DriverModel? {
        return getDataObject(uniqueId.toString())
    }

    override fun provideInitialisingEvent(): InitialisingEvent {
        return InitialisingEvent("driver_manager_initialised", this)
    }

    /**
     * Keys are turned into Long ids by getIdInLong; a null collection passes null straight to
     * batchUpdateDrivers.
     */
    override suspend fun makeFetchFreshDataCall(keys: Collection<String?>?) {
        driversHttpApiService.batchUpdateDrivers(keys?.let { getIdInLong(it) })
    }

    /**
     * Clearing instance makes the next getInstance build a fresh manager, which re-runs injection
     * and EventBus registration.
     */
    override fun destroyManager() {
        unRegisterEventBus()
        initJob?.cancel()
        instance = null
    }

    /**
     * Returns true at once when permissions are null or not readable, without loading anything;
     * otherwise returns false and initialisation finishes later inside the launched job through
     * setInitialised.
     */
    override fun onInit(): Boolean {
        val permissions: ReadWriteAssignPermissions? = FeatureFlags.getDriverPermissions()
        val readWritePermission =
            permissions?.isReadable == true
        if (!readWritePermission) {
            return true
        }
        initJob = CoroutineScope(defaultDispatcher).launch {
            val cachedDrivers = DataManagerCache.getInstance().getCachedDrivers()

            // Initialise it if we have cached data...
            var canInitialiseWithCache = false
            // The cache seeds data only before the first initialisation; for example, with 3
            // cached drivers the manager publishes them with the initialised notice and marks
            // canInitialiseWithCache true.
            if (!this@DriversDataManager.isInitialised) {
                if (cachedDrivers.isNotEmpty()) {
                    updateAndNotify(cachedDrivers)
                    canInitialiseWithCache = true
                }
            }

            var canInitialise = false

            try {
                val driversResponse = driversHttpApiService.getDrivers()
                DataManagerCache.getInstance().saveDrivers(driversResponse)
                // When data was already shown from the cache or an earlier run, the fresh list
                // goes through updateData with a refreshed notice, so this job does not post the
                // initialised notice a second time.
                if (canInitialiseWithCache || this@DriversDataManager.isInitialised) {
                    updateData(ArrayList(driversResponse))
                    postManagerRefreshed()
                } else {
                    updateAndNotify(driversResponse)
                }
                canInitialise = true
            } catch (exception: Exception) {
                // A failed fetch keeps the state reached with the cached data
            }

            // Initialise data manager
            setInitialised(
                if (canInitialiseWithCache) {
                    // With cached data the manager counts as initialised even if the fetch failed;
                    // without it, only a successful fetch does.
                    canInitialiseWithCache
                } else {
                    canInitialise
                }
            )
        }
        return false
    }

    private fun updateAndNotify(driversData: List<DriverModel>) {
        updateAllData(driversData)
        EventBus.getDefault().post(DriverManagerNotifier("notify_driver_data_initialised"))
    }

    /**
     * BACKGROUND mode delivers these events off the main thread despite the method name; each cast
     * assumes the object type its message string implies, and a mismatch throws
     * ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventMainThread(message: DataManagerEvent) {
        when (message.message) {
            "data_driver_manager_refreshed_success" -> {
                // Data is updated before the notice is posted, so listeners reading the manager
                // see the new values; the cache is written afterwards.
                updateData(message.`object` as ArrayList<DriverModel?>)
                postManagerRefreshed()
                DataManagerCache.getInstance().refreshDrivers(message.`object` as List<DriverModel>?)
            }
            "data_driver_batch_updated_success" -> {
                updateData(message.`object` as ArrayList<DriverModel?>)
                EventBus.getDefault().post(DriverManagerNotifier("notify_driver_batch_updated_success"))
                DataManagerCache.getInstance().updateDrivers(message.`object` as List<DriverModel>?)
                // Only the batch-update path calls onDataFetched.
                onDataFetched()
            }
            "data_single_driver_updated_success" -> {
                updateData(message.`object` as DriverModel?)
                EventBus.getDefault().post(
                    DriverManagerNotifier(
                        "notify_single_driver_updated_success",
                        message.`object`
                    )
                )
                DataManagerCache.getInstance().updateDriver(message.`object` as DriverModel?)
            }
            "data_driver_manager_refreshed_failure" ->
                EventBus.getDefault().post(DriverManagerNotifier("notify_driver_manager_refreshed_failure"))

        }
    }

    override fun postRefreshedUpdate() {
        EventBus.getDefault().post(DriverManagerNotifier("update_driver_ui"))
    }

    companion object {
        @Volatile
        private var instance: DriversDataManager? = null

        fun getInstance(): DriversDataManager {
            // The @Volatile field and the second null check inside the lock keep concurrent first
            // calls from creating two managers.
            return instance ?: synchronized(DriversDataManager::class.java) {
                instance ?: DriversDataManager().also { instance = it }
            }
        }
    }

    init {
        // Injection must run first, because driversHttpApiService and defaultDispatcher are
        // lateinit and throw if read before they are set.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        // The repository's results reach onEventMainThread only while the manager is registered.
        registerEventBus(this)
    }
}
