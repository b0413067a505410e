/*
 * Wraps the API service's sensor and fuel calls. Each method enqueues one asynchronous request and
 * passes the outcome either to a new LiveData holding a Resource or to a lambda the caller
 * supplies. Two paths also feed a shared sensor cache: single-vehicle sensor values are broadcast
 * over the default EventBus, and a successful OBD fuel capacity save rewrites the vehicle's cached
 * sensor list through the SensorDataManager singleton before the caller is told. Inside this class
 * the injected dispatcher runs only that cache rewrite, and it is also exposed to callers.
 */
package app.sensor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import app.fuel.SensorUtil
import com.ixlevio.common.manager.data.SensorDataManager
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.sensor.model.FuelCapacityRequest
import com.ixlevio.sensor.model.FuelCapacityResponse
import com.ixlevio.sensor.model.FuelStatisticRequestModel
import com.ixlevio.sensor.model.FuelStatisticResponseData
import com.ixlevio.sensor.model.SensorAllVehicleResponse
import com.ixlevio.sensor.model.SensorData
import com.ixlevio.sensor.model.SensorsDataResponseModel
import com.ixlevio.sensor.model.VehicleSensorsModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.data.Resource
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

class SensorsRepository(
    private val apiService: ApiService,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Exposes the injected dispatcher, and addFuelCapacity reads it here to launch its cache
     * update.
     */
    fun getIoDispatcher() = ioDispatcher

    /**
     * Returns at once with an empty LiveData. A single value arrives later from the network
     * callback and is set with postValue, which may be called off the main thread.
     */
    fun getFuelStatistics(fuelStatisticRequestModel: FuelStatisticRequestModel): LiveData<Resource<FuelStatisticResponseData?>> {
        val fuelStatisticsLiveData = MutableLiveData<Resource<FuelStatisticResponseData?>>()
        // There is one Resource instance per call. Whichever callback runs marks it through
        // success or error and then posts it.
        val fuelStatisticsResource = Resource<FuelStatisticResponseData?>()

        apiService.getFuelStatistics(fuelStatisticRequestModel).enqueue(object :
            HttpCallback<FuelStatisticResponseData?>() {
            override fun handleSuccess(
                call: Call<FuelStatisticResponseData?>?,
                response: Response<FuelStatisticResponseData?>?
            ) {
                "handle success $response"
                // body() may be null here, and that null is passed on as the success payload.
                fuelStatisticsResource.success(response?.body())
                fuelStatisticsLiveData.postValue(fuelStatisticsResource)
            }

            override fun handleFailure(
                call: Call<FuelStatisticResponseData?>?,
                t: Throwable?
            ) {
                "handle failure $t"
                fuelStatisticsResource.error(t)
                fuelStatisticsLiveData.postValue(fuelStatisticsResource)
            }

        })

        return fuelStatisticsLiveData
    }

    /**
     * Returns null instead of a LiveData when no vehicle id is given, so callers must handle a
     * null return. Past this check the id is non-null for the rest of the method, including inside
     * the callback.
     */
    fun getSensorDetails(vehicleId: Long?): LiveData<Resource<JSONObject?>>? {
        if (vehicleId == null) {
            return null
        }
        "getSensorsDetails request send $vehicleId"
        val sensorsDetailsLiveData = MutableLiveData<Resource<JSONObject?>>()
        val sensorsDetailsResource = Resource<JSONObject?>()

        apiService.getCurrentSensorValues(vehicleId).enqueue(object :
            HttpCallback<SensorsDataResponseModel?>() {
            override fun handleSuccess(
                call: Call<SensorsDataResponseModel?>?,
                response: Response<SensorsDataResponseModel?>?
            ) {
                "handle success $response"
                // The response data becomes a JSONObject by reparsing its toString text, so that
                // text must be valid JSON or the JSONObject constructor throws.
                response?.body()?.data?.let {
                    sensorsDetailsResource.success(JSONObject(it.toString()))

                    // The parsed object is turned into sensors and broadcast as a single-vehicle
                    // update. The vehicle id is narrowed with toInt, which keeps only the low 32
                    // bits of the Long. This broadcast is sent before the LiveData post.
                    sensorsDetailsResource.data.apply {
                        this?.let {
                            EventBus.getDefault().post(
                                DataManagerEvent(
                                    "single_vehicle_sensor_update",
                                    VehicleSensorsModel(
                                        vehicleId.toInt(),
                                        SensorUtil.parseSensors(it)
                                    )
                                )
                            )
                        }
                    }
                    sensorsDetailsLiveData.postValue(sensorsDetailsResource)
                }
                return
            }

            override fun handleFailure(
                call: Call<SensorsDataResponseModel?>?,
                t: Throwable?
            ) {
                "handle failure $t"
                sensorsDetailsResource.error(t)
                sensorsDetailsLiveData.postValue(sensorsDetailsResource)
            }

        })

        return sensorsDetailsLiveData
    }

    /**
     * Delivers through the lambda instead of LiveData: the response body on success and null on
     * failure. A success with a null body invokes nothing.
     */
    fun fetchAllVehicleSensors(
        vehicleIds: List<Long>,
        sensorResponseCallback: (SensorAllVehicleResponse?) -> Unit
    ) {
        // The count argument is the list size, so an empty list sends a count of zero.
        apiService.getAllVehicleSensorData(vehicleIds, vehicleIds.size)
            .enqueue(object : HttpCallback<SensorAllVehicleResponse>() {
                override fun handleSuccess(
                    call: Call<SensorAllVehicleResponse>?,
                    response: Response<SensorAllVehicleResponse>
                ) {
                    val jsonData = response.body()
                    jsonData?.let {
                        sensorResponseCallback.invoke(it)
                    }
                }

                override fun handleFailure(
                    call: Call<SensorAllVehicleResponse>?,
                    t: Throwable
                ) {
                    sensorResponseCallback.invoke(null)
                }
            })
    }


    /**
     * Saves a fuel tank configuration and, for OBD-sourced saves, merges the returned fuel sensor
     * into the vehicle's cached sensors before reporting. The lambda gets true with the body, or
     * false with the failure message.
     */
    fun addFuelCapacity(
        fuelSensorData: SensorData,
        fuelCapacityRequest: FuelCapacityRequest,
        source: String,
        addCapacityCallback: (success: Boolean, error: String?, fuelCapacityResponse: FuelCapacityResponse?) -> Unit
    ) {
        apiService.createFuelTankConfiguration(fuelCapacityRequest)
            .enqueue(object : HttpCallback<FuelCapacityResponse?>() {
                override fun handleSuccess(
                    call: Call<FuelCapacityResponse?>?,
                    response: Response<FuelCapacityResponse?>?
                ) {
                    // On success all work, including the callback, runs in a new coroutine on the
                    // IO dispatcher. addCapacityCallback is therefore invoked off the main thread,
                    // and callers must switch threads before touching UI.
                    response?.body()?.let { fuelCapacityResponseData ->
                        CoroutineScope(getIoDispatcher()).launch {
                            // Any source other than this exact string skips the cache merge and
                            // reports success straight away.
                            if (source != "source_obd_sensors") {
                                addCapacityCallback(true, null, response.body())
                                return@launch
                            }

                            // Suspends until the cached model for the request's vehicle resolves.
                            // If it is null, the list below starts empty and nothing is written
                            // back.
                            val vehicleSensorsModel =
                                (SensorDataManager.getInstance().getItemFromId(fuelCapacityRequest.vehicleId)
                                    .await())

                            val sensors: ArrayList<SensorData> = arrayListOf()
                            // Only cached sensor lists backed by an ArrayList are carried over
                            sensors.addAll(
                                (vehicleSensorsModel?.data as? ArrayList<SensorData>) ?: emptyList()
                            )
                            // The index comes from an equals match against the cached list.
                            val oldSensorIndex =
                                sensors.indexOf(fuelSensorData)

                            fuelCapacityResponseData.data?.fuelSensorData?.let {
                                // The returned sensor takes the old sensor's slot, with sensorId
                                // set to "fuel"; a sensor not in the cached list is added at the end.
                                it.sensorId = "fuel"
                                // Example: a cached list [a, old, b] where old equals
                                // fuelSensorData gives [a, new, b]. With no match the index is -1,
                                // and [a, x, b] becomes [a, x, b, new].
                                if (oldSensorIndex < 0) sensors.add(it) else sensors[oldSensorIndex] = it

                                // Only an explicit false starts the per-vehicle fuel sensor job. A
                                // null or true value does not, and a null vehicleId skips it too.
                                if (it.isSummarized == false) {
                                    fuelCapacityRequest.vehicleId?.let { vehicleId ->
                                        SensorDataManager.getInstance().startFuelSensorJob(
                                            vehicleId.toLong(),
                                            it
                                        )
                                    }
                                }
                            }

                            // The merged list replaces the model's data and is pushed back to the
                            // manager, so the cache holds the new sensor before the caller hears
                            // of success. If the response has no fuel sensor, the copied list is
                            // written back unchanged.
                            vehicleSensorsModel?.data = sensors
                            vehicleSensorsModel?.let {
                                SensorDataManager.getInstance().updateSingleVehicleData(
                                    it
                                )
                            }

                            addCapacityCallback(
                                true,
                                null,
                                response.body()
                            )
                        }

                    }
                }

                override fun handleFailure(
                    call: Call<FuelCapacityResponse?>?,
                    t: Throwable?
                ) {
                    // The failure branch passes no response and the throwable's message, which is
                    // null when there is none.
                    addCapacityCallback(false, t?.message, null)
                }

            })
    }
}
