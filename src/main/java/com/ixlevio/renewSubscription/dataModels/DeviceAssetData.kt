/*
 * One device of an asset lookup: its asset id and serial number.
 */
package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeviceAssetData(
    @SerializedName("id") val assetId: Int? = null,
    @SerializedName("serial_number") val serialNumber: String? = null,
)
