/*
 * Holds a pricing reply read by Gson, pairing a status flag with a PricingList payload under the
 * key "data".
 */
package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import order.model.PricingList

@Keep
data class ItemsPricingDataModel(
    @SerializedName("status") val status: Boolean? = null,
    @SerializedName("data") val `data`: PricingList? = null
)
