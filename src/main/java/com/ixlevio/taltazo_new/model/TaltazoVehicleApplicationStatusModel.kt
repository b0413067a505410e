package com.ixlevio.taltazo_new.model

import com.google.gson.annotations.SerializedName

/** A vehicle's toll-tag application: its class, RC photos, delivery address and status. */
class TaltazoVehicleApplicationStatusModel(
    @SerializedName("npci_class") val npciClassModel: NPCIClassModel? = null,
    @SerializedName("rc_images") val rcImageList: List<RcImage>? = null,
    @SerializedName("delivery_address") val deliveryAddress: DeliveryAddressModel? = null,
    @SerializedName("status") val taltazoStatus: Int? = null
)

/** An RC photo already stored with an application. */
class RcImage(
    @SerializedName("id") val imageId: String? = null,
    @SerializedName("url") val imageUrl: String? = null
)
