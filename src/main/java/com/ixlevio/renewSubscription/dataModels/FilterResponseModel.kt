/*
 * Holds a filter reply read by Gson, pairing a FilterDataModel payload with a status flag.
 */
package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FilterResponseModel(
    @SerializedName("data") val filterDataModel: FilterDataModel? = null,
    @SerializedName("status") val status: Boolean? = null
)
