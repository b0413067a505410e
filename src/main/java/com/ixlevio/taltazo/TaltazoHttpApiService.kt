/*
 * Sends Taltazo, certificate, delivery-address, NPCI class and application requests through an
 * injected ApiService and hands each result back to callers asynchronously. Every method except
 * the suspend list fetch builds a Retrofit Call and enqueues it, so it returns before the server
 * answers. The answer arrives later in an HttpCallback subclass, whose handleSuccess or
 * handleFailure turns it into a posted bus event or a LiveData update. The only state kept across
 * calls is the lazily built banner holder; everything else is created per call, so this class
 * needs no particular call order.
 */
package com.ixlevio.taltazo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import com.ixlevio.taltazo.model.TaltaZo
import com.ixlevio.taltazo.model.FastCertficateUserDetails
import com.ixlevio.taltazo.model.TaltazoBannerCampaignModel
import com.ixlevio.taltazo.model.TaltazoBulkResponse
import com.ixlevio.taltazo.model.TaltazoCertiDownloadResponse
import com.ixlevio.taltazo.model.TaltazoCertiExists
import com.ixlevio.taltazo.model.TaltazoGenerateCerti
import com.ixlevio.taltazo.model.SuccessMessageResponse
import com.ixlevio.taltazo_new.model.DeliveryAddressModel
import com.ixlevio.taltazo_new.model.DeliveryAddressResponse
import com.ixlevio.taltazo_new.model.TaltazoApplicationResponse
import com.ixlevio.taltazo_new.model.TaltazoVehicleApplicationStatusModel
import com.ixlevio.taltazo_new.model.NPCIClassModel
import com.ixlevio.fuel.SendTaltazoApplication
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.wallet.model.NewPassbookData
import delivery.DeliveryAddressRequest
import errors.ErrorCode
import taltazo.TaltaZoResponse
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import okhttp3.RequestBody
import okhttp3.MultipartBody
import app.data.Resource
import retrofit2.Call
import retrofit2.Response

/**
 * Wraps ApiService calls in two styles. Event methods return nothing and report by publishing a
 * DataManagerEvent or TaltazoManagerNotifier keyed by a string naming the outcome. Receivers match
 * on those exact strings, so renaming a key silently cuts them off. LiveData methods return a new
 * holder per call that gets one Resource from whichever callback runs: data on success, throwable
 * on failure.
 */
class TaltazoHttpApiService(val httpApiService: ApiService) {
    /**
     * One holder for the whole service, created on first use. The other LiveData methods build a
     * new holder per call, but every fetchTaltazoBannerData caller gets this same object. It also
     * receives values produced by other callers' requests.
     */
    private val taltazoBannerLiveData: MutableLiveData<Resource<TaltazoBannerCampaignModel>> by lazy {
        // Kotlin's default lazy is synchronized, so concurrent first calls still share one
        // instance. Because the holder is never replaced, an observer that attaches after an
        // earlier fetch finished first receives that earlier Resource, then any newer one.
        MutableLiveData<Resource<TaltazoBannerCampaignModel>>()
    }


    /**
     * to confirm TaltaZo application by using TaltaZo id
     * */
    fun confirmTaltazo(taltazoId: String) {
        // Enqueue returns at once and the outcome arrives only through the bus. A subscriber for
        // DataManagerEvent must already be registered when the reply arrives, because a plain
        // EventBus post is not kept for later subscribers.
        httpApiService.confirmTaltazoApplication(taltazoId).enqueue(
            object : HttpCallback<TaltaZoResponse>() {
                override fun handleSuccess(
                    call: Call<TaltaZoResponse>,
                    response: Response<TaltaZoResponse>
                ) {
                    // Under Retrofit, response.body() can be null, and that null is passed into
                    // the event unchanged, so receivers of the success key must handle a missing
                    // payload.
                    EventBus.getDefault().post(
                        DataManagerEvent(
                            "data_single_taltazo_confirm_success", response.body()
                        )
                    )
                }

                // The failure event carries only the key and drops the throwable, so receivers
                // cannot show the cause.
                override fun handleFailure(call: Call<TaltaZoResponse>, t: Throwable) {
                    EventBus.getDefault().post(
                        DataManagerEvent(
                            "data_single_taltazo_confirm_failure"
                        )
                    )
                }
            }
        )
    }


    /**
     * Coroutine counterpart of the list fetches. It suspends until getFastagsAsync returns and
     * posts no event and updates no LiveData. Nothing here catches exceptions, so anything
     * getFastagsAsync throws reaches the calling coroutine. page and pageSize pass through
     * unchanged, so any paging rule lives in ApiService.
     */
    suspend fun getAllFasTags(page: Int, pageSize: Int): List<TaltaZo>  {
        return httpApiService.getFastagsAsync(page, pageSize)
    }

    /**
     * Fetches several Taltazo records in one request from a list of ids and reports through
     * DataManagerEvent. The ids go to ApiService as given, and an empty list is not
     * short-circuited here, so it still costs a request.
     */
    fun getTaltazoAllItemList(ids: List<String>) {
        httpApiService.getFastags(ids).enqueue(
            object : HttpCallback<List<TaltaZo>>() {
                override fun handleSuccess(
                    call: Call<List<TaltaZo>>,
                    response: Response<List<TaltaZo>>
                ) {
                    EventBus.getDefault().post(
                        DataManagerEvent(
                            "data_taltazo_batch_updated_success", response.body()
                        )
                    )
                }

                // The failure key starts with "data_card" while the success key starts with
                // "data_taltazo", so a receiver matching this pair must list both strings. The
                // payload is t.message, which may be null.
                override fun handleFailure(call: Call<List<TaltaZo>>, t: Throwable) {
                    EventBus.getDefault().post(
                        DataManagerEvent(
                            "data_card_batch_updated_failure",
                            t.message
                        )
                    )
                }
            }
        )
    }

    /**
     * Single-id counterpart of getTaltazoAllItemList: one id goes in and one TaltaZo record comes
     * back as the event payload, or null if the body is missing.
     */
    fun getTaltazoInfoDetail(id: String) {
        httpApiService.getTaltazo(id).enqueue(
            object : HttpCallback<TaltaZo>() {
                override fun handleSuccess(call: Call<TaltaZo>, response: Response<TaltaZo>) {
                    EventBus.getDefault().post(
                        DataManagerEvent(
                            "data_single_taltazo_updated_success", response.body()
                        )
                    )
                }

                // As in confirmTaltazo, the failure event has no payload, so the throwable is lost
                // here.
                override fun handleFailure(call: Call<TaltaZo>, t: Throwable) {
                    EventBus.getDefault().post(
                        DataManagerEvent(
                            "data_single_taltazo_updated_failure"
                        )
                    )
                }
            }
        )
    }


    /**
     * Same name as the parts-based overload further down. This one reports through
     * TaltazoManagerNotifier events and ignores the response body on success.
     */
    fun postTaltazoApplication(uuid: String, sendApplication: SendTaltazoApplication) {
        // The uuid and the application object are passed to updateTaltazo unchanged. The success
        // event carries no data, so a receiver that needs the saved state must request it again.
        httpApiService.updateTaltazo(uuid, sendApplication).enqueue(
            object : HttpCallback<okhttp3.ResponseBody>() {
                override fun handleSuccess(
                    call: Call<okhttp3.ResponseBody>,
                    response: Response<okhttp3.ResponseBody>
                ) {
                    EventBus.getDefault().post(
                        TaltazoManagerNotifier(
                            "taltazo_application_sent_success"
                        )
                    )
                }

                // TaltazoManagerNotifier takes the message through the named error argument. Its
                // second positional slot, used elsewhere for response bodies, is left at its
                // default.
                override fun handleFailure(call: Call<okhttp3.ResponseBody>, t: Throwable) {
                    EventBus.getDefault().post(
                        TaltazoManagerNotifier(
                            "taltazo_application_sent_failure", error = t.message
                        )
                    )
                }
            }
        )
    }

    /**
     * Reports through TaltazoManagerNotifier: the key alone on success, the key plus t.message on
     * failure. blockTaltazo below has the same shape with its own keys, so a screen offering both
     * actions must match all four strings.
     */
    fun unblockTaltazo(id: String) {
        httpApiService.unblockTaltazo(id).enqueue(
            object : HttpCallback<okhttp3.ResponseBody>() {
                override fun handleSuccess(
                    call: Call<okhttp3.ResponseBody>,
                    response: Response<okhttp3.ResponseBody>
                ) {
                    EventBus.getDefault().post(
                        TaltazoManagerNotifier(
                            "taltazo_unblock_success"
                        )
                    )
                }

                override fun handleFailure(call: Call<okhttp3.ResponseBody>, t: Throwable) {
                    EventBus.getDefault().post(
                        TaltazoManagerNotifier(
                            "taltazo_unblock_failure", error = t.message
                        )
                    )
                }
            }
        )
    }

    /**
     * Mirror of unblockTaltazo against ApiService.blockTaltazo. Success carries no body, and
     * failure carries only the throwable's message, which may be null.
     */
    fun blockTaltazo(id: String) {
        httpApiService.blockTaltazo(id).enqueue(
            object : HttpCallback<okhttp3.ResponseBody>() {
                override fun handleSuccess(
                    call: Call<okhttp3.ResponseBody>,
                    response: Response<okhttp3.ResponseBody>
                ) {
                    EventBus.getDefault().post(
                        TaltazoManagerNotifier(
                            "taltazo_block_success"
                        )
                    )
                }

                override fun handleFailure(call: Call<okhttp3.ResponseBody>, t: Throwable) {
                    EventBus.getDefault().post(
                        TaltazoManagerNotifier(
                            "taltazo_block_failure", error = t.message
                        )
                    )
                }
            }
        )
    }

    /**
     * Fetches one page of passbook entries for a Taltazo id. page and pageSize pass straight to
     * ApiService, so whether pages start at 0 or 1 is decided there. Each page arrives as its own
     * event and nothing here merges pages. The receiver must therefore append results and track
     * which page it asked for, since replies to overlapping requests can arrive in any order.
     */
    fun getTaltazoTransactions(
        id: String,
        page: Int,
        pageSize: Int
    ) {
        httpApiService.getTaltazoTransactions(id, page, pageSize).enqueue(
            object : HttpCallback<List<NewPassbookData>>() {
                override fun handleSuccess(
                    call: Call<List<NewPassbookData>>,
                    response: Response<List<NewPassbookData>>
                ) {
                    // The list payload is passed positionally as the notifier's second argument,
                    // unlike failures, which use the named error argument. A null body gives a
                    // null payload, not an empty list.
                    EventBus.getDefault().post(
                        TaltazoManagerNotifier(
                            "taltazo_transaction_fetch_success",
                            response.body()
                        )
                    )
                }

                override fun handleFailure(call: Call<List<NewPassbookData>>, t: Throwable) {
                    EventBus.getDefault().post(
                        TaltazoManagerNotifier(
                            "taltazo_transaction_fetch_failure", error = t.message
                        )
                    )
                }
            }
        )
    }

    /**
     * Submits all vehicle numbers in a single request. The list is neither checked nor split here,
     * so empty or duplicate entries reach the server as given. On success the payload is the
     * TaltazoBulkResponse body.
     */
    fun sendBulkRequest(vehicleNumbers: List<String>) {
        httpApiService.createTaltazoApplicationsBulk(vehicleNumbers).enqueue(
            object : HttpCallback<TaltazoBulkResponse>() {
                override fun handleSuccess(
                    call: Call<TaltazoBulkResponse>,
                    response: Response<TaltazoBulkResponse>
                ) {
                    EventBus.getDefault().post(
                        DataManagerEvent(
                            "taltazo_bulk_request_success",
                            response.body()
                        )
                    )
                }

                // Failure carries no message here. This matches the DataManagerEvent failures in
                // confirmTaltazo and getTaltazoInfoDetail, but not the one in
                // getTaltazoAllItemList.
                override fun handleFailure(call: Call<TaltazoBulkResponse>, t: Throwable) {
                    EventBus.getDefault().post(
                        DataManagerEvent(
                            "taltazo_bulk_request_failure"
                        )
                    )
                }
            }
        )
    }

    /**
     * The four certificate methods share one pattern, all through TaltazoManagerNotifier:
     * upper-case keys with a TALTAZO_CERTI_ prefix, the response body on success and t.message on
     * failure. None of them waits for another. Where one step depends on another's result, the
     * receiver of the earlier success key has to start the next call.
     */
    fun getTaltazoCertiUserDetails(id: String) {
        httpApiService.getTaltazoCertificateUserDetails(id).enqueue(
            object : HttpCallback<FastCertficateUserDetails>() {
                override fun handleSuccess(
                    call: Call<FastCertficateUserDetails>,
                    response: Response<FastCertficateUserDetails>
                ) {
                    EventBus.getDefault().post(
                        TaltazoManagerNotifier(
                            "TALTAZO_CERTI_USER_SUCCESS",
                            response.body()
                        )
                    )
                }

                override fun handleFailure(call: Call<FastCertficateUserDetails>, t: Throwable) {
                    EventBus.getDefault().post(
                        TaltazoManagerNotifier(
                            "TALTAZO_CERTI_USER_FAILURE", error = t.message
                        )
                    )
                }
            }
        )
    }

    /**
     * The answer is only what the TaltazoCertiExists body holds. A null body is forwarded as a
     * null payload and is not turned into a negative answer here.
     */
    fun getTaltazoCertiExists(id: String) {
        httpApiService.checkTaltazoCertificateExists(id).enqueue(
            object : HttpCallback<TaltazoCertiExists>() {
                override fun handleSuccess(
                    call: Call<TaltazoCertiExists>,
                    response: Response<TaltazoCertiExists>
                ) {
                    EventBus.getDefault().post(
                        TaltazoManagerNotifier(
                            "TALTAZO_CERTI_EXISTS_SUCCESS",
                            response.body()
                        )
                    )
                }

                override fun handleFailure(call: Call<TaltazoCertiExists>, t: Throwable) {
                    EventBus.getDefault().post(
                        TaltazoManagerNotifier(
                            "TALTAZO_CERTI_EXISTS_FAILURE", error = t.message
                        )
                    )
                }
            }
        )
    }

    /**
     * Sends the TaltazoGenerateCerti object together with the id. On success the payload is a
     * SuccessMessageResponse, and this method does not go on to call downloadTaltazoCertificate
     * itself.
     */
    fun getTaltazoCertiGenerate(id: String, taltazoGenerateCerti: TaltazoGenerateCerti) {
        httpApiService.generateTaltazoCertificate(id, taltazoGenerateCerti).enqueue(
            object : HttpCallback<SuccessMessageResponse>() {
                override fun handleSuccess(
                    call: Call<SuccessMessageResponse>,
                    response: Response<SuccessMessageResponse>
                ) {
                    EventBus.getDefault().post(
                        TaltazoManagerNotifier(
                            "TALTAZO_CERTI_GENERATE_SUCCESS",
                            response.body()
                        )
                    )
                }

                override fun handleFailure(call: Call<SuccessMessageResponse>, t: Throwable) {
                    EventBus.getDefault().post(
                        TaltazoManagerNotifier(
                            "TALTAZO_CERTI_GENERATE_FAILURE", error = t.message
                        )
                    )
                }
            }
        )
    }


    /**
     * Although the keys mention a URL, this code only forwards the TaltazoCertiDownloadResponse
     * body and fetches nothing further from it.
     */
    fun getTaltazoCertiDownload(id: String) {
        httpApiService.downloadTaltazoCertificate(id).enqueue(
            object : HttpCallback<TaltazoCertiDownloadResponse>() {
                override fun handleSuccess(
                    call: Call<TaltazoCertiDownloadResponse>,
                    response: Response<TaltazoCertiDownloadResponse>
                ) {
                    EventBus.getDefault().post(
                        TaltazoManagerNotifier(
                            "TALTAZO_CERTI_DOWNLOAD_URL_SUCCESS",
                            response.body()
                        )
                    )
                }

                override fun handleFailure(
                    call: Call<TaltazoCertiDownloadResponse>,
                    t: Throwable
                ) {
                    EventBus.getDefault().post(
                        TaltazoManagerNotifier(
                            "TALTAZO_CERTI_DOWNLOAD_URL_FAILURE", error = t.message
                        )
                    )
                }
            }
        )
    }


    /**
     * fetches taltazo banner campaign data
     * */
    fun fetchTaltazoBannerData(): LiveData<Resource<TaltazoBannerCampaignModel>> {
        // The request is fired on every call even when the shared holder already has a value.
        // Repeated calls each cost a request, and whichever reply is posted last is what all
        // observers see.
        httpApiService.getTaltazoDashboard().enqueue(
            object : HttpCallback<TaltazoBannerCampaignModel>() {
                override fun handleSuccess(
                    call: Call<TaltazoBannerCampaignModel>,
                    response: Response<TaltazoBannerCampaignModel>
                ) {
                    // A null body is skipped entirely: no Resource is posted, so observers keep
                    // their last value, or have none on a first load.
                    val taltazoBannerData = response.body()
                    taltazoBannerData?.let {
                        // A fresh Resource is built per response instead of reusing one wrapper,
                        // so a value already delivered to observers is not changed afterward.
                        val dataWrapper = Resource<TaltazoBannerCampaignModel>()
                        dataWrapper.success(taltazoBannerData)
                        // LiveData delivers posted values to observers on the main thread. If two
                        // posts land before that happens, only the later one is delivered.
                        taltazoBannerLiveData.postValue(dataWrapper)
                    }
                }

                // Because failures post nothing, observers cannot tell a failed request from one
                // still pending. A screen that needs an error state cannot get it from this
                // holder.
                override fun handleFailure(call: Call<TaltazoBannerCampaignModel>, t: Throwable) {
                    //Do nothing
                }
            }
        )
        // Returned before the request completes. The caller observes it for the result and may
        // immediately see a value left by an earlier call.
        return taltazoBannerLiveData
    }


    /**
     * fetches the taltazo application status of a vehicle
     * */
    fun getTaltazoApplicationStatus(vehicleNumber: String):MutableLiveData<Resource<TaltazoVehicleApplicationStatusModel>> {
        // A new holder per call, so two status checks for different vehicles never overwrite each
        // other's results.
        val statusLiveData = MutableLiveData<Resource<TaltazoVehicleApplicationStatusModel>>()
        // One Resource per call, filled by whichever callback runs and then posted.
        val dataWrapper = Resource<TaltazoVehicleApplicationStatusModel>()
        "checkTaltaZoApplicationPaymentStatus: $vehicleNumber"
        httpApiService.getTaltazoApplicationStatus(vehicleNumber).enqueue(
            object : HttpCallback<TaltazoVehicleApplicationStatusModel>() {
                override fun handleSuccess(
                    call: Call<TaltazoVehicleApplicationStatusModel>?,
                    response: Response<TaltazoVehicleApplicationStatusModel>?
                ) {
                    "checkTaltaZoApplicationPaymentStatus handleSuccess: ${response?.body()}"
                    // The nullable override lets response be null. In that case success gets null,
                    // the same as for a null body.
                    dataWrapper.success(response?.body())
                    statusLiveData.postValue(dataWrapper)
                }

                override fun handleFailure(
                    call: Call<TaltazoVehicleApplicationStatusModel>?,
                    t: Throwable?
                ) {
                    "handleFailure checkTaltaZoApplicationPaymentStatus : $t"
                    "cause cause : ${t?.cause}"
                    // The throwable's cause is compared by string form with
                    // ErrorCode.NO_DATA_FOUND. If t or its cause is null, the left side is null
                    // and the else branch runs. This split reports the no-data case without a
                    // throwable, while every other failure keeps its throwable.
                    if (t?.cause?.toString() == ErrorCode.NO_DATA_FOUND.toString()) {
                        // This branch gives the Resource null for both data and error before
                        // posting. That is what separates it from the else branch, which carries
                        // the throwable.
                        dataWrapper.success(null)
                        dataWrapper.error(null)
                        statusLiveData.postValue(dataWrapper)
                        "Vehicle No Details Found : ${t.cause}"
                    } else {
                        // Every other failure, including a null t, posts the throwable as the
                        // error, and that throwable may itself be null.
                        dataWrapper.error(t)
                        statusLiveData.postValue(dataWrapper)
                    }
                }
            }
        )
        // The declared return type is MutableLiveData, unlike the other LiveData methods, so
        // callers can also set values on it.
        return statusLiveData
    }

    /**
     * fetches the delivery address list
     * */
    fun getAddressList(): LiveData<Resource<List<DeliveryAddressModel>>> {
        // Fresh holder and Resource per call. The list arrives as the response body, with no
        // filtering or sorting here.
        val addressListLiveData = MutableLiveData<Resource<List<DeliveryAddressModel>>>()
        val dataWrapper = Resource<List<DeliveryAddressModel>>()
        httpApiService.getDeliveryAddresses().enqueue(
            object : HttpCallback<List<DeliveryAddressModel>>() {
                override fun handleSuccess(
                    call: Call<List<DeliveryAddressModel>>?,
                    response: Response<List<DeliveryAddressModel>>?
                ) {
                    // A null body becomes success(null), not an empty list, so observers must
                    // guard against a null list.
                    dataWrapper.success(response?.body())
                    addressListLiveData.postValue(dataWrapper)
                }

                override fun handleFailure(
                    call: Call<List<DeliveryAddressModel>>?,
                    t: Throwable?
                ) {
                    "handleFailure getDeliveryAddress : $t"
                    // The throwable goes into the Resource unchanged. Unlike
                    // getTaltazoApplicationStatus, no cause is treated here as an empty result.
                    dataWrapper.error(t)
                    addressListLiveData.postValue(dataWrapper)
                }
            }
        )
        return addressListLiveData
    }

    /**
     * creates a
     * new delivery address
     * */
    fun addAddress(deliveryAddressRequest: DeliveryAddressRequest): LiveData<Resource<DeliveryAddressModel>> {
        // Follows the per-call holder pattern of getAddressList, but the server returns a
        // DeliveryAddressResponse wrapper.
        val addressLiveData = MutableLiveData<Resource<DeliveryAddressModel>>()
        val dataWrapper = Resource<DeliveryAddressModel>()
        httpApiService.createDeliveryAddress(deliveryAddressRequest)
            .enqueue(object : HttpCallback<DeliveryAddressResponse>() {
                override fun handleSuccess(
                    call: Call<DeliveryAddressResponse>?,
                    response:
                    Response<DeliveryAddressResponse>?
                ) {
                    // Only the address field is forwarded and the wrapper's other fields are
                    // dropped. A null body and a null address both become success(null).
                    dataWrapper.success(response?.body()?.address)
                    addressLiveData.postValue(dataWrapper)
                }

                override fun handleFailure(
                    call: Call<DeliveryAddressResponse>?,
                    t: Throwable?
                ) {
                    "handleFailure updateAddress : $t"
                    // Failure handling matches updateAddress: the throwable is stored as the error
                    // and posted.
                    dataWrapper.error(t)
                    addressLiveData.postValue(dataWrapper)
                }
            })
        return addressLiveData
    }


    /**
     * updates an existing
     * delivery address
     * with a request body
     * and its address id
     * */
    fun updateAddress(
        deliveryAddressRequest: DeliveryAddressRequest,
        addressId: Int
    ): LiveData<Resource<DeliveryAddressModel>> {
        // A separate holder per call, so concurrent updates of different addresses report
        // independently.
        val addressLiveData = MutableLiveData<Resource<DeliveryAddressModel>>()
        val dataWrapper = Resource<DeliveryAddressModel>()
        // addressId is the second parameter of this method but goes first in the ApiService call,
        // matching the order updateDeliveryAddress takes.
        httpApiService.updateDeliveryAddress(addressId, deliveryAddressRequest)
            .enqueue(object : HttpCallback<DeliveryAddressResponse>() {
                override fun handleSuccess(
                    call: Call<DeliveryAddressResponse>?,
                    response:
                    Response<DeliveryAddressResponse>?
                ) {
                    // As in addAddress, only the wrapper's address field is posted, and a missing
                    // body or field gives success(null).
                    dataWrapper.success(response?.body()?.address)
                    addressLiveData.postValue(dataWrapper)
                }

                override fun handleFailure(
                    call: Call<DeliveryAddressResponse>?,
                    t: Throwable?
                ) {
                    "handleFailure updateAddress : $t"
                    dataWrapper.error(t)
                    addressLiveData.postValue(dataWrapper)
                }
            })
        return addressLiveData
    }


    /**
     * sends the
     * taltaZo application payment
     * attachments
     * */
    fun postTaltazoApplication(
        partMap: java.util.HashMap<String, RequestBody>,
        attachmentPartsList: java.util.ArrayList<MultipartBody.Part>
    ): LiveData<Resource<TaltazoApplicationResponse>> {
        // Unlike the earlier overload with the same name, this one sends multipart data and
        // returns a holder. The argument types decide at compile time which overload runs.
        val paymentLinkLiveData = MutableLiveData<Resource<TaltazoApplicationResponse>>()
        val dataWrapper = Resource<TaltazoApplicationResponse>()
        // The part map and attachment list are passed on exactly as the caller built them. This
        // method adds, removes and checks no parts, so an empty list sends no attachments.
        httpApiService.createTaltazoPayment(partMap, attachmentPartsList)
            .enqueue(object : HttpCallback<TaltazoApplicationResponse>() {
                override fun handleSuccess(
                    call: Call<TaltazoApplicationResponse>?,
                    response:
                    Response<TaltazoApplicationResponse>?
                ) {
                    // The whole TaltazoApplicationResponse body is forwarded, or null if the body
                    // is missing.
                    dataWrapper.success(response?.body())
                    paymentLinkLiveData.postValue(dataWrapper)
                }

                override fun handleFailure(
                    call: Call<TaltazoApplicationResponse>?,
                    t: Throwable?
                ) {
                    "handleFailure postTaltazoApplication : ${t?.message}"
                    // Failure stores the throwable unchanged, and no cause is singled out here.
                    dataWrapper.error(t)
                    paymentLinkLiveData.postValue(dataWrapper)
                }
            })
        return paymentLinkLiveData
    }

    /**
     * sends the
     * updated values of
     * taltaZo application payment
     * attachments
     * */
    fun updateTaltazoApplication(
        partMap: java.util.HashMap<String, RequestBody>,
        deleteAttachments: List<MultipartBody.Part>,
        attachmentPartsList: ArrayList<MultipartBody.Part>
    ): LiveData<Resource<TaltazoApplicationResponse>> {
        // Holder and Resource are built per call, as in the other multipart method. Both return
        // TaltazoApplicationResponse, so the same observer code can handle either.
        val paymentLinkLiveData = MutableLiveData<Resource<TaltazoApplicationResponse>>()
        val dataWrapper = Resource<TaltazoApplicationResponse>()
        // Arguments go in the order updateTaltazoPayment takes them: form fields, then parts
        // naming attachments to delete, then new attachment parts. None of them is checked or
        // merged here.
        httpApiService.updateTaltazoPayment(partMap, deleteAttachments, attachmentPartsList)
            .enqueue(object : HttpCallback<TaltazoApplicationResponse>() {
                override fun handleSuccess(
                    call: Call<TaltazoApplicationResponse>?,
                    response:
                    Response<TaltazoApplicationResponse>?
                ) {
                    dataWrapper.success(response?.body())
                    paymentLinkLiveData.postValue(dataWrapper)
                }

                override fun handleFailure(
                    call: Call<TaltazoApplicationResponse>?,
                    t: Throwable?
                ) {
                    // Failure stores the throwable as the error and posts it, as the multipart
                    // postTaltazoApplication does.
                    dataWrapper.error(t)
                    paymentLinkLiveData.postValue(dataWrapper)
                }
            })
        return paymentLinkLiveData
    }

    /**
     * api call to fetch npci classes
     * */
    fun getNPCIClasses(): LiveData<Resource<List<NPCIClassModel>>> {
        // Each call builds its own holder and sends a new request, and nothing caches the class
        // list between calls.
        val classDataListLiveData = MutableLiveData<Resource<List<NPCIClassModel>>>()
        val dataWrapper = Resource<List<NPCIClassModel>>()
        httpApiService.getNpciClasses().enqueue(
            object : HttpCallback<List<NPCIClassModel>>() {
                override fun handleSuccess(
                    call: Call<List<NPCIClassModel>?>?,
                    response: Response<List<NPCIClassModel>?>?
                ) {
                    // A null body is posted as success(null) rather than an empty list.
                    dataWrapper.success(response?.body())
                    classDataListLiveData.postValue(dataWrapper)
                }

                override fun handleFailure(
                    call: Call<List<NPCIClassModel>?>?,
                    t: Throwable?
                ) {
                    "handleFailure getNPCIClasses : $t"
                    dataWrapper.error(t)
                    classDataListLiveData.postValue(dataWrapper)
                }
            }
        )
        // Returned before the response arrives. Observers then receive the Resource posted by
        // whichever callback runs.
        return classDataListLiveData
    }
}
