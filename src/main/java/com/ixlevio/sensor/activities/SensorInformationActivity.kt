/*
 * Shows one vehicle's sensors in a grid, with pull-to-refresh, a loader and an info dialog for a
 * sensor. onCreate binds the layout and applies any deep-link vehicle id to the view model. It
 * closes the screen if the id is still 0, and otherwise wires the LiveData observers before the
 * first fetch starts. Each fetch response sets sensorDataLiveData to false and stores the parsed
 * sensors in the view model. The loader is hidden and the list redrawn only once both
 * lastUpdatedLiveData and sensorDataLiveData read false. onStart records a start time that onStop
 * passes to the view model's screen event.
 */
package com.ixlevio.sensor.activities

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import tracking.EventTracker
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.sensor.viewmodels.SensorInformationViewModel
import analytics.AnalyticsConstants
import databinding.ActivitySensorInformationBinding
import dialog.SensorInfoDialog
import extensions.hide
import extensions.show
import extensions.showIf
import factory.VehicleSensorViewModelFactory
import app.data.Resource
import org.json.JSONObject
import app.fuel.SensorUtil
import util.ToastUtils

class SensorInformationActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    lateinit var binding: ActivitySensorInformationBinding
    /**
     * The factory reads "vehicle_id" from the intent with a default of 0, so a missing extra gives
     * the view model 0.
     */
    private val viewModel: SensorInformationViewModel by ViewModelLazy(
        SensorInformationViewModel::class,
        ViewModelStoreProvider(this),
        { VehicleSensorViewModelFactory(intent.getLongExtra("vehicle_id", 0L)) }
    )

    private var startTimeMillis: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_sensor_information
        )
        binding.lifecycleOwner = this
        // Runs before the id check, so a valid deep link can supply a vehicle when the extra is
        // missing.
        handleDeeplink()
        binding.viewModel = viewModel
        lifecycle.addObserver(viewModel)

        // Both the extra and the deep-link query fall back to 0, so 0 means no usable vehicle.
        // Returning here skips all observer and fetch setup.
        if (viewModel.vehicleId == 0L) {
            ToastUtils.showInvalidVehicleToast()
            finish()
            return
        }

        binding.swipeRefresh.setOnRefreshListener(this)
        setupToolbar(getString(R.string.more_information), true)
        observeLastUpdatedAndSensorData()
        observeShowLoader()
        observeSensorIconClicks()
        setupRecyclerView()
        // true marks the initial load, while onRefresh passes false.
        fetchSensorsData(true)
        updateVehicleHeader()
        viewModel.setSensorAdapterFragmentManager(supportFragmentManager)
    }

    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        viewModel.fireScreenEvent(startTimeMillis)
    }

    override fun onRefresh() {
        EventTracker.log(AnalyticsConstants.sensorInfoRefresh())
        // Both flags go back to true, so hideLoaderIfLoaded waits until each one is posted false
        // again.
        viewModel.lastUpdatedLiveData.postValue(true)
        viewModel.sensorDataLiveData.postValue(true)
        binding.lastUpdatedTv.show()
        fetchSensorsData(false)
    }

    companion object {

        /**
         * These helpers take the activity explicitly, and the observers pass this.
         */
        private fun updateLoaderVisibility(activity: SensorInformationActivity, showLoading: Boolean) {
            activity.binding.llLoader.showIf(showLoading)
            if (!showLoading) {
                // The swipe spinner is stopped only when loading ends, not when it starts.
                activity.binding.swipeRefresh.setRefreshing(false)
            }
        }

        private fun onSensorIconClicked(activity: SensorInformationActivity, isInfoIconClicked: Boolean) {
            if (isInfoIconClicked) {
                activity.showSensorInfoDialog()
            }
        }

        private fun onLastUpdatedChanged(activity: SensorInformationActivity, isLoaded: Boolean?) {
            // Pairs the new value with the other flag's current value so the check sees both.
            activity.hideLoaderIfLoaded(isLoaded, activity.viewModel.sensorDataLiveData.value)
        }

        private fun onSensorDataChanged(activity: SensorInformationActivity, isLoaded: Boolean?) {
            activity.hideLoaderIfLoaded(activity.viewModel.lastUpdatedLiveData.value, isLoaded)
        }

        private fun onSensorResponse(activity: SensorInformationActivity, response: Resource<JSONObject?>?) {
            activity.handleSensorResponse(response)
        }
    }


    private fun observeSensorIconClicks() {
        val sensorIconClickedLiveData = viewModel.sensorIconClickedLiveData
        // The hasObservers guard stops a repeat call from adding a second observer.
        if (!sensorIconClickedLiveData.hasObservers()) {
            sensorIconClickedLiveData.observe(this, Observer {
                onSensorIconClicked(this, it)
            })
        }
    }

    private fun observeLastUpdatedAndSensorData() {
        val lastUpdatedLiveData = viewModel.lastUpdatedLiveData
        if (!lastUpdatedLiveData.hasObservers()) {
            lastUpdatedLiveData.observe(this, Observer {
                onLastUpdatedChanged(this, it)
            })
        }
        val sensorDataLiveData = viewModel.sensorDataLiveData
        if (!sensorDataLiveData.hasObservers()) {
            sensorDataLiveData.observe(this, Observer {
                onSensorDataChanged(this, it)
            })
        }
    }

    private fun updateVehicleHeader() {
        binding.tvVehicleNumber.text = viewModel.vehicle?.vehicleNumber
        updateSensorList()

    }

    private fun handleSensorResponse(response: Resource<JSONObject?>?) {
        // An error shows a toast and returns without touching sensorDataList, so the previous list
        // stays.
        response?.error?.let {
            ToastUtils.showErrorToast()
            return
        }
        response?.data?.let { data ->
            viewModel.sensorDataList = SensorUtil.parseSensors(data)
        }
    }

    private fun showSensorInfoDialog() {
        // Nothing is shown and no event fires unless the selected sensor has both a name and a
        // description.
        viewModel.sensorData?.let { sensorInfo ->
            val sensorName = sensorInfo.sensorName ?: return
            val sensorDescription = sensorInfo.description ?: return
            SensorInfoDialog.newInstance(sensorName, sensorDescription).show(supportFragmentManager, "sensor_info_dialog")
            viewModel.fireInfoIconCLickEvent(sensorName)
        }
    }

    private fun updateSensorList() {
        viewModel.sensorDataList?.let { sensors ->
            binding.rvSensors.layoutManager = viewModel.getGridLayoutManager(sensors.size)
            viewModel.vehicleSensorAdapter.submitList(sensors)
        }
    }

    private fun hideLoaderIfLoaded(isLastUpdatedLoaded: Boolean?, isSensorDataLoaded: Boolean?) {
        // Null counts as not loaded because the comparison is strictly with false. For example,
        // lastUpdated false and sensorData null keeps the loader visible.
        if (isLastUpdatedLoaded == false && isSensorDataLoaded == false) {
            viewModel.showLoaderLiveData.postValue(false)
            updateVehicleHeader()
        }
    }

    private fun fetchSensorsData(isFirstTime: Boolean) {
        lifecycleScope.launch {
            binding.lastUpdatedTv.text = getString(R.string.refreshing)
            // Runs inside lifecycleScope, so the launched work is tied to the activity. A null
            // result leaves nothing to observe.
            viewModel.fetchSensorsDetails(isFirstTime)?.let { sensorDetails ->
                if (!sensorDetails.hasObservers()) {
                    sensorDetails.observe(this@SensorInformationActivity, Observer { response ->
                        binding.lastUpdatedTv.hide()
                        // postValue delivers later on the main thread, so onSensorResponse parses
                        // and stores the list first. The redraw triggered through
                        // hideLoaderIfLoaded then sees the new data.
                        viewModel.sensorDataLiveData.postValue(false)
                        onSensorResponse(this@SensorInformationActivity, response)
                    })
                }
            }
        }
    }

    private fun handleDeeplink() {
        // The link is accepted only if its host contains the configured host string and its path
        // contains the sensor-info path. A missing or non-numeric vehicle_id becomes 0, which
        // onCreate then rejects.
        val isValid = intent.data?.host?.contains(getString(R.string.ixlevio_deeplink_host)) ?: false
        if (isValid) {
            val deeplink = intent.data?.takeIf {
                it.path?.contains(getString(R.string.deeplink_vehicle_sensor_info)) ?: false
            }
            if (deeplink != null) {
                viewModel.updateVehicleOnDeeplink(deeplink.getQueryParameter("vehicle_id")?.toLongOrNull() ?: 0L)
            }
        }
    }

    private fun setupRecyclerView() {
        // Starts with a layout for zero items, and updateSensorList replaces it once the count is
        // known.
        binding.rvSensors.layoutManager = viewModel.getGridLayoutManager(0)
        binding.rvSensors.adapter = viewModel.vehicleSensorAdapter
        binding.rvSensors.itemAnimator = DefaultItemAnimator()
    }

    private fun observeShowLoader() {
        val showLoaderLiveData = viewModel.showLoaderLiveData
        if (!showLoaderLiveData.hasObservers()) {
            // true shows the loader, and false hides it and ends the refresh spinner.
            showLoaderLiveData.observe(this, Observer {
                updateLoaderVisibility(this, it)
            })
        }
    }
}
