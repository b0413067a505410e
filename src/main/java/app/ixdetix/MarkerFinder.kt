package app.ixdetix

import app.cluster.VehicleClusterItem
import com.google.android.gms.maps.model.Marker

/** Finds the marker the map shows for a vehicle, null while it is clustered or not drawn. */
interface MarkerFinder {
    fun getMarker(item: VehicleClusterItem): Marker?
}
