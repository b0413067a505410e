/*
 * The items offered for renewal, as RenewalSubscriptionItemInfo entries, under data with a status
 * flag.
 */
package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import order.model.RenewalSubscriptionItemInfo

@Keep
data class RenewalSubscriptionItemDataModel(
    @SerializedName("status") val status: Boolean? = null,
    @SerializedName("data") val data: List<RenewalSubscriptionItemInfo>? = null,
)
