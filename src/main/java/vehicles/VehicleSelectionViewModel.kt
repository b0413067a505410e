package vehicles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.Resource
import app.di.AppComponentHolder
import com.ixlevio.wallet.vehicleSelection.model.TaltazoVehicles
import com.ixlevio.wallet.vehicleSelection.model.VehicleSearchableSelectionModel
import kotlinx.coroutines.Deferred
import vehicle.manager.VehicleFragmentDataManager

/** The vehicle picker's list: the vehicles to pick from, with the ones picked before marked. */
class VehicleSelectionViewModel : ViewModel() {

    private val selectableVehicles = MutableLiveData<List<VehicleSearchableSelectionModel>?>()

    fun getSelectableVehicles(): LiveData<List<VehicleSearchableSelectionModel>?> = selectableVehicles

    /** The vehicles with a toll tag (the passbook's vehicle filter). */
    fun getTaltazoVehicles(): LiveData<Resource<TaltazoVehicles>> =
        AppComponentHolder.getInstance().walletRepository().getTaltazoVehicles()

    /** The numbers of the user's vehicles. */
    fun fetchVehicleNumbersAsync(): Deferred<List<String>> = VehicleFragmentDataManager.getInstance().getVehicleNamesList()

    /** Marks the vehicles picked before (all of them when allSelected) and publishes the list. */
    fun prepareVehicleList(vehicleNumbers: List<String>, selected: List<String>?, allSelected: Boolean) {
        selectableVehicles.postValue(vehicleNumbers.map {
            VehicleSearchableSelectionModel(it, allSelected || selected?.contains(it) == true)
        })
    }
}
