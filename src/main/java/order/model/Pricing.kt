/*
 * Pairs an item code with an amount and currency, read by Gson from JSON keys.
 */
package order.model

import com.google.gson.annotations.SerializedName

data class Pricing(
    @SerializedName("item_code") val itemCode: String? = null,
    @SerializedName("amount") val amount: Float? = null,
    @SerializedName("currency") val currency: String? = null
)
