/*
 * Holds a subscription item offered for renewal as Gson reads it, including its vendor, pricing
 * figures, timestamps, addon names and the nested product config fields.
 */
package order.model

import com.google.gson.annotations.SerializedName

/**
 * availableQuantity and minimumBasePrice are Strings while defaultRate is an Int, so the first two
 * must be parsed before any arithmetic, and any key missing from the JSON stays null.
 */
data class RenewalSubscriptionItemInfo(
    @SerializedName("id") val id : Int? = null,
    @SerializedName("name") val name : String? = null,
    @SerializedName("code") val code : String? = null,
    @SerializedName("vendor") val vendor : String? = null,
    @SerializedName("active") val active : Boolean? = null,
    @SerializedName("available_quantity") val availableQuantity : String? = null,
    @SerializedName("product_type") val productType : String? = null,
    @SerializedName("default_rate") val defaultRate : Int? = null,
    @SerializedName("minimum_base_price") val minimumBasePrice : String? = null,
    @SerializedName("created_at") val createdAt : Int? = null,
    @SerializedName("updated_at") val updatedAt : Int? = null,
    @SerializedName("addons") val addons : List<String>? = null,
    @SerializedName("product_configs") val productConfigs : List<ProductConfigs>? = null,
)
