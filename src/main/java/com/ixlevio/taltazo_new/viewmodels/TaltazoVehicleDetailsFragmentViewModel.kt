/*
 * Backs a vehicle-details step. It loads delivery addresses into an adapter and relays address
 * selection and edit-icon taps to LiveData. It also checks application status and builds the
 * multipart request that creates or updates an application. sendTaltazoApplication turns form
 * values into text parts and uploads only non-URL RC images. On update it also sends one
 * delete_rc_ids[] part for each key in deletedImagesMap.
 */
package com.ixlevio.taltazo_new.viewmodels

import taltazo.adapter.DeliveryAddressAdapter
import android.net.Uri
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import attachment.Attachment2
import com.ixlevio.taltazo.TaltazoHttpApiService
import com.ixlevio.taltazo_new.model.DeliveryAddressModel
import com.ixlevio.taltazo_new.model.TaltazoApplicationResponse
import com.ixlevio.taltazo_new.model.TaltazoVehicleApplicationStatusModel
import app.di.AppComponentHolder
import extensions.toRequestBodyPart
import javax.inject.Inject
import app.data.Resource
import okhttp3.MultipartBody
import okhttp3.RequestBody
import utils.AttachmentPartFactory
import java.util.HashMap

class TaltazoVehicleDetailsFragmentViewModel : ViewModel() {
    @Inject
    lateinit var taltazoHttpApiService: TaltazoHttpApiService

    /**
     * These are the multipart field names. Names ending in [] are added once per item, so several
     * parts share one name.
     */
    private val ATTACHMENT = "attachments[]"
    private val DELETE_RC_IDS = "delete_rc_ids[]"
    private val VEHICLE_NUMBER = "vehicle_number"
    private val VEHICLE_CLASS = "npci_vehicle_class_id"
    private val DISPATCH_ADDRESS_ID = "dispatch_address_id"

    init {
        AppComponentHolder.getInstance().inject(this)
    }

    val selectedDeliveryAddressLiveData: MutableLiveData<DeliveryAddressModel> =
        MutableLiveData()
    val editIconClickedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * This class never posts to it.
     */
    var taltazoVehicleErrorMessageLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * This must stay above deliveryAddressAdapter so it is already set when the adapter is
     * constructed, because property initializers run in declaration order.
     */
    private val selectedDeliveryAddressListener: (model: DeliveryAddressModel) -> Unit = {
        selectedDeliveryAddressLiveData.postValue(it)
    }

    private val editDeliveryAddressListener: (isIconClicked: Boolean) -> Unit = {
        editIconClickedLiveData.postValue(it)
    }

    val deliveryAddressAdapter = DeliveryAddressAdapter(
        emptyList(),
        selectedDeliveryAddressListener,
        editDeliveryAddressListener
    )

    val showLoader: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The loader flag is set here but never cleared in this class.
     */
    fun fetchAddressList(): LiveData<Resource<List<DeliveryAddressModel>>> {
        showLoader.postValue(true)
        return taltazoHttpApiService.getAddressList()
    }

    fun fetchTaltazoVehicleApplicationStatus(taltazoVehicleNumber: String): LiveData<Resource<TaltazoVehicleApplicationStatusModel>> {
        showLoader.postValue(true)
        return taltazoHttpApiService.getTaltazoApplicationStatus(taltazoVehicleNumber)
    }

    fun refreshAdapter(addressList: List<DeliveryAddressModel>) {
        deliveryAddressAdapter.setData(addressList)
    }

    fun sendTaltazoApplication(
        vehicleNumber: String,
        dispatchAddressId: Int?,
        vehicleClassTag: Int?,
        rcImagesList: List<Attachment2>?,
        deletedImagesMap: HashMap<String, String>,
        updateApplication: Boolean
    ): LiveData<Resource<TaltazoApplicationResponse>> {
        // Images with a null uri are skipped without error.
        val attachmentPartsList = arrayListOf<MultipartBody.Part>()
        rcImagesList?.forEach {
            it.uri?.let {
                // Only local files are uploaded; web URLs are already on the server
                if (!Patterns.WEB_URL.matcher(it).matches()) {
                    // If createFilePart returns null, that image is left out silently and the
                    // request still goes ahead.
                    AttachmentPartFactory.createFilePart(ATTACHMENT, Uri.parse(it))?.let {
                        attachmentPartsList.add(it)
                    }
                }
            }
        }
        val postTaltazoApplicationRequestBodyMap = hashMapOf<String, RequestBody>()
        postTaltazoApplicationRequestBodyMap[VEHICLE_NUMBER] =
            vehicleNumber.toRequestBodyPart()
        // Calling toString on a null Int gives the text "null", so a missing class id or address
        // id is sent as that literal text rather than omitted.
        postTaltazoApplicationRequestBodyMap[VEHICLE_CLASS] =
            vehicleClassTag.toString().toRequestBodyPart()
        postTaltazoApplicationRequestBodyMap[DISPATCH_ADDRESS_ID] =
            dispatchAddressId.toString().toRequestBodyPart()

        val deleteRcList = mutableListOf<MultipartBody.Part>()
        // The update path always passes deleteRcList, even when it is empty. The create path
        // ignores deletedImagesMap entirely.
        return if (updateApplication) {
            if (deletedImagesMap.keys.isNotEmpty()) {
                // Only the keys are sent, and the map's values are never used.
                deletedImagesMap.keys.forEach {
                    deleteRcList.add(
                        MultipartBody.Part.createFormData(
                            DELETE_RC_IDS,
                            it
                        )
                    )

                }
            }
            taltazoHttpApiService.updateTaltazoApplication(
                postTaltazoApplicationRequestBodyMap,
                deleteRcList,
                attachmentPartsList
            )
        } else {
            // Unlike the fetch methods, this method does not post to showLoader.
            taltazoHttpApiService.postTaltazoApplication(
                postTaltazoApplicationRequestBodyMap,
                attachmentPartsList
            )
        }
    }

}
