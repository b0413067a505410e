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
    private var categoriesLiveData: LiveData<IssueCategoryModel?> = AppMutableLiveData()
    private var subCategoriesLiveData: LiveData<IssueCategoryModel?> = AppMutableLiveData()
    private var vehicleLiveData: LiveData<VehicleDataModel?> = AppMutableLiveData()
    private var loading = false

    fun clearData() {
        (categoriesLiveData as? MutableLiveData<IssueCategoryModel?>)?.value = null
        (subCategoriesLiveData as? MutableLiveData<IssueCategoryModel?>)?.value = null
        (vehicleLiveData as? MutableLiveData<VehicleDataModel?>)?.value = null
    }

    fun getCategories(): LiveData<IssueCategoryModel?> = categoriesLiveData

    fun getSubCategories(): LiveData<IssueCategoryModel?> = subCategoriesLiveData

    fun getVehicle(): LiveData<VehicleDataModel?> = vehicleLiveData

    fun getLoading() = loading

    fun setSelectedVehicle(vehicleId: Long?) {
        viewModelScope.launch {
            (getVehicle() as MutableLiveData<VehicleDataModel?>).postValue(VehicleFragmentDataManager.getInstance()
                .getVehicleByIdAsync(vehicleId).await())
        }
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

}
