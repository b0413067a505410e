/*
 * Asks the repository for nearby vehicles and pushes each result into nearestVehicles through a
 * collector, inside the view model's coroutine scope.
 */
package app.prisavel.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.ixlevio.prisavel.model.VehicleLocation
import app.data.Resource
import app.di.AppComponentHolder
import kotlinx.coroutines.launch
import javax.inject.Inject

class NearestVehicleViewModel : ViewModel() {
    init {
        AppComponentHolder.getInstance().component().inject(this)
    }

    
    @Inject
    lateinit var nalHttpApiService: NearestVehiclesRepository

   
    /**
     * This is exposed as read-only LiveData, and NearestVehiclesCollector casts it back to
     * MutableLiveData to set values.
     */
    val nearestVehicles: LiveData<Resource<List<VehicleLocation>>> = MutableLiveData()

    
    fun fetchNearestVehicles(
        latLon: LatLng,
        radius: Int,
    ) {
        viewModelScope.launch {
            // When the repository returns null because a coordinate is missing, no collection
            // happens.
            nalHttpApiService
                .observeNearestVehicles(
                    latLon.latitude,
                    latLon.longitude,
                    radius,
                )?.collect(NearestVehiclesCollector(this@NearestVehicleViewModel))
        }
    }
}
