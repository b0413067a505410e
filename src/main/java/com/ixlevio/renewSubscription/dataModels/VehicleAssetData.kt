package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import c8.c_2

/**
 * Wire key "id" fills assetId, and both fields may be null.
 */
@Keep
data class VehicleAssetData(
    @field:c_2("id")
    val assetId: Int? = null,
    @field:c_2("number")
    val number: String?=null
)
