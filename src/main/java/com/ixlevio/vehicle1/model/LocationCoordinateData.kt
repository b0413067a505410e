package com.ixlevio.vehicle1.model

import com.google.android.gms.maps.model.LatLng

/** A vehicle's position and the time (epoch ms) it was received. */
data class LocationCoordinateData(val latitude: Double, val longitude: Double, val ts: Long) {
    val latLng: LatLng get() = LatLng(latitude, longitude)
}
