package com.ixlevio.vehicle1.icon.model

import com.google.gson.annotations.SerializedName

/** Icon URLs of a vehicle for each movement status. */
class MovementStatusIcon {
    @SerializedName("running") var running: String? = null
    @SerializedName("stopped") var stopped: String? = null
    @SerializedName("device_offline") var deviceOffline: String? = null
    @SerializedName("idle") var idle: String? = null
    @SerializedName("low_gps") var lowGps: String? = null

    // The icon of a vehicle with no movement status yet (the icon cache's status 8).
    @SerializedName("default") var default: String? = null
}
