/*
 * Holds one device's identifiers, type, odometer reading and install and subscription timestamps
 * as parsed from JSON.
 */
package com.ixlevio.vehicle1.model

import com.google.gson.annotations.SerializedName

/**
 * displayNumber and number are var, so they can change after parsing, while odometerReading is a
 * non-null Int.
 */
data class DeviceDetails(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("display_number")
    var displayNumber: String?,
    @SerializedName("number")
    var number: String?,
    @SerializedName("current_odometer_reading")
    val odometerReading: Int,
    @SerializedName("device_type")
    val deviceType: String?,
    @SerializedName("serial_number")
    val serialNumber: String?,
    @SerializedName("installated_ts")
    val installatedTS: Long?,
    @SerializedName("subscription_expires_ts")
    val subscriptionExpiresTs: Long?,
    @SerializedName("subscription_starting_ts")
    val subscriptionStartingTs: Long?
)
