package polyline

import app.coordinate.LocationCoordinates
import com.google.android.gms.maps.model.LatLng

/** The points' coordinates, in order, as a map line takes them. */
fun List<LocationCoordinates>.getPolylineCoordinates(): List<LatLng> =
    mapNotNull { point -> point.latitude?.let { lat -> point.longitude?.let { lng -> LatLng(lat, lng) } } }
