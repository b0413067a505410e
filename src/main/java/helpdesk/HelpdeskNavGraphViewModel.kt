/*
 * Holds helpdesk state shared by the destinations of one navigation graph: categories,
 * sub-categories and the selected vehicle, exposed as read-only LiveData. Writes go through casts
 * back to MutableLiveData. clearData resets all three at once with setValue, so it has to run on
 * the main thread. setSelectedVehicle loads a vehicle in the background and posts the result.
 */
package helpdesk

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlevio.helpdesk.models.IssueCategoryModel
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import kotlinx.coroutines.launch
import livedata.AppMutableLiveData
import vehicle.manager.VehicleFragmentDataManager

class HelpdeskNavGraphViewModel : ViewModel() {
    /**
     * Typed as LiveData but created mutable, so only this class can write it, through a cast.
     */
    private var categoriesLiveData: LiveData<IssueCategoryModel?> = AppMutableLiveData()
    private var subCategoriesLiveData: LiveData<IssueCategoryModel?> = AppMutableLiveData()
    private var vehicleLiveData: LiveData<VehicleDataModel?> = AppMutableLiveData()
    var loading = false

    /**
     * Uses safe casts, so a field that is not mutable is skipped rather than failing.
     */
    fun clearData() {
        (categoriesLiveData as? MutableLiveData<IssueCategoryModel?>)?.value = null
        (subCategoriesLiveData as? MutableLiveData<IssueCategoryModel?>)?.value = null
        (vehicleLiveData as? MutableLiveData<VehicleDataModel?>)?.value = null
    }

    val categories: LiveData<IssueCategoryModel?> get() = categoriesLiveData

    val subCategories: LiveData<IssueCategoryModel?> get() = subCategoriesLiveData

    val vehicle: LiveData<VehicleDataModel?> get() = vehicleLiveData

    /**
     * The id, even null, is passed straight to the lookup; the result, which may be null, is
     * posted. The job runs in viewModelScope and is cancelled when the view model is cleared.
     */
    fun setSelectedVehicle(vehicleId: Long?) {
        viewModelScope.launch {
            (vehicle as MutableLiveData<VehicleDataModel?>).postValue(VehicleFragmentDataManager.getInstance()
                .getVehicleByIdAsync(vehicleId).await())
        }
    }

}
