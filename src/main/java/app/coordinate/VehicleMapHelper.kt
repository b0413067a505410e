package app.coordinate

import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import vehicle.manager.VehicleFragmentDataManager

/**
 * The history map's vehicle card: the vehicle's last known speed, shown over the map once one is
 * known; cleared with the map when another range is picked.
 */
class VehicleMapHelper {
    private var map: GoogleMap? = null
    private var card: TextView? = null
    private var vehicleId: Long = 0
    private var job: Job? = null

    fun attachMap(map: GoogleMap, speedDistanceCard: TextView, vehicleId: Long) {
        this.map = map
        this.card = speedDistanceCard
        this.vehicleId = vehicleId
        showSpeed()
    }

    fun onStart() = showSpeed()

    fun onStop() {
        job?.cancel()
    }

    fun clearMap() {
        card?.visibility = View.GONE
    }

    private fun showSpeed() {
        val card = card ?: return
        job?.cancel()
        job = CoroutineScope(Dispatchers.Main).launch {
            val speed = VehicleFragmentDataManager.getInstance().getVehicleByIdAsync(vehicleId).await()
                ?.location?.speed?.valueUptoOneDecimalWithUnit
            card.text = speed
            card.visibility = if (speed.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
