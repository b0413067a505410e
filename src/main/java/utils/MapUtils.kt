package utils

import android.location.Geocoder
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.landing.vehiclefragment.model.Location
import com.ixlevio.landing.vehiclefragment.model.VehicleAddress
import java.util.Locale

/** Map helpers shared by the screens and managers. */
class MapUtils {

    /**
     * The address at a location, looked up with the platform geocoder; null when the location has
     * no coordinates or nothing is found there.
     */
    fun getAddress(location: Location): VehicleAddress? {
        val latLng = location.latLng ?: return null
        return try {
            Geocoder(LocoApplication.getAppContext(), Locale.getDefault())
                .getFromLocation(latLng.latitude, latLng.longitude, 1)
                ?.firstOrNull()
                ?.let { found ->
                    VehicleAddress(
                        address = (0..found.maxAddressLineIndex).joinToString(", ") { found.getAddressLine(it) },
                        state = found.adminArea,
                    )
                }
        } catch (e: java.io.IOException) {
            null
        }
    }

    // REPORTS: drawing a route on a map.

    /** Insets (pixels) the map keeps clear of its controls, for the camera and its own buttons. */
    fun setPadding(map: com.google.android.gms.maps.GoogleMap, left: Int, top: Int, right: Int, bottom: Int) =
        map.setPadding(left, top, right, bottom)

    /** Moves the camera so the whole route shows. */
    fun zoomToPolyline(path: List<com.google.android.gms.maps.model.LatLng>, map: com.google.android.gms.maps.GoogleMap) {
        if (path.isEmpty()) return
        val bounds = com.google.android.gms.maps.model.LatLngBounds.builder().apply { path.forEach { include(it) } }.build()
        map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, 48))
    }

    /** A marker at the point, drawn with the drawable; null when the drawable can't be had. */
    fun addMarker(
        latLng: com.google.android.gms.maps.model.LatLng,
        drawableRes: Int,
        map: com.google.android.gms.maps.GoogleMap
    ): com.google.android.gms.maps.model.Marker? {
        val drawable = androidx.core.content.ContextCompat.getDrawable(LocoApplication.getAppContext(), drawableRes) ?: return null
        val bitmap = android.graphics.Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888
        )
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(android.graphics.Canvas(bitmap))
        return map.addMarker(
            com.google.android.gms.maps.model.MarkerOptions().position(latLng)
                .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap))
        )
    }

    // MAP: the fleet map's camera and its text for a position.

    /** Sets a newly ready map up: traffic layer as asked, the map's own toolbar off. */
    fun initMap(googleMap: com.google.android.gms.maps.GoogleMap, isTrafficEnabled: Boolean) {
        googleMap.isTrafficEnabled = isTrafficEnabled
        googleMap.uiSettings.isMapToolbarEnabled = false
    }

    /** Moves the camera so the bounds show; nothing while there is no map. */
    fun zoomToBounds(map: com.google.android.gms.maps.GoogleMap?, bounds: com.google.android.gms.maps.model.LatLngBounds) {
        map?.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, 100))
    }

    /** Moves the camera close onto the point, then calls back; nothing without a map or point. */
    fun animateToLocation(
        map: com.google.android.gms.maps.GoogleMap?,
        latLng: com.google.android.gms.maps.model.LatLng?,
        callback: com.google.android.gms.maps.GoogleMap.CancelableCallback?
    ) {
        if (map == null || latLng == null) return
        map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, 16f), callback)
    }

    /** "lat, lng" with four decimals, six when precise. */
    fun formatLatLng(latLng: com.google.android.gms.maps.model.LatLng, precise: Boolean): String =
        String.format(Locale.US, if (precise) "%.6f, %.6f" else "%.4f, %.4f", latLng.latitude, latLng.longitude)
}
