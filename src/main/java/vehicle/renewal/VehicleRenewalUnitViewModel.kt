/*
 * Hands the renewal unit screen the repository's distance-travelled LiveData for a company id,
 * with the repository injected at construction.
 */
package vehicle.renewal

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.di.AppComponentHolder
import com.ixlevio.user.data.model.UnitModel
import javax.inject.Inject
import renewal.VehicleRepository

class VehicleRenewalUnitViewModel : ViewModel() {
    @Inject
    lateinit var vehicleRenewalRepository: VehicleRepository

    init {
        AppComponentHolder.get().component().inject(this)
    }

    /**
     * Returns the repository's LiveData directly, with no caching in this view model.
     */
    fun getUnitDetails(companyId: Long): LiveData<UnitModel> {
        return vehicleRenewalRepository.fetchDistanceTravelled(companyId)
    }
}
