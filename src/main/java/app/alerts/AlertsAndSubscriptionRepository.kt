/*
 * Wraps the HTTP ApiService calls for alerts, alert comments, alert subscriptions and subscription
 * topics. Each method hands its result back through one channel of its own: an EventBus event
 * carrying a string key, a plain Kotlin callback, a fresh LiveData returned to the caller, one of
 * the SharedFlows, or a suspend function returning ApiResult. Enqueued calls report through
 * HttpCallback's handleFailure and handleSuccess. Flow emissions are launched on coroutines built
 * from the injected dispatcher, because those callbacks cannot suspend. Apart from the service and
 * the dispatcher, the flows are the only state kept between calls, so a collector must be
 * subscribed before the matching fetch or post method runs if it is to see that result.
 */
package app.alerts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixlevio.alertsAndSubscriptions.model.AlertCountResponseDataModel
import com.ixlevio.alertsAndSubscriptions.model.AlertDataRequestModel
import com.ixlevio.alertsAndSubscriptions.model.AlertDetail
import com.ixlevio.alertsAndSubscriptions.model.AlertDetailAddCommentResponseModel
import com.ixlevio.alertsAndSubscriptions.model.AlertDetailCommentsListResponse
import com.ixlevio.alertsAndSubscriptions.model.AlertFilterListResponse
import com.ixlevio.alertsAndSubscriptions.model.AlertFilterResponse
import com.ixlevio.alertsAndSubscriptions.model.AlertFilters
import com.ixlevio.alertsAndSubscriptions.model.AlertListEvents
import com.ixlevio.alertsAndSubscriptions.model.AlertSubscriptions
import com.ixlevio.alertsAndSubscriptions.model.EvvaLixResponseModel
import com.ixlevio.alertsAndSubscriptions.model.AlertsResponseModel
import com.ixlevio.alertsAndSubscriptions.model.BatchAlertCountDataRequestModel
import com.ixlevio.alertsAndSubscriptions.model.CreateOrUpdateAlertSubscriptionsModel
import com.ixlevio.alertsAndSubscriptions.model.EntityListDataModel
import com.ixlevio.alertsAndSubscriptions.model.RequestSuccessDataResponse
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionFilterListResponse
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionListDataRequestModel
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionListEvents
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionListResponseModel
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionResponseDataModel
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.network.http.ApiCallHandler
import com.ixlevio.network.http.HttpCallback
import com.yamme1.R

import app.api.ApiService

import network.ApiResult
import network.ApiState

import app.data.Resource

import org.greenrobot.eventbus.EventBus

import callback.DateRange

import retrofit2.Call
import retrofit2.Response

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Takes the API service and dispatcher through the constructor. httpApiService is a var, so each
 * request goes to whichever instance is assigned at the moment the method runs.
 */
class AlertsAndSubscriptionRepository(
    var httpApiService: ApiService,
    val defaultDispatcher: CoroutineDispatcher
) {

    /**
     * Scope used by fetchAlerts to emit into alertsFlow from inside HTTP callbacks, which are
     * plain functions and cannot call the suspending emit directly.
     */
    private val scope = CoroutineScope(defaultDispatcher)

    /**
     * Created with no replay and no buffer. An emit with no active collector is dropped, and with
     * collectors present it suspends until each one has taken the value. A screen must therefore
     * collect getAlertsFlow before calling fetchAlerts.
     */
    private val alertsFlow = MutableSharedFlow<ApiState<AlertsResponseModel?>>()
    private val alertsPublicFlow: SharedFlow<ApiState<AlertsResponseModel?>> = alertsFlow

    /**
     * Has the same no-replay behaviour as alertsFlow. Only fetchComments feeds it, with Success,
     * ServerFailure carrying the throwable's message, or RandomFailure.
     */
    private var commentsFlow = MutableSharedFlow<ApiState<AlertDetailCommentsListResponse?>>()
    val commentsPublicFlow: SharedFlow<ApiState<AlertDetailCommentsListResponse?>> = commentsFlow

    /**
     * Only postComment feeds this flow, with the same three outcomes as the comments flow and the
     * same no-replay behaviour.
     */
    private var commentAddFlow = MutableSharedFlow<ApiState<AlertDetailAddCommentResponseModel?>>()
    val commentAddPublicFlow: SharedFlow<ApiState<AlertDetailAddCommentResponseModel?>> = commentAddFlow

    /**
     * Requests the filters for one alert. On success the callback receives
     * response.body().filterData, which is null when the body or that field is missing. On failure
     * the callback is not called; instead an "alert_filters_received_failed" event is posted
     * carrying the Throwable itself, so a caller must also listen on EventBus to learn of errors.
     */
    fun fetchAlertFilters(alertId: Long, alertFiltersResponseCallback: (AlertFilters?) -> Unit) {
        httpApiService.getAlertFilter(
            alertId
        ).enqueue(object : HttpCallback<AlertFilterResponse>() {
            override fun handleFailure(call: Call<AlertFilterResponse>, throwable: Throwable?) {
                EventBus.getDefault()
                    .post(AlertListEvents("alert_filters_received_failed", throwable))
            }

            override fun handleSuccess(
                call: Call<AlertFilterResponse>,
                response: Response<AlertFilterResponse>?
            ) {
                val filterData = response?.body()?.filterData
                alertFiltersResponseCallback(filterData)
            }
        })
    }

    /**
     * Fetches one page of alerts. A success with a body posts "alert_detail_list_received",
     * wrapping the list and isFromPagination in a PaginatedResponseModel, and then reports the
     * list size to itemCount, e.g. 20 for a page of 20 alerts. A null body posts nothing and skips
     * itemCount. Failure posts "alert_list_received_failed" with only the message string, whereas
     * fetchAlertFilters sends the whole Throwable.
     */
    fun fetchAlertsList(
        alertsFilterParams: AlertDataRequestModel?,
        isFromPagination: Boolean?,
        itemCount: ((Int) -> Unit)
    ) {
        httpApiService.getAlerts(alertsFilterParams).enqueue(object : HttpCallback<List<AlertDetail>>() {
            override fun handleFailure(call: Call<List<AlertDetail>>, throwable: Throwable?) {
                EventBus.getDefault()
                    .post(AlertListEvents("alert_list_received_failed", throwable?.message))
            }

            override fun handleSuccess(
                call: Call<List<AlertDetail>>,
                response: Response<List<AlertDetail>>?
            ) {
                response?.body()?.let {
                    EventBus.getDefault().post(
                        AlertListEvents(
                            "alert_detail_list_received",
                            PaginatedResponseModel(isFromPagination, it)
                        )
                    )
                    itemCount(it.size)
                }
            }

        })
    }

    /**
     * Looks up autocomplete options for a filter type, given the current selections. Both outcomes
     * reuse the one Resource created for this call: failure records the throwable, and success
     * records the body, which may be null. The callback receives that same Resource instance in
     * either case.
     */
    fun fetchAlertFilterList(
        type: String?,
        selectedFilterParams: HashMap<String, ArrayList<Long>>?,
        alertFiltersListResponseCallback: (Resource<AlertFilterListResponse?>) -> Unit
    ) {
        val resource = Resource<AlertFilterListResponse?>()
        httpApiService.getAlertAutocomplete(type, selectedFilterParams)
            .enqueue(object : HttpCallback<AlertFilterListResponse>() {
                override fun handleFailure(call: Call<AlertFilterListResponse>, throwable: Throwable?) {
                    resource.error(throwable)
                    alertFiltersListResponseCallback(resource)
                }

                override fun handleSuccess(
                    call: Call<AlertFilterListResponse>,
                    response: Response<AlertFilterListResponse>?
                ) {
                    resource.success(response?.body())
                    alertFiltersListResponseCallback(resource)
                }
            })
    }

    /**
     * Returns the alerts flow typed as SharedFlow, so callers see no emit method and only this
     * class pushes values into it.
     */
    fun getAlertsFlow(): SharedFlow<ApiState<AlertsResponseModel?>> {
        return alertsPublicFlow
    }

    /**
     * Suspend call for batch alert counts. A successful response with a body gives Success, and a
     * successful response with no body gives RandomFailure without a message. An unsuccessful
     * response gives ServerFailure with the raw error body, and a null response yields null, which
     * is why the return type is nullable. Any exception, network errors included, becomes
     * RandomFailure with the no_internet string resource.
     */
    suspend fun fetchAlertsCount(body: BatchAlertCountDataRequestModel?): ApiResult<AlertCountResponseDataModel>? {
        return try {
            val response = httpApiService.getBatchAlertCounts(body)
            if (response?.isSuccessful == true) {
                response.body()?.let { ApiResult.Success(it) }
                    ?: ApiResult.RandomFailure()
            } else response?.let { ApiResult.ServerFailure(it.errorBody()) }
        } catch (ex: Exception) {
            ApiResult.RandomFailure(R.string.no_internet)
        }
    }

    /**
     * Requests the alert reports and emits either Success with the body or RandomFailure into
     * alertsFlow. Both emissions are launched on the shared scope, and they reach only collectors
     * that are active at that moment.
     */
    fun fetchAlerts() {
        httpApiService.getAlertReports().enqueue(object : HttpCallback<AlertsResponseModel>() {
            override fun handleFailure(call: Call<AlertsResponseModel>, throwable: Throwable?) {
                scope.launch {
                    alertsFlow.emit(ApiState.RandomFailure())
                }
            }

            override fun handleSuccess(
                call: Call<AlertsResponseModel>,
                response: Response<AlertsResponseModel>?
            ) {
                scope.launch {
                    val alertsResponseModel = response?.body()
                    if (response != null && alertsResponseModel != null) {
                        alertsFlow.emit(ApiState.Success(alertsResponseModel))
                    } else
                        alertsFlow.emit(ApiState.RandomFailure())
                }
            }
        })
    }

    /**
     * Creates a subscription when alertSubscriptions.id is null and updates it otherwise; in both
     * cases the subscription is sent wrapped as a one-element list. A fresh Resource and LiveData
     * are made per call, so the results of separate calls never share state. Failure sets the
     * LiveData with the error. Success sets it only when the body is non-null, so a successful
     * response without a body leaves the LiveData with no value.
     */
    fun subscribeAlert(alertSubscriptions: AlertSubscriptions): LiveData<Resource<RequestSuccessDataResponse?>> {
        val resource = Resource<RequestSuccessDataResponse?>()
        val liveData = MutableLiveData<Resource<RequestSuccessDataResponse?>>()
        val createOrUpdateAlertsSubscriptions = CreateOrUpdateAlertSubscriptionsModel(
            listOf(alertSubscriptions)
        )
        val call = if(alertSubscriptions.id != null) {
            httpApiService.updateAlertSubscription(createOrUpdateAlertsSubscriptions)
        } else {
            httpApiService.createAlertSubscription(createOrUpdateAlertsSubscriptions)
        }
        call.enqueue(object : HttpCallback<RequestSuccessDataResponse>() {
            override fun handleFailure(
                call: Call<RequestSuccessDataResponse>,
                throwable: Throwable?
            ) {
                resource.error(throwable)
                liveData.value = resource
            }

            override fun handleSuccess(
                call: Call<RequestSuccessDataResponse>,
                response: Response<RequestSuccessDataResponse>?
            ) {
                response?.body()?.let {
                    resource.success(it)
                    liveData.value = resource
                }
            }
        })
        return liveData
    }

    /**
     * Sends deleteAlertSubscription for the given id. It reports through a per-call LiveData in
     * the same way as subscribeAlert: the error on failure, and success only when the body is
     * non-null.
     */
    fun fetchAlert(alertSubscriptionId: Long): LiveData<Resource<RequestSuccessDataResponse?>> {
        val resource = Resource<RequestSuccessDataResponse?>()
        val liveData = MutableLiveData<Resource<RequestSuccessDataResponse?>>()
        val call = httpApiService.deleteAlertSubscription(alertSubscriptionId)
        call.enqueue(object : HttpCallback<RequestSuccessDataResponse>() {
            override fun handleFailure(
                call: Call<RequestSuccessDataResponse>,
                throwable: Throwable?
            ) {
                resource.error(throwable)
                liveData.value = resource
            }

            override fun handleSuccess(
                call: Call<RequestSuccessDataResponse>,
                response: Response<RequestSuccessDataResponse>?
            ) {
                response?.body()?.let {
                    resource.success(it)
                    liveData.value = resource
                }
            }
        })
        return liveData
    }


    /**
     * Loads one page of comments for an alert, passing commentableType, page and pageSize straight
     * into the request. Each callback builds its own CoroutineScope from defaultDispatcher in
     * order to emit. Failure sends ServerFailure with the throwable's message, which may be null,
     * and a success without a body sends RandomFailure.
     */
    fun fetchComments(
        alertId: Int,
        commentableType: String,
        page: Int,
        pageSize: Int
    ) {
        httpApiService.getAlertComments(alertId, commentableType, page, pageSize)
            .enqueue(object : HttpCallback<AlertDetailCommentsListResponse>() {
                override fun handleFailure(
                    call: Call<AlertDetailCommentsListResponse>,
                    throwable: Throwable?
                ) {
                    CoroutineScope(defaultDispatcher).launch {
                        commentsFlow.emit(ApiState.ServerFailure(throwable?.message))
                    }
                }

                override fun handleSuccess(
                    call: Call<AlertDetailCommentsListResponse>,
                    response: Response<AlertDetailCommentsListResponse>?
                ) {
                    CoroutineScope(defaultDispatcher).launch {
                        val data = response?.body()
                        if (response != null && data != null) {
                            commentsFlow.emit(ApiState.Success(data))
                        } else {
                            commentsFlow.emit(ApiState.RandomFailure())
                        }
                    }
                }
            })
    }

    /**
     * Posts a comment and reports into commentAddFlow with the same outcome mapping as
     * fetchComments. The screen must already be collecting commentAddPublicFlow, since values
     * emitted with no collector are dropped.
     */
    fun postComment(
        alertId: Int,
        commentableType: String,
        comment: String
    ) {
        httpApiService.addAlertComment(alertId, commentableType, comment)
            .enqueue(object : HttpCallback<AlertDetailAddCommentResponseModel>() {
                override fun handleFailure(
                    call: Call<AlertDetailAddCommentResponseModel>,
                    throwable: Throwable?
                ) {
                    CoroutineScope(defaultDispatcher).launch {
                        commentAddFlow.emit(ApiState.ServerFailure(throwable?.message))
                    }
                }

                override fun handleSuccess(
                    call: Call<AlertDetailAddCommentResponseModel>,
                    response: Response<AlertDetailAddCommentResponseModel>?
                ) {
                    CoroutineScope(defaultDispatcher).launch {
                        val data = response?.body()
                        if (response != null && data != null) {
                            commentAddFlow.emit(ApiState.Success(data))
                        } else {
                            commentAddFlow.emit(ApiState.RandomFailure())
                        }
                    }
                }
            })
    }

    /**
     * Leaves error mapping to ApiCallHandler.safeApiCall. The named arguments send epochTimestamp
     * as the request's id and vehicleId as vin, so changing which parameter feeds which name
     * changes what the server receives.
     */
    suspend fun fetchEvvaLix(
        vehicleId: String,
        epochTimestamp: String
    ): ApiResult<EvvaLixResponseModel> {
        return ApiCallHandler.safeApiCall {
            httpApiService.getEvvaLix(id = epochTimestamp, vin = vehicleId)
        }
    }

    //<region> Subscription list
    fun fetchSubscriptionList(
        subscriptiondataRequestModel: SubscriptionListDataRequestModel?,
        isFromPagination: Boolean?,
        itemCount: ((Int) -> Unit),
        totalSubscriptionCount: ((Int) -> Unit)
    ) {
        // Fetches a page of subscriptions. When the body is non-null, the
        // "subscriptions_list_received_success" event and itemCount run only if subscriptionList
        // is also non-null. totalSubscriptionCount is invoked whenever the body exists, so a body
        // with a total of 57 and no list still reports 57. Failure posts
        // "subscriptions_list_received_failed" with only the message.
        httpApiService.getSubscriptionList(subscriptiondataRequestModel)
            .enqueue(object : HttpCallback<SubscriptionListResponseModel>() {
                override fun handleFailure(
                    call: Call<SubscriptionListResponseModel>,
                    throwable: Throwable?
                ) {
                    EventBus.getDefault()
                        .post(
                            SubscriptionListEvents(
                                "subscriptions_list_received_failed",
                                throwable?.message
                            )
                        )
                }

                override fun handleSuccess(
                    call: Call<SubscriptionListResponseModel>,
                    response: Response<SubscriptionListResponseModel>?
                ) {
                    response?.body()?.let {
                        it.subscriptionList?.let { subscriptionList ->
                            EventBus.getDefault().post(
                                SubscriptionListEvents(
                                    "subscriptions_list_received_success",
                                    PaginatedResponseModel(
                                        isFromPagination,
                                        subscriptionList
                                    )
                                )
                            )
                            itemCount(subscriptionList.size)
                        }
                        totalSubscriptionCount(it.totalSubscriptionCount)
                    }
                }
            })
    }
    //</region>


    //<region> Subscription
    fun fetchSubscription(
        subscriptionId: Int,
        isEdit: Boolean
    ): LiveData<Resource<SubscriptionResponseDataModel?>> {
        // Builds a fresh Resource and LiveData per call, so two concurrent fetches for different
        // ids report separately.
        val resource = Resource<SubscriptionResponseDataModel?>()
        val liveData = MutableLiveData<Resource<SubscriptionResponseDataModel?>>()

        // isEdit chooses between loading the topic for editing and loading a new topic; both
        // requests use the same subscriptionId.
        val call: Call<SubscriptionResponseDataModel> = if (isEdit) {
            httpApiService.getSubscriptionTopicForEdit(subscriptionId)
        } else {
            httpApiService.getNewSubscriptionTopic(subscriptionId)
        }
        call.enqueue(object : HttpCallback<SubscriptionResponseDataModel>() {
            override fun handleFailure(
                call: Call<SubscriptionResponseDataModel>,
                throwable: Throwable?
            ) {
                resource.error(throwable)
                liveData.value = resource
            }

            override fun handleSuccess(
                call: Call<SubscriptionResponseDataModel>,
                response: Response<SubscriptionResponseDataModel>?
            ) {
                val createOrUpdateSubscriptionResponseDataModel = response?.body()
                // Only a non-null body sets the LiveData on success. A failure always sets it,
                // carrying the error.
                if (createOrUpdateSubscriptionResponseDataModel != null) {
                    resource.success(createOrUpdateSubscriptionResponseDataModel)
                    liveData.value = resource
                }
            }
        })
        return liveData
    }

    /**
     * Suspend lookup of entities for a filter type, sent with true as the second request argument.
     * It returns Success holding a DateRange built from type and the body's entityResultList. An
     * empty body or a null response gives RandomFailure, an unsuccessful response gives
     * ServerFailure with the error body, and any exception gives RandomFailure with no_internet.
     * Unlike fetchAlertsCount, a null response here maps to RandomFailure rather than null.
     */
    suspend fun fetchSubscriptionEntityList(
        type: String?,
        selectedFilterParams: HashMap<String, Any>?
    ): ApiResult<DateRange<String?, MutableList<EntityListDataModel>?>> {
        // Each filter key is sent wrapped as "conditions[key]"
        val selectedFilterParamForHttpMap: HashMap<String, Any> = HashMap()
        // A null map is treated as empty, so no condition parameters are sent. For example,
        // {"zone": [3, 5]} becomes the single entry "conditions[zone]" -> [3, 5], with the value
        // passed through unchanged.
        for ((key, value) in selectedFilterParams ?: emptyMap()) {
            selectedFilterParamForHttpMap["conditions[" + key + "]"] = value
        }
        return try {
            val response =
                httpApiService.getAutocompleteEntities(
                    type,
                    true,
                    selectedFilterParamForHttpMap
                )
            if (response?.isSuccessful == true) {
                response.body()?.let {
                    ApiResult.Success(DateRange(type, it.entityResultList))
                } ?: ApiResult.RandomFailure()
            } else response?.let { ApiResult.ServerFailure(it.errorBody()) } ?: ApiResult.RandomFailure()
        } catch (ex: Exception) {
            ApiResult.RandomFailure(R.string.no_internet)
        }
    }

    /**
     * Loads the subscription filter list into a per-call LiveData. Failure sets it with the error,
     * and success sets it only when the body is non-null.
     */
    fun fetchSubscriptionFilters(): LiveData<Resource<SubscriptionFilterListResponse?>> {
        val resource = Resource<SubscriptionFilterListResponse?>()
        val liveData = MutableLiveData<Resource<SubscriptionFilterListResponse?>>()

        val call: Call<SubscriptionFilterListResponse> = httpApiService.getSubscriptionFilters()

        call.enqueue(object : HttpCallback<SubscriptionFilterListResponse>() {
            override fun handleFailure(
                call: Call<SubscriptionFilterListResponse>,
                throwable: Throwable?
            ) {
                resource.error(throwable)
                liveData.value = resource
            }

            override fun handleSuccess(
                call: Call<SubscriptionFilterListResponse>,
                response: Response<SubscriptionFilterListResponse>?
            ) {
                val subscriptionFilterListResponse = response?.body()
                if (subscriptionFilterListResponse != null) {
                    resource.success(subscriptionFilterListResponse)
                    liveData.value = resource
                }
            }
        })
        return liveData
    }
    //</region>
}
