/*
 * Turns a network callback into flow emissions: a failure marks the shared resource as errored, a
 * success stores a non-null body, and then the same resource object is emitted on the main
 * dispatcher.
 */
package app.prisavel.ui

import com.ixlevio.prisavel.model.VehicleLocation
import app.data.Resource
import com.ixlevio.network.http.HttpCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response

internal class NearestVehiclesCallback(
    private val resource: Resource<List<VehicleLocation>>,
    private val flow: MutableSharedFlow<Resource<List<VehicleLocation>>>,
) : HttpCallback<List<VehicleLocation>>() {
    /**
     * emit is a suspend function, so it runs in a new coroutine and not directly inside this plain
     * callback method.
     */
    override fun handleFailure(call: Call<List<VehicleLocation>>, t: Throwable) {
        CoroutineScope(Dispatchers.Main).launch {
            resource.error(t)
            flow.emit(resource)
        }
    }

    override fun handleSuccess(call: Call<List<VehicleLocation>>, response: Response<List<VehicleLocation>>) {
        CoroutineScope(Dispatchers.Main).launch {
            // A successful response with a null body emits nothing, so collectors see no result
            // for it.
            response.body()?.let { vehicleLocations ->
                resource.success(vehicleLocations)
                flow.emit(resource)
            }
        }
    }
}
