/*
 * Holds the optional renewal and time-span settings attached to a line item, as Gson reads them
 * from JSON keys.
 */
package order.model

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key absent from the JSON leaves its property null.
 */
data class AdditionalDetails(

    @SerializedName("renew") val renew: Boolean? = null,
    @SerializedName("duration") val duration: Int? = null,
    @SerializedName("renewal_ids") val renewalIds: List<Int>? = null,
    @SerializedName("duration_unit") val durationUnit: String? = null,
    @SerializedName("validity_unit") val validityUnit: String? = null,
    @SerializedName("validity") val validity: Int? = null,
)
