/*
 * Request body for creating a geofence. Gson serialises the name, the radius and the coordinates,
 * which init copies out of the given LatLng as doubles.
 */
package com.ixlevio.user.geofence.model

import com.google.gson.annotations.SerializedName
import com.google.android.gms.maps.model.LatLng

class GeofenceBuilder(name: String?, radius: Int, latLng: LatLng) {
    @SerializedName("name")
    var name: String? = name
    @SerializedName("radius")
    var radius: Int = radius
    @SerializedName("long")
    var lng: Double? = null
    @SerializedName("lat")
    var lat: Double? = null

    init {
        lng = latLng.longitude
        lat = latLng.latitude
    }
}
