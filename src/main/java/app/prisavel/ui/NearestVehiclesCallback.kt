package app.prisavel.ui

import com.ixlevio.prisavel.model.VehicleLocation
import com.ixlevio.common.DataWrapper
import com.ixlevio.network.http.HttpCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import yq.b_2
import yq.t_2

internal class NearestVehiclesCallback(
    private val resource: DataWrapper<List<VehicleLocation>>,
    private val flow: MutableSharedFlow<DataWrapper<List<VehicleLocation>>>,
) : HttpCallback<List<VehicleLocation>>() {
    override fun handleFailure(call: b_2<List<VehicleLocation>>, t: Throwable) {
        // Hops to the main dispatcher so the wrapper is changed and emitted on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            resource.setThrowable(t)
            flow.emit(resource)
        }
    }

    override fun handleSuccess(call: b_2<List<VehicleLocation>>, response: t_2<List<VehicleLocation>>) {
        CoroutineScope(Dispatchers.Main).launch {
            // A success with a null body emits nothing, so observers get no update.
            response.a()?.let { vehicleLocations ->
                resource.setData(vehicleLocations)
                flow.emit(resource)
            }
        }
    }
}
