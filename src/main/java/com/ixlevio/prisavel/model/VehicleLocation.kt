/*
 * Gson model for one vehicle's position, with coordinates kept as strings and turned into a map
 * LatLng on demand.
 */
package com.ixlevio.prisavel.model

import com.google.gson.annotations.SerializedName
import com.google.android.gms.maps.model.LatLng
import com.ixlevio.user.data.model.UnitModel
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail

class VehicleLocation {

    @SerializedName("lat")
    var lat: String? = null

    @SerializedName("long")
    var long: String? = null

    @SerializedName("orientation")
    var orientation: String? = null

    @SerializedName("icon_kind")
    var icon_kind: String? = null
        /**
         * Writable only inside the class, so outside code can only read it while Gson fills it by
         * reflection.
         */
        private set

    @SerializedName("time")
    var time: Int? = null

    /**
     * Stays 0 when the id key is absent from the JSON.
     */
    @SerializedName("id")
    var vehicleId: Long? = 0

    @SerializedName("vehicle_number")
    var vehicleNumber: String? = null

    @SerializedName("distance_with_unit")
    var distance: UnitModel? = null

    @SerializedName("icon_details")
    var iconDetails : VehicleIconDetail? = null

    @SerializedName("polyline_points")
    var polylinePoints: String? = null

    fun getLatLng(): LatLng {
        // Throws if lat or long is null (through !!) or is not a parseable number.
        return LatLng(lat!!.toDouble(), long!!.toDouble())
    }
}
