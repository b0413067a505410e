/*
 * Draws geofences on a GoogleMap in answer to GeofenceEvent posts. LIST_UPDATED redraws every
 * circle and fits the camera to them, and SELECTED zooms onto one geofence. Events arrive on the
 * main thread.
 */
package controllers

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLngBounds
import com.ixlevio.user.geofence.model.Geofence
import com.yamme1.R
import extensions.registerEventBus
import extensions.unregisterEventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import presenter.GeofenceEvent

/** The geofence map: a circle for each geofence shown, the camera on all of them or the one picked. */
class GeofenceMapController(private val context: Context, private val map: GoogleMap) {
    init {
        registerEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGeofenceEvent(event: GeofenceEvent) {
        // Any other message is ignored. LIST_UPDATED must carry a List<Geofence> and SELECTED a
        // Geofence, or the casts throw.
        when (event.message) {
            GeofenceEvent.LIST_UPDATED -> {
                @Suppress("UNCHECKED_CAST")
                draw(event.data as List<Geofence>)
            }
            GeofenceEvent.SELECTED -> (event.data as Geofence).let {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(it.latLng, 14f))
            }
        }
    }

    private fun draw(geofences: List<Geofence>) {
        // clear removes everything drawn on the map, so the old circles go before the new ones are
        // added.
        map.clear()
        val color = ContextCompat.getColor(context, R.color.colorPrimary)
        val bounds = LatLngBounds.builder()
        geofences.forEach {
            // A null radius draws a zero-metre circle. The fill keeps the primary colour's RGB at
            // alpha 48 of 255, about 19% opaque.
            map.addCircle(
                CircleOptions().center(it.latLng).radius((it.radius ?: 0).toDouble())
                    .strokeColor(color).fillColor(Color.argb(48, Color.red(color), Color.green(color), Color.blue(color)))
            )
            bounds.include(it.latLng)
        }
        // With an empty list the camera stays still, since LatLngBounds.Builder.build throws when
        // no point was included. 100 is the padding in pixels.
        if (geofences.isNotEmpty()) map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100))
    }

    fun release() = unregisterEventBus(this)
}
