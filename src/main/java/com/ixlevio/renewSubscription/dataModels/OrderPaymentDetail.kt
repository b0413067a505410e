package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A payment of an order, with its links and receipt. */
@Keep
data class OrderPaymentDetail(
    @SerializedName("transaction_id") val transactionId: String? = null,
    @SerializedName("payment_mode") val paymentMode: String? = null,
    @SerializedName("amount") val transactionAmount: Double? = null,
    @SerializedName("receipt_url") val receiptDownloadUrl: String? = null,
    @SerializedName("payment_links") val paymentLinks: List<PaymentLink>? = null,
)
