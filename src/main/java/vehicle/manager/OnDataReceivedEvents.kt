/*
 * Turns a vehicle-list event into data models, saves them to the database and cache, then notifies
 * listeners; vehicles for which callUpdatedVehicleData returns null are left out.
 */
package vehicle.manager

import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel

internal suspend fun VehicleFragmentDataManager.onDataReceivedEvents(event: DataManagerEvent) {
    // If the payload is not a List, vehicles stays empty and every step below still runs.
    val vehicles = arrayListOf<VehicleDataModel>()
    (event.`object` as? List<Vehicle>)?.forEach { vehicle ->
        val vehicleMovementDataModel = callUpdatedVehicleData(vehicle)
        vehicleMovementDataModel?.let { vehicles.add(it) }
    }
    callFillVehicleAddresses(vehicles)
    accessVehiclesDao().insertAllData(vehicles)
    callUpdateVehiclesInCache(vehicles)
    callOnDataFetched()
    callPostVehicleListUpdated()
}
