/*
 * Gson-mapped product entry for subscriptions, with a nested list of ProductConfigs and add-on
 * strings. Every property is private, so Gson fills them by reflection while other code cannot
 * read them by name.
 */
package order.model

import com.google.gson.annotations.SerializedName

/**
 * Quantity and base price arrive as strings, while the default rate is a whole number.
 */
data class SubscriptionItem(
    @SerializedName("id") private val id: Int? = null,
    @SerializedName("name") private val name: String? = null,
    @SerializedName("code") private val code: String? = null,
    @SerializedName("vendor") private val vendor: String? = null,
    @SerializedName("active") private val active: Boolean? = null,
    @SerializedName("available_quantity") private val availableQuantity: String? = null,
    @SerializedName("product_type") private val productType: String? = null,
    @SerializedName("default_rate") private val defaultRate: Int? = null,
    @SerializedName("minimum_base_price") private val minimumBasePrice: String? = null,
    @SerializedName("addons") private val addons: MutableList<String>? = null,
    @SerializedName("product_configs") private val productConfigs: MutableList<ProductConfigs>? = null,
)
