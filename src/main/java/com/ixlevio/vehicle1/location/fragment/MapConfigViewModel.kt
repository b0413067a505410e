/*
 * Keeps the map's type and traffic layer in step with LiveData flags the UI can observe. The last
 * choices are stored in companion fields shared by every instance, so a new view model applies
 * them to its own map.
 */
package com.ixlevio.vehicle1.location.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.GoogleMap

class MapConfigViewModel(val googleMap: GoogleMap) : ViewModel() {

  companion object {
    var SATELLITE_ENABLED = false
      private set
    var TRAFFIC_ENABLED = false
      private set
    var TERRAIN_ENABLED = true
      private set
    var SHOW_VEHICLE_NUMBER = true
  }

  // Map type 1 is the normal map, 4 the hybrid (satellite) map
  val terrainEnabled: MutableLiveData<Boolean> by lazy {
    // Each lazy flag applies its stored setting to the map the first time it is read, not when the
    // view model is built.
    if (TERRAIN_ENABLED) {
      googleMap.setMapType(1)
    }
    MutableLiveData(TERRAIN_ENABLED)
  }

  val satelliteEnabled: MutableLiveData<Boolean> by lazy {
    if (SATELLITE_ENABLED) {
      googleMap.setMapType(4)
    }
    MutableLiveData(SATELLITE_ENABLED)
  }

  val trafficEnabled: MutableLiveData<Boolean> by lazy {
    googleMap.isTrafficEnabled = TRAFFIC_ENABLED
    MutableLiveData(TRAFFIC_ENABLED)
  }

  private fun toggleFeature(feature: MutableLiveData<Boolean>) {
    // A null value is treated like true, so toggling an unset flag gives false.
    feature.setValue(feature.value == false)
  }

  fun funChangeMapView(type: Int) {
    googleMap.setMapType(type)
    // Both stored flags are cleared first, so a type other than 1 or 4 leaves both false while
    // their LiveData keep their old values.
    TERRAIN_ENABLED = false
    SATELLITE_ENABLED = false
    when (type) {
      1 -> {
        terrainEnabled.setValue(true)
        satelliteEnabled.setValue(false)
        TERRAIN_ENABLED = true
      }

      4 -> {
        satelliteEnabled.setValue(true)
        terrainEnabled.setValue(false)
        SATELLITE_ENABLED = true
      }
    }
  }

  fun toggleTraffic() {
    toggleFeature(trafficEnabled)
    // setValue updates the value at once, so this reads the already toggled state.
    googleMap.isTrafficEnabled = trafficEnabled.value == true
    TRAFFIC_ENABLED = trafficEnabled.value == true
  }
}
