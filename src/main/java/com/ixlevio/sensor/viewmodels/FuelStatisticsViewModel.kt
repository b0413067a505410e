/*
 * Holds the state of a fuel statistics screen and turns its selections into fetch requests. The
 * interval and sensor spinner listeners, and requestFuelStatistics, combine vehicleId, timeRange,
 * intervalSeconds and sensorIds into a FuelStatisticRequestModel on requestLiveData.
 * fetchFuelStatistics returns the repository's LiveData. handleFuelDataResponse stores a
 * successful result in responseData, so it must run before setFuelData, which reads that field to
 * post totals, sensor options and the time range and to rebuild the chart entry lists. Date picker
 * results arrive as EventBus events, and only between onStart and onStop.
 */
package com.ixlevio.sensor.viewmodels

import android.view.View
import android.widget.AdapterView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.di.AppComponentHolder
import app.sensor.SensorsRepository

import intervals.IntervalMapper

import com.ixlevio.R
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import com.ixlevio.sensor.model.AlertsDataModel
import com.ixlevio.sensor.model.FuelGraphDataModel
import com.ixlevio.sensor.model.FuelSensor
import com.ixlevio.sensor.model.FuelStatisticRequestModel
import com.ixlevio.sensor.model.FuelStatisticResponseData
import com.ixlevio.sensor.model.SensorValue
import com.ixlevio.sensor.model.TimeRange

import util.ToastUtils

import extensions.getString
import extensions.register
import extensions.secondsToMillis
import extensions.unregister

import events.DatePickerEvent

import intervals.FuelInterval

import javax.inject.Inject

import kotlinx.coroutines.launch

import app.data.Resource
import livedata.SingleLiveEvent

import chart.ChartBuilder

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import graph.ChartEntry

import callback.DateRange

import java.util.concurrent.TimeUnit

class FuelStatisticsViewModel : ViewModel(), LifecycleObserver {

    var vehicleId: Long?= null
    var timeRange: TimeRange? = null
    var installationTs:Long? = null
    var responseData: FuelStatisticResponseData? = null

    @field:Inject
    lateinit var sensorsRepository: SensorsRepository

    @field:Inject
    lateinit var chartBuilder: ChartBuilder

    /**
     * Starts at the default interval; the interval spinner replaces it with the chosen option's
     * end value.
     */
    var intervalSeconds = FuelInterval.DEFAULT.value
    /**
     * An empty list means the overall option; the sensor spinner keeps at most one id here.
     */
    val sensorIds = ArrayList<Long>()

    var refuelingAlerts: List<AlertsDataModel>? = listOf()
    var fuelTheftAlerts: List<AlertsDataModel>? = listOf()

    var fuelEntries = ArrayList<ChartEntry>()
    var refuelEntries = ArrayList<ChartEntry>()
    var fuelTheftEntries = ArrayList<ChartEntry>()
    /**
     * Maps each chart entry to the exact Long timestamp it came from, since the entry's Float x
     * value cannot hold every Long exactly.
     */
    var entryTimestamps = mutableMapOf<ChartEntry, Long?>()

    val showLoaderLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<Boolean>()
    var totalRefuelLiveData = MutableLiveData<String?>()
    var totalFuelTheftLiveData = MutableLiveData<String?>()
    val graphDataLiveData = MutableLiveData<FuelGraphDataModel?>()
    var sensorsLiveData = MutableLiveData<ArrayList<FuelSensor>?>()
    var timeRangeLiveData = MutableLiveData<DateRange<Long?, Long>>()
    val requestLiveData = MutableLiveData<FuelStatisticRequestModel>()
    val timeRangeSelectedEvent = SingleLiveEvent<Boolean>()

    init {
        // Injection runs at construction, so the application component must exist before this
        // ViewModel is created.
        AppComponentHolder.getComponent().inject(this)
    }

    private val timeIntervals by lazy { listOf(1, 30, 15, 5) }
    /**
     * Spinner positions index this list directly; its end values become intervalSeconds and are
     * matched by indexOfInterval.
     */
    val intervalList = IntervalMapper.mapToDate(timeIntervals)

    val intervalSelectionListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
            intervalSeconds = intervalList[position].end
            requestFuelStatistics()
        }

        override fun onNothingSelected(p0: AdapterView<*>?) {}
    }

    val sensorSelectionListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {

            // The overall option is already in effect when no sensor is selected
            if (position == 0 && sensorIds.isEmpty())
                return
            sensorIds.clear()
            // Position indexes the list posted by setSensorOptions, where index 0 is the overall
            // option with a null sensorId, so choosing it leaves sensorIds empty.
            sensorsLiveData.value?.let { sensorList ->
                sensorList[position]?.let {
                    it.sensorId?.let { sensorId -> sensorIds.add(sensorId.toLong()) }
                }
            }
            requestFuelStatistics()
        }

        override fun onNothingSelected(p0: AdapterView<*>?) {}
    }

    // Prepends an overall option; skipped when the list is empty or holds a single sensor
    private fun setSensorOptions(sensorList:List<FuelSensor>?) {
        val augmentedList = mutableListOf<FuelSensor>()
        augmentedList.add(FuelSensor(null, getString(R.string.overall), null, null))
        sensorList?.let { augmentedList.addAll(it) }
        // The list is built before this check, so with zero or one sensor nothing is posted and
        // the old options stay. A null list passes the check and posts only the overall option.
        if (sensorList?.isEmpty() == true || sensorList?.size == 1) return
        sensorsLiveData.postValue(ArrayList(augmentedList))
    }

    /**
     * compareValues puts null timestamps first; buildChartEntries skips those items anyway.
     */
    class SensorTimestampComparator : Comparator<SensorValue> {
        override fun compare(entry1: SensorValue?, entry2: SensorValue?): Int {
            return compareValues(entry1?.timeStamp, entry2?.timeStamp)
        }
    }

    class RefuelAlertComparator : Comparator<AlertsDataModel> {
        override fun compare(entry1: AlertsDataModel?, entry2: AlertsDataModel?): Int {
            return compareValues(entry1?.timeStamp, entry2?.timeStamp)
        }
    }

    class FuelTheftAlertComparator : Comparator<AlertsDataModel> {
        override fun compare(entry1: AlertsDataModel?, entry2: AlertsDataModel?): Int {
            return compareValues(entry1?.timeStamp, entry2?.timeStamp)
        }
    }

    /**
     * Clears all four collections first, so each call replaces the previous response's entries.
     * Each return@forEach skips only the current item when its timestamp or value is null.
     */
    private fun buildChartEntries(
        fuelData: List<SensorValue>?,
        refuelAlerts: List<AlertsDataModel>?,
        theftAlerts: List<AlertsDataModel>?
    ) {

        // Inside this block the bare add calls go to fuelEntries.
        with(fuelEntries) {
            clear()
            refuelEntries.clear()
            fuelTheftEntries.clear()
            entryTimestamps.clear()

            fuelData?.sortedWith(SensorTimestampComparator())?.forEach {
                val fuelEntry = ChartEntry(
                    it.timeStamp?.toFloat() ?: return@forEach,
                    it.value?.toFloat() ?: return@forEach,
                    getString(R.string.fuel_text)
                )
                entryTimestamps.put(fuelEntry, it.timeStamp)
                add(fuelEntry)
            }

            refuelAlerts?.sortedWith(RefuelAlertComparator())?.forEach {
                val refuelEntry = ChartEntry(
                    it.timeStamp?.toFloat() ?: return@forEach,
                    it.value?.toFloat() ?: return@forEach,
                    getString(R.string.refuel)
                )
                entryTimestamps.put(refuelEntry, it.timeStamp)
                refuelEntries.add(refuelEntry)
            }

            theftAlerts?.sortedWith(FuelTheftAlertComparator())?.forEach {
                val fuelTheftEntry = ChartEntry(
                    it.timeStamp?.toFloat() ?: return@forEach,
                    it.value?.toFloat() ?: return@forEach,
                    getString(R.string.fuel_theft)
                )
                entryTimestamps.put(fuelTheftEntry, it.timeStamp)
                fuelTheftEntries.add(fuelTheftEntry)
            }
        }
    }

    /**
     * When the response has no sensor readings, it shows a toast through viewModelScope and passes
     * an empty list on. The fuel line is then empty, while the refuel and theft entries are still
     * built from the alerts.
     */
    fun setFuelData() {
        val graphData = responseData?.data
        val fuelData = if (!graphData?.sensors.isNullOrEmpty()){
            graphData?.sensors
        }else{
            viewModelScope.launch {
                ToastUtils.showToast(getString(R.string.data_not_available))
            }
            listOf()
        }
        refuelingAlerts = graphData?.alerts?.refuelingAlert
        fuelTheftAlerts = graphData?.alerts?.possibleFuelTheftAlert

        setSensorOptions(graphData?.fuelSensors)

        // setFuelData runs off the main thread, so the LiveData are posted; the posts reach the
        // main thread before the caller resumes there.
        totalRefuelLiveData.postValue(graphData?.totalRefuel?.valueWithUnit)
        totalFuelTheftLiveData.postValue(graphData?.totalFuelTheft?.valueWithUnit)

        graphDataLiveData.postValue(graphData)

        buildChartEntries(fuelData, refuelingAlerts, fuelTheftAlerts)

        // The seconds value becomes milliseconds, e.g. 1600000000 becomes 1600000000000. It stays
        // null when absent, so the posted range then has a null start.
        installationTs = graphData?.installationTs?.secondsToMillis()

        timeRangeLiveData.postValue(DateRange(installationTs, System.currentTimeMillis()))
    }

    fun handleFuelDataResponse(dataWrapper: Resource<FuelStatisticResponseData?>) {
        // Uses setValue, so it must be called on the main thread. On error, or with null data,
        // responseData keeps the previous result.
        showLoaderLiveData.value = false

        if (dataWrapper.error != null) {
            errorLiveData.value = true
            return;
        }

        errorLiveData.value = false
        dataWrapper.data?.let { responseData = it }
    }

    fun fetchFuelStatistics(fuelStatisticRequestModel: FuelStatisticRequestModel): LiveData<Resource<FuelStatisticResponseData?>> {
        // Shows the loader and clears the error before asking the repository.
        showLoaderLiveData.value = true
        errorLiveData.value = false
        return sensorsRepository.getFuelStatistics(
            fuelStatisticRequestModel
        )
    }

    fun requestFuelStatistics() {
        // setValue here notifies observers of requestLiveData at once. Every spinner selection
        // ends up here.
        requestLiveData.value =
            FuelStatisticRequestModel(timeRange, vehicleId, intervalSeconds, sensorIds)
    }

    /**
     * Returns the first index whose end equals interval. When none matches it returns 0, so an
     * unknown interval selects the first option.
     */
    fun indexOfInterval(interval: Int): Int {
        intervalList.forEachIndexed { index, dateRange ->
            if (dateRange.end == interval) {
                return index
            }
        }
        return 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSpinnerSelectedItem(datePickerBus: DatePickerEvent) {
        // Events for other hosts are ignored.
        if (datePickerBus.host === DatePickerFragment.Host.FUEL_STATISTICS) {
            // This message only refreshes the picker bounds, with the end set to the current time.
            if (datePickerBus.message == "update_extreme_timestamps") {
                timeRangeLiveData.postValue(DateRange(installationTs, System.currentTimeMillis()))
            } else {
                datePickerBus.`object`?.let { obj ->
                    if (obj !is DateRange<*, *>) return@let
                    val pair = obj as DateRange<Long, Long>
                    // The millisecond bounds are truncated to whole seconds, e.g. 1500 ms becomes
                    // 1 s. The event below reports the change; it does not start a request itself.
                    timeRange = TimeRange(TimeUnit.MILLISECONDS.toSeconds(pair.start), TimeUnit.MILLISECONDS.toSeconds(pair.end))
                    timeRangeSelectedEvent.postValue(true)
                }
            }
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Registering only while started means date picker events are not delivered once the
        // lifecycle owner is stopped.
        this.register()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Pairs with onStart so the subscriber is not registered twice across repeated start and
        // stop cycles.
        this.unregister()
    }
}
