/*
 * Groups optional extras of an order line: duration and validity, each a number with its own unit
 * string, plus renewal and asset references.
 */
package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a key missing from the JSON leaves that field null.
 */
@Keep
data class LineItemAdditionalDetails(
    @SerializedName("duration") val duration: Int? = null,
    @SerializedName("duration_unit") val durationUnit: String? = null,
    @SerializedName("renewal_ids") val renewalIds: List<Long?>? = null,
    @SerializedName("validity") val validity: Int? = null,
    @SerializedName("validity_unit") val validityUnit: String? = null,
    @SerializedName("asset_ids") val assetIds: List<String>? = null,
    @SerializedName("asset_type") val assetType: String? = null
)
