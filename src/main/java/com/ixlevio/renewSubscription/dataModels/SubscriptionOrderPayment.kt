package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import c8.c_2

/**
 * Every field is nullable with a null default, so a payment may lack any of them.
 */
@Keep
data class SubscriptionOrderPayment(
    @field:c_2("id")
    val id: Int? = null,
    @field:c_2("unique_id")
    val uniqueId: String? = null,
    @field:c_2("payment_mode")
    val paymentMode: String? = null,
    @field:c_2("amount")
    val amount: Double? = null,
    @field:c_2("payment_links")
    val paymentLinks: List<PaymentLink>? = null

)
