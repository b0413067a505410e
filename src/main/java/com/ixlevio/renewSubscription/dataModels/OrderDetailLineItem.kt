/*
 * Describes one order line: the item, its extra details, quantity, and whole-number price and
 * amount, all nullable.
 */
package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON key "amount" fills totalAmount, and any key missing from the JSON leaves its field
 * null.
 */
@Keep
data class OrderDetailLineItem(
    @SerializedName("item") val lineDetailItem: LineDetailItem? = null,
    @SerializedName("additional_details") val lineItemAdditionalDetails: LineItemAdditionalDetails? = null,
    @SerializedName("quantity") val quantity: Int? = null,
    @SerializedName("price") val price: Int? = null,
    @SerializedName("amount") val totalAmount: Int? = null
)
