package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixlevio.sensor.viewmodels.SensorInformationViewModel

/** Makes the sensor information screen's view model for one vehicle. */
class VehicleSensorViewModelFactory(private val vehicleId: Long) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SensorInformationViewModel(vehicleId) as T
}
