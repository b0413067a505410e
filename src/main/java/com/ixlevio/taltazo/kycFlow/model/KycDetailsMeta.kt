package com.ixlevio.taltazo.kycFlow.model

import com.google.gson.annotations.SerializedName

/** The review of the KYC: its status (an app.imageviewer.KycStatus value) and, when rejected, why. */
class KycDetailsMeta(
    @SerializedName("status") val status: Int?,
    @SerializedName("errors") val errors: List<KycFieldErrorModel>?
)
