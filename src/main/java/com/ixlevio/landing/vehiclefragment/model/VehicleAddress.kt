package com.ixlevio.landing.vehiclefragment.model

import com.google.gson.annotations.SerializedName

/** The address of a location, the state it lies in, where the address came from and its geofence. */
data class VehicleAddress(
    @SerializedName("address") var address: String? = null,
    @SerializedName("state") var state: String? = null,
    @SerializedName("source") var sourceAddress: String? = null,
    @SerializedName("polygon_id") var polygonId: Long? = null,
)
