/*
 * One payment on a subscription order, read by Gson: mode, amount and payment links.
 */
package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubscriptionOrderPayment(
    @field:SerializedName("id")
    val id: Int? = null,
    @field:SerializedName("unique_id")
    val uniqueId: String? = null,
    @field:SerializedName("payment_mode")
    val paymentMode: String? = null,
    @field:SerializedName("amount")
    val amount: Double? = null,
    @field:SerializedName("payment_links")
    val paymentLinks: List<PaymentLink>? = null

)
