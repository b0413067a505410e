/*
 * Gson-mapped subscription record that also serves as a searchable list item, supplying its unique
 * id and text matching through BaseItem. The vehicle property is recomputed on each read from
 * VehicleFragmentDataManager, so search results follow that shared singleton's current data.
 * Search compares the normalized query against the vehicle number first, then the subscription
 * code.
 */
package order.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.common.base.BaseItem
import model.DataExpiryModel
import extensions.normalize
import vehicle.manager.VehicleFragmentDataManager

data class SubscriptionData2(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("unique_id") val uniqueSubId: String? = null,
    @SerializedName("franchise_partner_id") private val franchisePartnerId: Int? = null,
    @SerializedName("account_id") private val accountId: Int? = null,
    @SerializedName("code") val subscriptionCode: String? = null,
    @SerializedName("subscription_type") private val subscriptionType: String? = null,
    @SerializedName("active") private val active: Boolean? = null,
    @SerializedName("created_by") private val createdBy: String? = null,
    @SerializedName("updated_by") private val updatedBy: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("created_at") val createdAt: Long? = null,
    @SerializedName("updated_at") val updatedAt: Long? = null,
    @SerializedName("remaining_days") val remainingDays: Int? = null,
    @SerializedName("order_subscription_details")
    val orderSubscriptionDetails: OrderSubscriptionDetails? = null,
) : DataExpiryModel(), BaseItem {
    // Vehicle number of the asset, only when the subscription is attached to a vehicle
    val vehicle: String?
        get() {
            // Only an exact, case-sensitive "vehicle" asset type qualifies; an assetId that is not
            // a whole number becomes null before the lookup.
            return if (orderSubscriptionDetails?.assetId != null && orderSubscriptionDetails?.assetType == "vehicle") {
                VehicleFragmentDataManager.getInstance().getVehicleNumber2(
                    orderSubscriptionDetails?.assetId?.toLongOrNull()
                )
            } else {
                null
            }
        }

    /**
     * A null uniqueSubId yields the four-letter text "null", so all such items share one id.
     */
    override fun getUniqueId(): String {
        return uniqueSubId.toString()
    }

    /**
     * Returns true when either field contains the query after both are normalized; a null query
     * never matches.
     */
    override fun doesSearchPresent(searchText: String?): Boolean {
        if (searchText != null) {
            vehicle?.let {
                val localPlainText: String? = it.normalize()
                if (localPlainText != null && localPlainText.contains(
                        searchText.normalize()
                    )
                ) {
                    return true
                }
            }
            subscriptionCode.let {
                val localSubscriptionCode: String? = it?.normalize()
                if (localSubscriptionCode != null && localSubscriptionCode.contains(
                        searchText.normalize()
                    )
                ) {
                    return true
                }
            }
        }
        // Reached for a null query, or when neither the vehicle number nor the code contains it.
        return false
    }
}
