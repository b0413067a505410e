package com.ixlevio.taltazo_new.model

import com.google.gson.annotations.SerializedName

/** The answer to creating or updating a delivery address: the address as stored. */
class DeliveryAddressResponse(@SerializedName("address") val address: DeliveryAddressModel? = null)
