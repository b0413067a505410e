package com.ixlevio.vehicle1.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel

/** Makes the icon screen's view model for the vehicle of this id. */
class VehicleIdViewModelFactory(private val vehicleId: Long) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        VehicleIconDetailsActivityViewModel(vehicleId) as T
}
