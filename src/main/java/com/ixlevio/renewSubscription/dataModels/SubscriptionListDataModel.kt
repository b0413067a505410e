package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import c8.c_2
import order.model.Pagination
import order.model.SubscriptionData2

/**
 * Each wire key fills the field of the same name, and every field may be null.
 */
@Keep
data class SubscriptionListDataModel(
    @field:c_2("status")
    val status: Boolean ?= null,
    @field:c_2("data")
    val data: List<SubscriptionData2>? = null,
    @field:c_2("pagination")
    val pagination: Pagination ?= null
)
