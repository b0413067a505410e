package dutyapi

import app.api.ApiService
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.vehicle1.duty.model.DutyResponse
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

/**
 * A vehicle's duty for a consignor company: the companies to choose from, assigning one and ending
 * the active duty. Each result is posted on the default EventBus as a DutyEvent.
 */
class DutyHttpApiService(private val apiService: ApiService) {

    fun fetchCompanies(vehicleId: Long) =
        apiService.getDutyCompanies(vehicleId).enqueue(callback("on_fetch_companies"))

    fun assignDuty(vehicleId: Long, companyId: Int) =
        apiService.assignDuty(vehicleId, companyId).enqueue(callback("on_duty_assign_response"))

    fun endDuty(vehicleId: Long) = apiService.endDuty(vehicleId).enqueue(callback("on_duty_end_response"))

    private fun <T> callback(prefix: String) = object : HttpCallback<T>() {
        override fun handleSuccess(call: Call<T>?, response: Response<T>?) = post("${prefix}_success", response?.body())

        override fun handleFailure(call: Call<T>?, throwable: Throwable?) = post("${prefix}_failure", throwable?.message)
    }

    private fun post(message: String, data: Any?) = EventBus.getDefault().post(DutyEvent(message, data))
}
