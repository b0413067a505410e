/*
 * Starts an asynchronous vehicle lookup and returns a shared flow that the enqueued callback later
 * emits the result into.
 */
package app.prisavel.ui

import app.api.ApiService
import com.ixlevio.prisavel.model.VehicleLocation
import app.data.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class NearestVehiclesRepository(
    private val httpApiService: ApiService,
) {
    fun observeNearestVehicles(
        latitude: Double?,
        longitude: Double?,
        radius: Int,
    ): Flow<Resource<List<VehicleLocation>>>? {
        // If either coordinate is missing, the method returns null and sends no request.
        return if (latitude == null || longitude == null) {
            null
        } else {
            // Each call creates its own flow and resource, so separate lookups do not share state.
            val flow = MutableSharedFlow<Resource<List<VehicleLocation>>>()
            val resource = Resource<List<VehicleLocation>>()
            httpApiService.getPrisaVelVehicles(
                latitude,
                longitude,
                radius,
            ).enqueue(
                NearestVehiclesCallback(
                    resource = resource,
                    flow = flow,
                ),
            )
            flow
        }
    }
}
