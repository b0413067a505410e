package app.cluster

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.ixlevio.landing.vehiclefragment.model.Location
import com.ixlevio.landing.vehiclefragment.model.VehicleMovementStatus
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail

/** A vehicle on the fleet map: a marker at its last location, titled with its number. */
class VehicleClusterItem(
    val id: Long?,
    val number: String?,
    val vehicleIcon: VehicleIconDetail?,
    val faultCount: Int?,
    val movementType: VehicleMovementStatus?,
    val location: Location?,
) : ClusterItem {
    /** The time of the last location, as shown in the info window. */
    var formattedTime: String? = null

    val vehicleId: Long? get() = id

    override fun getPosition(): LatLng = location?.latLng ?: LatLng(0.0, 0.0)

    override fun getTitle(): String? = number

    override fun getSnippet(): String? = formattedTime
}
