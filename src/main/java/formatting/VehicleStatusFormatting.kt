package formatting

import android.content.Context
import android.content.res.Resources
import app.vehicle.expired.dataReceivedText
import app.vehicle.expired.isDataOld
import app.vehicle.expired.withLastReliableLocation
import com.ixlevio.landing.vehiclefragment.model.VehicleAddress
import extensions.toEpochMillis

// How the live view words a vehicle's last update (epoch seconds or ms) and its place.

/** "Data received 5 minutes ago"; empty without a time. */
fun Long?.getLastUpdatedFormatted(context: Context): String = this?.toEpochMillis().dataReceivedText(context)

/** Whether the data came within the last minute. */
fun Long?.getIfRecent(): Boolean = this != null && !toEpochMillis().isDataOld()

/** The vehicle's address; with low GPS (status 11) it is the last reliable one and says so. */
fun getCurrentLocationFormatted(address: VehicleAddress?, movementStatus: Int?, resources: Resources?): String =
    address?.address.withLastReliableLocation(movementStatus, resources) ?: ""
