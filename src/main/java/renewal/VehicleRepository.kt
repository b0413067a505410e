/*
 * Wraps three backend calls from ApiService and exposes each result through its own LiveData: the
 * expired or expiring vehicles, the distance travelled since expiry, and the outcome of a bulk
 * renewal message. Each method enqueues an asynchronous request and at once returns the same
 * LiveData instance on every call. Observers therefore see the results of later calls and may
 * first see a stale value. Callbacks use postValue, so values reach observers on the main thread.
 * Failures are shown as toasts for the vehicle list, ignored for distance, and reported as a false
 * flag for messages.
 */
package renewal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import com.ixlevio.common.model.MessageSuccessErrorModel
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.user.data.model.UnitModel
import com.ixlevio.vehicle1.model.DistanceTravelledModel
import com.ixlevio.vehicle1.model.ExpiredExpiringVehicleListModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.google.gson.Gson
import util.ToastUtils

class VehicleRepository(private val apiService: ApiService) {

    /**
     * Created on first use and kept for the repository's lifetime; every fetchExpiredVehicles
     * caller shares it.
     */
    private val expiredVehiclesLiveData: MutableLiveData<ExpiredExpiringVehicleListModel> by lazy {
        MutableLiveData<ExpiredExpiringVehicleListModel>()
    }

    /**
     * The first value says whether the request succeeded; the second is the parsed success or
     * error body, which may be null.
     */
    private val messageLiveData: MutableLiveData<Pair<Boolean, MessageSuccessErrorModel?>> by lazy {
        MutableLiveData<Pair<Boolean, MessageSuccessErrorModel?>>()
    }

    private val unitLiveData: MutableLiveData<UnitModel> by lazy {
        MutableLiveData<UnitModel>()
    }

    @JvmName("getUnitLiveDataOnce")
    private fun getUnitLiveData(): MutableLiveData<UnitModel> {
        return unitLiveData
    }

    @JvmName("getExpiredVehiclesLiveDataOnce")
    private fun getExpiredVehiclesLiveData(): MutableLiveData<ExpiredExpiringVehicleListModel> {
        return expiredVehiclesLiveData
    }

    @JvmName("getMessageLiveDataOnce")
    private fun getMessageLiveData(): MutableLiveData<Pair<Boolean, MessageSuccessErrorModel?>> {
        return messageLiveData
    }


    fun fetchExpiredVehicles(): LiveData<ExpiredExpiringVehicleListModel> {
        apiService.getPendingRenewalVehicles()
            .enqueue(object :
                HttpCallback<ExpiredExpiringVehicleListModel>() {
                override fun handleSuccess(
                    call: Call<ExpiredExpiringVehicleListModel>?,
                    response: Response<ExpiredExpiringVehicleListModel>?
                ) {
                    val data = response?.body()
                    // Without a body, the error body's text is shown instead and nothing is
                    // posted, so observers keep any earlier list.
                    data?.let {
                        getExpiredVehiclesLiveData().postValue(data)
                    } ?: run {
                        ToastUtils.showToast(response?.errorBody()?.string())
                    }
                }

                override fun handleFailure(
                    call: Call<ExpiredExpiringVehicleListModel>?,
                    e: Throwable?
                ) {
                    // Shows the message the backend sent (or the request's failure).
                    ToastUtils.showToast(e?.message)
                }
            })
        return getExpiredVehiclesLiveData()
    }

    fun fetchDistanceTravelled(vehicleId: Long): LiveData<UnitModel> {
        apiService.getDistanceSinceExpiry(vehicleId.toString()).enqueue(
            object : HttpCallback<DistanceTravelledModel>() {
                override fun handleSuccess(
                    call: Call<DistanceTravelledModel>?,
                    response: Response<DistanceTravelledModel>?
                ) {
                    // Only the distance-with-unit field is posted; a missing body or field posts
                    // nothing.
                    response?.body()?.distance_travelled_with_unit?.let { getUnitLiveData().postValue(it) }
                }

                // Failures post nothing, so observers keep any earlier distance.
                override fun handleFailure(
                    call: Call<DistanceTravelledModel>?,
                    e: Throwable?
                ) {
                }
            }
        )
        return getUnitLiveData()
    }

    fun sendVehicleMessage(
        userName: String,
        subject: String?,
        message: String?,
        vehicleIds: List<Long>
    ): MutableLiveData<Pair<Boolean, MessageSuccessErrorModel?>> {
        // All vehicle ids go in one request together with the user name, message and subject; the
        // message and subject may be null.
        apiService.requestRenewalBulk(vehicleIds, userName, message, subject).enqueue(
            object : Callback<MessageSuccessErrorModel> {
                override fun onFailure(call: Call<MessageSuccessErrorModel>, t: Throwable) {
                    // A network or conversion failure posts false with no model, so observers
                    // cannot tell it apart from an unreadable error body.
                    getMessageLiveData().postValue(Pair(false, null))
                }

                override fun onResponse(
                    call: Call<MessageSuccessErrorModel>,
                    response: Response<MessageSuccessErrorModel>
                ) {
                    if (response.isSuccessful) {
                        // Success is judged by HTTP status alone; the body can still be null.
                        getMessageLiveData().postValue(Pair(true, response.body()))
                    } else {
                        // An error reply has no body; its error body says which vehicles or field failed.
                        val error = runCatching {
                            // Any exception while parsing, such as invalid JSON, becomes null, and
                            // an empty error body also yields null.
                            Gson().fromJson(response.errorBody()?.charStream(), MessageSuccessErrorModel::class.java)
                        }.getOrNull()
                        getMessageLiveData().postValue(Pair(false, error))
                    }
                }
            })
        // Returned at once, before the reply arrives; the result shows up later through postValue.
        return getMessageLiveData()
    }

}
