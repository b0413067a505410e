/*
 * Sends the immobilizer calls through ApiService and turns each outcome into a MobilizerEvent on
 * the default EventBus; no method returns a result. The status call posts the response's data
 * object on success. Lock and unlock share send, which posts its prefix plus "_success" or
 * "_failure", e.g. "on_immob_req_failure".
 */
package mobilizer

import app.api.ApiService
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.taltazo.model.SuccessMessageResponse
import com.ixlevio.vehicle1.immoblise.model.MobilizerStatusResponse
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

/**
 * Remote immobilizer requests of one vehicle: its status, lock (immobilize) and unlock (mobilize).
 * Each result is posted on the default EventBus as a MobilizerEvent.
 */
class MobilizerApiService(private val apiService: ApiService) {

    fun fetchMobilizerStatus(vehicleId: Long?) {
        // A null id sends no request and posts no event.
        vehicleId ?: return
        apiService.getMobilizerStatus(vehicleId).enqueue(object : HttpCallback<MobilizerStatusResponse>() {
            override fun handleSuccess(call: Call<MobilizerStatusResponse>?, response: Response<MobilizerStatusResponse>?) {
                // A response with no body or no data posts nothing, neither success nor failure.
                response?.body()?.data?.let { post("get_mobilizer_status_success", it) }
            }

            override fun handleFailure(call: Call<MobilizerStatusResponse>?, throwable: Throwable?) {
                post("get_mobilizer_status_failure", throwable?.message)
            }
        })
    }

    fun immobilize(vehicleId: Long) = send(apiService.immobilizeVehicle(vehicleId), "on_immob_req")

    fun mobilize(vehicleId: Long) = send(apiService.mobilizeVehicle(vehicleId), "on_mob_req")

    private fun send(call: Call<SuccessMessageResponse>, prefix: String) {
        call.enqueue(object : HttpCallback<SuccessMessageResponse>() {
            override fun handleSuccess(call: Call<SuccessMessageResponse>?, response: Response<SuccessMessageResponse>?) {
                // Any reply other than success true, including an empty body, counts as a failure
                // and carries the server's message, which may be null.
                if (response?.body()?.success == true) post("${prefix}_success", null)
                else post("${prefix}_failure", response?.body()?.message)
            }

            override fun handleFailure(call: Call<SuccessMessageResponse>?, throwable: Throwable?) {
                post("${prefix}_failure", throwable?.message)
            }
        })
    }

    private fun post(message: String, data: Any?) = EventBus.getDefault().post(MobilizerEvent(message, data))
}
