/*
 * Gson model of a vehicle asset: its numeric id and its number string.
 */
package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VehicleAssetData(
    @field:SerializedName("id")
    val assetId: Int? = null,
    @field:SerializedName("number")
    val number: String?=null
)
