package com.ixlevio.vehicle1.duty.model

import com.google.gson.annotations.SerializedName

/** The reply to a duty assignment or its end. */
data class DutyResponse(
    @SerializedName("success") var success: Boolean? = null,
    @SerializedName("message") var message: String? = null
)
