package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

/** The reply to a unit change: the unit now in use. */
data class UnitChangeResponse(
    @SerializedName("distance_unit") var distanceUnit: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("success") var success: Boolean? = null
) {
    /** The unit now in use (SelectUnitActivity stores data as distance_unit). */
    val data: String? get() = distanceUnit
}
