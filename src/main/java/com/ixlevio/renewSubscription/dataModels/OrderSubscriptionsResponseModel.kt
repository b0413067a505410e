/*
 * One page of subscriptions with pagination; the list is mutable, so a holder can change rows in
 * place.
 */
package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import order.model.Pagination

@Keep
data class OrderSubscriptionsResponseModel(
    @SerializedName("status") val status: Boolean? = null,
    @SerializedName("data") val orderSubscriptionsList: MutableList<OrderSubscriptionsData>? = null,
    @SerializedName("pagination") val paginationData: Pagination? = null,
)
