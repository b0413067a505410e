package com.ixlevio.user.geofence.model

import c8.c_2
import com.google.android.gms.maps.model.LatLng

/**
 * Coordinates are copied from latLng as doubles, unlike Geofence, which keeps them as strings.
 */
class GeofenceBuilder(name: String?, radius: Int, latLng: LatLng) {
    @c_2("name")
    var name: String? = name
    @c_2("radius")
    var radius: Int = radius
    @c_2("long")
    var lng: Double? = null
    @c_2("lat")
    var lat: Double? = null

    init {
        lng = latLng.longitude
        lat = latLng.latitude
    }
}
