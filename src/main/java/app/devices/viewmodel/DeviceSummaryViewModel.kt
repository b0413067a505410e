/*
 * Passes region-and-status page queries and device group queries straight to the injected
 * DeviceRepository and returns what it gives back.
 */
package app.devices.viewmodel

import androidx.lifecycle.ViewModel
import devices.DeviceRepository
import app.di.AppComponentHolder
import javax.inject.Inject

class DeviceSummaryViewModel : ViewModel() {
    
    init {
        AppComponentHolder.getInstance().component.inject(this)
    }

    @Inject
    lateinit var repository: DeviceRepository

    fun getDeviceStatusRange(region: Int, status: Int) = repository.loadDevicePage(region, status)

    fun getDeviceList() = repository.loadDeviceGroups()

}
