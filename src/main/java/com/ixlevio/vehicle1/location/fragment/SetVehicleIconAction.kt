/*
 * Applies a new icon to the fragment's vehicle, then writes it into the cached vehicle record with
 * the same id if one exists.
 */
package com.ixlevio.vehicle1.location.fragment

import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import vehicle.manager.VehicleFragmentDataManager

class SetVehicleIconAction(private val fragment: LocationFragment, private val vehicleIconDetail: VehicleIconDetail) {
  suspend operator fun invoke() {
    fragment.updateVehicleIconAction(vehicleIconDetail)
    // With no vehicle id, only the fragment's icon changes and the cache is left alone.
    val vehicleId = fragment.getVehicleId() ?: return
    val vehicleFromCache =
      VehicleFragmentDataManager.getInstance().getVehicleByIdAsync(vehicleId.toLong()).await()
    vehicleFromCache?.vehicleIcon = vehicleIconDetail
  }
}
