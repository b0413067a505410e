/*
 * Fetches a vehicle's trip-report movements and its trace route for a time window through
 * ApiService, delivering each result asynchronously into live data. Each fetch method enqueues its
 * call and returns at once with the repository's long-lived live data, which gets a value only
 * when the callback runs. Repeated calls reuse the same live data and Resource, so observers see
 * whichever response completed last, not necessarily the request started last. Results go out
 * through postValue, so the callbacks can run off the main thread.
 */
package movement.history

import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.reports.movement.model.MovementRequestResponse
import com.ixlevio.vehicle1.history.HistoryData
import app.data.Resource
import retrofit2.Call
import retrofit2.Response

/**
 * Each fetch writes into one shared Resource per result type and hands that same instance to its
 * live data: a success sets the data, a failure the error and no data, so an earlier call's route
 * or movements are not shown for a failed one.
 */
class MovementHistoryRepository(private val httpApiService: ApiService) {
    /**
     * Public and mutable; the same instance is posted on every movement result, so observers
     * holding an earlier value see later changes to it.
     */
    val movementResource = Resource<MutableList<MovementRequestResponse>?>()
    val movementLiveData = MutableLiveData<Resource<MutableList<MovementRequestResponse>?>>()
    val historyResource = Resource<HistoryData?>()
    val historyLiveData = MutableLiveData<Resource<HistoryData?>>()
    /**
     * The millisecond bounds are cut by integer division, e.g. 1699 ms becomes 1 s, so sub-second
     * parts are dropped.
     */
    fun fetchMovements(
        vehicleId: Long,
        startTime: Long,
        endTime: Long
    ): MutableLiveData<Resource<MutableList<MovementRequestResponse>?>> {
        // the API takes times in seconds
        httpApiService.getTripReport(vehicleId, startTime.div(1000), endTime.div(1000))
            .also {
                it.enqueue(object :
                    HttpCallback<MutableList<MovementRequestResponse>?>() {
                    override fun handleSuccess(
                        call: Call<MutableList<MovementRequestResponse>?>?,
                        response: Response<MutableList<MovementRequestResponse>?>?
                    ) {
                        // A null response or an empty body still counts as success: data becomes
                        // null and no error is set.
                        val movements = response?.body()
                        movementResource.data = movements
                        movementResource.error = null
                        movementLiveData.postValue(movementResource)
                    }

                    override fun handleFailure(
                        call: Call<MutableList<MovementRequestResponse>?>?,
                        t: Throwable?
                    ) {
                        movementResource.data = null
                        movementResource.error = t
                        movementLiveData.postValue(movementResource)
                    }

                })
            }
        return movementLiveData
    }

    fun fetchHistory(
        vehicleId: Long?,
        startTime: Long,
        endTime: Long
    ): MutableLiveData<Resource<HistoryData?>> {
        // the API takes times in seconds
        httpApiService.getTraceRoute(vehicleId, startTime.div(1000), endTime.div(1000))
            .also {
                it.enqueue(object :
                    HttpCallback<HistoryData?>() {
                    override fun handleSuccess(
                        call: Call<HistoryData?>, response: Response<HistoryData?>
                    ) {
                        // As with movements, a null body leaves no data and no error.
                        val history = response.body()
                        historyResource.data = history
                        historyResource.error = null
                        historyLiveData.postValue(historyResource)
                    }

                    override fun handleFailure(call: Call<HistoryData?>, t: Throwable) {
                        historyResource.data = null
                        historyResource.error = t
                        historyLiveData.postValue(historyResource)
                    }

                })
            }
        return historyLiveData
    }
}
