package com.ixlevio.vehicle1.history.geofencehistorymodel

import com.google.gson.annotations.SerializedName

/** A vehicle's alerts in a time range (geofence entries and exits, fault codes raised...). */
data class GeofenceHistory(@SerializedName("alerts") var alerts: List<Alert>? = null)

/** One alert of a vehicle's history; its time is epoch seconds. */
data class Alert(
    @SerializedName("alert_type") var alertType: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("created_at") var createdAt: Long? = null
)
