package pm

import com.ixlevio.landing.vehiclefragment.model.Location
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel

/** A vehicle's last known position and heading, as its marker shows them. */
object VehicleLocationUtils {

    /** The vehicle's last location; null for an unknown vehicle or one without coordinates. */
    fun getLocation(vehicle: VehicleDataModel?): Location? = vehicle?.location?.takeIf { it.latLng != null }

    /** The vehicle's heading in degrees; 0 when unknown. */
    fun getBearing(vehicle: VehicleDataModel?): Float = vehicle?.location?.orientation ?: 0f
}
