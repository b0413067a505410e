package com.ixlevio.vehicle1.model

import com.google.gson.annotations.SerializedName

/** The answer to a change of vehicle icon. */
data class VehicleIconResponseModel(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null,
)
