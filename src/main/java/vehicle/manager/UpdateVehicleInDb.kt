/*
 * Updates the row when the model's id already exists in the DAO, and inserts the model otherwise.
 */
package vehicle.manager

import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel

internal suspend fun VehicleFragmentDataManager.updateVehicleInDb(model: VehicleDataModel) {
    // A model with a null id writes nothing.
    val vehicleId = model.id ?: return
    if (accessVehiclesDao().doesVehicleExists(vehicleId.toLong()))
        accessVehiclesDao().updateData(arrayOf(model))
    else accessVehiclesDao().insert(model)
}
