/*
 * One page of the order list: the rows in data and the pagination that goes with them.
 */
package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import order.model.Pagination

@Keep
data class OrderResponse(
    @SerializedName("status") val status: Boolean? = null,
    @SerializedName("data") val orderListData: List<OrderDetailModel>? = null,
    @SerializedName("pagination") val pagination: Pagination? = null,
)
