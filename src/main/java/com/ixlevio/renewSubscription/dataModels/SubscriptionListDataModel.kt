/*
 * Gson target for a paged subscription list response: a status flag, the subscription entries and
 * pagination details, each null when absent.
 */
package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import order.model.Pagination
import order.model.SubscriptionData2

@Keep
data class SubscriptionListDataModel(
    @field:SerializedName("status")
    val status: Boolean ?= null,
    @field:SerializedName("data")
    val data: List<SubscriptionData2>? = null,
    @field:SerializedName("pagination")
    val pagination: Pagination ?= null
)
