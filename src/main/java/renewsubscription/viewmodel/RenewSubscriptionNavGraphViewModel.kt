/*
 * Loads a partner's expired and active subscriptions with the renewal item's pricing,
 * configuration and translations, keeps the user's chosen subscriptions, and turns that selection
 * into order-estimate and order-creation requests. getAllSubscriptions resets state, combines
 * several repository flows and routes each result by its type to a handler that fills the cached
 * fields. A selection from the expired list triggers updateOrderSummary, which posts totalAmount.
 * createSubscriptionOrder then reads the same cached price, item id, duration and amount, and
 * posts a payment link or an order id through paymentLink.
 */
package renewsubscription.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlevio.network.http.HttpErrorHandler
import com.ixlevio.renewSubscription.dataModels.ItemsPricingDataModel
import com.ixlevio.renewSubscription.dataModels.OrderSubscriptionsData
import com.ixlevio.renewSubscription.dataModels.RenewalSubscriptionItemDataModel
import com.ixlevio.renewSubscription.dataModels.StaticTranslationApiResponse
import com.ixlevio.renewSubscription.dataModels.SubscriptionListDataModel
import com.ixlevio.renewSubscription.dataModels.SubscriptionOrderSummaryDataModel
import com.ixlevio.renewSubscription.dataModels.UnitDataModel
import dagger.Lazy
import app.di.AppComponentHolder
import extensions.getString
import order.utils.OrderStatusColors
import java.text.DecimalFormat
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import order.model.AdditionalDetails
import order.model.LineItem
import order.model.SubscriptionData2
import network.ApiResult
import prefs.SharedPrefs
import renewsubscription.repository.RenewSubscriptionRepository
import app.data.Resource
import ui.ExpiryState
import util.FeatureFlags
import util.ToastUtils

class RenewSubscriptionNavGraphViewModel : ViewModel() {
    @Inject
    lateinit var renewSubscriptionRepository: RenewSubscriptionRepository

    @Inject
    lateinit var sharedPrefDeleting: Lazy<SharedPrefs>

    /**
     * Cached translations reused across reloads, because resetState does not clear them, so the
     * translation request is skipped once one has succeeded.
     */
    var staticTranslation: StaticTranslationApiResponse? = null
    private val _staticTranslationData = MutableLiveData<StaticTranslationApiResponse>()
    val staticTranslationData: LiveData<StaticTranslationApiResponse> = _staticTranslationData

    var orderSubscriptions: List<OrderSubscriptionsData>? = null

    /**
     * The subscriptions currently chosen for renewal; their ids become renewalIds and their count
     * becomes the order quantity.
     */
    val subscriptions: ArrayList<SubscriptionData2> = ArrayList()

    /**
     * Holds only values returned by a successful estimate; it stays null until the first one, and
     * that null is sent as the line item amount.
     */
    private val _totalAmount = MutableLiveData<Float>()
    val totalAmount: LiveData<Float> get() = _totalAmount

    var itemPrice: Float? = null
        private set
    private var itemId: Int? = null
    var currency: String? = null
        private set
    var durationUnit: UnitDataModel? = null
    /**
     * Starts at 12 and is overwritten only when the item's "duration" config parses as an integer.
     */
    var duration: Int? = 12
    private var pricingData: ItemsPricingDataModel? = null
    var paymentLinkExpiry: Long? = null

    /**
     * Set false when a reload starts and true each time combined results have been processed, so
     * true here means the data is ready.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    /**
     * Carries either a payment URL or an order id, depending on the online-payment flag, and an
     * empty string when there is none.
     */
    private val _paymentLink = MutableLiveData<String>()
    val paymentLink: LiveData<String> get() = _paymentLink

    init {
        AppComponentHolder.getInstance().getComponent().inject(this)
    }

    var expiredSubscriptions: List<SubscriptionData2> = emptyList()
        private set
    var activeSubscriptions: List<SubscriptionData2> = emptyList()
        private set

    /**
     * Both subscription lists are always requested; pricing, item details and translations are
     * requested only while their cached values are still null, so a failed fetch is retried on the
     * next reload.
     */
    private suspend fun getSubscriptionApiFlowList(selectedSubscriptionId: Int?): ArrayList<Flow<Any?>> {
        val subscriptionApiList = arrayListOf<Flow<Any?>>()
        subscriptionApiList.add(fetchExpiredSubscriptions(selectedSubscriptionId))
        subscriptionApiList.add(fetchActiveSubscriptions(selectedSubscriptionId))
        if (itemPrice == null) subscriptionApiList.add(getSubscriptionItemPricing())
        if (itemId == null) subscriptionApiList.add(getRenewSubscriptionItemDetails())
        if (staticTranslation == null) subscriptionApiList.add(getStaticTranslationFlow())
        return subscriptionApiList
    }

    /**
     * Status 0 counts expired subscriptions, 1 counts every non-expired one, and any other value
     * counts all; for example, 7 formats as "07" and 123 as "123".
     */
    fun getSubscriptionCountLabel(status: Int? = null): String {
        val count = when (status) {
            0 -> subscriptions.count { it.status == ExpiryState.EXPIRED.value }
            1 -> subscriptions.count { it.status != ExpiryState.EXPIRED.value }
            else -> subscriptions.size
        }
        return DecimalFormat("00").format(count)
    }

    /**
     * Emits exactly one value, null on any failure, so the combine in getAllSubscriptions still
     * gets a value from this flow and can proceed.
     */
    private suspend fun getRenewSubscriptionItemDetails(): Flow<RenewalSubscriptionItemDataModel?> =
        flow {
            val call: ApiResult<RenewalSubscriptionItemDataModel?> =
                renewSubscriptionRepository.getRenewSubscriptionItemDetails()
            var itemDetails: RenewalSubscriptionItemDataModel? = null

            if (call is ApiResult.Success) {
                itemDetails = call.value
            }

            // The failure message is parsed as an integer before it is passed to the toast.
            if (call is ApiResult.RandomFailure) {
                call.message?.let { ToastUtils.showToast(it.toInt()) }
            }

            if (call is ApiResult.ServerFailure) {
                ToastUtils.showToast(
                    call.errorMessage ?: HttpErrorHandler.errorMessageFor(call.errorBody)
                )
            }
            emit(itemDetails)
        }

    private suspend fun getSubscriptionItemPricing(): Flow<ItemsPricingDataModel?> = flow {
        val call: ApiResult<ItemsPricingDataModel?> =
            renewSubscriptionRepository.getSubscriptionItemPricing()
        var itemPricing: ItemsPricingDataModel? = null

        if (call is ApiResult.Success) {
            itemPricing = call.value
        }
        if (call is ApiResult.RandomFailure) {
            call.message?.let { ToastUtils.showToast(it.toInt()) }
        }
        if (call is ApiResult.ServerFailure) {
            ToastUtils.showToast(
                call.errorMessage ?: HttpErrorHandler.errorMessageFor(call.errorBody)
            )
        }
        emit(itemPricing)
    }

    /**
     * Each list is identified by the status of its first entry, so an empty or missing list is
     * ignored and leaves its cached list empty.
     */
    private fun onSubscriptionsLoaded(result: Resource<*>, selectedSubscriptionId: Int?) {
        val model = result.data as? SubscriptionListDataModel ?: return
        val subscriptions = model.data ?: return
        val firstSubscription = subscriptions.firstOrNull() ?: return
        // The preselected id is the asset (vehicle) the sheet was opened for; its subscription
        // joins the selection.
        val selected = selectedSubscriptionId?.let { id ->
            subscriptions.firstOrNull { it.orderSubscriptionDetails?.assetId == id.toString() }
        }
        // When the first entry is expired, the whole list is stored as the expired list.
        if (firstSubscription.status == ExpiryState.EXPIRED.value) {
            expiredSubscriptions = subscriptions
            // Only a selection from the expired list triggers an estimate.
            if (selected != null) {
                this.subscriptions.add(selected)
                updateOrderSummary()
            }
            return
        }
        // A match from the active list joins the selection without requesting an estimate.
        activeSubscriptions = subscriptions
        if (selected != null) {
            this.subscriptions.add(selected)
        }
    }

    /**
     * Reads price and currency from the first pricing entry whose item code is
     * "renew_subscriptions"; with no such entry the previous values stay.
     */
    private fun extractPricingDetails(data: ItemsPricingDataModel?) {
        //extract the current subscription price data
        val pricingList = data?.data?.pricingList ?: return
        val pricingData = pricingList.firstOrNull { it.itemCode == "renew_subscriptions" } ?: return
        itemPrice = pricingData.amount
        currency = pricingData.currency
    }

    /**
     * The unit label is translated with staticTranslation, which is already set on the first pass
     * because combine waits for the translation flow to emit.
     */
    private fun extractRenewalItemDetails(data: RenewalSubscriptionItemDataModel?) {
        //extract item id and default duration, unit data
        val items = data?.data ?: return
        val itemData = items.firstOrNull { it.code == "renew_subscriptions" } ?: return
        itemId = itemData.id
        // A non-numeric default is dropped, so duration keeps its earlier value.
        itemData.productConfigs
            ?.firstOrNull { it.field == "duration" }?.defaultValue?.toIntOrNull()
            ?.let { duration = it }
        val productConfigs = itemData.productConfigs ?: return
        val unit = productConfigs
            .firstOrNull { it.field == "duration_unit" }?.defaultValue
        unit?.let {
            durationUnit = UnitDataModel(
                it,
                OrderStatusColors.getUnitText(it, staticTranslation)
            )
        }
    }

    /**
     * Nothing is sent while no subscription is selected, and on failure totalAmount keeps its
     * previous value.
     */
    private suspend fun updateOrderSummaryEstimates() {
        val summaryDataModel = buildOrderSummaryRequest() ?: return
        val call = renewSubscriptionRepository.updateOrderSummaryEstimates(summaryDataModel)

        if (call is ApiResult.Success) {
            call.value?.data?.totalAmount?.let {
                _totalAmount.postValue(it.toFloat())
            }
        }
        if (call is ApiResult.RandomFailure) {
            call.message?.let { ToastUtils.showToast(it.toInt()) }
        }
        if (call is ApiResult.ServerFailure) {
            ToastUtils.showToast(
                call.errorMessage ?: HttpErrorHandler.errorMessageFor(call.errorBody)
            )
        }
    }

    /**
     * Only the selection and the lists are cleared; price, item id, duration and translations
     * survive. Setting isLoading with .value requires the main thread, which viewModelScope uses
     * by default.
     */
    private fun resetState() {
        activeSubscriptions = emptyList()
        expiredSubscriptions = emptyList()
        pricingData = null
        subscriptions.clear()
        renewSubscriptionRepository.clearLists()
        _isLoading.value = false
    }

    /**
     * Returns null when no selected subscription has an id. For three selected ids with no config
     * loaded, the line item has quantity 3, duration and validity 12, and unit "MONTHS".
     */
    private fun buildOrderSummaryRequest(): SubscriptionOrderSummaryDataModel? {
        val subscriptionIds = subscriptions.mapNotNull { it.id }
        if (subscriptionIds.isEmpty()) {
            return null
        }

        // The buyer is the stored "partner_id", or an empty string when none is stored.
        val buyerFromId = sharedPrefDeleting.get().getString("partner_id", "")

        val additionalDuration = AdditionalDetails(
            renew = true,
            duration = duration ?: 12,
            renewalIds = subscriptionIds,
            durationUnit = durationUnit?.unitKey ?: "MONTHS",
            validityUnit = durationUnit?.unitKey ?: "MONTHS",
            validity = duration ?: 12
        )

        // The amount is the last estimated total, so it is null unless an estimate has succeeded.
        val lineItem = LineItem(
            itemId = itemId,
            quantity = subscriptionIds.size,
            price = itemPrice,
            amount = totalAmount.value,
            additionalDetails = additionalDuration
        )

        return SubscriptionOrderSummaryDataModel(
            franchisePartnerId = buyerFromId,
            lineItems = arrayListOf(lineItem)
        )
    }

    /**
     * Same request as the estimate, with the current total also set at the top level for order
     * creation.
     */
    private fun buildOrderSummaryModel(): SubscriptionOrderSummaryDataModel? {
        val model = buildOrderSummaryRequest() ?: return null
        model.totalAmount = totalAmount.value
        return model
    }


    /**
     * Emits the cached translation even after a failure, which is the earlier value or null, so
     * the combine can still proceed.
     */
    fun getStaticTranslationFlow(): Flow<StaticTranslationApiResponse?> =
        flow {
            val staticTranslationTemp =
                renewSubscriptionRepository.fetchStaticTranslationData()

            if (staticTranslationTemp is ApiResult.Success) {
                val data = staticTranslationTemp.value

                if (data != null) {
                    staticTranslation = data
                    _staticTranslationData.postValue(data)
                }
            }

            if (staticTranslationTemp is ApiResult.ServerFailure) {
                (staticTranslationTemp.errorMessage
                    ?: HttpErrorHandler.errorMessageFor(staticTranslationTemp.errorBody))?.let {
                    ToastUtils.showToast(it)
                }
            }

            if (staticTranslationTemp is ApiResult.RandomFailure) {
                staticTranslationTemp.message?.let {
                    ToastUtils.showToast(getString(it))
                }
            }

            emit(staticTranslation)
        }

    /**
     * Fetches only the first page of up to 50 expired subscriptions for the stored partner.
     */
    private suspend fun fetchExpiredSubscriptions(selectedSubscriptionId: Int?): Flow<Resource<SubscriptionListDataModel>?> {
        return renewSubscriptionRepository.getSubscriptionList(
            expiryState = ExpiryState.EXPIRED,
            pageSize = 50,
            pageNumber = 0,
            entityId = sharedPrefDeleting.get().getString("partner_id", ""),
            forFetchNextOrders = false
        )
    }

    private suspend fun fetchActiveSubscriptions(selectedSubscriptionId: Int?): Flow<Resource<SubscriptionListDataModel>?> {
        return renewSubscriptionRepository.getSubscriptionList(
            expiryState = ExpiryState.ACTIVE,
            pageSize = 50,
            pageNumber = 0,
            entityId = sharedPrefDeleting.get().getString("partner_id", ""),
            forFetchNextOrders = false
        )
    }

    /**
     * Observers receive an empty string, which this class uses to mean that there is no link.
     */
    fun clearPaymentLink() {
        _paymentLink.postValue("")
    }

    // Function to get all subscriptions and handle the responses
    fun getAllSubscriptions(selectedSubscriptionId: Int? = null) {
        // Each call starts a new coroutine that clears the current selection, so a reload discards
        // subscriptions chosen earlier.
        viewModelScope.launch {
            _isLoading.postValue(false)
            resetState()
            val subscriptionApiList: ArrayList<Flow<Any?>> =
                getSubscriptionApiFlowList(selectedSubscriptionId)

            // combine runs the block only after every flow has emitted, then again with the latest
            // value of every flow whenever any flow emits. Translation results need no branch
            // because their flow stores them itself.
            combine(*subscriptionApiList.toTypedArray()) { results ->
                results.forEach { result ->
                    when (result) {
                        is Resource<*> -> onSubscriptionsLoaded(result, selectedSubscriptionId)
                        is ItemsPricingDataModel -> extractPricingDetails(result)
                        is RenewalSubscriptionItemDataModel -> extractRenewalItemDetails(result)
                    }
                }
            }.collect {
                _isLoading.postValue(true)
            }
        }
    }

    /**
     * With online payment disabled, no estimate is requested and totalAmount is left unchanged.
     */
    fun updateOrderSummary() {
        viewModelScope.launch {
            if (FeatureFlags.getInstance().isOnlinePaymentEnabled()) {
                updateOrderSummaryEstimates()
            }
        }
    }

    /**
     * Does nothing when the selection has no ids.
     */
    fun createSubscriptionOrder() {
        viewModelScope.launch {
            val summaryModel = buildOrderSummaryModel() ?: return@launch
            val call = renewSubscriptionRepository.createSubscriptionOrder(summaryModel)

            // Handle success
            if (call is ApiResult.Success) {
                call.value?.data?.let { data ->
                    if (FeatureFlags.getInstance().isOnlinePaymentEnabled()) {
                        // Only the first link of the first payment is used; its expiry is kept in
                        // paymentLinkExpiry.
                        val link = data.payments?.firstOrNull()?.paymentLinks?.firstOrNull()
                        link?.link?.let { _paymentLink.postValue(it) }
                        link?.expiringAt?.let { paymentLinkExpiry = it.toLong() }
                    } else {
                        // Without online payment, the order id stands in for the link, and it is
                        // posted even when it is null.
                        _paymentLink.postValue(data.orderId?.toString())
                    }
                }
            }

            if (call is ApiResult.RandomFailure) {
                // The posted link is cleared after a failure so that a link from an earlier order
                // is not reused.
                call.message?.let { ToastUtils.showToast(it.toInt()) }
                clearPaymentLink()
            }

            if (call is ApiResult.ServerFailure) {
                ToastUtils.showToast(
                    call.errorMessage ?: HttpErrorHandler.errorMessageFor(call.errorBody)
                )
                clearPaymentLink()
            }
        }
    }
}
