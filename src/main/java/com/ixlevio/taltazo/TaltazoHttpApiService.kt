package com.ixlevio.taltazo

import androidx.lifecycle.LiveData
import androidx.lifecycle.e0_2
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
import pq.c_2
import qp.c0_2
import qp.y_2
import wrapper.Resource
import yq.b_2
import yq.t_2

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
    private val taltazoBannerLiveData: e0_2<Resource<TaltazoBannerCampaignModel>> by lazy {
        e0_2<Resource<TaltazoBannerCampaignModel>>()
    }


    /**
     * to confirm TaltaZo application by using TaltaZo id
     * */
    fun confirmTaltazo(taltazoId: String) {
        httpApiService.confirmTaltazoApplication(taltazoId).U0(
            object : HttpCallback<TaltaZoResponse>() {
                override fun handleSuccess(
                    call: b_2<TaltaZoResponse>,
                    response: t_2<TaltaZoResponse>
                ) {
                    c_2.c().l(
                        DataManagerEvent(
                            "data_single_taltazo_confirm_success", response.a()
                        )
                    )
                }

                // No message is attached, so receivers learn only that confirmation failed, not
                // why. The single-tag fetch and the bulk request fail the same way.
                override fun handleFailure(call: b_2<TaltaZoResponse>, t: Throwable) {
                    c_2.c().l(
                        DataManagerEvent(
                            "data_single_taltazo_confirm_failure"
                        )
                    )
                }
            }
        )
    }


    /**
     * Unlike the rest of the class, this is a suspend call that returns the list directly. Any
     * exception from the request reaches the caller instead of becoming an event.
     */
    suspend fun getAllFasTags(page: Int, pageSize: Int): List<TaltaZo>  {
        return httpApiService.getFastagsAsync(page, pageSize)
    }

    fun getTaltazoAllItemList(ids: List<String>) {
        httpApiService.getFastags(ids).U0(
            object : HttpCallback<List<TaltaZo>>() {
                override fun handleSuccess(
                    call: b_2<List<TaltaZo>>,
                    response: t_2<List<TaltaZo>>
                ) {
                    c_2.c().l(
                        DataManagerEvent(
                            "data_taltazo_batch_updated_success", response.a()
                        )
                    )
                }

                // The success and failure keys here do not share a prefix, so a receiver must
                // match each one as written. This failure carries t.message.
                override fun handleFailure(call: b_2<List<TaltaZo>>, t: Throwable) {
                    c_2.c().l(
                        DataManagerEvent(
                            "data_card_batch_updated_failure",
                            t.message
                        )
                    )
                }
            }
        )
    }

    fun getTaltazoInfoDetail(id: String) {
        httpApiService.getTaltazo(id).U0(
            object : HttpCallback<TaltaZo>() {
                override fun handleSuccess(call: b_2<TaltaZo>, response: t_2<TaltaZo>) {
                    c_2.c().l(
                        DataManagerEvent(
                            "data_single_taltazo_updated_success", response.a()
                        )
                    )
                }

                override fun handleFailure(call: b_2<TaltaZo>, t: Throwable) {
                    c_2.c().l(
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
    fun postTaltazoApplication(taltazoId: String, sendTaltazoApplication: SendTaltazoApplication) {
        httpApiService.updateTaltazo(taltazoId, sendTaltazoApplication).U0(
            object : HttpCallback<qp.e0_2>() {
                override fun handleSuccess(
                    call: b_2<qp.e0_2>,
                    response: t_2<qp.e0_2>
                ) {
                    c_2.c().l(
                        TaltazoManagerNotifier(
                            "taltazo_application_sent_success"
                        )
                    )
                }

                override fun handleFailure(call: b_2<qp.e0_2>, t: Throwable) {
                    c_2.c().l(
                        TaltazoManagerNotifier(
                            "taltazo_application_sent_failure", error = t.message
                        )
                    )
                }
            }
        )
    }

    fun unblockTaltazo(id: String) {
        httpApiService.unblockTaltazo(id).U0(
            object : HttpCallback<qp.e0_2>() {
                override fun handleSuccess(
                    call: b_2<qp.e0_2>,
                    response: t_2<qp.e0_2>
                ) {
                    c_2.c().l(
                        TaltazoManagerNotifier(
                            "taltazo_unblock_success"
                        )
                    )
                }

                override fun handleFailure(call: b_2<qp.e0_2>, t: Throwable) {
                    c_2.c().l(
                        TaltazoManagerNotifier(
                            "taltazo_unblock_failure", error = t.message
                        )
                    )
                }
            }
        )
    }

    fun blockTaltazo(id: String) {
        httpApiService.blockTaltazo(id).U0(
            object : HttpCallback<qp.e0_2>() {
                override fun handleSuccess(
                    call: b_2<qp.e0_2>,
                    response: t_2<qp.e0_2>
                ) {
                    c_2.c().l(
                        TaltazoManagerNotifier(
                            "taltazo_block_success"
                        )
                    )
                }

                override fun handleFailure(call: b_2<qp.e0_2>, t: Throwable) {
                    c_2.c().l(
                        TaltazoManagerNotifier(
                            "taltazo_block_failure", error = t.message
                        )
                    )
                }
            }
        )
    }

    /**
     * page and pageSize are passed on unchecked. The success event carries only the list, not the
     * page it answers, so a caller paging through must track which request is outstanding.
     */
    fun getTaltazoTransactions(
        id: String,
        page: Int,
        pageSize: Int
    ) {
        httpApiService.getTaltazoTransactions(id, page, pageSize).U0(
            object : HttpCallback<List<NewPassbookData>>() {
                override fun handleSuccess(
                    call: b_2<List<NewPassbookData>>,
                    response: t_2<List<NewPassbookData>>
                ) {
                    c_2.c().l(
                        TaltazoManagerNotifier(
                            "taltazo_transaction_fetch_success",
                            response.a()
                        )
                    )
                }

                override fun handleFailure(call: b_2<List<NewPassbookData>>, t: Throwable) {
                    c_2.c().l(
                        TaltazoManagerNotifier(
                            "taltazo_transaction_fetch_failure", error = t.message
                        )
                    )
                }
            }
        )
    }

    /**
     * The vehicle numbers are passed on as given, with no filtering of duplicates and no handling
     * of an empty list. The failure event carries no message.
     */
    fun sendBulkRequest(vehicleNumbers: List<String>) {
        httpApiService.createTaltazoApplicationsBulk(vehicleNumbers).U0(
            object : HttpCallback<TaltazoBulkResponse>() {
                override fun handleSuccess(
                    call: b_2<TaltazoBulkResponse>,
                    response: t_2<TaltazoBulkResponse>
                ) {
                    c_2.c().l(
                        DataManagerEvent(
                            "taltazo_bulk_request_success",
                            response.a()
                        )
                    )
                }

                override fun handleFailure(call: b_2<TaltazoBulkResponse>, t: Throwable) {
                    c_2.c().l(
                        DataManagerEvent(
                            "taltazo_bulk_request_failure"
                        )
                    )
                }
            }
        )
    }

    fun getTaltazoCertiUserDetails(id: String) {
        httpApiService.getTaltazoCertificateUserDetails(id).U0(
            object : HttpCallback<FastCertficateUserDetails>() {
                override fun handleSuccess(
                    call: b_2<FastCertficateUserDetails>,
                    response: t_2<FastCertficateUserDetails>
                ) {
                    // Certificate events use upper-case keys while the rest of the class uses
                    // lower-case. Receivers match on exact case.
                    c_2.c().l(
                        TaltazoManagerNotifier(
                            "TALTAZO_CERTI_USER_SUCCESS",
                            response.a()
                        )
                    )
                }

                override fun handleFailure(call: b_2<FastCertficateUserDetails>, t: Throwable) {
                    c_2.c().l(
                        TaltazoManagerNotifier(
                            "TALTAZO_CERTI_USER_FAILURE", error = t.message
                        )
                    )
                }
            }
        )
    }

    fun getTaltazoCertiExists(id: String) {
        httpApiService.checkTaltazoCertificateExists(id).U0(
            object : HttpCallback<TaltazoCertiExists>() {
                override fun handleSuccess(
                    call: b_2<TaltazoCertiExists>,
                    response: t_2<TaltazoCertiExists>
                ) {
                    c_2.c().l(
                        TaltazoManagerNotifier(
                            "TALTAZO_CERTI_EXISTS_SUCCESS",
                            response.a()
                        )
                    )
                }

                override fun handleFailure(call: b_2<TaltazoCertiExists>, t: Throwable) {
                    c_2.c().l(
                        TaltazoManagerNotifier(
                            "TALTAZO_CERTI_EXISTS_FAILURE", error = t.message
                        )
                    )
                }
            }
        )
    }

    fun getTaltazoCertiGenerate(id: String, taltazoGenerateCerti: TaltazoGenerateCerti) {
        httpApiService.generateTaltazoCertificate(id, taltazoGenerateCerti).U0(
            object : HttpCallback<SuccessMessageResponse>() {
                override fun handleSuccess(
                    call: b_2<SuccessMessageResponse>,
                    response: t_2<SuccessMessageResponse>
                ) {
                    c_2.c().l(
                        TaltazoManagerNotifier(
                            "TALTAZO_CERTI_GENERATE_SUCCESS",
                            response.a()
                        )
                    )
                }

                override fun handleFailure(call: b_2<SuccessMessageResponse>, t: Throwable) {
                    c_2.c().l(
                        TaltazoManagerNotifier(
                            "TALTAZO_CERTI_GENERATE_FAILURE", error = t.message
                        )
                    )
                }
            }
        )
    }


    fun getTaltazoCertiDownload(id: String) {
        httpApiService.downloadTaltazoCertificate(id).U0(
            object : HttpCallback<TaltazoCertiDownloadResponse>() {
                override fun handleSuccess(
                    call: b_2<TaltazoCertiDownloadResponse>,
                    response: t_2<TaltazoCertiDownloadResponse>
                ) {
                    c_2.c().l(
                        TaltazoManagerNotifier(
                            "TALTAZO_CERTI_DOWNLOAD_URL_SUCCESS",
                            response.a()
                        )
                    )
                }

                override fun handleFailure(
                    call: b_2<TaltazoCertiDownloadResponse>,
                    t: Throwable
                ) {
                    c_2.c().l(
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
        httpApiService.getTaltazoDashboard().U0(
            object : HttpCallback<TaltazoBannerCampaignModel>() {
                override fun handleSuccess(
                    call: b_2<TaltazoBannerCampaignModel>,
                    response: t_2<TaltazoBannerCampaignModel>
                ) {
                    val taltazoBannerData = response.a()
                    // A null body posts nothing, so observers keep whatever was posted before,
                    // which is nothing on a first fetch.
                    taltazoBannerData?.let {
                        // A new wrapper for each success, so an object already delivered to
                        // observers is not changed afterwards.
                        val dataWrapper = Resource<TaltazoBannerCampaignModel>()
                        dataWrapper.setData(taltazoBannerData)
                        taltazoBannerLiveData.m(dataWrapper)
                    }
                }

                // Failures post nothing. An observer waiting for a first banner value never gets
                // one if the request fails, and there is no error to show.
                override fun handleFailure(call: b_2<TaltazoBannerCampaignModel>, t: Throwable) {
                    //Do nothing
                }
            }
        )
        // Returned straight away. It holds a value only once a success with a non-null body has
        // been posted, by this call or an earlier one.
        return taltazoBannerLiveData
    }


    /**
     * fetches the taltazo application status of a vehicle
     * */
    fun getTaltazoApplicationStatus(vehicleNumber: String):e0_2<Resource<TaltazoVehicleApplicationStatusModel>> {
        val statusLiveData = e0_2<Resource<TaltazoVehicleApplicationStatusModel>>()
        // One wrapper per call, shared by both callbacks. Whichever callback runs fills it and
        // posts that same object.
        val dataWrapper = Resource<TaltazoVehicleApplicationStatusModel>()
        "checkTaltaZoApplicationPaymentStatus: $vehicleNumber"
        httpApiService.getTaltazoApplicationStatus(vehicleNumber).U0(
            object : HttpCallback<TaltazoVehicleApplicationStatusModel>() {
                override fun handleSuccess(
                    call: b_2<TaltazoVehicleApplicationStatusModel>?,
                    response: t_2<TaltazoVehicleApplicationStatusModel>?
                ) {
                    "checkTaltaZoApplicationPaymentStatus handleSuccess: ${response?.a()}"
                    dataWrapper.setData(response?.a())
                    statusLiveData.m(dataWrapper)
                }

                override fun handleFailure(
                    call: b_2<TaltazoVehicleApplicationStatusModel>?,
                    t: Throwable?
                ) {
                    "handleFailure checkTaltaZoApplicationPaymentStatus : $t"
                    "cause cause : ${t?.cause}"
                    // A failure counts as "no record" only when its cause's text equals
                    // ErrorCode.NO_DATA_FOUND's text. The match is by string, so changing either
                    // toString sends this case into the error branch below. It is posted with data
                    // and throwable both set to null, so observers must read an empty wrapper as
                    // "nothing found for this vehicle", not as an error.
                    if (t?.cause?.toString() == ErrorCode.NO_DATA_FOUND.toString()) {
                        dataWrapper.setData(null)
                        dataWrapper.setThrowable(null)
                        statusLiveData.m(dataWrapper)
                        "Vehicle No Details Found : ${t.cause}"
                    } else {
                        // Any other failure, including one with a null cause, is posted as an
                        // error. This branch does not touch data.
                        dataWrapper.setThrowable(t)
                        statusLiveData.m(dataWrapper)
                    }
                }
            }
        )
        return statusLiveData
    }

    /**
     * fetches the delivery address list
     * */
    fun getAddressList(): LiveData<Resource<List<DeliveryAddressModel>?>> {
        val addressListLiveData = e0_2<Resource<List<DeliveryAddressModel>?>>()
        val dataWrapper = Resource<List<DeliveryAddressModel>?>()
        httpApiService.getDeliveryAddresses().U0(
            object : HttpCallback<List<DeliveryAddressModel>>() {
                override fun handleSuccess(
                    call: b_2<List<DeliveryAddressModel>>?,
                    response: t_2<List<DeliveryAddressModel>>?
                ) {
                    // A successful call with a null body is posted as null data with no throwable.
                    // Callers must not read null data as a failure.
                    dataWrapper.setData(response?.a())
                    addressListLiveData.m(dataWrapper)
                }

                override fun handleFailure(
                    call: b_2<List<DeliveryAddressModel>>?,
                    t: Throwable?
                ) {
                    "handleFailure getDeliveryAddress : $t"
                    dataWrapper.setThrowable(t)
                    addressListLiveData.m(dataWrapper)
                }
            }
        )
        return addressListLiveData
    }

    /**
     * creates a
     * new delivery address
     * */
    fun addAddress(deliveryAddressRequest: DeliveryAddressRequest): LiveData<Resource<DeliveryAddressModel?>> {
        val addressLiveData = e0_2<Resource<DeliveryAddressModel?>>()
        val dataWrapper = Resource<DeliveryAddressModel?>()
        httpApiService.createDeliveryAddress(deliveryAddressRequest)
            .U0(object : HttpCallback<DeliveryAddressResponse>() {
                override fun handleSuccess(
                    call: b_2<DeliveryAddressResponse>?,
                    response:
                    t_2<DeliveryAddressResponse>?
                ) {
                    // Only the address inside the response is exposed. A null body or a missing
                    // address gives null data with no throwable.
                    dataWrapper.setData(response?.a()?.address)
                    addressLiveData.m(dataWrapper)
                }

                override fun handleFailure(
                    call: b_2<DeliveryAddressResponse>?,
                    t: Throwable?
                ) {
                    "handleFailure updateAddress : $t"
                    dataWrapper.setThrowable(t)
                    addressLiveData.m(dataWrapper)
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
    ): LiveData<Resource<DeliveryAddressModel?>> {
        val addressLiveData = e0_2<Resource<DeliveryAddressModel?>>()
        val dataWrapper = Resource<DeliveryAddressModel?>()
        httpApiService.updateDeliveryAddress(addressId, deliveryAddressRequest)
            .U0(object : HttpCallback<DeliveryAddressResponse>() {
                override fun handleSuccess(
                    call: b_2<DeliveryAddressResponse>?,
                    response:
                    t_2<DeliveryAddressResponse>?
                ) {
                    // Same unwrapping as addAddress. addressId goes first in the request call,
                    // ahead of the body, whatever the parameter order here.
                    dataWrapper.setData(response?.a()?.address)
                    addressLiveData.m(dataWrapper)
                }

                override fun handleFailure(
                    call: b_2<DeliveryAddressResponse>?,
                    t: Throwable?
                ) {
                    "handleFailure updateAddress : $t"
                    dataWrapper.setThrowable(t)
                    addressLiveData.m(dataWrapper)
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
        partMap: java.util.HashMap<String, c0_2>,
        attachmentPartsList: java.util.ArrayList<y_2.c_2>
    ): LiveData<Resource<TaltazoApplicationResponse?>> {
        val paymentLinkLiveData = e0_2<Resource<TaltazoApplicationResponse?>>()
        val dataWrapper = Resource<TaltazoApplicationResponse?>()
        httpApiService.createTaltazoPayment(partMap, attachmentPartsList)
            .U0(object : HttpCallback<TaltazoApplicationResponse>() {
                override fun handleSuccess(
                    call: b_2<TaltazoApplicationResponse>?,
                    response:
                    t_2<TaltazoApplicationResponse>?
                ) {
                    // The whole response is exposed. A null body becomes null data, not an error.
                    dataWrapper.setData(response?.a())
                    paymentLinkLiveData.m(dataWrapper)
                }

                override fun handleFailure(
                    call: b_2<TaltazoApplicationResponse>?,
                    t: Throwable?
                ) {
                    "handleFailure postTaltazoApplication : ${t?.message}"
                    dataWrapper.setThrowable(t)
                    paymentLinkLiveData.m(dataWrapper)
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
        partMap: java.util.HashMap<String, c0_2>,
        deleteAttachments: List<y_2.c_2>,
        attachmentPartsList: ArrayList<y_2.c_2>
    ): LiveData<Resource<TaltazoApplicationResponse?>> {
        val paymentLinkLiveData = e0_2<Resource<TaltazoApplicationResponse?>>()
        val dataWrapper = Resource<TaltazoApplicationResponse?>()
        httpApiService.updateTaltazoPayment(partMap, deleteAttachments, attachmentPartsList)
            .U0(object : HttpCallback<TaltazoApplicationResponse>() {
                override fun handleSuccess(
                    call: b_2<TaltazoApplicationResponse>?,
                    response:
                    t_2<TaltazoApplicationResponse>?
                ) {
                    dataWrapper.setData(response?.a())
                    paymentLinkLiveData.m(dataWrapper)
                }

                override fun handleFailure(
                    call: b_2<TaltazoApplicationResponse>?,
                    t: Throwable?
                ) {
                    dataWrapper.setThrowable(t)
                    paymentLinkLiveData.m(dataWrapper)
                }
            })
        return paymentLinkLiveData
    }

    /**
     * api call to fetch npci classes
     * */
    fun getNPCIClasses(): LiveData<Resource<List<NPCIClassModel>?>> {
        val classDataListLiveData = e0_2<Resource<List<NPCIClassModel>?>>()
        val dataWrapper = Resource<List<NPCIClassModel>?>()
        httpApiService.getNpciClasses().U0(
            object : HttpCallback<List<NPCIClassModel>>() {
                override fun handleSuccess(
                    call: b_2<List<NPCIClassModel>?>?,
                    response: t_2<List<NPCIClassModel>?>?
                ) {
                    // As in getAddressList, a null body is posted as null data rather than as an
                    // error.
                    dataWrapper.setData(response?.a())
                    classDataListLiveData.m(dataWrapper)
                }

                override fun handleFailure(
                    call: b_2<List<NPCIClassModel>?>?,
                    t: Throwable?
                ) {
                    "handleFailure getNPCIClasses : $t"
                    dataWrapper.setThrowable(t)
                    classDataListLiveData.m(dataWrapper)
                }
            }
        )
        return classDataListLiveData
    }
}
