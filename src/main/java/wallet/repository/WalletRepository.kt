/*
 * Wraps the HTTP API service for wallet, dashboard, campaign and payment-status screens, turning
 * each Retrofit callback into a result the UI can consume. Results reach callers in one of four
 * ways: the shared LiveData for vehicle cards, a new SharedFlow or LiveData returned per call, an
 * EventBus MessageEvent identified by a string tag, or a completion callback. Flow-based methods
 * hop into the class-wide IO coroutine scope because emitting is a suspend call and the HTTP
 * callbacks are not. Only the vehicle-card request keeps state between calls, so that a newer
 * request can cancel the one still in flight.
 */
package wallet.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import app.campaign.DeactivateCampaignRequest
import app.content.BannerListResponse
import app.events.MessageEvent
import app.callback.CompletionCallback
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.ConvenienceFeeResponse
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusBody
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgResponseNew
import com.ixlevio.taltazo.model.SuccessMessageResponse
import com.ixlevio.landing.dashboard.model.DashboardIxlevioBenefitsCardResponse
import com.ixlevio.landing.dashboard.model.DashboardMarketPlaceCardResponse
import com.ixlevio.landing.dashboard.model.FeatureGatingResponse
import com.ixlevio.landing.dashboard.model.InAppNotifResponse
import com.ixlevio.landing.dashboard.model.performance.DashboardDynamicCardsModel
import com.ixlevio.landing.dashboard.model.wallet.Wallet
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.wallet.model.WalletModel
import com.ixlevio.wallet.model.WalletPassbookData
import com.ixlevio.wallet.vehicleSelection.model.TaltazoVehicles
import app.data.Resource
import config.AppConfigFlags
import toggles.FeatureToggleManager
import image.ImageCompressor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import vehicle.VehicleCard
import retrofit2.Call
import retrofit2.Response

/**
 * Both constructor parameters are supplied by the caller; every network call goes through
 * httpApiService.
 */
class WalletRepository(
    private val httpApiService: ApiService,
    private val defaultDispatcher: CoroutineDispatcher
) {

    /**
     * With a SupervisorJob, a failing emit or compression job does not cancel the other coroutines
     * launched here. This scope is shared by all flow-based methods and is exposed through
     * getScope.
     */
    private var scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Holds the latest vehicle-card result from fetchTransactions; callers observe it through the
     * read-only view below.
     */
    private val mutableData = MutableLiveData<Resource<List<VehicleCard>>>()

    private val liveData: LiveData<Resource<List<VehicleCard>>> = mutableData

    /**
     * Remembers the last vehicle-card request so the next fetchTransactions call can cancel it
     * before it delivers a stale page.
     */
    private var pendingCall: Call<List<VehicleCard>>? = null

    fun getLiveData(): LiveData<Resource<List<VehicleCard>>> {
        return liveData
    }

    /**
     * Returns nothing: the outcome arrives later in the LiveData from getLiveData. postValue is
     * used because the callbacks may run off the main thread. When calls overlap, the observer may
     * see only the newest value.
     */
    fun fetchTransactions(
        vehicleId: Int,
        timeFrame: String,
        sortKey: String,
        page: Int,
        searchText: String?,
        perPage: Int,
        maxLimit: Int,
        fromDate: Long,
        toDate: Long
    ) {
        // A fresh Resource per request. Only one of the two callbacks is expected to fill it, as
        // success or as error.
        val resource = Resource<List<VehicleCard>>()
        // Drop the previous request before starting a new one
        pendingCall?.cancel()
        // The service takes fromDate and toDate before sortKey, so the argument order here differs
        // from this method's own parameter order.
        val call = httpApiService.getDashboardVehicleCards(vehicleId, timeFrame, fromDate, toDate, sortKey, page, searchText, perPage, maxLimit)
        call.enqueue(object : HttpCallback<List<VehicleCard>>() {
            override fun handleFailure(call: Call<List<VehicleCard>>, t: Throwable) {
                resource.setError(t)
                mutableData.postValue(resource)
            }

            override fun handleSuccess(call: Call<List<VehicleCard>>, response: Response<List<VehicleCard>>) {
                resource.setSuccess(response.body())
                mutableData.postValue(resource)
            }
        })
        // Recorded only after enqueue, so the following fetchTransactions call cancels this call
        // and not an earlier one.
        pendingCall = call
    }

    /**
     * Sends DeactivateCampaignRequest(false) for the given campaign and deliberately ignores both
     * outcomes, so the caller gets no signal at all.
     */
    fun postSuccessAction(campaignId: Int) {
        httpApiService.updateCampaign(campaignId, DeactivateCampaignRequest(false)).enqueue(object : HttpCallback<SuccessMessageResponse>() {
            override fun handleFailure(call: Call<SuccessMessageResponse>, t: Throwable) {
                // Do Nothing
            }

            override fun handleSuccess(call: Call<SuccessMessageResponse>, response: Response<SuccessMessageResponse>?) {
                // Do Nothing
            }
        })
    }

    /**
     * Returns the flow at once and emits at most one Resource when the response arrives. A
     * MutableSharedFlow with no replay delivers only to collectors already subscribed, so callers
     * must start collecting straight away.
     */
    fun getDashboardBanners(): Flow<Resource<BannerListResponse>> {
        val resource = Resource<BannerListResponse>()
        val flow = MutableSharedFlow<Resource<BannerListResponse>>()
        httpApiService.getDashboardBanners().enqueue(object : HttpCallback<BannerListResponse>() {
            override fun handleFailure(call: Call<BannerListResponse>, t: Throwable) {
                // emit is a suspend function, so the callback launches a coroutine in the shared
                // scope to call it.
                scope.launch {
                    resource.setError(t)
                    flow.emit(resource)
                }
            }

            override fun handleSuccess(call: Call<BannerListResponse>, response: Response<BannerListResponse>) {
                scope.launch {
                    // setSuccess also accepts a null body, so a successful response without
                    // content still reaches the collector as a success.
                    resource.setSuccess(response.body())
                    flow.emit(resource)
                    // Image compression runs after the emit, so collectors get the banners before
                    // the first image has been processed.
                    val list = response.body()?.bannerList
                    // A null or empty banner list skips compression. Otherwise only the first
                    // banner's imagePath is passed, for example one path out of three banners.
                    if (list?.isNotEmpty() == true) {
                        list.first().imagePath?.let {
                            ImageCompressor.compress(it)
                        }
                    }
                }
            }
        })
        return flow
    }

    /**
     * Follows the same one-shot flow pattern as the banners. Here the callback parameters are
     * nullable, so a missing response becomes a success with a null payload.
     */
    fun getDashboardMarketPlaceCards(): Flow<Resource<List<DashboardMarketPlaceCardResponse>>> {
        val resource = Resource<List<DashboardMarketPlaceCardResponse>>()
        val flow = MutableSharedFlow<Resource<List<DashboardMarketPlaceCardResponse>>>()
        httpApiService.getMarketplaceCards().enqueue(object : HttpCallback<List<DashboardMarketPlaceCardResponse>>() {
            override fun handleFailure(
                call: Call<List<DashboardMarketPlaceCardResponse>>?,
                t: Throwable?
            ) {
                scope.launch {
                    resource.setError(t)
                    flow.emit(resource)
                }
            }

            override fun handleSuccess(
                call: Call<List<DashboardMarketPlaceCardResponse>>?,
                response: Response<List<DashboardMarketPlaceCardResponse>>?
            ) {
                scope.launch {
                    resource.setSuccess(response?.body())
                    flow.emit(resource)
                }
            }
        })
        return flow
    }

    fun getDashboardDynamicCards(): Flow<Resource<DashboardDynamicCardsModel>> {
        val resource = Resource<DashboardDynamicCardsModel>()
        val flow = MutableSharedFlow<Resource<DashboardDynamicCardsModel>>()
        httpApiService.getDynamicCards().enqueue(object : HttpCallback<DashboardDynamicCardsModel>() {
            override fun handleFailure(
                call: Call<DashboardDynamicCardsModel>,
                throwable: Throwable
            ) {
                scope.launch {
                    resource.setError(throwable)
                    flow.emit(resource)
                    // Besides the flow, failure is broadcast on EventBus with the exception
                    // message, so subscribers that never collect the flow still hear about it.
                    EventBus.getDefault().post(MessageEvent("dashboard_performance_card_rdeclined", throwable.message))
                }
            }

            override fun handleSuccess(
                call: Call<DashboardDynamicCardsModel>,
                response: Response<DashboardDynamicCardsModel>
            ) {
                scope.launch {
                    resource.setSuccess(response.body())
                    flow.emit(resource)

                    // The success event carries the same body that was just emitted to the flow.
                    EventBus.getDefault().post(MessageEvent("dashboard_performance_card_received", response.body()))
                }
            }
        })
        return flow
    }

    /**
     * Declared as SharedFlow instead of Flow, but it works exactly like the other one-shot flows:
     * one Resource is emitted per response.
     */
    fun getWallet(vehicleId: Int): SharedFlow<Resource<Wallet>> {
        val resource = Resource<Wallet>()
        val flow = MutableSharedFlow<Resource<Wallet>>()
        httpApiService.getWallet(vehicleId.toString()).enqueue(object : HttpCallback<Wallet>() {
            override fun handleFailure(call: Call<Wallet>, t: Throwable) {
                scope.launch {
                    resource.setError(t)
                    flow.emit(resource)
                }
            }

            override fun handleSuccess(call: Call<Wallet>, response: Response<Wallet>) {
                scope.launch {
                    resource.setSuccess(response.body())
                    flow.emit(resource)
                }
            }
        })
        return flow
    }

    /**
     * Calls the same wallet endpoint as getWallet, but with a raw string instead of a vehicle id.
     * The result goes only to EventBus, tagged as failure with the exception message or as
     * refreshed with the body.
     */
    fun getWalletByType(type: String) {
        httpApiService.getWallet(type).enqueue(object : HttpCallback<Wallet>() {
            override fun handleFailure(call: Call<Wallet>, t: Throwable) {
                EventBus.getDefault().post(MessageEvent("dashboard_wallet_failure", t.message))
            }

            override fun handleSuccess(call: Call<Wallet>, response: Response<Wallet>) {
                EventBus.getDefault().post(MessageEvent("dashboard_wallet_refreshed", response.body()))
            }
        })
    }

    /**
     * Each call creates its own LiveData, so observers of one call never see another call's
     * result.
     */
    fun getTaltazoVehicles(): LiveData<Resource<TaltazoVehicles>> {
        val liveData = MutableLiveData<Resource<TaltazoVehicles>>()
        val resource = Resource<TaltazoVehicles>()
        httpApiService.getTaltazoVehicles().enqueue(
                object : HttpCallback<TaltazoVehicles>() {
                    override fun handleSuccess(call: Call<TaltazoVehicles>?, response: Response<TaltazoVehicles>?) {
                        // A null body leaves the Resource unset, yet it is still posted below, so
                        // observers get a value even when there is no data.
                        response?.body()?.let {
                            resource.setSuccess(it)
                        }
                        liveData.postValue(resource)
                    }

                    override fun handleFailure(call: Call<TaltazoVehicles>?, t: Throwable?) {
                        resource.setError(t)
                        liveData.postValue(resource)
                    }
                }
        )
        return liveData
    }

    /**
     * Broadcasts the payment-preference result on EventBus. The success event may carry a null
     * body.
     */
    fun fetchPgPreference() {
        httpApiService.getPaymentPreferences().enqueue(object : HttpCallback<PgResponseNew>() {
            override fun handleFailure(call: Call<PgResponseNew>?, t: Throwable?) {
                EventBus.getDefault().post(MessageEvent("YES_WALLET_PG_PREF_FAILED", t?.message))
            }

            override fun handleSuccess(
                call: Call<PgResponseNew>?,
                response: Response<PgResponseNew>?
            ) {
                EventBus.getDefault().post(MessageEvent("YES_WALLET_PG_PREF_SUCCESS", response?.body()))
            }
        })
    }

    fun checkPgStatus(transactionId: String) {
        httpApiService.getPaymentProgress(transactionId).enqueue(object : HttpCallback<PgCheckStatusResponse>() {
            override fun handleFailure(call: Call<PgCheckStatusResponse>?, t: Throwable?) {
                EventBus.getDefault().post(MessageEvent("CHECK_PG_STATUS_FAILED", t?.message))
            }

            override fun handleSuccess(
                call: Call<PgCheckStatusResponse>?,
                response: Response<PgCheckStatusResponse>?
            ) {
                // Only an exact 200 counts as success. A 204, for example, takes the else branch
                // and sends the error-body text.
                if (response?.code() == 200) {
                    EventBus.getDefault().post(MessageEvent("CHECK_PG_STATUS_SUCCESS", response.body()))
                } else {
                    // ResponseBody.string() reads and closes the stream, so the error body can be
                    // read this once only.
                    val message = response?.errorBody()?.string()
                    EventBus.getDefault().post(MessageEvent("CHECK_PG_STATUS_FAILED", message))
                }
            }
        })
    }

    /**
     * Works like checkPgStatus against a different endpoint keyed by invoice id, with its own pair
     * of event tags.
     */
    fun checkTaltazoPaymentStatus(invoiceId: String) {
        httpApiService.getTaltazoPaymentProgress(invoiceId).enqueue(object : HttpCallback<PgCheckStatusResponse>() {
            override fun handleFailure(call: Call<PgCheckStatusResponse>?, t: Throwable?) {
                EventBus.getDefault().post(MessageEvent("CHECK_TALTAZO_PAYMENT_STATUS_FAILED", t?.message))
            }

            override fun handleSuccess(
                call: Call<PgCheckStatusResponse>?,
                response: Response<PgCheckStatusResponse>?
            ) {
                if (response?.code() == 200) {
                    EventBus.getDefault().post(MessageEvent("CHECK_TALTAZO_PAYMENT_STATUS_SUCCESS", response.body()))
                } else {
                    val message = response?.errorBody()?.string()
                    EventBus.getDefault().post(MessageEvent("CHECK_TALTAZO_PAYMENT_STATUS_FAILED", message))
                }
            }
        })
    }

    /**
     * Success here needs both a non-null body and status 201. A 200 with a body, for example, is
     * reported as failed. Both failure paths reuse the failure tag from checkPgStatus, so
     * subscribers cannot tell from the tag which check failed.
     */
    fun submitPgStatusCheck(uniqueId: String, pgCheckStatusBody: PgCheckStatusBody) {
        httpApiService.getUpiPaymentProgress(uniqueId, pgCheckStatusBody).enqueue(object : HttpCallback<PgCheckStatusResponse>() {
            override fun handleFailure(call: Call<PgCheckStatusResponse>, t: Throwable) {
                EventBus.getDefault().post(MessageEvent("CHECK_PG_STATUS_FAILED", t.message))
            }

            override fun handleSuccess(
                call: Call<PgCheckStatusResponse>,
                response: Response<PgCheckStatusResponse>
            ) {
                if (response.body() != null) {
                    if (response.code() == 201) {
                        EventBus.getDefault().post(MessageEvent("CHECK_PG_UPI_STATUS_SUCCESS", response.body()))
                    } else {
                        val message = response.errorBody()?.string()
                        EventBus.getDefault().post(MessageEvent("CHECK_PG_STATUS_FAILED", message))
                    }
                } else {
                    val message = response.errorBody()?.string()
                    EventBus.getDefault().post(MessageEvent("CHECK_PG_STATUS_FAILED", message))
                }
            }
        })
    }

    /**
     * Returns the enqueued Call so the caller can cancel it. Results go only to EventBus, and the
     * failure event carries no payload or message.
     */
    fun getWalletPassbook(
        vehicleId: Int,
        offset: Int,
        senderId: Int
    ): Call<List<WalletPassbookData>> {
        val call =
            httpApiService.getWalletPassbook(vehicleId, offset, senderId)
        call.enqueue(object : HttpCallback<List<WalletPassbookData>>() {
            override fun handleFailure(
                call: Call<List<WalletPassbookData>>,
                t: Throwable
            ) {
                EventBus.getDefault().post(MessageEvent("get_wallet_passbook_declined"))
            }

            override fun handleSuccess(
                call: Call<List<WalletPassbookData>>,
                response: Response<List<WalletPassbookData>>
            ) {
                EventBus.getDefault().post(
                    MessageEvent("get_wallet_passbook_received", response.body()))
            }
        })
        return call
    }

    /**
     * Forwards queryMap and the optional types list unchanged to the transactions endpoint. The
     * result comes back as a WalletModel event, and a failure is sent with no payload, the same
     * way as getWalletPassbook.
     */
    fun getYesWalletPassbook(
        vehicleId: Int,
        offset: Int,
        senderId: Int,
        queryMap: HashMap<String, String>,
        types: List<String>?
    ): Call<WalletModel> {
        val call =
            httpApiService.getWalletTransactions(vehicleId, offset, senderId, queryMap, types)
        call.enqueue(object : HttpCallback<WalletModel>() {
            override fun handleFailure(
                call: Call<WalletModel>,
                t: Throwable
            ) {
                EventBus.getDefault().post(MessageEvent("get_yes_wallet_passbook_declined"))
            }

            override fun handleSuccess(
                call: Call<WalletModel>,
                response: Response<WalletModel>
            ) {
                EventBus.getDefault().post(
                    MessageEvent("get_yes_wallet_passbook_received", response.body()))
            }
        })
        return call
    }

    /**
     * callBack is optional and runs on failure as well as success, so a caller waiting on it can
     * always continue.
     */
    fun fetchFeatureGating(callBack: CompletionCallback?) {
        httpApiService.getFeatureGates().enqueue(object : HttpCallback<FeatureGatingResponse>() {
            override fun handleFailure(call: Call<FeatureGatingResponse>, t: Throwable) {
                if (callBack != null) {
                    callBack.onComplete()
                }
            }

            override fun handleSuccess(
                call: Call<FeatureGatingResponse>,
                response: Response<FeatureGatingResponse>?
            ) {
                val body = response?.body()
                // Feature toggles are updated only when a body is present. Otherwise the existing
                // gating stays as it is, and the callback still fires.
                if (body != null) {
                    FeatureToggleManager.Companion.getInstance().updateFeatureGating(body)
                }
                if (callBack != null) {
                    callBack.onComplete()
                }
            }
        })
    }

    /**
     * Same one-shot flow pattern as the marketplace cards, fed by the product-video-card endpoint.
     */
    fun getBenefitCard(): Flow<Resource<DashboardIxlevioBenefitsCardResponse>> {
        val resource = Resource<DashboardIxlevioBenefitsCardResponse>()
        val flow = MutableSharedFlow<Resource<DashboardIxlevioBenefitsCardResponse>>()
        httpApiService.getProductVideoCard().enqueue(object : HttpCallback<DashboardIxlevioBenefitsCardResponse>() {
            override fun handleFailure(
                call: Call<DashboardIxlevioBenefitsCardResponse>?,
                throwable: Throwable?
            ) {
                scope.launch {
                    resource.setError(throwable)
                    flow.emit(resource)
                }
            }

            override fun handleSuccess(
                call: Call<DashboardIxlevioBenefitsCardResponse>?,
                response: Response<DashboardIxlevioBenefitsCardResponse>?
            ) {
                scope.launch {
                    resource.setSuccess(response?.body())
                    flow.emit(resource)
                }
            }
        })
        return flow
    }

    /**
     * Posts an error on failure. On success it posts only when the body is non-null and
     * AppConfigFlags.shouldShow accepts it; otherwise observers receive nothing at all.
     */
    fun getInAppNotifications(): LiveData<Resource<InAppNotifResponse>> {
        val resource = Resource<InAppNotifResponse>()
        val liveData = MutableLiveData<Resource<InAppNotifResponse>>()
        httpApiService.getActiveCampaign().enqueue(object : HttpCallback<InAppNotifResponse>() {
            override fun handleFailure(call: Call<InAppNotifResponse>, throwable: Throwable) {
                resource.setError(throwable)
                liveData.postValue(resource)
            }

            override fun handleSuccess(
                call: Call<InAppNotifResponse>,
                response: Response<InAppNotifResponse>?
            ) {
                val data = response?.body()
                data?.let {
                    if (AppConfigFlags.shouldShow(data)) {
                        // The notification is marked through AppConfigFlags before its image is
                        // compressed and before the LiveData is updated.
                        AppConfigFlags.markShown(data)
                        data.imagePath?.let {
                            ImageCompressor.compress(it)
                        }
                        resource.setSuccess(data)
                        liveData.postValue(resource)
                    }
                }
            }
        })
        return liveData
    }

    /**
     * Requests the fee for the given amount and broadcasts either the error message or the
     * possibly null response body.
     */
    fun fetchConvenienceFee(amount: Long) {
        httpApiService.getConvenienceFee(amount).enqueue(object : HttpCallback<ConvenienceFeeResponse>() {
            override fun handleFailure(call: Call<ConvenienceFeeResponse>?, t: Throwable?) {
                EventBus.getDefault().post(MessageEvent("PG_CONVENIENCE_FEE_FAILED", t?.message))
            }

            override fun handleSuccess(
                call: Call<ConvenienceFeeResponse>?,
                response: Response<ConvenienceFeeResponse>?
            ) {
                EventBus.getDefault().post(MessageEvent("PG_CONVENIENCE_FEE_SUCCESS", response?.body()))

            }
        })
    }

    /**
     * Gives callers the repository's own scope; coroutines they launch in it share its
     * SupervisorJob and IO dispatcher.
     */
    fun getScope(): CoroutineScope = scope

}
