/*
 * Issues driver create, update, assign, unassign and fetch requests through ApiService and reports
 * every asynchronous outcome on the default EventBus instead of returning it. Outcomes go out as
 * MessageEvent or DataManagerEvent tagged with string keys ending in _success or _failure, so
 * subscribers must match those exact strings. Failure events carry the throwable's message, which
 * may be null. getDrivers is the one suspend call and returns its list directly to the coroutine
 * caller.
 */
package drivers

import app.api.ApiService
import com.ixlevio.drivers.model.base.DriverModel
import com.ixlevio.drivers.model.creation.ChangeDriverRequest
import com.ixlevio.drivers.model.creation.DriverCreateRequest
import com.ixlevio.drivers.model.creation.DriverCreateResponse
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.network.http.HttpCallback
import event.MessageEvent
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

class DriverRepository(private val httpApiService: ApiService) {
    /**
     * driverId!! throws NullPointerException before any request is sent when driverId is null. On
     * success the payload is changeDriverRequest.driverId, not the response body.
     */
    fun changeDriverVehicle(driverId: Long?, changeDriverRequest: ChangeDriverRequest) {
        httpApiService.assignDriver(driverId!!, changeDriverRequest).enqueue(object : HttpCallback<DriverCreateResponse>() {
            override fun handleFailure(call: Call<DriverCreateResponse>?, throwable: Throwable?) {
                EventBus.getDefault().post(MessageEvent("change_vehicle_failure", throwable?.message))
            }

            override fun handleSuccess(call: Call<DriverCreateResponse>?, response: Response<DriverCreateResponse>?) {
                EventBus.getDefault().post(MessageEvent("change_vehicle_success", changeDriverRequest.driverId))
            }
        })
    }

    /**
     * The request may be null and is passed straight to createDriver. The success payload is the
     * response body, which may be null.
     */
    fun createDriver(driver: DriverCreateRequest?) {
        httpApiService.createDriver(driver).enqueue(object : HttpCallback<DriverCreateResponse>() {
            override fun handleFailure(call: Call<DriverCreateResponse>?, throwable: Throwable?) {
                EventBus.getDefault().post(MessageEvent("create_driver_failure", throwable?.message))
            }

            override fun handleSuccess(call: Call<DriverCreateResponse>?, response: Response<DriverCreateResponse>?) {
                EventBus.getDefault().post(MessageEvent("create_driver_success", response?.body()))
            }
        })
    }

    /**
     * Suspends until getDriversAsync returns. Nothing here catches exceptions, so any failure
     * propagates to the caller and is not posted on the EventBus.
     */
    suspend fun getDrivers(): List<DriverModel> {
        return httpApiService.getDriversAsync()
    }


    /**
     * Fetches the full driver list and posts it as a DataManagerEvent, not a MessageEvent, so only
     * subscribers to that event type see it.
     */
    fun refreshDrivers() {
        httpApiService.getDrivers().enqueue(object: HttpCallback<List<DriverModel>>(){
            override fun handleFailure(call: Call<List<DriverModel>>?, throwable: Throwable?) {
                EventBus.getDefault().post(DataManagerEvent("data_driver_manager_refreshed_failure", throwable?.message))
            }

            override fun handleSuccess(call: Call<List<DriverModel>>, response: Response<List<DriverModel>>?) {
                // A null body posts no event at all, unlike batchUpdateDrivers, which posts its
                // null body.
                response?.body()?.let {
                    EventBus.getDefault().post(DataManagerEvent("data_driver_manager_refreshed_success", it))
                }
            }
        })
    }

    fun getDriver(id:Long?) {
        // A null id returns with no event, so subscribers waiting for a data_single_driver_updated
        // key hear nothing.
        if (id == null) return
        httpApiService.getDriver(id).enqueue(object : HttpCallback<DriverModel>() {
            override fun handleFailure(call: Call<DriverModel>?, throwable: Throwable?) {
                EventBus.getDefault().post(DataManagerEvent("data_single_driver_updated_failure", throwable?.message))
            }

            override fun handleSuccess(call: Call<DriverModel>?, response: Response<DriverModel>?) {
                val logMessage = "handleSuccess: ${response?.body()?.name}"
                EventBus.getDefault().post(DataManagerEvent("data_single_driver_updated_success", response?.body()))
            }
        })
    }

    /**
     * ids, even null, go to getDriversByIds unchanged. The success event carries response?.body(),
     * which is null when the body is missing.
     */
    fun batchUpdateDrivers(ids:List<Long>?) {
        httpApiService.getDriversByIds(ids).enqueue(object : HttpCallback<List<DriverModel>>(){
            override fun handleFailure(call: Call<List<DriverModel>>?, throwable: Throwable?) {
                EventBus.getDefault().post(DataManagerEvent("data_driver_batch_updated_failure", throwable?.message))
            }

            override fun handleSuccess(call: Call<List<DriverModel>>?, response: Response<List<DriverModel>>?) {
                EventBus.getDefault().post(DataManagerEvent("data_driver_batch_updated_success", response?.body()))
            }
        })
    }

    /**
     * A null driverId throws here before the unassign request is enqueued, as in
     * changeDriverVehicle.
     */
    fun removeDriver(driverId: Long?, request: ChangeDriverRequest?) {
        httpApiService.unassignDriver(driverId!!, request).enqueue(object : HttpCallback<DriverCreateResponse>() {
            override fun handleFailure(call: Call<DriverCreateResponse>?, throwable: Throwable?) {
                EventBus.getDefault().post(MessageEvent("remove_driver_failure", throwable?.message))
            }

            override fun handleSuccess(call: Call<DriverCreateResponse>?, response: Response<DriverCreateResponse>?) {
                EventBus.getDefault().post(MessageEvent("remove_driver_success", response?.body()))
            }
        })
    }

    /**
     * Unlike removeDriver, a null driverId is passed to updateDriver without a check.
     */
    fun updateDriver(driverId: Long?, request: DriverCreateRequest?) {
        httpApiService.updateDriver(driverId, request).enqueue(object : HttpCallback<DriverCreateResponse>() {
            override fun handleFailure(call: Call<DriverCreateResponse>?, throwable: Throwable?) {
                EventBus.getDefault().post(MessageEvent("update_driver_failure", throwable?.message))
            }

            override fun handleSuccess(call: Call<DriverCreateResponse>?, response: Response<DriverCreateResponse>?) {
                EventBus.getDefault().post(MessageEvent("update_driver_success", response?.body()))
            }
        })
    }

}
