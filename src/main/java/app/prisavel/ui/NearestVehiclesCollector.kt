package app.prisavel.ui

import androidx.lifecycle.MutableLiveData
import com.ixlevio.prisavel.model.VehicleLocation
import com.ixlevio.common.DataWrapper
import kotlinx.coroutines.flow.FlowCollector

internal class NearestVehiclesCollector(
    private val viewModel: NearestVehicleViewModel,
) : FlowCollector<DataWrapper<List<VehicleLocation>>> {
    /**
     * setValue needs the main thread, and collection runs in viewModelScope on the main
     * dispatcher.
     */
    override suspend fun emit(value: DataWrapper<List<VehicleLocation>>) {
        (viewModel.nearestVehicles as MutableLiveData<DataWrapper<List<VehicleLocation>>>).value = value
    }
}
