package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import order.model.OrderSubscriptionDetails

/** One subscription of an order or of the account's subscriptions list. */
@Keep
data class OrderSubscriptionsData(
    @SerializedName("code") val code: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("subscription_type") val subscriptionType: String? = null,
    @SerializedName("remaining_days") val daysRemaining: Int? = null,
    @SerializedName("order_subscription_details") val orderSubscriptionDetail: OrderSubscriptionDetails? = null,
)
