package movement.history

import androidx.lifecycle.e0_2
import app.api.ApiService
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.reports.movement.model.MovementRequestResponse
import com.ixlevio.vehicle1.history.HistoryData
import common.Resource
import retrofit2.Call
import retrofit2.Response

/**
 * Each fetch writes into one shared Resource per result type and hands that same instance to its
 * live data. Only data or error is set for an outcome; the other field keeps whatever an earlier
 * call left.
 */
class MovementHistoryRepository(private val httpApiService: ApiService) {
    val movementResource = Resource<MutableList<MovementRequestResponse>?>()
    val movementLiveData = e0_2<Resource<MutableList<MovementRequestResponse>?>>()
    val historyResource = Resource<HistoryData?>()
    val historyLiveData = e0_2<Resource<HistoryData?>>()
    /**
     * Times are epoch milliseconds; integer division drops the remainder, for example 90_500 ms
     * becomes 90 s.
     */
    fun fetchMovements(
        vehicleId: Long,
        startTime: Long,
        endTime: Long
    ): e0_2<Resource<MutableList<MovementRequestResponse>?>> {
        // the API takes times in seconds
        httpApiService.getTripReport(vehicleId, startTime.div(1000), endTime.div(1000))
            .also {
                // The call is asynchronous, so the live data is returned before any result is set;
                // results arrive later through it.
                it.enqueue(object :
                    HttpCallback<MutableList<MovementRequestResponse>?>() {
                    override fun handleSuccess(
                        call: Call<MutableList<MovementRequestResponse>?>?,
                        response: Response<MutableList<MovementRequestResponse>?>?
                    ) {
                        // A null body is stored as data, not as an error.
                        val movements = response?.body()
                        movementResource.data = movements
                        movementLiveData.m(movementResource)
                    }

                    override fun handleFailure(
                        call: Call<MutableList<MovementRequestResponse>?>?,
                        t: Throwable?
                    ) {
                        movementResource.error = t
                        movementLiveData.m(movementResource)
                    }

                })
            }
        return movementLiveData
    }

    fun fetchHistory(
        vehicleId: Long?,
        startTime: Long,
        endTime: Long
    ): e0_2<Resource<HistoryData?>> {
        // the API takes times in seconds
        httpApiService.getTraceRoute(vehicleId, startTime.div(1000), endTime.div(1000))
            .also {
                it.enqueue(object :
                    HttpCallback<HistoryData?>() {
                    override fun handleSuccess(
                        call: Call<HistoryData?>, response: Response<HistoryData?>
                    ) {
                        val history = response.body()
                        historyResource.data = history
                        historyLiveData.m(historyResource)
                    }

                    override fun handleFailure(call: Call<HistoryData?>, t: Throwable) {
                        historyResource.error = t
                        historyLiveData.m(historyResource)
                    }

                })
            }
        // Every call returns the same live data instance, so all callers see the latest fetch.
        return historyLiveData
    }
}
