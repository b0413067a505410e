package app.devices.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import core.Resource
import core.SingleLiveEvent
import devices.DeviceRepository
import app.di.AppComponentHolder
import javax.inject.Inject
import models.SerialDeviceInfo

class DeviceSerialViewModel : ViewModel() {
    
    init {
        // Injection runs in init, so repository is set before any call to loadDevice.
        AppComponentHolder.getInstance().component.inject(this)
    }

    @Inject
    lateinit var repository: DeviceRepository

    val device: LiveData<Resource<SerialDeviceInfo>> = SingleLiveEvent()

    fun loadDevice(serialNumber: String) {
        // Each response replaces the last value. The safe cast leaves device untouched if it is
        // not mutable.
        repository.scanDevice(serialNumber) { response ->
            (device as? MutableLiveData<Resource<SerialDeviceInfo>>)?.value = response
        }
    }

}
