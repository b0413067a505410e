package app.infowindow

import com.ixlevio.vehicle1.icon.model.VehicleIconDetail

/** What a vehicle's info window on the map shows: its number, its position and its icon. */
class VehicleInfoWindow {
    var title: String? = null
    var position: String? = null
    var icon: VehicleIconDetail? = null
}
