/*
 * Renders the fleet map's vehicle cluster items as markers through the clustering library's
 * default renderer. Before each marker is drawn, its title is set to the vehicle number and its
 * snippet to the formatted time. Through MarkerFinder it exposes the marker drawn for an item.
 */
package vehiclemap

import android.content.Context
import app.cluster.VehicleClusterItem
import app.ixdetix.MarkerFinder
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import utils.MapUtils

/** Draws the fleet map's vehicles: a marker titled with the vehicle number, its time as snippet. */
class MarkerSource(
    context: Context,
    map: GoogleMap?,
    private val mapUtils: MapUtils,
    clusterManager: ClusterManager<VehicleClusterItem>,
) : DefaultClusterRenderer<VehicleClusterItem>(context, map, clusterManager), MarkerFinder {

    override fun onBeforeClusterItemRendered(item: VehicleClusterItem, markerOptions: MarkerOptions) {
        // This runs before the marker exists, so the title and snippet go into the options and not
        // onto a live marker.
        markerOptions.title(item.number).snippet(item.formattedTime)
    }

    /**
     * Null when no marker is drawn for the item, for example while the item is shown inside a
     * cluster.
     */
    override fun getMarker(item: VehicleClusterItem): Marker? = super.getMarker(item)
}
