package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The vehicles or devices that asset ids stand for. */
@Keep
data class AssetResponseModel(
    @SerializedName("status") val status: Boolean? = null,
    @SerializedName("data") val assetData: AssetData? = null,
)
