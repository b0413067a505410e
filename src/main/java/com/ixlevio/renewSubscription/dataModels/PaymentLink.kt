package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A link the buyer pays an order through; expiringAt and paymentReceivedAt are epoch seconds. */
@Keep
data class PaymentLink(
    @SerializedName("link") val link: String? = null,
    @SerializedName("expiring_at") val expiringAt: Long? = null,
    @SerializedName("payment_received_at") val paymentReceivedAt: Long? = null,
    @SerializedName("transaction_id") val transactionId: String? = null,
)
