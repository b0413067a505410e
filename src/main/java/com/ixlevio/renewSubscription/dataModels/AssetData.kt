/*
 * Vehicles and devices of an asset lookup; either list, and entries in it, may be null.
 */
package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AssetData(
    @SerializedName("vehicles") val vehicleAssetData: List<VehicleAssetData?>? = null,
    @SerializedName("devices") val deviceAssetData: List<DeviceAssetData?>? = null,
)
