/*
 * Describes one configurable field of a product as Gson reads it: its id, input type, label,
 * default value and flags.
 */
package order.model

import com.google.gson.annotations.SerializedName

/**
 * defaultValue is always held as text whatever the inputType, so callers convert it themselves.
 */
data class ProductConfigs(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("active") val active: Boolean? = null,
    @SerializedName("unique_id") val uniqueId: String? = null,
    @SerializedName("input_type") val inputType: String? = null,
    @SerializedName("field") val field: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("default_value") val defaultValue: String? = null,
    @SerializedName("visible") val visible: Boolean? = null
)
