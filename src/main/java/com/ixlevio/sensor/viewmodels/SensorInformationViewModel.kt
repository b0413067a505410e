/*
 * Backs a screen that shows one vehicle's sensors. It loads the vehicle record and its sensor
 * details, and it passes taps on sensor tiles and event-bus updates to the view through Boolean
 * LiveData flags. It also sends analytics events. The vehicle is loaded asynchronously in init and
 * again on a deeplink. Event-bus messages arrive only between onStart and onStop, so this object
 * must be registered as an observer of a lifecycle for them to arrive.
 */
package com.ixlevio.sensor.viewmodels

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.eventbus.SearchEventHandler
import com.ixlevio.common.manager.data.SensorDataManager
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.ixlevio.sensor.model.SensorData
import app.di.AppComponentHolder
import com.ixlevio.sensor.adapters.VehicleSensorAdapter
import tracking.EventTracker
import app.sensor.SensorsRepository
import extensions.registerEventBus
import extensions.unregisterEventBus
import kotlinx.coroutines.launch
import app.data.Resource
import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import org.json.JSONObject
import org.greenrobot.eventbus.Subscribe
import vehicle.manager.VehicleFragmentDataManager

class SensorInformationViewModel(var vehicleId: Long) : ViewModel(), DefaultLifecycleObserver {
    /**
     * Filled by the inject call in init; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sensorsRepository: SensorsRepository
    val showLoaderLiveData = MutableLiveData<Boolean>()
    val sensorIconClickedLiveData = MutableLiveData<Boolean>()
    val lastUpdatedLiveData = MutableLiveData<Boolean>()
    val sensorDataLiveData = MutableLiveData<Boolean>()
    var vehicle: VehicleDataModel? = null
    var fragmentManager: FragmentManager? = null
    var sensorDataList: List<SensorData>? = null
    var sensorData: SensorData?
            = null

    /**
     * The adapter calls this with the tapped sensor. sensorData is stored before the flag is set,
     * so observers of sensorIconClickedLiveData can read it when notified.
     */
    private val selectedSensorListener: (SensorData) -> Unit = {
        sensorData = it
        sensorIconClickedLiveData.value = true
    }

    /**
     * Starts with no items and keeps the vehicleId value it had at construction.
     */
    val vehicleSensorAdapter = VehicleSensorAdapter(
        emptyList(),
        vehicleId,
        selectedSensorListener
    )

    init {
        AppComponentHolder.getComponent().getViewModelComponent().inject(this)
        // vehicle stays null until the lookup completes, and the coroutine is cancelled if the
        // ViewModel is cleared.
        viewModelScope.launch {
            vehicle =
                VehicleFragmentDataManager.getInstance().getVehicleByIdAsync(vehicleId).await()
        }
    }

    /**
     * The loader flag is set first in every case. A vehicleId of 0 returns null without any
     * request. Otherwise it asks for a fresh vehicle detail and returns the repository's LiveData
     * of sensor details.
     */
    suspend fun fetchSensorsDetails(showLoader: Boolean): LiveData<Resource<JSONObject?>>? {
        showLoaderLiveData.value = showLoader
        return when {
            vehicleId != 0L -> {
                val id = vehicleId
                VehicleFragmentDataManager.getInstance()
                    .fetchSingleVehicleDetail(id.toString())
                sensorsRepository.getSensorDetails(id)
            }
            else -> null
        }
    }

    fun fireInfoIconCLickEvent(name: String) {
        EventTracker.trackEvent(
            AnalyticsConstants.getInfoIconClickEvent(),
            AnalyticsParams()
                .put(AnalyticsConstants.getSensorNameParam(), name)
        )
    }

    /**
     * duration is a start timestamp in milliseconds. For example, a start of 1000 and a current
     * time of 6000 give a screen time of 5000.
     */
    fun fireScreenEvent(duration: Long) {
        EventTracker.trackEvent(
            AnalyticsConstants.getScreenEvent(),
            AnalyticsParams()
                .putLong(AnalyticsConstants.getScreenTimeParam(), System.currentTimeMillis() - duration)
                .put(AnalyticsConstants.getScreenSourceParam(), AnalyticsTracker.getCurrentScreen())
        )
    }

    /**
     * Uses two columns, with each position's span decided by SensorSpanSizeLookup from itemCount.
     */
    fun getGridLayoutManager(itemCount: Int): GridLayoutManager {
        val gridLayoutManager = GridLayoutManager(LocoApplication.getAppContext(), 2)
        gridLayoutManager.spanSizeLookup = SensorSpanSizeLookup(itemCount)
        return gridLayoutManager
    }

    @Subscribe
    fun onReceiveVehicleData(event: SearchEventHandler) {
        when (event.message) {
            "notify_single_vehicle_updated_success" -> {
                val vehicle = event.`object` as? VehicleDataModel
                // Accepts the update only if its uniqueId matches the current vehicle's. While
                // vehicle is null, only an update whose uniqueId is also null passes.
                vehicle?.takeIf { it.uniqueId == this.vehicle?.uniqueId }?.let {
                    this.vehicle = it
                    lastUpdatedLiveData.value = false
                }
            }
            "update_vehicle_ui" -> {
                viewModelScope.launch {
                    sensorDataList =
                        SensorDataManager.getInstance().getItemFromId(vehicleId).await()?.data
                    lastUpdatedLiveData.value = false
                }
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Paired with unregistering in onStop, so no events are delivered while the screen is
        // stopped.
        registerEventBus(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        unregisterEventBus(this)
    }

    fun setSensorAdapterFragmentManager(fragManager: FragmentManager) {
        this.vehicleSensorAdapter.setFragmentManager(fragManager)
    }

    /**
     * Both vehicleId and vehicle are set inside the coroutine, and vehicleSensorAdapter keeps the
     * id it was built with.
     */
    fun updateVehicleOnDeeplink(id: Long) {
        viewModelScope.launch {
            vehicleId = id
            vehicle =
                VehicleFragmentDataManager.getInstance().getVehicleByIdAsync(id).await()
        }

    }
}
