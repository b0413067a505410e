/*
 * Sends two vehicle fault requests through the ApiService and returns each result as a Resource,
 * one through a replaying Flow and one through LiveData. Each call builds a new Resource and
 * holder, enqueues the request and returns the holder at once. Later the HTTP callback sets either
 * the error or the data on that same Resource and publishes it. Callers must keep the returned
 * Flow or LiveData, because nothing else holds the result.
 */
package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.vehicle1.history.geofencehistorymodel.GeofenceHistory
import com.ixlevio.vehicle1.model.VehicleDtcFaultsResponse
import app.data.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import retrofit2.Call as ApiCall
import retrofit2.Response as ApiResponse
import util.asRequestParam

class VehicleFaultRepository(
    private val httpApiService: ApiService,
) {
    /**
     * The callback handlers are not suspend functions, so they call the suspending emit through
     * coroutines launched in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default)


    /**
     * Returns before the response arrives, so the flow has no value until one of the handlers
     * emits. After that it holds either the error or the body.
     */
    fun fetchDtcFaultEvents(
        vehicleId: Long,
        startTime: Long,
        endTime: Long
    ): Flow<Resource<GeofenceHistory>> {
        val faultEvents = Resource<GeofenceHistory>()

        // The last value is replayed, so collectors subscribing after the response arrives still
        // receive it, and at most one value is ever emitted.
        val  faultEventsFlow = MutableSharedFlow<Resource<GeofenceHistory>>(replay = 1)

        httpApiService.getDtcAlerts(vehicleId,startTime.asRequestParam(),endTime.asRequestParam()).enqueue(
            object : HttpCallback<GeofenceHistory>() {
                override fun handleFailure(call: ApiCall<GeofenceHistory>, error: Throwable) {
                    scope.launch {
                        faultEvents.error = error
                        faultEventsFlow.emit(faultEvents)
                    }
                }

                // When the response or its body is null, data is set to null, so collectors
                // receive a Resource without a body rather than an error.
                override fun handleSuccess(
                    call: ApiCall<GeofenceHistory>,
                    response: ApiResponse<GeofenceHistory>?
                ) {
                    scope.launch {
                        faultEvents.data = response?.body()
                        faultEventsFlow.emit(faultEvents)
                    }
                }
            }
        )

        return faultEventsFlow
    }


    /**
     * Follows the same request-then-publish pattern as fetchDtcFaultEvents, but setValue is called
     * straight from the callback. LiveData accepts setValue only on the main thread.
     */
    fun fetchDtcFaults(vehicleId: Long): LiveData<Resource<VehicleDtcFaultsResponse>>{
        val dtcFaults = Resource<VehicleDtcFaultsResponse>()
        val dtcFaultsLiveData = MutableLiveData<Resource<VehicleDtcFaultsResponse>>()
        httpApiService.getCurrentDtcFaults(vehicleId).enqueue(object : HttpCallback<VehicleDtcFaultsResponse>(){
            override fun handleFailure(call: ApiCall<VehicleDtcFaultsResponse>, error: Throwable) {
                dtcFaults.error = error
                dtcFaultsLiveData.value = dtcFaults
            }

            override fun handleSuccess(
                call: ApiCall<VehicleDtcFaultsResponse>,
                response: ApiResponse<VehicleDtcFaultsResponse>?
            ) {
                dtcFaults.data = response?.body()
                dtcFaultsLiveData.value = dtcFaults
            }
        })
    return dtcFaultsLiveData
    }
}
