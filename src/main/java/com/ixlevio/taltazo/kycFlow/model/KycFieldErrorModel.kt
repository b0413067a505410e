package com.ixlevio.taltazo.kycFlow.model

import com.google.gson.annotations.SerializedName

/** Why one field of the KYC was rejected. */
class KycFieldErrorModel(
    @SerializedName("field_name") val field_name: String?,
    @SerializedName("reasons") val reasons: String
)
