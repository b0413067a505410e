/*
 * Carries the subscription state of one order entry as Gson reads it: start, expiry and validity
 * times, the attached asset, the duration and action, and the nested line item.
 */
package order.model

import com.google.gson.annotations.SerializedName

/**
 * Only constructor properties take part in equals, hashCode, toString and copy, so number, which
 * is set after parsing, is left out of them and reset to null by copy.
 */
data class OrderSubscriptionDetails(
    @SerializedName("start_date") val startDate: Int? = null,
    @SerializedName("expiry_date") val expiryDate: Long? = null,
    @SerializedName("validity_date") val validityDate: Long? = null,
    @SerializedName("asset_attached_at") val assetAttachedAt: Long? = null,
    @SerializedName("asset_type") val assetType: String? = null,
    @SerializedName("asset_id") val assetId: String? = null,
    @SerializedName("duration") val duration: Int? = null,
    @SerializedName("duration_unit") val durationUnit: String? = null,
    @SerializedName("action") val action: String? = null,
    @SerializedName("line_item") val lineItem: LineItem? = null
) {
    /** The vehicle number or device serial of the asset, filled in from the asset lookup. */
    var number: String? = null
}
