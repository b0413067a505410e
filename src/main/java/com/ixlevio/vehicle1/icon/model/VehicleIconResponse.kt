package com.ixlevio.vehicle1.icon.model

import com.google.gson.annotations.SerializedName

/** The vehicle icons a user may pick from. */
data class VehicleIconResponse(
    @SerializedName("data") val data: List<VehicleIconDetail>? = null,
)
