package com.ixlevio.landing.vehiclefragment.model

import com.google.gson.annotations.SerializedName

/** The vehicles whose subscription expires soon. */
data class ExpiringVehiclesListResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("data") val expiringVehicleList: List<VehicleDetails> = emptyList(),
)
