/*
 * Wraps an ApiService for subscription renewal and order screens. Most methods make one request
 * inside ApiCallHandler.safeApiCall and return its ApiResult unchanged. getSubscriptionList
 * instead returns a Flow that can fetch several pages in turn. It adds each page into one of two
 * lists held by the repository and emits one Resource holding either the combined list or an error
 * message. Those lists are emptied only by clearLists, so a caller must call it before starting a
 * new fetch, or earlier pages stay in the result.
 */
package renewsubscription.repository

import app.api.ApiService
import app.data.Resource
import extensions.ViewExtensions
import com.ixlevio.network.http.ApiCallHandler
import com.ixlevio.network.http.HttpErrorHandler
import com.ixlevio.renewSubscription.dataModels.AssetResponseModel
import com.ixlevio.renewSubscription.dataModels.BillingStatusModel
import ui.ExpiryState
import com.ixlevio.renewSubscription.dataModels.FilterResponseModel
import com.ixlevio.renewSubscription.dataModels.ItemsPricingDataModel
import com.ixlevio.renewSubscription.dataModels.OrderDetailResponseModel
import com.ixlevio.renewSubscription.dataModels.OrderResponse
import com.ixlevio.renewSubscription.dataModels.OrderSubscriptionsResponseModel
import com.ixlevio.renewSubscription.dataModels.RenewalSubscriptionItemDataModel
import com.ixlevio.renewSubscription.dataModels.StaticTranslationApiResponse
import com.ixlevio.renewSubscription.dataModels.SubscriptionListDataModel
import com.ixlevio.renewSubscription.dataModels.SubscriptionOrderSummaryDataModel
import com.ixlevio.renewSubscription.dataModels.SubscriptionOrderSummaryResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import network.ApiResult
import order.model.SubscriptionData2
import java.util.Locale

/**
 * httpApiService is public, so callers can also reach the API directly without safeApiCall.
 */
class RenewSubscriptionRepository(
    private val defaultDispatcher: CoroutineDispatcher,
    val httpApiService: ApiService
) {

    /**
     * Keeps status and pagination from the given page response but puts the repository's own list
     * for that state in place of its data. For example, with pageSize 20, page 1 returns 20 items
     * and page 2 returns 5. The emitted model then holds 25 items but page 1's pagination.
     */
    private fun wrapResourceData(
        subscriptionApiResponseModel: SubscriptionListDataModel,
        expiryState: ExpiryState
    ): SubscriptionListDataModel {
        val subscriptionListResponse = SubscriptionListDataModel(
            subscriptionApiResponseModel.status,
            if (expiryState == ExpiryState.EXPIRED) expiredList else activeList,
            subscriptionApiResponseModel.pagination
        )
        return subscriptionListResponse
    }

    suspend fun fetchAllOrders(
        filter: String,
        sortBy: String,
        pageNumber: Int,
        pageSize: Int
    ): ApiResult<OrderResponse> {
        return ApiCallHandler.safeApiCall { httpApiService.getAllOrders(filter, sortBy, pageNumber, pageSize) }
    }

    /**
     * Both lists live as long as the repository and are shared by every getSubscriptionList call,
     * recursive ones included.
     */
    private val expiredList = arrayListOf<SubscriptionData2>()
    private val activeList = arrayListOf<SubscriptionData2>()
    fun clearLists() {
        expiredList.clear()
        activeList.clear()
    }

    suspend fun getSubscriptionList(
        expiryState: ExpiryState,
        pageSize: Int,
        pageNumber: Int,
        entityId: String?,
        forFetchNextOrders: Boolean,
        renewDays: Int? = null
    ): Flow<Resource<SubscriptionListDataModel>> = flow {
        // 1. Network Call
        val response = ApiCallHandler.safeApiCall {
            // A null or non-numeric entityId is sent as 0.
            val entityIdInteger: Int = entityId?.toIntOrNull() ?: 0
            if (expiryState == ExpiryState.EXPIRED) {
                // Locale.ROOT keeps the uppercased status the same whatever the device locale is.
                val status: String = ExpiryState.EXPIRED.value.uppercase(Locale.ROOT)
                httpApiService.getSubscriptionsByStatus(
                    limit = pageSize, page = pageNumber, userId = entityIdInteger, status = status, alertEligibilityFlag = true, alertConfigId = renewDays, showAssetMetaData = true
                )
            } else {
                // Every state other than EXPIRED uses the expiring-subscriptions endpoint.
                httpApiService.getExpiringSubscriptionList(pageSize, pageNumber, entityIdInteger, renewDays)
            }
        }

        // 2. Map the result (a null error message means success)
        var errorMessage: String? = null
        // Stays null on success when value or data is null, so the emitted Resource then has no
        // data and no error.
        var wrappedData: SubscriptionListDataModel? = null

        when (response) {
            is ApiResult.Success -> {
                // Items are added before paging is decided, so each page's items are in the list
                // before any later page is fetched.
                response.value?.let { subscriptionListDataModel ->
                    subscriptionListDataModel.data?.let { data ->
                        if (expiryState == ExpiryState.EXPIRED) expiredList.addAll(data)
                        else activeList.addAll(data)
                        // Fetch the next page recursively and collect it here;
                        // the shared lists then hold every page fetched so far.
                        if (data.size >= pageSize && forFetchNextOrders) {
                            // Recursion goes on only while a page comes back full and
                            // forFetchNextOrders is set, so a short or empty page ends it. The
                            // collected inner Resource is ignored. Only its side effect on the
                            // shared list counts, so a failed later page is dropped and the outer
                            // call still emits the pages gathered so far.
                            getSubscriptionList(expiryState, pageSize, pageNumber + 1, entityId, true, renewDays)
                                .collect {
                                    wrappedData = wrapResourceData(subscriptionListDataModel, expiryState)
                                }
                        } else {
                            wrappedData = wrapResourceData(subscriptionListDataModel, expiryState)
                        }
                    }
                }
            }
            is ApiResult.ServerFailure -> {
                // Prefers the response's own message and falls back to parsing the raw error body.
                errorMessage = response.errorMessage ?: HttpErrorHandler.parseError(response.errorBody)
            }
            is ApiResult.RandomFailure -> {
                // The message is treated as a string resource id. If it is null, errorMessage
                // stays null and the flow emits a success with null data.
                errorMessage = response.message?.let { stringResId ->
                    ViewExtensions.getString(this@flow, stringResId)
                }
            }
        }

        // 3. Create the Resource object dynamically
        val finalResource = Resource<SubscriptionListDataModel>()
        // A null errorMessage is how success is signalled, whatever wrappedData holds.
        if (errorMessage == null) {
            finalResource.data = wrappedData
        } else {
            finalResource.setError(Throwable(errorMessage))
        }

        // Each collection of this flow emits exactly one Resource, after all recursive pages have
        // been fetched.
        emit(finalResource)
    }


    suspend fun createSubscriptionOrder(
        subscriptionOrderSummaryDataModel: SubscriptionOrderSummaryDataModel
    ): ApiResult<SubscriptionOrderSummaryResponse> {
        return ApiCallHandler.safeApiCall { httpApiService.createOrder(subscriptionOrderSummaryDataModel) }
    }

    suspend fun updateOrderSummaryEstimates(
        subscriptionOrderSummaryDataModel: SubscriptionOrderSummaryDataModel
    ): ApiResult<SubscriptionOrderSummaryResponse> {
        return ApiCallHandler.safeApiCall { httpApiService.estimateOrder(subscriptionOrderSummaryDataModel) }
    }

    suspend fun getRenewSubscriptionItemDetails(): ApiResult<RenewalSubscriptionItemDataModel> {
        // Always sends the same fixed arguments, so only one request is made and there is no
        // paging here.
        return ApiCallHandler.safeApiCall { httpApiService.getRenewalItems(50, 0, "renew_subscription", "renew_subscriptions") }
    }

    suspend fun getSubscriptionItemPricing(): ApiResult<ItemsPricingDataModel> {
        return ApiCallHandler.safeApiCall { httpApiService.getItemPricing("renew_subscriptions") }
    }

    suspend fun getAssetIds(
        vehicleIds: ArrayList<String>,
        assetType: String
    ): ApiResult<AssetResponseModel> {
        // vehicleIds is passed as given, and the same assetType is used for every id.
        return ApiCallHandler.safeApiCall { httpApiService.getOmsAssets(vehicleIds, assetType) }
    }

    suspend fun getBillingStatus(billingId: Int?): ApiResult<BillingStatusModel> {
        return ApiCallHandler.safeApiCall { httpApiService.getBillingStatus(billingId) }
    }

    suspend fun fetchOrderDetails(orderId: String): ApiResult<OrderDetailResponseModel> {
        return ApiCallHandler.safeApiCall { httpApiService.getOrderDetails(orderId) }
    }

    suspend fun fetchOrderListFilters(): ApiResult<FilterResponseModel> {
        return ApiCallHandler.safeApiCall { httpApiService.getOrderStatusFilters() }
    }
    /**
     * Unlike getSubscriptionList, this returns a single page and does not touch the shared lists.
     */
    suspend fun fetchSubscriptionList(limit: Int, page: Int): ApiResult<OrderSubscriptionsResponseModel> {
        return ApiCallHandler.safeApiCall { httpApiService.getOrderSubscriptions(limit, page) }
    }
    suspend fun fetchStaticTranslationData(): ApiResult<StaticTranslationApiResponse> {
        return ApiCallHandler.safeApiCall { httpApiService.getStaticTranslations() }
    }
    /**
     * Named arguments keep orderId and limit from being swapped in the service call.
     */
    suspend fun fetchOrderSubscriptions(orderId: String, limit: Int): ApiResult<OrderSubscriptionsResponseModel> {
        return ApiCallHandler.safeApiCall { httpApiService.getSubscriptionsByIds(orderId = orderId, limit = limit) }
    }
}
