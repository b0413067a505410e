package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import c8.c_2

/**
 * Wraps one order summary. Both status and data may be null.
 */
@Keep
data class SubscriptionOrderSummaryResponse(
    @field:c_2("status")
    val status:Boolean?=null,
    @field:c_2("data")
    val data:SubscriptionOrderSummaryDataModel ?= null,
)
