package formatter

import android.content.res.Resources
import com.ixlevio.R

/** The vehicle list banner's line about the vehicles that need renewal. */
object VehicleCountFormatter {
    /** The counts of expired (vt) and expiring (ems) vehicles. */
    fun formatVehicleCounts(vt: Int, ems: Int, resources: Resources): String =
        resources.getString(R.string.vehicle_counts_banner, vt, ems)
}
