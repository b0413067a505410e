package com.ixlevio.vehicle1.viewModels

import analytics.AnalyticsParams
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.Resource
import app.di.AppComponentHolder
import app.vehicle.icons.VehicleIconAdapter
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.model.DeviceDetails
import com.ixlevio.vehicle1.model.DisplayNumberEditRequestModel
import com.ixlevio.vehicle1.model.VehicleDetails
import javax.inject.Inject
import repository.VehicleIconDetailRepository
import tracking.EventTracker

/**
 * The vehicle icon and display-name screen of one vehicle: the icons to pick from (the vehicle's
 * own first), its device and icon details, and the changes of icon and display number.
 */
class VehicleIconDetailsActivityViewModel(val vehicleId: Long) : ViewModel() {

    /** Whose icon a picked icon changes: the user's profile (all vehicles) or one vehicle. */
    enum class AdapterType { PROFILE, VEHICLE_ICON }

    /** The icon screen's name for the adapter types. */
    object IconType {
        val VEHICLE_ICON = AdapterType.VEHICLE_ICON
    }

    @Inject
    lateinit var vehicleIconDetailRepository: VehicleIconDetailRepository

    init {
        AppComponentHolder.getInstance().inject(this)
    }

    val showLoader = MutableLiveData<Boolean>()
    val iconChangeData = MutableLiveData<Resource<String>?>()
    var deviceDetails: DeviceDetails? = null
    var vehicleDetails: VehicleDetails? = null
    var selectIconAdapter: VehicleIconAdapter? = null
    var iconList: ArrayList<VehicleIconDetail?> = arrayListOf()

    /** The icon the vehicle has now (the one the list starts with). */
    var currentCustomIconData: VehicleIconDetail? = null

    fun changeAllVehicleIcon(icon: VehicleIconDetail): LiveData<Resource<String>> =
        loading { vehicleIconDetailRepository.changeVehicleIcon(icon) }

    fun changeVehicleIconById(icon: VehicleIconDetail): LiveData<Resource<String>>? =
        loading { vehicleIconDetailRepository.changeIconForVehicle(vehicleId, icon) }

    fun changeVehicleDisplayNumber(number: String): LiveData<Resource<String>>? =
        loading { vehicleIconDetailRepository.changeDisplayNumber(vehicleId, DisplayNumberEditRequestModel(number)) }

    fun fetchDeviceDetailsData(): LiveData<Resource<DeviceDetails>>? =
        loading { vehicleIconDetailRepository.fetchDeviceDetails(vehicleId) }

    fun fetchVehicleDetailsData(): LiveData<Resource<VehicleDetails>>? =
        loading { vehicleIconDetailRepository.fetchVehicleDetails(vehicleId) }

    /** Puts the vehicle's own icon first and keeps it as the current one; the others keep their order. */
    fun arrangeIconList() {
        val kind = vehicleDetails?.iconDetails?.iconKind ?: vehicleDetails?.iconKind ?: return
        val current = iconList.firstOrNull { it?.iconKind == kind } ?: return
        iconList.remove(current)
        iconList.add(0, current)
        currentCustomIconData = current
    }

    /** Logs how long the screen was shown since startTime (epoch ms). */
    fun fireScreenEvent(startTime: Long) {
        EventTracker.trackEvent(
            "vehicle_icon_screen_time",
            AnalyticsParams().putLong("duration", System.currentTimeMillis() - startTime)
        )
    }

    private fun <T> loading(request: () -> T): T {
        showLoader.value = true
        return request()
    }
}
