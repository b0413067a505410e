/*
 * Holds the vehicle states as a singleton data manager and loads them in the background. The
 * shared instance is created lazily through getInstance, and dependency injection happens when it
 * is constructed. onInit first publishes any states held in DataManagerCache, then fetches fresh
 * states from the repository, saves them to the cache and publishes them. An EventBus notice tells
 * listeners whether the data was first initialised or only refreshed. destroyManager cancels the
 * loading job and clears the instance, so the next getInstance call builds a new manager.
 */
package com.ixlevio.common.manager.data

import app.di.AppComponentHolder
import com.ixlevio.common.manager.BaseDataManager
import com.ixlevio.common.manager.DataManagerCache
import com.ixlevio.common.manager.InitialisingEvent
import com.ixlevio.common.manager.ManagerDependency
import com.ixlevio.initlializer.notify.StateManagerNotifier
import com.ixlevio.vehicle1.model.VehicleState
import com.ixlevio.vehicle1.model.VehicleStateResponseModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import repository.StateRepository

internal class VehicleStateDataManager :
    BaseDataManager<VehicleState>() {

    private var job: Job? = null

    @Inject
    lateinit var stateRepo: StateRepository

    @Inject
    lateinit var defaultDispatcher: CoroutineDispatcher




    companion object {

        private var instance: VehicleStateDataManager? = null

        /**
         * Double-checked creation: the first check skips the lock once an instance exists, and the
         * second check inside the lock stops two threads from each creating one.
         */
        fun getInstance(): VehicleStateDataManager =
            instance ?: synchronized(VehicleStateDataManager::class.java) {
                instance ?: VehicleStateDataManager().also {
                    instance = it
                }
            }


    }


    init {
        // Fills stateRepo and defaultDispatcher, which onInit needs, so the manager must be built
        // before onInit runs.
        AppComponentHolder.getComponent().getInjector().inject(this)
    }

    private fun updateAndNotify(data: List<VehicleState>) {
        updateAllData(data)
        EventBus.getDefault().post(
            StateManagerNotifier("notify_state_manager_initialised")
        )
    }


    override fun provideInitialisingEvent(): InitialisingEvent {
        return InitialisingEvent("state_data_manager_initialised", this)
    }

    override fun provideDependencies(): List<ManagerDependency> {
        val dependencies = mutableListOf<ManagerDependency>()
        return dependencies
    }


    override fun onInit(): Boolean {
        // Cached states are published first, then replaced by the fetched ones.
        job = CoroutineScope(defaultDispatcher).launch {
            // Tracks whether data has been published during this run, so the fetch step can tell a
            // first publish from a refresh.
            var initialised = false;
            val cachedData = DataManagerCache.getInstance().getVehicleStates()
            // Say the cache holds 3 states and the manager is not yet initialised: those 3 are
            // published with the initialised notice and the local flag becomes true.
            if (!isInitialised() && cachedData.isNotEmpty()) {
                updateAndNotify(cachedData)
                initialised = true;
            }
            try {
                val states: VehicleStateResponseModel =
                    stateRepo.fetchVehicleStates()
                // Any response without success == true is handled like a failed fetch, so the
                // cache and the published data stay as they are.
                val states2 =
                    (states.takeIf { it.success == true }
                        ?: throw IllegalStateException("Vehicle states not available")).data
                        ?: emptyList()

                // Saved before publishing, so the cache holds the newest successful response even
                // if later steps differ.
                DataManagerCache .getInstance().saveVehicleStates(states2);
                // In the example above, a successful fetch of 5 states reaches the else branch, is
                // merged through updateData and announced as refreshed; with an empty cache the 5
                // states take this branch instead and go out with the initialised notice.
                if (!initialised && !isInitialised()) {
                    updateAndNotify(states2)
                } else {
                    updateData(
                        states2.map {
                            it
                        }
                    )
                    EventBus.getDefault().post(
                        StateManagerNotifier("notify_state_manager_refreshed")
                    )

                }
                initialised = true
            } catch (ignored: Exception) {
            }
            // Runs after both success and a swallowed failure, so an empty cache plus a failed
            // fetch leaves the manager uninitialised.
            setInitialised(initialised)

        }
        // Returns at once, while loading continues in the coroutine and reports its outcome later
        // through setInitialised.
        return false
    }


    override fun getAndFetch(uniqueId: String): VehicleState? {
        return getVehicleState(uniqueId)
    }


    fun getVehicleState(uniqueId: String): VehicleState? {
        return getDataObject(uniqueId)
    }


    /**
     * The index becomes the string key, so index 0 looks up the state stored under "0".
     */
    fun getByIndex(index: Int): VehicleState? {
        return getVehicleState(index.toString())
    }

    fun getDataList(): List<VehicleState> {
        return allData.map { it }
    }

    /**
     * Clearing instance lets getInstance create a fresh manager with a new injection.
     */
    override fun destroyManager() {
        unRegisterEventBus();
        job?.cancel()
        instance = null
    }

}
