package onboard

import app.api.ApiService
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.taltazo.model.SuccessMessageResponse
import fleet.FleetModel
import fleet.FleetUploadEvent
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

/** The onboarding requests of a new user. */
class OnboardApi(private val httpApiService: ApiService) {

    /** Sends the fleet info; the outcome comes as a FleetUploadEvent (failure carries the message). */
    fun uploadFleetInfo(fleetModel: FleetModel) {
        httpApiService.uploadFleetInfo(fleetModel).enqueue(object : HttpCallback<SuccessMessageResponse>() {
            override fun handleSuccess(call: Call<SuccessMessageResponse>, response: Response<SuccessMessageResponse>) {
                EventBus.getDefault().post(FleetUploadEvent(FleetUploadEvent.successAction, response.body() ?: fleetModel))
            }

            override fun handleFailure(call: Call<SuccessMessageResponse>, throwable: Throwable) {
                EventBus.getDefault().post(FleetUploadEvent(FleetUploadEvent.failureAction, throwable.message ?: ""))
            }
        })
    }
}
