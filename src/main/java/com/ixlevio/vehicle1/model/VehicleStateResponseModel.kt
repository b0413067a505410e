package com.ixlevio.vehicle1.model

import com.google.gson.annotations.SerializedName

/** The fleet's vehicle states as the backend lists them. */
data class VehicleStateResponseModel(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("data") val data: List<VehicleState>? = null,
)
