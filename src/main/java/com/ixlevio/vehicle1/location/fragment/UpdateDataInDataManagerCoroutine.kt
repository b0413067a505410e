/*
 * Copies location, movement status, fault count and stats from a fetched Vehicle onto the data
 * manager's cached vehicle with the same id, then posts it on the default EventBus and passes it
 * to the view model. Suspends until the lookup completes; an unknown id changes nothing.
 */
package com.ixlevio.vehicle1.location.fragment

import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import org.greenrobot.eventbus.EventBus
import vehicle.manager.VehicleFragmentDataManager

internal suspend fun updateDataInDataManagerCoroutine(
    vehicleId: Long,
    vehicle: Vehicle?,
	viewModel: LocationFragmentViewModel
) {
    val vehicleToBeUpdated =
        VehicleFragmentDataManager.getInstance().getVehicleByIdAsync(vehicleId).await()
    vehicleToBeUpdated?.let {
        vehicleToBeUpdated.location = vehicle?.vehicleDataModel?.location
        vehicleToBeUpdated.vehicleMovementStatus =
			vehicle?.vehicleDataModel?.vehicleMovementStatus
		// Acts on the status object just assigned, turning a null movementStatus into 0; skipped
		// when that status object is null.
		vehicleToBeUpdated.vehicleMovementStatus?.movementStatus =
			vehicle?.vehicleDataModel?.vehicleMovementStatus?.movementStatus ?: 0
		vehicleToBeUpdated.dtcFaultCount = vehicle?.vehicleDataModel?.dtcFaultCount ?: 0
		vehicleToBeUpdated.vehicleStats = vehicle?.vehicleDataModel?.vehicleStats
		EventBus.getDefault().post(DataManagerEvent("VEHICLE_WITH_UPDATED_LOCATION", vehicleToBeUpdated))
		viewModel.updateData(vehicleToBeUpdated)
    }
}
