package order.model

import c8.c_2

/**
 * All fields are private and no accessors are declared here, so an instance only holds the parsed
 * values; quantity and base price stay strings as received.
 */
data class SubscriptionItem(
    @c_2("id") private val id: Int? = null,
    @c_2("name") private val name: String? = null,
    @c_2("code") private val code: String? = null,
    @c_2("vendor") private val vendor: String? = null,
    @c_2("active") private val active: Boolean? = null,
    @c_2("available_quantity") private val availableQuantity: String? = null,
    @c_2("product_type") private val productType: String? = null,
    @c_2("default_rate") private val defaultRate: Int? = null,
    @c_2("minimum_base_price") private val minimumBasePrice: String? = null,
    @c_2("addons") private val addons: MutableList<String>? = null,
    @c_2("product_configs") private val productConfigs: MutableList<ProductConfigs>? = null,
)
