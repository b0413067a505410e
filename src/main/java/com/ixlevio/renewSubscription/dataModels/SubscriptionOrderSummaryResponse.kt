/*
 * Envelope Gson reads for an order summary call: a status flag and the summary, each null if
 * absent.
 */
package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubscriptionOrderSummaryResponse(
    @field:SerializedName("status")
    val status:Boolean?=null,
    @field:SerializedName("data")
    val data:SubscriptionOrderSummaryDataModel ?= null,
)
