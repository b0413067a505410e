package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The order statuses the order list may be filtered by. */
@Keep
data class FilterDataModel(
    @SerializedName("allowed_order_filters") val allowedOrderFilters: AllowedOrderFilters? = null,
)

@Keep
data class AllowedOrderFilters(
    @SerializedName("status") val filterList: List<String?>? = null,
)
