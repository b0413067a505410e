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

    // Drawing a route on a map.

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

    // The fleet map's camera and its text for a position.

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

    // The nearby vehicles' map: the search circle, the vehicles' markers and the route to one.

    /** The points of an encoded polyline; none for a null or empty text. */
    fun decodePolyline(encoded: String?): List<com.google.android.gms.maps.model.LatLng> =
        if (encoded.isNullOrEmpty()) emptyList() else com.google.maps.android.PolyUtil.decode(encoded)

    /** Draws the route on the map; null without a map or with fewer than two points. */
    fun drawPolyline(
        points: List<com.google.android.gms.maps.model.LatLng>,
        map: com.google.android.gms.maps.GoogleMap?
    ): com.google.android.gms.maps.model.Polyline? {
        if (map == null || points.size < 2) return null
        return map.addPolyline(
            com.google.android.gms.maps.model.PolylineOptions().addAll(points).width(8f)
                .color(androidx.core.content.ContextCompat.getColor(LocoApplication.getAppContext(), com.yamme1.R.color.colorPrimary))
        )
    }

    /**
     * A vehicle's marker: turned to its heading, coloured by its movement status (moving green,
     * idle orange, stopped red, else blue), and titled with its number when withLabel.
     */
    fun setVehicleMarkerIcon(
        options: com.google.android.gms.maps.model.MarkerOptions,
        icon: com.ixlevio.vehicle1.icon.model.VehicleIconDetail?,
        orientation: Float?,
        movementStatus: Int?,
        vehicleNumber: String?,
        withLabel: Boolean
    ) {
        val hue = when (movementStatus) {
            3 -> com.google.android.gms.maps.model.BitmapDescriptorFactory.HUE_GREEN
            10 -> com.google.android.gms.maps.model.BitmapDescriptorFactory.HUE_ORANGE
            1 -> com.google.android.gms.maps.model.BitmapDescriptorFactory.HUE_RED
            else -> com.google.android.gms.maps.model.BitmapDescriptorFactory.HUE_AZURE
        }
        options.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker(hue))
            .rotation(orientation ?: 0f)
            .flat(true)
        if (withLabel) options.title(vehicleNumber)
    }

    /** A circle of radius metres around the centre; null without a map. */
    fun addCircle(
        radius: Int,
        center: com.google.android.gms.maps.model.LatLng,
        map: com.google.android.gms.maps.GoogleMap?
    ): com.google.android.gms.maps.model.Circle? = map?.addCircle(
        com.google.android.gms.maps.model.CircleOptions().center(center).radius(radius.toDouble()).strokeWidth(2f)
            .strokeColor(androidx.core.content.ContextCompat.getColor(LocoApplication.getAppContext(), com.yamme1.R.color.colorPrimary))
    )

    /** The bounds that hold the whole circle. */
    fun getCircleBounds(circle: com.google.android.gms.maps.model.Circle): com.google.android.gms.maps.model.LatLngBounds =
        com.google.android.gms.maps.model.LatLngBounds.builder()
            .include(com.google.maps.android.SphericalUtil.computeOffset(circle.center, circle.radius, 0.0))
            .include(com.google.maps.android.SphericalUtil.computeOffset(circle.center, circle.radius, 90.0))
            .include(com.google.maps.android.SphericalUtil.computeOffset(circle.center, circle.radius, 180.0))
            .include(com.google.maps.android.SphericalUtil.computeOffset(circle.center, circle.radius, 270.0))
            .build()

    /** Moves the camera so the bounds show; nothing while there is no map. */
    fun moveCameraToBounds(map: com.google.android.gms.maps.GoogleMap?, bounds: com.google.android.gms.maps.model.LatLngBounds) {
        map?.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, 48))
    }

    // The ETA screen's route and vehicle marker; the history's route.

    /** Moves the camera so the whole drawn route shows; nothing without a map. */
    fun zoomToPolyline(polyline: com.google.android.gms.maps.model.Polyline, map: com.google.android.gms.maps.GoogleMap?) {
        map?.let { zoomToPolyline(polyline.points, it) }
    }

    /** A plain marker at the point; null without a map or point. */
    fun addMarker(
        latLng: com.google.android.gms.maps.model.LatLng?,
        map: com.google.android.gms.maps.GoogleMap?
    ): com.google.android.gms.maps.model.Marker? =
        if (latLng == null) null else map?.addMarker(com.google.android.gms.maps.model.MarkerOptions().position(latLng))

    /** Gives a vehicle's marker its look (see setVehicleMarkerIcon) and turns it to bearing plus offset degrees. */
    fun updateMarker(
        marker: com.google.android.gms.maps.model.Marker,
        icon: com.ixlevio.vehicle1.icon.model.VehicleIconDetail,
        offset: Float,
        bearing: Float
    ) {
        val options = com.google.android.gms.maps.model.MarkerOptions()
        setVehicleMarkerIcon(options, icon, bearing + offset, null, null, false)
        marker.setIcon(options.icon)
        marker.rotation = options.rotation
        marker.isFlat = options.isFlat
    }

    companion object {
        /** Where a map starts before a position is known: the centre of India. */
        @JvmStatic
        fun getDefaultLatLng(): com.google.android.gms.maps.model.LatLng =
            com.google.android.gms.maps.model.LatLng(20.5937, 78.9629)
    }
}
