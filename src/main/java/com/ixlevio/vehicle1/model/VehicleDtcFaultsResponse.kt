package com.ixlevio.vehicle1.model

import com.google.gson.annotations.SerializedName

/** A vehicle's active diagnostic trouble codes (faults), as the engine's computer reports them. */
data class VehicleDtcFaultsResponse(
    @SerializedName("success") var success: Boolean? = null,
    @SerializedName("data") var faultList: List<DtcFault>? = null
)

/** One active fault: its code and what it means. */
data class DtcFault(
    @SerializedName("code") var code: String? = null,
    @SerializedName("description") var description: String? = null
)
