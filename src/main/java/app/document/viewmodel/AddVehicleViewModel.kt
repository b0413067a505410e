/*
 * View model for the add-vehicle form. It is injected with a documents repository for the
 * document-search base class and with a device repository whose pages it exposes as LiveData. It
 * also provides a vehicle-number check.
 */
package app.document.viewmodel

import androidx.lifecycle.LiveData
import app.di.AppComponentHolder
import app.documents.DocumentSearchViewModel
import app.documents.DocumentsRepository
import com.ixlevio.documents.models.AddVehicleRequest
import com.yamme1.R
import util.ToastUtils
import devices.DeviceRepository
import javax.inject.Inject
import model.DeviceStatus
import app.data.Resource

class AddVehicleViewModel : DocumentSearchViewModel<AddVehicleRequest>() {

    @Inject
    lateinit var documentRepository: DocumentsRepository
    @Inject
    lateinit var deviceRepository: DeviceRepository

    init {
        AppComponentHolder.component().appComponent().inject(this)
    }

    override fun getRepository(): DocumentsRepository = documentRepository

    /**
     * Forwards page and pageSize unchanged to loadDevicePage, and the caller observes the LiveData
     * it returns.
     */
    fun getDeviceLiveData(page: Int, pageSize: Int): LiveData<Resource<DeviceStatus>> {
        return deviceRepository.loadDevicePage(page, pageSize)
    }

    fun validateVehicleNumber(vehicleNumber: String?): Boolean {
        // A null, empty or whitespace-only number such as " " shows a toast and returns false.
        return if (vehicleNumber.isNullOrBlank()) {
            ToastUtils.showToast(R.string.vehicle_number_cannot_be_empty)
            false
        } else {
            true
        }
    }
}
