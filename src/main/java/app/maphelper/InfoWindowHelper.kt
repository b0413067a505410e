package app.maphelper

import android.view.View
import android.widget.TextView
import app.cluster.VehicleClusterItem
import app.infowindow.VehicleInfoWindow
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.ClusterManager
import com.ixlevio.common.application.LocoApplication

/**
 * The info window of the fleet map's vehicles: shows the window last passed to show (number and
 * position) for the marker that opens, and hands clicks on it to the listener.
 */
class InfoWindowHelper : GoogleMap.InfoWindowAdapter {
    var shown: VehicleInfoWindow? = null
        private set

    fun show(window: VehicleInfoWindow) {
        shown = window
    }

    fun setInfoWindowClickListener(
        clusterManager: ClusterManager<VehicleClusterItem>?,
        listener: ClusterManager.OnClusterItemInfoWindowClickListener<VehicleClusterItem>,
    ) {
        clusterManager ?: return
        clusterManager.markerCollection.setInfoWindowAdapter(this)
        clusterManager.setOnClusterItemInfoWindowClickListener(listener)
    }

    override fun getInfoWindow(marker: Marker): View? = null

    override fun getInfoContents(marker: Marker): View? {
        val window = shown ?: return null
        return TextView(LocoApplication.getAppContext()).apply {
            text = listOfNotNull(window.title, window.position).joinToString("\n")
        }
    }
}
