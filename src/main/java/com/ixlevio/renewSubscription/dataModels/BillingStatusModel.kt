package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BillingStatusModel(
    @SerializedName("status") val status: Boolean? = null,
    @SerializedName("billing_status") val billingStatus: String? = null,
    // The account's billing settings, read by the dashboard.
    @SerializedName("data") val data: BillingStatusDataModel? = null,
)
