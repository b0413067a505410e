/*
 * Writes one refreshed vehicle from an event to the database and cache, then posts the refresh and
 * list-updated notifications.
 */
package vehicle.manager

import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel

internal suspend fun VehicleFragmentDataManager.onDataReceivedRefresh(event: DataManagerEvent) {
    // Any other payload type ends the handler before anything is written.
    val refreshedVehicle = (event.`object` as? VehicleDataModel) ?: return
    updateVehicleInDb(refreshedVehicle)
    callUpdateSingleVehicleInCache(refreshedVehicle)
    postRefreshedUpdate()
    callPostVehicleListUpdated()
}
