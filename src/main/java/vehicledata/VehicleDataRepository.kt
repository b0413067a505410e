/*
 * Fetches one vehicle's data on the IO dispatcher through a single shared instance. Callers await
 * the returned Deferred, which yields null for an unsuccessful response, a missing body or an
 * IOException.
 */
package vehicledata

import app.api.ApiClient
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/** One vehicle's data, fetched from the backend. */
class VehicleDataRepository private constructor() {

    /** The vehicle's data, or null when the request fails. */
    fun getVehicleAsync(vehicleId: Long): Deferred<VehicleDataModel?> = GlobalScope.async(Dispatchers.IO) {
        try {
            // The takeIf keeps only responses that report success (HTTP 2xx), so any other status
            // gives null, as does a null body or a null vehicleDataModel.
            ApiClient.apiService.getVehicleAsync(vehicleId)?.takeIf { it.isSuccessful }?.body()?.vehicleDataModel
        } catch (exception: java.io.IOException) {
            null
        }
    }

    /**
     * The constructor is private and the instance is created eagerly, so getInstance always
     * returns the same object.
     */
    companion object {
        private val instance = VehicleDataRepository()

        fun getInstance(): VehicleDataRepository = instance
    }
}
