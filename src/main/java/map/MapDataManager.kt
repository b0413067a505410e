package map

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import prefs.PreferenceManager
import vehicle.manager.VehicleFragmentDataManager

/** The fleet map's data as the landing reads it: the vehicles it can show, and whether the user hid it. */
class MapDataManager private constructor() {

    /** Reloads the fleet's vehicles. */
    fun refresh() {
        VehicleFragmentDataManager.getInstance().hardInit()
    }

    /** Whether the user hid the map (pref map_hidden). */
    fun getMapHiddenState(): Deferred<Boolean> =
        CompletableDeferred(PreferenceManager.getInstance().getBoolean("map_hidden", false))

    /** Whether the map has a vehicle to show (one with a GPS device). */
    fun hasVehicles(): Boolean = VehicleFragmentDataManager.getInstance().hasVehicleWithGps()

    companion object {
        private val shared by lazy { MapDataManager() }

        fun getInstance(): MapDataManager = shared
    }
}
