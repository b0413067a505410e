/*
 * Shows fuel statistics for one vehicle: a chart with its legend, summary values, refuel and theft
 * alerts, and controls for time range, sampling interval and fuel tank. The vehicle comes either
 * from a deep link or from an intent extra, and the view model then publishes a request model.
 * Each request is fetched and handed back to the view model, and the derived data is computed off
 * the main thread. Only after that are the alerts dialog and the chart refreshed. Choosing a time
 * range picks a sampling interval, and that can lead to a new request.
 */
package com.ixlevio.sensor.activities

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import com.ixlevio.sensor.model.FuelStatisticRequestModel
import com.ixlevio.sensor.viewmodels.FuelStatisticsViewModel
import databinding.ActivityFuelStatisticsBinding
import databinding.ItemFuelChartLegendBinding
import formats.DateFormats
import dialogs.ConfirmDialog
import dialogs.ConfirmListener
import extensions.setVisible
import extensions.secondsToMillis
import app.fuel.FuelStatisticAlertsDialog
import fueltank.FuelTankSpinnerAdapter
import interval.IntervalSpinnerAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.Date
import java.util.concurrent.TimeUnit

class FuelStatisticsActivity : BaseActivity() {
    private val viewModel: FuelStatisticsViewModel by viewModels()
    private lateinit var binding: ActivityFuelStatisticsBinding
    private val thresholdHours = 48
    /**
     * One dialog instance is reused for every show, and it receives fresh alert data after each
     * response.
     */
    private var refuelAlertDialog = FuelStatisticAlertsDialog()
    private lateinit var fuelTankSpinnerAdapter: FuelTankSpinnerAdapter
    /**
     * Set only from a deep link's fuel_event parameter, and used directly as the dialog's tab
     * index.
     */
    private var fuelEventType: Int? = null
    private var hasHandledFuelEvent = false // ensures handling once

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fuel_statistics)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        lifecycle.addObserver(viewModel)
        setupToolbar(getString(R.string.fuel_statistics), true)
        binding.layoutFuelStatisticChart.vehicleDetailsButton.setDrawableEnd(R.drawable.ic_change_orientation_landscape)
        binding.layoutFuelStatisticChart.vehicleDetailsButton.setOnClickListener {
            openVehicleDetails()
        }

        parseIntent()
        setupDatePicker()
        setupIntervalSpinner()
        setupFuelTankSpinner()
        observeFuelSensors()
        setupClickListeners()
        observeRequest()
        observeLoader()
        observeApiFailure()
        observeStatistics()
        observeRangeReady()
        setupReloadButton()
        populateLegend()
    }

    private fun parseIntent() {
        // When intent.data is null, the comparison is false and the intent-extra path is taken.
        val isDeeplinkIntent = intent.data?.host?.startsWith(getString(R.string.ixlevio_deeplink_host)) == true
        if (isDeeplinkIntent) {
            handleDeepLink(intent.data)
        } else {
            loadVehicleStatistics()
        }
    }

    private fun populateLegend() {
        // The container is cleared first so that a repeated call does not duplicate legend rows.
        binding.layoutFuelStatisticChart.legendContainer.removeAllViews()
        val inflater = LayoutInflater.from(this)
        val legendModels = viewModel.chartBuilder.buildLegend(this)

        legendModels.forEach { model ->
            val legendBinding = ItemFuelChartLegendBinding.inflate(
                inflater, binding.layoutFuelStatisticChart.legendContainer, false
            )

            legendBinding.legendText.text = model.chartName
            legendBinding.legendText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                model.legendDrawable, null, null, null
            )
            binding.layoutFuelStatisticChart.legendContainer.addView(legendBinding.root)
        }
    }

    private fun setupDatePicker() {
        // If no DatePickerFragment is found under that id, the host is never set.
        val fragment = getDatePickerFragment()
        fragment?.setHost(DatePickerFragment.Host.FUEL_STATISTICS)
    }

    private fun getDatePickerFragment(): DatePickerFragment? {
        return supportFragmentManager.findFragmentById(
            R.id.date_time_picker
        ) as? DatePickerFragment
    }

    private fun setupIntervalSpinner() {
        val adapter = IntervalSpinnerAdapter(this, viewModel.intervalList)
        val spinner = binding.intervalSpinnerLayout.intervalSpinner
        with(spinner) {
            this.adapter = adapter
            // Starts on the 5 entry, the same interval that updateIntervalSelection picks for
            // ranges of 48 hours or less.
            setSelection(viewModel.indexOfInterval(5))
            onItemSelectedListener = viewModel.intervalSelectionListener
        }
    }

    private fun setupFuelTankSpinner() {
        // Starts empty and is filled later by the sensorsLiveData observer in observeFuelSensors.
        fuelTankSpinnerAdapter = FuelTankSpinnerAdapter(this, ArrayList())
        val spinner = binding.layoutFuelDetail.layoutFuelTankSpinner.fuelTankSpinner
        with(spinner) {
            this.adapter = fuelTankSpinnerAdapter
            setSelection(0)
            onItemSelectedListener = viewModel.sensorSelectionListener
        }
    }

    private fun setupClickListeners() {
        // Tab 0 opens the add-refuel view and tab 1 opens the history view of the same dialog.
        binding.layoutFuelDetail.addRefuelButton.setOnClickListener { showRefuelAlertDialog(0) }
        binding.layoutFuelDetail.refuelHistoryButton.setOnClickListener { showRefuelAlertDialog(1) }
    }

    private fun setupReloadButton() {
        binding.layoutApiFailure.reloadButton.setOnClickListener {
            // Re-runs the last published request; before any request exists, the button does
            // nothing.
            viewModel.requestLiveData.value?.let { loadFuelStatistics(it) }
        }
    }

    private fun observeRequest() {
        viewModel.requestLiveData.observe(this) { requestModel ->
            loadFuelStatistics(requestModel)
        }
    }

    private fun showRefuelAlertDialog(selectedTab: Int) {
        // Showing a fragment that is already added would throw, so a second tap while the dialog
        // is open is ignored.
        if (!refuelAlertDialog.isAdded) {
            refuelAlertDialog.apply {
                setSelectedTab(selectedTab)
                show(supportFragmentManager, "refuel_alert_dialog")
            }
        }
    }

    private fun observeLoader() {
        viewModel.showLoaderLiveData.observe(this) {
            binding.progressView.root.setVisible(it)
        }
    }

    private fun openVehicleDetails() {
        activityNavigator.navigateToVehicle(this, viewModel.responseData)
    }

    private fun observeApiFailure() {
        viewModel.errorLiveData.observe(this) { isShow ->
            binding.layoutApiFailure.root.setVisible(isShow)
            binding.scrollableLayout.setVisible(!isShow)
        }
    }

    private fun observeStatistics() {
        viewModel.graphDataLiveData.observe(this) { data ->
            binding.layoutFuelDetail.capacityValue.text = data?.fuelCapacity?.valueWithFullUnit
            binding.layoutFuelDetail.consumptionValue.text = data?.fuelConsumption?.valueWithUnit
            binding.layoutFuelDetail.distanceValue.text = data?.distanceTravelled?.valueWithUnit
            binding.layoutFuelDetail.efficiencyValue.text = data?.fuelEfficiency?.valueWithUnit
            binding.layoutFuelDetail.averageSpeedValue.text = data?.averageSpeed?.valueWithUnit

            // Disclaimer and capacity-info bindings run only when both range ends exist. The range
            // check is inclusive, and timestamps are in seconds, converted to milliseconds only
            // for display.
            val startTimeRange = viewModel.timeRange?.startTimeRange
            val endTimeRange = viewModel.timeRange?.endTimeRange
            if (startTimeRange != null && endTimeRange != null) {
                // When installationTs is null, the disclaimer keeps whatever visibility and text
                // it had before.
                data?.installationTs?.let { installationTs ->
                    binding.installationDisclaimerTv.setVisible(
                        installationTs in startTimeRange..endTimeRange
                    )
                    binding.installationDisclaimerTv.text =
                        getString(
                            R.string.fuel_install_disclaimer,
                            DateFormats.dateTimeFormat().format(Date(installationTs.secondsToMillis()))
                        )
                }

                bindCapacityInfo(data?.fuelCapacityUpdatedTs, startTimeRange, endTimeRange)
            }

            bindConsumptionInfo(data?.showCanData == true)
        }

        viewModel.totalRefuelLiveData.observe(this) { totalRefuel ->
            binding.layoutFuelDetail.totalRefuelValue.text = totalRefuel
        }

        viewModel.totalFuelTheftLiveData.observe(this) { totalFuelTheft ->
            binding.layoutFuelDetail.totalFuelTheftValue.text = totalFuelTheft
        }

        val timeRangeLiveData = viewModel.timeRangeLiveData
        // Registers only if nothing observes this LiveData yet; otherwise this activity never
        // forwards range updates to the picker.
        if (!timeRangeLiveData.hasObservers()) {
            timeRangeLiveData.observe(this) { data ->
                getDatePickerFragment()?.updateExtremeRange(data)
            }
        }
    }

    private fun bindCapacityInfo(fuelCapacityUpdatedTs: Long?, startTimeRange: Long, endTimeRange: Long) {
        // The info icon and click listeners appear only when the capacity change falls inside the
        // selected range. In every other case both listeners are removed.
        if (fuelCapacityUpdatedTs != null) {
            binding.layoutFuelDetail.capacityValue.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, if (fuelCapacityUpdatedTs in startTimeRange..endTimeRange) R.drawable.ic_info_grey else 0, 0
            )

            val onCapacityInfoClick = View.OnClickListener {
                showInfoDialog(
                    getString(R.string.fuel_capacity_title),
                    getString(
                        R.string.fuel_capacity_disclaimer,
                        DateFormats.dateFormat.format(Date(fuelCapacityUpdatedTs.secondsToMillis()))
                    )
                )
            }

            if (fuelCapacityUpdatedTs in startTimeRange..endTimeRange) {
                binding.layoutFuelDetail.capacityValue.setOnClickListener(onCapacityInfoClick)
                binding.layoutFuelDetail.capacityInfo.setOnClickListener(onCapacityInfoClick)
            } else {
                binding.layoutFuelDetail.capacityValue.setOnClickListener(null)
                binding.layoutFuelDetail.capacityInfo.setOnClickListener(null)
            }
        } else {
            binding.layoutFuelDetail.capacityValue.setOnClickListener(null)
            binding.layoutFuelDetail.capacityInfo.setOnClickListener(null)
        }
    }

    private fun bindConsumptionInfo(showCanData: Boolean) {
        binding.layoutFuelDetail.consumptionValue.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, if (showCanData) R.drawable.ic_info_grey else 0, 0
        )

        // Only consumptionInfo gets this listener. Passing null removes any earlier one when CAN
        // data is not shown.
        val onCapacityInfoClick = if (showCanData) {
            View.OnClickListener {
                showInfoDialog(
                    getString(R.string.fuel_consumption_title),
                    getString(R.string.fuel_consumption_disclaimer)
                )
            }
        } else {
            null
        }
        binding.layoutFuelDetail.consumptionInfo.setOnClickListener(onCapacityInfoClick)
    }

    private fun showInfoDialog(title: String, message: String) {
        // Cancel text is empty and both callbacks do nothing, so the dialog only informs.
        ConfirmDialog(
            context = this,
            title = title,
            message = message,
            confirmButtonText = getString(R.string.got_it),
            cancelButtonText = "",
            confirmListener = object : ConfirmListener {
                override fun onConfirm() = Unit
                override fun onCancel() = Unit
            }
        )
    }

    private fun observeRangeReady() {
        val rangeSelectedEvent = viewModel.timeRangeSelectedEvent
        // Like the time-range observer, this registers only when the event has no observers yet.
        if (!rangeSelectedEvent.hasObservers()) {
            rangeSelectedEvent.observe(this) { rangeReady ->
                if (rangeReady) updateIntervalSelection()
            }
        }
    }

    private fun updateIntervalSelection() {
        // If either end of the range is missing, the difference is 0 hours, which selects 5.
        val diffHours = (viewModel.timeRange?.startTimeRange == null ||
            viewModel.timeRange?.endTimeRange == null).let { isNull ->
            if (isNull) {
                0L
            } else {
                viewModel.timeRange?.endTimeRange!! -
                    (viewModel.timeRange?.startTimeRange ?: 0L)
            }
        }.let { TimeUnit.SECONDS.toHours(it) }
        // Strictly greater: a 72-hour range (259200 s) gives 30, while exactly 48 hours (172800 s)
        // gives 5.
        val intervalSeconds = if (diffHours > thresholdHours) {
            30
        } else {
            5
        }
        // An unchanged interval would not fire the spinner listener, so the request is made
        // directly. Otherwise the new selection is left to viewModel.intervalSelectionListener.
        if (viewModel.intervalSeconds == intervalSeconds) {
            viewModel.requestFuelStatistics()
        } else {
            binding.intervalSpinnerLayout.intervalSpinner.setSelection(viewModel.indexOfInterval(intervalSeconds))
        }
    }

    private fun updateChart() {
        val chartBuilder = viewModel.chartBuilder
        val fuelEntries = viewModel.fuelEntries
        val refuelEntries = viewModel.refuelEntries
        val fuelTheftEntries = viewModel.fuelTheftEntries
        val timestamps = viewModel.entryTimestamps
        val chart = binding.layoutFuelStatisticChart.fuelChart
        chartBuilder.buildChart(this, fuelEntries, refuelEntries, fuelTheftEntries, timestamps, chart)
    }

    private fun observeFuelSensors() {
        viewModel.sensorsLiveData.observe(this) { tankList ->
            binding.layoutFuelDetail.layoutFuelTankSpinner.root.setVisible((tankList?.size ?: 0) > 2)
            fuelTankSpinnerAdapter.setItems(tankList)
        }
    }

    /**
     * Loads fuel statistics for the vehicle.
     */
    private fun loadFuelStatistics(requestModel: FuelStatisticRequestModel) {
        // Each call observes a new LiveData from fetchFuelStatistics, scoped to this activity's
        // lifecycle.
        viewModel.fetchFuelStatistics(requestModel).observe(this) { dataWrapper ->
            viewModel.handleFuelDataResponse(dataWrapper)
            updateEventList()
        }
    }

    private fun updateEventList() {
        CoroutineScope(Dispatchers.Main).launch {
            // setFuelData runs on Dispatchers.Default and is awaited. The alert lists, totals and
            // chart entries read below therefore reflect this response.
            async(Dispatchers.Default) { viewModel.setFuelData() }.await()

            refuelAlertDialog.setAlertData(
                viewModel.refuelingAlerts,
                viewModel.fuelTheftAlerts,
                viewModel.totalRefuelLiveData.value,
                viewModel.totalFuelTheftLiveData.value
            )

            // The flag keeps the deep-linked dialog from reopening on later responses. Without a
            // fuel_event, nothing is shown and the flag stays false.
            if (!hasHandledFuelEvent) {
                fuelEventType?.let {
                    showRefuelAlertDialog(it)
                    hasHandledFuelEvent = true
                }
            }

            updateChart()
        }
    }

    companion object

    /**
     * Reads the fuel event and the vehicle id from a fuel statistics deep link.
     */
    private fun handleDeepLink(data: Uri?) {
        // Links whose path does not match leave both fuelEventType and vehicleId untouched.
        val deepLinkUri = data.takeIf { it?.path?.startsWith(getString(R.string.deeplink_fuel_statistics)) == true }
        deepLinkUri?.apply {
            // Missing or non-numeric parameters become null rather than failing.
            fuelEventType = getQueryParameter("fuel_event")?.toIntOrNull()
            viewModel.vehicleId = getQueryParameter("vehicle_id")?.toLongOrNull()
        }
    }

    private fun loadVehicleStatistics() {
        // A missing extra yields 0L, not null.
        viewModel.vehicleId = intent.getLongExtra("vehicle_id", 0L)
    }
}
