package com.ixlevio.prisavel.model

import c8.Active
import com.google.android.gms.maps.model.LatLng
import com.ixlevio.user.data.model.UnitModel
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail

class VehicleLocation {

    @Active("lat")
    var lat: String? = null

    @Active("long")
    var long: String? = null

    @Active("orientation")
    var orientation: String? = null

    @Active("icon_kind")
    var icon_kind: String? = null
        private set

    @Active("time")
    var time: Int? = null

    /**
     * Starts at 0 rather than null until a value is assigned.
     */
    @Active("id")
    var vehicleId: Long? = 0

    @Active("vehicle_number")
    var vehicleNumber: String? = null

    @Active("distance_with_unit")
    var distance: UnitModel? = null

    @Active("icon_details")
    var iconDetails : VehicleIconDetail? = null

    @Active("polyline_points")
    var polylinePoints: String? = null

    /**
     * Throws if lat or long is null or not a number, so call it only after both coordinates are
     * set.
     */
    fun getLatLng(): LatLng {
        return LatLng(lat!!.toDouble(), long!!.toDouble())
    }
}
