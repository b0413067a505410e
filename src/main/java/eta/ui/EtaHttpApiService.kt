package eta.ui

import app.api.ApiService
import com.google.android.gms.maps.model.LatLng
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.vehicle1.eta.model.ETAResponse
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

/**
 * Asks the backend for a vehicle's way to a place and tells the ETA screen on the event bus:
 * PrisaVelEvent("on_nal_response_success", ETAResponse) or ("on_nal_response_failure", message).
 */
class EtaHttpApiService(private val httpApiService: ApiService) {

    fun requestEta(vehicleId: Long?, destination: LatLng) {
        httpApiService.getEta(vehicleId, destination.latitude, destination.longitude)
            .enqueue(object : HttpCallback<ETAResponse>() {
                override fun handleSuccess(call: Call<ETAResponse>, response: Response<ETAResponse>) {
                    EventBus.getDefault().post(PrisaVelEvent("on_nal_response_success", response.body()))
                }

                override fun handleFailure(call: Call<ETAResponse>, throwable: Throwable) {
                    EventBus.getDefault().post(PrisaVelEvent("on_nal_response_failure", throwable.message.orEmpty()))
                }
            })
    }
}
