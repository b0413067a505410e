package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import c8.c_2
import order.model.LineItem

/**
 * Wire key "id" fills orderId and "status" fills orderStatus. totalAmount is the only field that
 * can be reassigned.
 */
@Keep
data class SubscriptionOrderSummaryDataModel(
    @field:c_2("id")
    val orderId: Int?=null,
    @field:c_2("unique_id")
    val uniqueId: String?=null,
    @field:c_2("franchise_partner_id")
    val franchisePartnerId: String?=null,
    @field:c_2("status")
    val orderStatus: String ?= null,
    @field:c_2("line_items")
    val lineItems: ArrayList<LineItem>?=null,
    @field:c_2("total_amount")
    var totalAmount: Float?=null,
    @field:c_2("payments")
    val payments:List<SubscriptionOrderPayment>?=null
)
