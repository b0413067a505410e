/*
 * Draws a vehicle's movement history on the fragment's map as a polyline and marks its first
 * coordinate, handing both map objects to the fragment to keep.
 */
package com.ixlevio.vehicle1.location.fragment

import com.ixlevio.R
import com.ixlevio.vehicle1.history.PolylineList
import app.vehicle.expired.getPolylineCoordinates

class DrawPolylineAction(polylineList: PolylineList?, private val fragment: LocationFragment) {
  private val polylineList = polylineList
  suspend operator fun invoke() {
    // Returns early when there are no movements or they yield no coordinates, so the fragment's
    // stored polyline and marker are left as they were.
    if (polylineList?.movements.isNullOrEmpty()) return
    val extractiveLatLng =
      polylineList?.movements?.let { getPolylineCoordinates(it) }
    if (extractiveLatLng.isNullOrEmpty()) return
    fragment.setVehiclePolyline(
      fragment.getMapUtils().drawPolyline(extractiveLatLng, fragment.getGoogleMap())
    )
    fragment.setStartMarker(
      fragment.getMapUtils().addMarker(
        extractiveLatLng[0], R.drawable.ic_trip_end_red, fragment.getGoogleMap()
      )
    )
  }
}
