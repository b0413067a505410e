package com.ixlevio.landing.vehiclefragment.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.model.UnitModel

/** A vehicle's last reported position: coordinates as text, heading, speed and address. */
class Location {
    @SerializedName("lat") var latitude: String? = null
    @SerializedName("lng") var longitude: String? = null
    @SerializedName("received_ts") var receivedTs: Long? = null
    @SerializedName("orientation") var orientation: Float = 0f
    @SerializedName("speed") var speed: UnitModel? = null
    @JvmField
    @SerializedName("address") var address: VehicleAddress? = null

    /** The coordinates, or null when either is missing or not a number. */
    val latLng: LatLng?
        get() {
            val lat = latitude?.toDoubleOrNull() ?: return null
            val lng = longitude?.toDoubleOrNull() ?: return null
            return LatLng(lat, lng)
        }
}
