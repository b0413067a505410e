package com.ixlevio.landing.vehiclefragment.model

import com.google.gson.annotations.SerializedName

/** A vehicle named in a list of ids: its id, number and motion status key. */
data class VehicleDetails(
    @SerializedName("id") val vehicleId: Long? = null,
    @SerializedName("name") val vehicleName: String? = null,
    @SerializedName("status") val status: String? = null,
)
