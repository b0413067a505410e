/*
 * Looks up a device by serial number through the injected DeviceRepository and posts the
 * repository's response on device.
 */
package app.devices.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.Resource
import livedata.SingleLiveEvent
import devices.DeviceRepository
import app.di.AppComponentHolder
import javax.inject.Inject
import model.ScanDeviceResult

class DeviceSerialViewModel : ViewModel() {
    
    init {
        AppComponentHolder.getInstance().component.inject(this)
    }

    @Inject
    lateinit var repository: DeviceRepository

    val device: LiveData<Resource<ScanDeviceResult>> = SingleLiveEvent()

    fun loadDevice(serialNumber: String) {
        // Because of the safe cast, the response is dropped without an error if device is not a
        // MutableLiveData.
        repository.scanDevice(serialNumber) { response ->
            (device as? MutableLiveData<Resource<ScanDeviceResult>>)?.value = response
        }
    }

}
