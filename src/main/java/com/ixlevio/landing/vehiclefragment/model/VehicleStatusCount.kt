package com.ixlevio.landing.vehiclefragment.model

import com.google.gson.annotations.SerializedName

/** The vehicles in one motion status (motionStatusKey, e.g. "running"; "all" lists every vehicle). */
data class VehicleStatusCount(
    @SerializedName("key") val motionStatusKey: String? = null,
    @SerializedName("vehicles") val vehicles: List<VehicleDetails>? = null,
)
