/*
 * Wraps one device-details payload with a success flag, both nullable.
 */
package com.ixlevio.vehicle1.model

import com.google.gson.annotations.SerializedName

data class DeviceDetailResponseModel(
    @field:SerializedName("success")
    val success: Boolean?,
    @field:SerializedName("data")
    val data: DeviceDetails?
)
