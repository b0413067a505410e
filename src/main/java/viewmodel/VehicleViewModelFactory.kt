package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes a vehicle's view models: each takes the vehicle id as its one constructor argument. */
class VehicleViewModelFactory(private val vehicleId: Long) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(Long::class.javaPrimitiveType).newInstance(vehicleId)
}
