package com.ixlevio.vehicle1.immoblise.model

import com.google.gson.annotations.SerializedName

/**
 * A vehicle's immobilizer (remote lock) status: mobilized is 0 when the vehicle is free to run,
 * and mobilizationRequestStatus is 0 with no request pending, 1 while an unlock and 2 while a lock
 * is pending.
 */
data class Data(
    @SerializedName("mobilized") var mobilized: Int? = null,
    @SerializedName("mobilization_request_status") var mobilizationRequestStatus: Int? = null
)

/** The reply to a status request. */
data class MobilizerStatusResponse(@SerializedName("data") var data: Data? = null)
