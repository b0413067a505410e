package repository

import app.api.ApiService
import com.ixlevio.vehicle1.model.VehicleStateResponseModel

/** Fetches the fleet's vehicle states. */
class StateRepository(private val apiService: ApiService) {
    /** Throws when the request fails; a reply that isn't a success has no data. */
    suspend fun fetchVehicleStates(): VehicleStateResponseModel = apiService.getVehicleStates()
}
