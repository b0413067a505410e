/*
 * Keeps per-vehicle sensor lists in VehicleFragmentDataManager up to date and signals the UI with
 * a VehicleManagerNotifier event after each update. A bulk fetch passes the repository callback's
 * response to launchSensorUpdate, which parses each vehicle's JSON and stores it. Separately,
 * startFuelSensorJob polls the OBD fuel card and swaps the "fuel" entry once a summarized reading
 * arrives. The class is a lazily created singleton that registers for events and injects its
 * fields in init; destroyManager cancels its jobs, clears the instance and unregisters.
 */
package com.ixlevio.common.manager.data

import app.fuel.SensorUtil
import com.ixlevio.common.manager.BaseDataManager
import com.ixlevio.common.manager.InitialisingEvent
import com.ixlevio.common.manager.ManagerDependency
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.initlializer.notify.VehicleManagerNotifier
import com.ixlevio.sensor.model.SensorAllVehicleResponse
import com.ixlevio.sensor.model.SensorData
import com.ixlevio.sensor.model.VehicleSensorsModel
import app.di.AppComponentHolder
import app.sensor.SensorsRepository
import extensions.registerEventBus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import vehicle.manager.VehicleFragmentDataManager
import reports4.ReportRepository
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SensorDataManager : BaseDataManager<VehicleSensorsModel>() {
    @Inject
    lateinit var sensorsRepository: SensorsRepository

    @Inject
    lateinit var httpReportRequest: ReportRepository

    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    @Inject
    lateinit var defaultDispatcher: CoroutineDispatcher

    private var updateJob: Job? = null

    /**
     * Parent of every fuel polling coroutine, so destroyManager can cancel them all at once; as a
     * SupervisorJob, one failing child does not cancel the others.
     */
    private val fuelJobParent = SupervisorJob()

    init {
        registerEventBus()
        // Injection runs at construction, before any method can touch the lateinit fields.
        AppComponentHolder.appComponent.inject(this)
    }

    fun fetchSensorsForObjects(objectUniqueIds: List<Long>) {
        sensorsRepository.fetchAllVehicleSensors(objectUniqueIds,
            sensorResponseCallback = {
                this.launchSensorUpdate(it)
            })
    }

    /**
     * Each call overwrites updateJob, so destroyManager cancels only the most recent launch.
     */
    private fun launchSensorUpdate(response: SensorAllVehicleResponse?) {
        updateJob = CoroutineScope(ioDispatcher).launch {
            // A null response returns early, so no UI event is posted.
            response ?: return@launch
            response.data?.forEach {
                // Entries with a null truckID are skipped; the Long id is narrowed with toInt
                // before storing.
                it.truckID?.let { vehicleId ->
                    VehicleFragmentDataManager.getInstance().updateSensorData(
                        vehicleId.toInt(),
                        SensorUtil.parseSensors(JSONObject(it.data.toString()))
                    )

                }
            }
            // Posted once after the whole batch, even when data is null or empty.
            EventBus.getDefault()
                .post(VehicleManagerNotifier("update_vehicle_ui"))

        }
    }

    override fun destroyManager() {
        updateJob?.cancel()
        fuelJobParent.cancel()
        setInstance(null)
        unRegisterEventBus()
    }

    /**
     * A null id completes with null without querying; otherwise a stored list is wrapped with the
     * id narrowed to Int.
     */
    fun getItemFromId(id: Long?): Deferred<VehicleSensorsModel?> {
        return CoroutineScope(ioDispatcher).async {
            id ?: return@async null
            VehicleFragmentDataManager.getInstance().getSensorDataAsync(id)
                .await()?.let {
                    VehicleSensorsModel(id.toInt(), it)
                }
        }
    }

    fun startFuelSensorJob(vehicleId: Long, fuelSensorData: SensorData) {
        var retryCount = 0
        // Working copy of the vehicle's sensors that persists across loop iterations.
        val sensorList = arrayListOf<SensorData>()

        // Polls the OBD fuel card every two minutes until more than 10 unsummarized
        // responses arrive or a response carries no sensor data.
        CoroutineScope(defaultDispatcher + fuelJobParent).launch {
            while (true) {
                if (retryCount > 10) {
                    this.cancel()
                    break
                }
                val sensorsModel: VehicleSensorsModel? = getItemFromId(vehicleId).await()
                // ArrayList equality compares elements, so the copy is rebuilt only when the
                // stored list changed; data that is not an ArrayList is treated as empty.
                if (sensorList != sensorsModel?.data) {
                    sensorList.clear()
                    sensorList.addAll(sensorsModel?.data as? ArrayList<SensorData> ?: arrayListOf())
                }
                // The callback may run after this iteration moves on; retryCount is then
                // incremented from a separate coroutine.
                httpReportRequest.fetchObdFuelCardData(vehicleId) {
                    it?.data?.let {
                        CoroutineScope(ioDispatcher).launch {
                            if (it.isSummarized == true) {
                                // Renaming the reading lets it replace whichever entry has
                                // sensorId "fuel"; if no such entry exists nothing is stored and
                                // polling continues.
                                it.sensorId = "fuel"
                                sensorList.forEachIndexed { index, oldSensor ->
                                    if (oldSensor.sensorId == "fuel") {
                                        sensorList[index] = it
                                        sensorsModel?.let {
                                            it.data = sensorList
                                            updateSingleVehicleData(it)
                                            this@launch.cancel()
                                        }
                                    }
                                }
                            } else {
                                retryCount++
                            }
                        }
                    } ?: this.cancel()
                }
                // Two minutes is 120000 ms between polls.
                delay(TimeUnit.MINUTES.toMillis(2))
                // Checked again after the delay so increments made while waiting end the loop
                // without another fetch.
                if (retryCount > 10) {
                    this.cancel()
                    break
                }
            }
        }
    }

    /**
     * A null model returns without storing or posting anything.
     */
    suspend fun updateSingleVehicleData(it: VehicleSensorsModel?) {
        it ?: return
        VehicleFragmentDataManager.getInstance().updateSensorData(it.vehicleId, it.data)
        EventBus.getDefault().post(VehicleManagerNotifier("update_vehicle_ui"))
    }

    override fun onInit(): Boolean {
        return true
    }

    override fun provideDependencies(): List<ManagerDependency> {
        return emptyList()

    }

    override fun provideInitialisingEvent(): InitialisingEvent? {
        return null
    }

    /**
     * BACKGROUND mode keeps this handler off the main thread before it hands work to ioDispatcher.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onDataReceivedEvents(dataManagerEvent: DataManagerEvent) {
        if (dataManagerEvent.message == "single_vehicle_sensor_update") {
            CoroutineScope(ioDispatcher).launch {
                // The safe cast turns any other payload type into null, which
                // updateSingleVehicleData ignores.
                updateSingleVehicleData(dataManagerEvent.`object` as? VehicleSensorsModel)
            }
        }
    }

    override fun getAndFetch(uniqueId: String): VehicleSensorsModel? {
        return null
    }

    companion object {
        @Volatile
        private var instance: SensorDataManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside the lock stops two threads creating separate managers.
         */
        fun getInstance(): SensorDataManager {
            return instance ?: synchronized(SensorDataManager::class.java) {
                instance ?: SensorDataManager().also {
                    setInstance(it)
                }
            }
        }

        /**
         * Passing null from destroyManager lets the next getInstance build a fresh, re-registered
         * manager.
         */
        private fun setInstance(instance: SensorDataManager?) {
            Companion.instance = instance
        }
    }

}
