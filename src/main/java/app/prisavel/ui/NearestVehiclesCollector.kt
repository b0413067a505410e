/*
 * Copies every emitted resource into the view model's nearestVehicles LiveData, which links the
 * repository flow to its observers.
 */
package app.prisavel.ui

import androidx.lifecycle.MutableLiveData
import com.ixlevio.prisavel.model.VehicleLocation
import app.data.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class NearestVehiclesCollector(
    private val viewModel: NearestVehicleViewModel,
) : FlowCollector<Resource<List<VehicleLocation>>> {
    /**
     * Setting value directly requires the main thread.
     */
    override suspend fun emit(value: Resource<List<VehicleLocation>>) {
        (viewModel.nearestVehicles as MutableLiveData<Resource<List<VehicleLocation>>>).value = value
    }
}
