/*
 * Wraps the JSON "pricing" array; a missing key leaves pricingList null, not empty.
 */
package order.model

import com.google.gson.annotations.SerializedName

data class PricingList(
    @SerializedName("pricing") val pricingList: List<Pricing>? = null
)
