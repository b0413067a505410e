/*
 * Copies number, icon, fault count, location and make from each incoming model onto the stored
 * vehicle with the same id, then saves it.
 */
package vehicle.manager

import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel

internal suspend fun VehicleFragmentDataManager.updateIxdeTixDataInDb(updateDataList: ArrayList<VehicleDataModel>) {
    // Ids with no stored vehicle are skipped, and each lookup is awaited before the next one
    // starts.
    updateDataList.forEach { newData ->
        getVehicleByIdAsync(newData.id).await()?.let { vehicle ->
            vehicle.number = newData.number
            vehicle.vehicleIcon = newData.vehicleIcon
            vehicle.dtcFaultCount = newData.dtcFaultCount
            vehicle.location = newData.location
            vehicle.vehicleMake = newData.vehicleMake
            updateVehicleInDb(vehicle)
        }
    }
}
