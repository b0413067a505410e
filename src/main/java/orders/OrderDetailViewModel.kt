/*
 * Fetches order details, order subscriptions and asset data through the injected repository and
 * hands results to the UI. Each public load method launches a coroutine in viewModelScope on the
 * injected dispatcher and awaits one repository call. It then branches on the ApiResult: a success
 * value goes to a LiveData or a caller-supplied callback, and a server or other failure becomes a
 * toast. Dependencies are injected in init, so any load call made before injection completes would
 * fail.
 */
package orders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.AppComponentHolder
import app.renewsubscription.ui.RenewalLineItemAdapter
import com.ixlevio.network.http.HttpErrorHandler
import com.ixlevio.renewSubscription.dataModels.AssetResponseModel
import com.ixlevio.renewSubscription.dataModels.OrderDetailResponseModel
import com.ixlevio.renewSubscription.dataModels.OrderSubscriptionsData
import com.ixlevio.renewSubscription.dataModels.OrderSubscriptionsResponseModel
import util.ToastUtils
import extensions.getStringRes
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import network.ApiResult
import renewsubscription.repository.RenewSubscriptionRepository

class OrderDetailViewModel : ViewModel() {

    init {
        // Kotlin runs init blocks and property initializers in declaration order, so the two
        // lateinit fields below are filled here, before any load method can read them.
        AppComponentHolder.getInstance().getComponent().inject(this)
    }

    @Inject
    lateinit var renewSubscriptionRepository: RenewSubscriptionRepository

    @Inject
    lateinit var defaultDispatcher: CoroutineDispatcher

    /**
     * Built once, on first access.
     */
    val helper by lazy {
        RenewalLineItemAdapter()
    }

    private val detailData = MutableLiveData<OrderDetailResponseModel>()

    /**
     * Read-only view of detailData, so only loadOrderDetail can change the value.
     */
    val detailLiveData : LiveData<OrderDetailResponseModel>
        get() = detailData

    /**
     * Asks for 10 subscriptions unless a count is given.
     */
    private suspend fun fetchOrderSubscriptions(orderId: String, count: Int = 10) :
            ApiResult<OrderSubscriptionsResponseModel> {
        return renewSubscriptionRepository.fetchOrderSubscriptions(orderId, count)
    }

    private suspend fun fetchAssets(assetIds: List<String>, assetType: String) : ApiResult<AssetResponseModel>{
        // Copies the ids into a new ArrayList, the type passed to getAssetIds.
        val assetIdsList: ArrayList<String> = arrayListOf()
        assetIdsList.addAll(assetIds)
        return renewSubscriptionRepository.getAssetIds(assetIdsList, assetType)
    }

    // Vehicles are keyed by number, devices by serial number; null when nothing was found.
    private fun buildSubscriptions(assetResponse: AssetResponseModel?, assetType: String)
    : List<OrderSubscriptionsData>? {
        // Only the exact string "vehicle" selects vehicle numbers; any other type, such as
        // "device", reads device serial numbers. A null list element still adds an entry holding
        // null, and an empty result becomes null so callers skip their callback.
        val isVehicleType = assetType == "vehicle"
        val subscriptions = arrayListOf<OrderSubscriptionsData>()
        if (isVehicleType) {
            assetResponse?.assetData?.vehicleAssetData?.forEach {
                val subData = OrderSubscriptionsData(it?.number)
                subscriptions.add(subData)
            }
        } else {
            assetResponse?.assetData?.deviceAssetData?.forEach {
                val subData = OrderSubscriptionsData(it?.serialNumber)
                subscriptions.add(subData)
            }
        }
        return if (subscriptions.isEmpty()) null else subscriptions
    }

    fun loadAssetIds(assetIds: List<String>,
                     assetType: String?,
                     onResponse: (AssetResponseModel) -> Unit) {
        // A null or empty assetType launches nothing, so neither the callback nor a toast ever
        // happens.
        assetType?.run {
            if (this.isNotEmpty()) {
                viewModelScope.launch(defaultDispatcher) {
                    val response = fetchAssets(assetIds, this@run)
                    // The checks are separate ifs on one result, so at most one matches; any other
                    // ApiResult kind, or a Success with a null value, ends silently.
                    if (response is ApiResult.Success) {
                        response.value?.run { onResponse(this) }
                    }
                    if (response is ApiResult.ServerFailure) {
                        // The server's own message wins; the parsed error body is used only when
                        // it is null, and no toast appears when both are null.
                        val msg = response.errorMessage ?:
                        HttpErrorHandler.parseError(response.errorBody)
                        msg?.let { ToastUtils.showToast(it) }
                    }
                    if (response is ApiResult.RandomFailure) {
                        response.message?.let {
                            // The message is a string resource id.
                            ToastUtils.showToast(getStringRes(it))
                        }
                    }
                }
            }
        }
    }

    fun loadAssetIdsForBottomSheet(assetIds: List<String>,
                                   assetType: String?,
                                   onResponse: (List<OrderSubscriptionsData>) -> Unit) {
        assetType?.run {
            if (this.isNotEmpty()) {
                viewModelScope.launch(defaultDispatcher) {
                    val response = fetchAssets(assetIds, this@run)
                    if (response is ApiResult.Success) {
                        // When no assets are found, buildSubscriptions returns null and onResponse
                        // is not called.
                        buildSubscriptions(response.value, this@run)?.run {
                            onResponse(this)
                        }
                    }
                    if (response is ApiResult.ServerFailure) {
                        val msg = response.errorMessage ?:
                        HttpErrorHandler.parseError(response.errorBody)
                        msg?.let { ToastUtils.showToast(it) }
                    }
                    if (response is ApiResult.RandomFailure) {
                        response.message?.let {
                            ToastUtils.showToast(getStringRes(it))
                        }
                    }
                }
            }
        }
    }

    /**
     * A null orderId does nothing; otherwise the detail is delivered through detailLiveData rather
     * than a callback.
     */
    fun loadOrderDetail(orderId: String?) {
        orderId?.run {
            viewModelScope.launch(defaultDispatcher) {
                val response = renewSubscriptionRepository.fetchOrderDetails(this@run)
                if ( response is ApiResult.Success) {
                    response.value?.run {
                        // postValue is used because this runs on the injected dispatcher; LiveData
                        // delivers only the latest of several posts made before the main thread
                        // handles them.
                        detailData.postValue(this)
                    }
                }
                if (response is ApiResult.ServerFailure) {
                    val msg = response.errorMessage ?:
                    HttpErrorHandler.parseError(response.errorBody)
                    msg?.let { ToastUtils.showToast(it) }
                }
                if (response is ApiResult.RandomFailure) {
                    response.message?.let {
                        ToastUtils.showToast(getStringRes(it))
                    }
                }
            }
        }
    }

    fun loadOrderSubscriptions(renewalIds: String,
                               onResponse: (OrderSubscriptionsResponseModel) -> Unit) {
        viewModelScope.launch(defaultDispatcher) {
            // The renewalIds string is passed as the orderId with the default count of 10.
            val response = fetchOrderSubscriptions(renewalIds)
            if (response is ApiResult.Success) {
                response.value?.run { onResponse(this) }
            }
            if (response is ApiResult.ServerFailure) {
                val msg = response.errorMessage ?: HttpErrorHandler.parseError(response.errorBody)
                msg?.let { ToastUtils.showToast(it) }
            }
            if (response is ApiResult.RandomFailure) {
                response.message?.let {
                    // As above, message is a string resource id resolved before showing.
                    getStringRes(it).let { msg -> ToastUtils.showToast(msg) }
                }
            }
        }
    }
}
