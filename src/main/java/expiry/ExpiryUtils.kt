package expiry

import android.content.res.Resources
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.yamme1.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A vehicle subscription's expiry (the backend gives epoch seconds) as the vehicle rows show it. */
object ExpiryUtils {

    /** The expiry in epoch milliseconds. */
    fun getExpiredEpoch(expiresAt: Long): Long = expiresAt * 1000

    /** "Expired on 12 Jan 2023" for an expired vehicle, else "Expiring on ...". */
    fun expiryText(vehicle: VehicleDataModel, resources: Resources): String {
        val date = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(getExpiredEpoch(vehicle.expiresAt ?: 0L)))
        return resources.getString(if (vehicle.isExpired == true) R.string.expired_on else R.string.expiring_on, date)
    }

    /** "Data received at 10:30 AM" for the time the vehicle last sent data; empty without one. */
    fun dataReceivedText(resources: Resources, lastUpdatedAt: Long?): String = lastUpdatedAt?.let {
        resources.getString(R.string.vehicle_data_received_at, SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault()).format(Date(it * 1000)))
    } ?: ""
}
