/*
 * Describes one ordered item as Gson maps it from JSON: its ids, the nested item and its extra
 * settings, the quantity, price, amount and discount, and the order it belongs to.
 */
package order.model

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable with null defaults, so callers must check each one before use.
 */
data class LineItem(
    @SerializedName("item_id") val itemId: Int? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("unique_id") val uniqueId: String? = null,
    @SerializedName("item") val item: SubscriptionItem? = null,
    @SerializedName("quantity") val quantity: Int? = null,
    @SerializedName("price") val price: Float? = null,
    @SerializedName("amount") val amount: Float? = null,
    @SerializedName("discount") val discount: Int? = null,
    @SerializedName("order_id") val orderId: Int? = null,
    @SerializedName("additional_details") val additionalDetails: AdditionalDetails? = null,
)
