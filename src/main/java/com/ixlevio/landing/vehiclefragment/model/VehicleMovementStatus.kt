package com.ixlevio.landing.vehiclefragment.model

import com.google.gson.annotations.SerializedName

/** A vehicle's movement status code, since when it holds, and when it was last reported. */
data class VehicleMovementStatus(
    @SerializedName("status") var movementStatus: Int? = null,
    @SerializedName("since") var movementSince: Long? = null,
    @SerializedName("last_updated_at") var lastUpdatedAt: Long? = null,
)
