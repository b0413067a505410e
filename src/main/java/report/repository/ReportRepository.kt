/*
 * Wraps the report endpoints of ApiService and reports each outcome as an ApiState on a stream for
 * that request type, so callers observe results rather than receive them as return values. The
 * fetch and generate methods enqueue a Retrofit call. Their callbacks launch a coroutine on the
 * injected dispatcher that emits Success for a non-null body, RandomFailure for a null body, and
 * ServerFailure carrying the throwable's message when the call fails. The email method writes to
 * LiveData straight from its callback, while the download and delete methods are suspend functions
 * that run execute() on the IO dispatcher and return their result directly. Collectors must
 * already be subscribed when a call completes, because the shared flows replay nothing.
 */
package report.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import com.ixlevio.newReports.model.FilterResponse
import com.ixlevio.newReports.model.GenerateReportRequestModel
import com.ixlevio.newReports.model.GenerateRequestResponse
import com.ixlevio.newReports.model.RecentReportsResponse
import com.ixlevio.newReports.model.ReportDetailModel
import com.ixlevio.newReports.model.ReportDownloadFileResponse
import com.ixlevio.newReports.model.ReportEmailRequestModel
import com.ixlevio.newReports.model.ReportEmailResponseModel
import com.ixlevio.newReports.model.ReportListModel
import com.ixlevio.network.http.HttpCallback
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiState
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReportRepository(
    val apiService: ApiService,
    val defaultDispatcher: CoroutineDispatcher
) {
    /**
     * Every MutableSharedFlow here is created with no replay and no extra buffer. A value emitted
     * while nobody collects is dropped, and emit suspends until each current collector has taken
     * the value.
     */
    private val _reportListFlow = MutableSharedFlow<ApiState<ReportListModel>>()
    val reportListFlow: SharedFlow<ApiState<ReportListModel>> = _reportListFlow

    private val _reportHeadersFlow = MutableSharedFlow<ApiState<ReportDetailModel>>()
    val reportHeadersFlow: SharedFlow<ApiState<ReportDetailModel>> = _reportHeadersFlow

    /**
     * Unlike the shared flows, LiveData keeps its latest value, so an observer that attaches later
     * still receives the most recent email result.
     */
    private val _reportRunFileFlow = MutableLiveData<ApiState<ReportEmailResponseModel>>()
    val reportRunFileFlow: LiveData<ApiState<ReportEmailResponseModel>> = _reportRunFileFlow

    private val _reportFiltersFlow = MutableSharedFlow<ApiState<FilterResponse>>()
    val reportFiltersFlow: SharedFlow<ApiState<FilterResponse>> = _reportFiltersFlow

    private val _reportRequestFlow = MutableSharedFlow<ApiState<GenerateRequestResponse>>()
    val reportRequestFlow: SharedFlow<ApiState<GenerateRequestResponse>> = _reportRequestFlow

    // SharedFlow for recent reports
    private val _recentReportsFlow = MutableSharedFlow<ApiState<RecentReportsResponse>>()
    val recentReportsFlow: SharedFlow<ApiState<RecentReportsResponse>> = _recentReportsFlow

    /**
     * Results are published on reportHeadersFlow, not returned. Calling this twice gives two
     * independent emissions in whatever order the responses arrive.
     */
    fun fetchReportDetails(id: Int) {
        apiService.getReportHeaders(id).enqueue(object : Callback<ReportDetailModel> {
            override fun onFailure(call: Call<ReportDetailModel>, t: Throwable) {
                // emit is a suspend function and the Retrofit callback is not a coroutine, so a
                // new scope is created here. That scope has no parent job, so nothing the caller
                // cancels will stop this emission.
                CoroutineScope(defaultDispatcher).launch {
                    _reportHeadersFlow.emit(ApiState.ServerFailure(t.message))
                }
            }

            override fun onResponse(
                call: Call<ReportDetailModel>,
                response: Response<ReportDetailModel>
            ) {
                CoroutineScope(defaultDispatcher).launch {
                    val body = response.body()
                    // Retrofit leaves body() null for non-2xx responses, so an HTTP error status
                    // ends up here as RandomFailure rather than ServerFailure.
                    if (body != null) {
                        _reportHeadersFlow.emit(ApiState.Success(body))
                    } else {
                        _reportHeadersFlow.emit(ApiState.RandomFailure())
                    }
                }
            }
        })
    }

    /**
     * Follows the same enqueue-and-emit pattern as fetchReportDetails, but publishes on
     * reportFiltersFlow.
     */
    fun fetchReportFilters(id: Int) {
        apiService.getReportFilters(id).enqueue(object : Callback<FilterResponse> {
            override fun onFailure(call: Call<FilterResponse>, t: Throwable) {
                CoroutineScope(defaultDispatcher).launch {
                    _reportFiltersFlow.emit(ApiState.ServerFailure(t.message))
                }
            }

            override fun onResponse(
                call: Call<FilterResponse>,
                response: Response<FilterResponse>
            ) {
                CoroutineScope(defaultDispatcher).launch {
                    val body = response.body()
                    if (body != null) {
                        _reportFiltersFlow.emit(ApiState.Success(body))
                    } else {
                        _reportFiltersFlow.emit(ApiState.RandomFailure())
                    }
                }
            }
        })
    }

    fun fetchReportList() {
        // The HttpCallback hooks take nullable arguments, so both values are null-checked. A null
        // response becomes RandomFailure, and a null throwable yields ServerFailure(null).
        apiService.getReportList().enqueue(object : HttpCallback<ReportListModel>() {
            override fun handleFailure(call: Call<ReportListModel>?, throwable: Throwable?) {
                CoroutineScope(defaultDispatcher).launch {
                    _reportListFlow.emit(ApiState.ServerFailure(throwable?.message))
                }
            }

            override fun handleSuccess(
                call: Call<ReportListModel>?,
                response: Response<ReportListModel>?
            ) {
                CoroutineScope(defaultDispatcher).launch {
                    val body = response?.body()
                    if (body != null) {
                        _reportListFlow.emit(ApiState.Success(body))
                    } else {
                        _reportListFlow.emit(ApiState.RandomFailure())
                    }
                }
            }
        })
    }

    /**
     * The request model is sent unchanged. The server's reply, or the failure, is emitted on
     * reportRequestFlow.
     */
    fun generateReport(reportRequest: GenerateReportRequestModel) {
        apiService.requestAlertReport(reportRequest)
            .enqueue(object : HttpCallback<GenerateRequestResponse>() {
                override fun handleFailure(
                    call: Call<GenerateRequestResponse>?,
                    throwable: Throwable?
                ) {
                    CoroutineScope(defaultDispatcher).launch {
                        _reportRequestFlow.emit(ApiState.ServerFailure(throwable?.message))
                    }
                }

                override fun handleSuccess(
                    call: Call<GenerateRequestResponse>?,
                    response: Response<GenerateRequestResponse>?
                ) {
                    CoroutineScope(defaultDispatcher).launch {
                        val body = response?.body()
                        if (body != null) {
                            _reportRequestFlow.emit(ApiState.Success(body))
                        } else {
                            _reportRequestFlow.emit(ApiState.RandomFailure())
                        }
                    }
                }
            })
    }

    /**
     * page and daysGap are passed through as given. Each page arrives as a separate emission on
     * recentReportsFlow, so collectors must combine pages themselves.
     */
    fun getRecentReports(page: Int, daysGap: Int) {
        apiService.getCustomDaysReport(page, daysGap)
            .enqueue(object : HttpCallback<RecentReportsResponse>() {
                override fun handleFailure(
                    call: Call<RecentReportsResponse>?,
                    throwable: Throwable?
                ) {
                    CoroutineScope(defaultDispatcher).launch {
                        _recentReportsFlow.emit(ApiState.ServerFailure(throwable?.message))
                    }
                }

                override fun handleSuccess(
                    call: Call<RecentReportsResponse>?,
                    response: Response<RecentReportsResponse>?
                ) {
                    CoroutineScope(defaultDispatcher).launch {
                        val body = response?.body()
                        if (body != null) {
                            _recentReportsFlow.emit(ApiState.Success(body))
                        } else {
                            _recentReportsFlow.emit(ApiState.RandomFailure())
                        }
                    }
                }
            })
    }

    /**
     * This returns the raw Response, so the caller can inspect the status and body. Null means no
     * response was obtained at all, because execute() threw. An HTTP error status still comes back
     * as a non-null Response.
     */
    suspend fun getReportDownloadUrl(id: String, isImage: String): Response<ReportDownloadFileResponse>? {
        // This switches to Dispatchers.IO rather than defaultDispatcher because execute() blocks
        // its thread until the server replies.
        return withContext(Dispatchers.IO) {
            try {
                apiService.getReportRunFile(id, isImage).execute()
            } catch (exception: Exception) {
                null
            }
        }
    }

    /** Deletes a run; true once the backend has removed it. */
    suspend fun deleteReport(token: String): Boolean = withContext(Dispatchers.IO) {
        try {
            // isSuccessful checks only for a 2xx status and never reads the body. Because any
            // exception also maps to false, a false result cannot tell a network failure apart
            // from a rejected delete.
            apiService.deleteGeneratedReport(token).execute().isSuccessful
        } catch (exception: Exception) {
            false
        }
    }

    /**
     * This sets the LiveData value synchronously inside the callback, which LiveData allows only
     * on the main thread. Retrofit on Android delivers enqueue callbacks on the main thread by
     * default.
     */
    fun sendReportEmail(requestBody: ReportEmailRequestModel) {
        apiService.sendReportEmail(requestBody)
            .enqueue(object : Callback<ReportEmailResponseModel> {
                override fun onFailure(call: Call<ReportEmailResponseModel>, t: Throwable) {
                    _reportRunFileFlow.value = ApiState.ServerFailure(t.message)
                }

                override fun onResponse(
                    call: Call<ReportEmailResponseModel>,
                    response: Response<ReportEmailResponseModel>
                ) {

                    // The same rule as the other methods applies: a non-2xx status leaves body()
                    // null, and the state becomes RandomFailure.
                    val body = response.body()
                    if (body != null) {
                        _reportRunFileFlow.value = (ApiState.Success(body))
                    } else {
                        _reportRunFileFlow.value = (ApiState.RandomFailure())
                    }
                }
            })
    }
}
