/*
 * Exposes a vehicle's DTC fault list from VehicleFaultRepository, which the injector sets when the
 * ViewModel is constructed.
 */
package app.vehicle.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.di.AppComponentHolder
import com.ixlevio.vehicle1.model.VehicleDtcFaultsResponse
import app.data.Resource
import javax.inject.Inject
import repository.VehicleFaultRepository

class VehicleDtcFaultSheetViewModel : ViewModel() {
    @Inject
    lateinit var vehicleFaultRepository : VehicleFaultRepository

    /**
     * Injection runs in init, so the repository is set before getVehicleFaults can be called.
     */
    init {
        AppComponentHolder.getInstance().getViewModelComponent().inject(this)
    }

    fun getVehicleFaults(vehicleId:Long) : LiveData<Resource<VehicleDtcFaultsResponse>> = vehicleFaultRepository.fetchDtcFaults(vehicleId)
}
