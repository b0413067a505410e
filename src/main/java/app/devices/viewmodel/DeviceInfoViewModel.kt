/*
 * Hands device detail and summary lookups straight to the injected DeviceRepository and returns
 * its results unchanged.
 */
package app.devices.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.data.Resource
import devices.DeviceRepository
import app.di.AppComponentHolder
import javax.inject.Inject
import model.Device

class DeviceInfoViewModel : ViewModel() {
    
    /**
     * Injection runs during construction, so repository is set before either getter can be called.
     */
    init {
        AppComponentHolder.getInstance().component.inject(this)
    }

    @Inject
    lateinit var repository: DeviceRepository

    fun getDeviceDetail(id: Int): LiveData<Resource<Device>> {
        return repository.loadDeviceDetail(id)
    }

    fun getDeviceCount(region: Int) = repository.loadDeviceSummary(region)

}
