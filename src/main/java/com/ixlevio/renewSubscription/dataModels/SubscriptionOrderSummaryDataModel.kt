/*
 * Gson model of a subscription order summary: identity, status, line items, total and payments
 * against it.
 */
package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import order.model.LineItem

/**
 * Only totalAmount is a var, so it alone can be reassigned after parsing; other fields keep what
 * Gson set.
 */
@Keep
data class SubscriptionOrderSummaryDataModel(
    @field:SerializedName("id")
    val orderId: Int?=null,
    @field:SerializedName("unique_id")
    val uniqueId: String?=null,
    @field:SerializedName("franchise_partner_id")
    val franchisePartnerId: String?=null,
    @field:SerializedName("status")
    val orderStatus: String ?= null,
    @field:SerializedName("line_items")
    val lineItems: ArrayList<LineItem>?=null,
    @field:SerializedName("total_amount")
    var totalAmount: Float?=null,
    @field:SerializedName("payments")
    val payments:List<SubscriptionOrderPayment>?=null
)
