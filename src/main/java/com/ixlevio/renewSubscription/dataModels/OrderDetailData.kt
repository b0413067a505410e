/*
 * Models one order as Gson reads it: type, status, payment state, currency, two Long timestamps,
 * and nested lists of payments and line items.
 */
package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON key "status" fills orderStatus, kept apart from paymentStatus, and either list may be
 * null rather than empty.
 */
@Keep
data class OrderDetailData(
    @SerializedName("order_type") val orderType: String? = null,
    @SerializedName("created_at") val createdAt: Long? = null,
    @SerializedName("updated_at") val updatedAt: Long? = null,
    @SerializedName("status") val orderStatus: String? = null,
    @SerializedName("payment_status") val paymentStatus: String? = null,
    @SerializedName("payments") val orderPaymentDetail: List<OrderPaymentDetail>? = null,
    @SerializedName("line_items") val lineItemList: List<OrderDetailLineItem>? = null,
    @SerializedName("currency") val currency: String? = null
)
