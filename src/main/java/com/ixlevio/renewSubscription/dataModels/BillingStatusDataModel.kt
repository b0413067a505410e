package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The account's billing settings: whether billing is on for it. */
@Keep
data class BillingStatusDataModel(
    @SerializedName("billing_enabled") val billingEnabled: Boolean? = null
)
