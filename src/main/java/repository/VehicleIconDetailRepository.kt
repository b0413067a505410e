/*
 * Sends vehicle icon, display number, device detail, vehicle detail and EvvaLix requests through
 * the ApiService. Most methods create a fresh Resource and MutableLiveData for each call, enqueue
 * the request and return the LiveData at once. The HttpCallback later sets the error or data on
 * that Resource and publishes it with setValue, so LiveData requires these callbacks to run on the
 * main thread. Some success paths also post TrackingEvent objects on the default EventBus. After a
 * display number change, one path also starts a single-vehicle detail refresh through
 * VehicleFragmentDataManager. A null vehicleId makes the vehicle-scoped methods return null and
 * send no request, so callers must handle a missing LiveData.
 */
package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import com.ixlevio.alertsAndSubscriptions.model.EvvaLixResponseModel
import com.ixlevio.taltazo.model.SuccessMessageResponse
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.network.http.ApiCallHandler
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.icon.model.VehicleIconResponse
import com.ixlevio.vehicle1.model.ChangeVehicleIconRequestModel
import com.ixlevio.vehicle1.model.DeviceDetailResponseModel
import com.ixlevio.vehicle1.model.DeviceDetails
import com.ixlevio.vehicle1.model.DisplayNumberEditRequestModel
import com.ixlevio.vehicle1.model.VehicleDetails
import com.ixlevio.vehicle1.model.VehicleIconResponseModel
import app.data.Resource
import events.TrackingEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vehicle.manager.VehicleFragmentDataManager
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

/**
 * defaultDispatcher is used only for the detail refresh launched after a successful display number
 * change.
 */
class VehicleIconDetailRepository(
    val httpApiService: ApiService,
    val defaultDispatcher: CoroutineDispatcher
) {

    /**
     * Sends the icon change without a vehicle id, through updateUserVehicleIcon. On success the
     * Resource data is the requested iconKind, not a value read from the response. For example,
     * asking for an iconKind of "truck" yields "truck" even if the body is null.
     */
    fun changeVehicleIcon(icon: VehicleIconDetail): LiveData<Resource<String>> {
        val changeVehicle = ChangeVehicleIconRequestModel(
            iconKind = icon.iconKind,
            vehicleIconId = icon.vehicleIconId,
            isCustom = icon.isCustom
        )
        val resourceLiveData = MutableLiveData<Resource<String>>()
        val resource = Resource<String>()
        httpApiService.updateUserVehicleIcon(changeVehicle)
            .enqueue(object : HttpCallback<VehicleIconResponseModel>() {
                override fun handleFailure(
                    call: Call<VehicleIconResponseModel>,
                    error: Throwable
                ) {
                    resource.setError(error)
                    resourceLiveData.setValue(resource)
                    // Every failure is reported to EventBus together with the iconKind that was
                    // requested.
                    EventBus.getDefault().post(
                        TrackingEvent(
                            "icon_changed_failure_event",
                            changeVehicle.iconKind
                        )
                    )
                }

                override fun handleSuccess(
                    call: Call<VehicleIconResponseModel>,
                    response: Response<VehicleIconResponseModel>?
                ) {
                    resource.setData(changeVehicle.iconKind)
                    resourceLiveData.setValue(resource)
                    // The success tracking event is posted only when the body is non-null,
                    // although the LiveData has already been updated above either way.
                    response?.body()?.let {
                        EventBus.getDefault()
                            .post(TrackingEvent("icon_changed_success_event", icon))
                    }
                }
            })
        return resourceLiveData
    }

    /**
     * Suspends instead of using a callback, and returns whatever ApiCallHandler.safeApiCall makes
     * of the call. The camera position goes to the API as its decimal string, so 2 becomes "2".
     */
    suspend fun fetchEvvaLix(cameraPosition: Int, alertId: String) = ApiCallHandler.safeApiCall {
        httpApiService.getEvvaLix(alertId, cameraPosition.toString())
    }

    fun changeDisplayNumber(
        vehicleId: Long?,
        displayNumberEditRequestModel: DisplayNumberEditRequestModel
    ): LiveData<Resource<String>>? {
        // A null vehicleId returns null with no request sent and no LiveData created.
        vehicleId ?: return null
        val resourceLiveData = MutableLiveData<Resource<String>>()
        val resource = Resource<String>()
        httpApiService.updateDisplayNumber(vehicleId, displayNumberEditRequestModel).enqueue(object :
            HttpCallback<SuccessMessageResponse>() {
            override fun handleFailure(call: Call<SuccessMessageResponse>, error: Throwable) {
                resource.setError(error)
                resourceLiveData.setValue(resource)
            }

            override fun handleSuccess(
                call: Call<SuccessMessageResponse>,
                response: Response<SuccessMessageResponse>?
            ) {
                // Publishes the display number that was sent, not one taken from the response. For
                // example, if it sent "KA-01", observers get "KA-01".
                resource.setData(displayNumberEditRequestModel.displayNumber)
                resourceLiveData.setValue(resource)

                // This refresh runs in a new scope on defaultDispatcher and is not tied to the
                // returned LiveData. Observers therefore get the result before the refreshed
                // vehicle detail is fetched.
                CoroutineScope(defaultDispatcher).launch {
                    VehicleFragmentDataManager.getInstance()
                        .fetchSingleVehicleDetail(vehicleId.toString())
                }

                EventBus.getDefault().post(
                    TrackingEvent(
                        "vehicle_display_name_change_success",
                        displayNumberEditRequestModel.displayNumber
                    )
                )
            }
        })
        return resourceLiveData
    }

    /**
     * Sends the same request model as changeVehicleIcon but targets a single vehicle through
     * updateVehicleIcon. Its failure path posts no tracking event.
     */
    fun changeIconForVehicle(
        vehicleId: Long?,
        icon: VehicleIconDetail
    ): LiveData<Resource<String>>? {
        vehicleId ?: return null
        val changeVehicle = ChangeVehicleIconRequestModel(
            iconKind = icon.iconKind,
            vehicleIconId = icon.vehicleIconId,
            isCustom = icon.isCustom
        )
        val resourceLiveData = MutableLiveData<Resource<String>>()
        val resource = Resource<String>()
        httpApiService.updateVehicleIcon(vehicleId = vehicleId, requestModel = changeVehicle)
            .enqueue(object : HttpCallback<VehicleIconResponseModel>() {
                override fun handleFailure(
                    call: Call<VehicleIconResponseModel>,
                    error: Throwable
                ) {
                    resource.setError(error)
                    resourceLiveData.setValue(resource)
                }

                override fun handleSuccess(
                    call: Call<VehicleIconResponseModel>,
                    response: Response<VehicleIconResponseModel>?
                ) {
                    resource.setData(changeVehicle.iconKind)
                    resourceLiveData.setValue(resource)
                    // Unlike changeVehicleIcon, this posts the success event whether or not the
                    // response has a body.
                    EventBus.getDefault()
                        .post(TrackingEvent("icon_changed_success_event", icon))
                }
            })

        return resourceLiveData
    }

    /**
     * Delivers the result through a plain callback instead of LiveData. A failure passes null,
     * while a success with a missing body or data list passes an empty list, so null marks only a
     * failure.
     */
    fun fetchVehicleIconList(vehicleIconList: (ArrayList<VehicleIconDetail>?) -> Unit) {
        httpApiService.getVehicleIcons().enqueue(object : HttpCallback<VehicleIconResponse>() {
            override fun handleFailure(call: Call<VehicleIconResponse>, error: Throwable) {
                vehicleIconList(null)
            }

            override fun handleSuccess(
                call: Call<VehicleIconResponse>,
                response: Response<VehicleIconResponse>?
            ) {
                val data = response?.body()?.data ?: emptyList()
                // The list is copied into a new ArrayList because the callback's parameter type is
                // ArrayList while the body's data may be any list.
                vehicleIconList(ArrayList(data))
            }

        })

    }

    /**
     * The Resource data is the response body's data field, so it is null when the response, the
     * body or that field is null.
     */
    fun fetchDeviceDetails(vehicleId: Long?): LiveData<Resource<DeviceDetails>>? {
        vehicleId ?: return null
        val resourceLiveData = MutableLiveData<Resource<DeviceDetails>>()
        val resource = Resource<DeviceDetails>()
        httpApiService.getDeviceDetails(vehicleId)
            .enqueue(object : HttpCallback<DeviceDetailResponseModel>() {
                override fun handleFailure(
                    call: Call<DeviceDetailResponseModel>,
                    error: Throwable
                ) {
                    resource.setError(error)
                    resourceLiveData.setValue(resource)
                }

                override fun handleSuccess(
                    call: Call<DeviceDetailResponseModel>,
                    response: Response<DeviceDetailResponseModel>?
                ) {
                    resource.setData(response?.body()?.data)
                    resourceLiveData.setValue(resource)
                }
            })
        return resourceLiveData

    }

    /**
     * Unlike fetchDeviceDetails, the Resource data here is the whole response body rather than a
     * nested field.
     */
    fun fetchVehicleDetails(vehicleId: Long?): LiveData<Resource<VehicleDetails>>? {
        vehicleId ?: return null
        val resourceLiveData = MutableLiveData<Resource<VehicleDetails>>()
        val resource = Resource<VehicleDetails>()
        httpApiService.getVehicleDetails(vehicleId)
            .enqueue(object : HttpCallback<VehicleDetails>() {
                override fun handleFailure(call: Call<VehicleDetails>, error: Throwable) {
                    resource.setError(error)
                    resourceLiveData.setValue(resource)
                }

                override fun handleSuccess(
                    call: Call<VehicleDetails>,
                    response: Response<VehicleDetails>?
                ) {
                    resource.setData(response?.body())
                    resourceLiveData.setValue(resource)
                    // The tracking event carries the received VehicleDetails and is posted only
                    // for a non-null body.
                    response?.body()?.let {
                        EventBus.getDefault().post(
                            TrackingEvent(
                                "vehicle_icon_received_success",
                                it
                            )
                        )
                    }
                }
            })
        return resourceLiveData
    }
}
