package labels

import com.ixlevio.R
import extensions.getStringResource

/**
 * The names of the vehicle statuses as the vehicle list's status tabs show them, so that a tap on
 * the dashboard's pie legend picks the tab of the same name (VehicleAdapterController.filterByLegend).
 * Statuses without a tab of their own keep their dashboard name.
 */
object StatusLabels {
    fun running(): String = getStringResource(R.string.running_status)

    fun stopped(): String = getStringResource(R.string.halt_status)

    fun deviceOffline(): String = getStringResource(R.string.off_status)

    fun expired(): String = getStringResource(R.string.vehicle_tab_expired)

    fun lowGpsConnectivity(): String = getStringResource(R.string.low_gps_connectivity)

    fun noDevice(): String = getStringResource(R.string.no_device_text)

    fun idle(): String = getStringResource(R.string.idle)
}
