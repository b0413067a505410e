/*
 * Builds the list of renewal rows by taking the expired and next-week id lists from the repository
 * and looking up each vehicle's number. The first call creates a MediatorLiveData that observes
 * the repository's LiveData. Each emission launches a coroutine in viewModelScope that awaits the
 * lookups one id at a time and then publishes the combined list. Later calls hand back that same
 * mediator. The repository is injected in init, so the app component must be ready before this
 * view model is built.
 */
package vehicle.renewal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.AppComponentHolder
import com.ixlevio.vehicle1.model.RenewalDataModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import renewal.VehicleRepository
import vehicle.manager.VehicleFragmentDataManager

class AllVehicleRenewFragmentViewModel : ViewModel() {

    @Inject
    lateinit var vehicleRenewalRepository: VehicleRepository
    /**
     * Stays null until the first fetch, then holds the one mediator that all later callers
     * observe.
     */
    private var renewalData: MediatorLiveData<ArrayList<RenewalDataModel>>? = null

    init {
        AppComponentHolder.get().component().inject(this)
    }

    fun fetchAllExpiredExpiringVehicles(): LiveData<ArrayList<RenewalDataModel>>? {
        return if (renewalData == null) {
            renewalData = MediatorLiveData()
            val expiredVehicles = vehicleRenewalRepository.fetchExpiredVehicles()
            renewalData?.addSource(expiredVehicles) {
                // Resolve vehicle numbers: expired ones first, then those expiring next week
                viewModelScope.launch {
                    val dataList = arrayListOf<RenewalDataModel>()
                    // Here `it` is the emitted model. Ids whose lookup returns null are skipped,
                    // so the list can be shorter than the input. For example, expired [5, 9] and
                    // next week [7] with vehicle 9 missing gives rows 5 (true) and 7 (false).
                    it.expired_vehicles_ids.orEmpty().forEach {
                        val vehicle =
                            VehicleFragmentDataManager.getInstance().getVehicleByIdAsync(it).await()
                        if (vehicle != null) {
                            dataList.add(
                                RenewalDataModel(
                                    it.toLong(),
                                    vehicle.vehicleNumber,
                                    true
                                )
                            )
                        }
                    }
                    it.expiring_next_week_ids.orEmpty().forEach {
                        val vehicle =
                            VehicleFragmentDataManager.getInstance().getVehicleByIdAsync(it).await()
                        if (vehicle != null) {
                            dataList.add(
                                RenewalDataModel(
                                    it.toLong(),
                                    vehicle.vehicleNumber,
                                    false
                                )
                            )
                        }
                    }
                    // The value is set once, after every await has finished, so observers never
                    // see a half-built list.
                    renewalData?.value = dataList
                }
            }
            renewalData
        } else {
            // The repository is called again, but its returned LiveData is not added as a source.
            // Observers keep the mediator from the first call.
            vehicleRenewalRepository.fetchExpiredVehicles()
            renewalData
        }
    }
}
