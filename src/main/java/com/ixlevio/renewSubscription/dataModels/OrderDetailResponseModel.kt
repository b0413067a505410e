/*
 * Wraps one order's details in data, with the response's status flag beside it.
 */
package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OrderDetailResponseModel(
    @SerializedName("status") val status: Boolean? = null,
    @SerializedName("data") val orderDetailData: OrderDetailData? = null,
)
