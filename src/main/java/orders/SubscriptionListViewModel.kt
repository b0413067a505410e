/*
 * Loads the user's order subscriptions page by page and fills in each subscription's number before
 * the page is shown. For each page, loadPage fetches the list on the injected dispatcher, then
 * addDeviceVehicleNumbers collects the asset ids and looks up vehicle numbers and device serial
 * numbers with a second request. The matching subscriptions are updated in place, and the page is
 * published through subscriptionsResult. The init block must inject the repository and dispatcher
 * before any page loads, because both are lateinit.
 */
package orders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.AppComponentHolder
import app.renewsubscription.ui.SubscriptionsAdapter
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.ixlevio.common.base.BasePaginatedViewModel
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.network.http.HttpErrorHandler
import com.ixlevio.renewSubscription.dataModels.AssetData
import com.ixlevio.renewSubscription.dataModels.OrderSubscriptionsData
import extensions.getString
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import network.ApiResult
import renewsubscription.repository.RenewSubscriptionRepository
import util.ToastUtils

class SubscriptionListViewModel() : BasePaginatedViewModel<OrderSubscriptionsData>() {

    @Inject
    lateinit var renewSubscriptionRepository: RenewSubscriptionRepository

    @Inject
    lateinit var defaultDispatcher: CoroutineDispatcher

    override fun getPageSize(): Int = 50

    val paginator = SubscriptionsAdapter()

    override fun getPaginatedAdapter(): BasePaginatedListAdapter<OrderSubscriptionsData>? = paginator

    fun reload() {
        loadFirstPage()
    }

    /**
     * More pages are expected only while loadedCount is at least the page size of 50, so a page
     * shorter than 50 ends the paging.
     */
    override fun hasMorePages(): Boolean = loadedCount >= getPageSize()

    /**
     * The setter is private and the type is exposed as read-only LiveData, so only
     * updateSubscriptionsResult can post a value, by casting it back to MutableLiveData.
     */
    var subscriptionsResult: LiveData<PaginatedResponseModel<OrderSubscriptionsData>> = SingleLiveEvent()
        private set

    init {
        // This fills the lateinit fields; reading them before this line throws
        // UninitializedPropertyAccessException.
        AppComponentHolder.getInstance().appComponent.inject(this)
    }


    override fun loadPage(offset: Int, limit: Int, isFirstCall: Boolean) {
        // This is a zero-based page index taken from the items already shown, using integer
        // division. For example, 100 or 120 items give page 2.
        val pageNumber = getItemCount().div(getPageSize())

        // The first fetch runs on the injected dispatcher. addDeviceVehicleNumbers then starts its
        // own coroutine on viewModelScope's default main dispatcher, so the LiveData value is set
        // on the main thread.
        viewModelScope.launch(defaultDispatcher) {

            val result = renewSubscriptionRepository.fetchSubscriptionList(
                getPageSize(), pageNumber)
            when (result) {
                is ApiResult.Success -> {
                   // If the value or its list is null, nothing is published and no toast is shown.
                   result.value?.orderSubscriptionsList?.let {
                          addDeviceVehicleNumbers(it, isFirstCall)

                       }
                    }

                is ApiResult.ServerFailure -> {
                    (result.errorMessage
                        ?: HttpErrorHandler.parseError(result.errorBody))?.let {
                        // The server's explicit message wins over the parsed error body; if both
                        // are null, no toast appears.
                        ToastUtils.showToast(it)
                    }
                }
                is ApiResult.RandomFailure -> {
                    result.message?.let {
                        // The message is a string resource id.
                        ToastUtils.showToast(getString(it.toInt()))
                    }
                }
                else -> {}
            }

        }
    }

    /** Groups the asset ids of the subscriptions into a device list and a vehicle list,
     *   1. fetches vehicle and device response data for each non-empty list.
     *   2. On the basis of asset id, finds the subscription of each device and sets its serial number
     *   3. same for vehicle, with the vehicle number
     *   4. publishes the list
     */
    private fun addDeviceVehicleNumbers(
        it: MutableList<OrderSubscriptionsData>,
        isFirstCall: Boolean
    ) {
        viewModelScope.launch {

            // Destructuring the returned list takes index 0 as device ids and index 1 as vehicle
            // ids.
            val (deviceAssetIds, vehicleAssetIds) = groupAssetIdsByType(it)

            // With no ids to look up, the page is published unchanged and no asset request is
            // made.
            if (deviceAssetIds.isEmpty() && vehicleAssetIds.isEmpty()) {
                updateSubscriptionsResult(isFirstCall, it)
                return@launch
            }

            // The vehicle lookup finishes before the device lookup starts. A failed lookup gives
            // null, so that half is left without numbers but the page is still published.
            val vehicleAssetData = if (vehicleAssetIds.isEmpty()) null else {
                val response = fetchAssetIds(vehicleAssetIds, "vehicle")
                response
            }
            val deviceAssetData = if (deviceAssetIds.isEmpty()) null else {
                fetchAssetIds(deviceAssetIds, "device")
            }

            applyVehicleAssetNumbers(it, vehicleAssetData)

            applyDeviceAssetNumbers(it, deviceAssetData)

            updateSubscriptionsResult(isFirstCall, it)
        }
    }

    private fun applyVehicleAssetNumbers(
        it: MutableList<OrderSubscriptionsData>,
        vehicleAssetData: AssetData?
    ) {
        // For each returned asset, its id is turned into a string and compared with the
        // subscription's assetId. For example, asset id 42 matches "42". Only the first matching
        // subscription is updated, even if several share that id.
        vehicleAssetData?.vehicleAssetData?.let { assetDetailsList ->
            assetDetailsList.forEach { assetIdsVal ->
                val filteredList = it.filter { data ->
                    data.orderSubscriptionDetail?.assetId == assetIdsVal?.assetId?.toString()
                }
                val subscriptionDetail = filteredList.firstOrNull()
                subscriptionDetail?.orderSubscriptionDetail?.number = assetIdsVal?.number
            }
        }
    }

    private suspend fun fetchAssetIds(
        assetIds: ArrayList<String>,
        type: String
    ): AssetData? {
        var finalData: AssetData? = null
        // The type string matches the assetType values used by groupAssetIdsByType.
        when (val result = renewSubscriptionRepository.getAssetIds(assetIds, type)) {
            is ApiResult.Success -> {
                finalData = result.value?.assetData
            }

            is ApiResult.ServerFailure -> {
                (result.errorMessage ?: HttpErrorHandler.parseError(result.errorBody))?.let { it1 ->
                    ToastUtils.showToast(
                        it1
                    )
                }
            }

            is ApiResult.RandomFailure -> {
                result.message?.let {
                    ToastUtils.showToast(getString(it.toInt()))
                }
            }

            else -> {}
        }
        // The result is null for every outcome except a Success that carries assetData.
        return finalData
    }

    private fun applyDeviceAssetNumbers(
        it: MutableList<OrderSubscriptionsData>,
        deviceAssetData: AssetData?
    ) {
        deviceAssetData?.deviceAssetData?.let { assetDetailsList ->
            assetDetailsList.forEach { assetIdsVal ->
                val filteredList = it.filter { data ->
                    data.orderSubscriptionDetail?.assetId == assetIdsVal?.assetId?.toString()
                }
                val subscriptionDetail = filteredList.firstOrNull()
                // Devices write their serialNumber into the same number field that vehicles fill
                // with their number.
                subscriptionDetail?.orderSubscriptionDetail?.number = assetIdsVal?.serialNumber
            }
        }
    }

    /** Returns the device asset ids at index 0 and the vehicle asset ids at index 1. */
    private fun groupAssetIdsByType(subscriptionList: MutableList<OrderSubscriptionsData>): ArrayList<ArrayList<String>> {
        val deviceAssetIds = arrayListOf<String>()
        val vehicleAssetIds = arrayListOf<String>()
        subscriptionList.forEach {
            // Subscriptions whose assetType is neither value, or is null, are skipped and keep
            // their existing number.
            when (it.orderSubscriptionDetail?.assetType) {
                "vehicle" -> {
                    it.orderSubscriptionDetail?.assetId?.let { assetId ->
                        vehicleAssetIds.add(assetId)
                    }
                }

                "device" -> {
                    it.orderSubscriptionDetail?.assetId?.let { assetId ->
                        deviceAssetIds.add(assetId)
                    }
                }
            }
        }
        return arrayListOf(deviceAssetIds, vehicleAssetIds)
    }

    /**
     * The whole page list is wrapped with isFirstCall so the observer gets both together in one
     * event.
     */
    private fun updateSubscriptionsResult(
        isFirstCall: Boolean,
        list: MutableList<OrderSubscriptionsData>
    ) {
        (subscriptionsResult as? MutableLiveData<PaginatedResponseModel<OrderSubscriptionsData>>)?.value =
            PaginatedResponseModel(
                isFirstCall = isFirstCall,
                responseList = list
            )
    }
}
