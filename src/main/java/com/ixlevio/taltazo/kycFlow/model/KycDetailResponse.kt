package com.ixlevio.taltazo.kycFlow.model

import com.google.gson.annotations.SerializedName

/** The user's KYC details and their review (meta), as the backend keeps them. */
class KycDetailResponse(
    @SerializedName("data") val data: KycDetailsModel?,
    @SerializedName("meta") val meta: KycDetailsMeta? = null
)
