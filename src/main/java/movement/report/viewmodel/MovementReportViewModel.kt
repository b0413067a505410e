/*
 * Loads a vehicle's movement report for a time range and derives display values from it.
 * setVehicleId and updateStartEndTime fill the stored state that loadReport reads, and each load
 * replaces reportData with a new LiveData from the repository. getDistanceSummary and getTripCount
 * map whichever reportData exists when they are called. They therefore return null before the
 * first load and do not follow later loads. getListAsync formats trips on a background dispatcher,
 * and fetchHistory passes straight through to the repository.
 */
package movement.report.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.di.AppComponentHolder
import com.ixlevio.reports.movement.model.MovementRequestResponse
import com.ixlevio.vehicle1.history.HistoryData
import com.yamme1.R
import util.DateFormatter
import utils.DistanceFormatter
import util.ToastUtils
import extensions.getStringRes
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.data.Resource
import movement.history.MovementHistoryRepository
import network.NetworkUtils
import java.util.Date
import java.util.concurrent.TimeUnit
import formats.DateFormats
import javax.inject.Inject

class MovementReportViewModel : ViewModel() {

    @Inject
    lateinit var movementReportApiService: MovementHistoryRepository

    private var startTime: Long = 0
    private var endTime: Long = 0
    private var vehicleId: Long = 0
    private var reportData: LiveData<Resource<List<MovementRequestResponse>>>? = null

    init {
        AppComponentHolder.getInstance().component.inject(this)
    }

    /**
     * Mutates each item in place and returns the same list. Duration truncates each timestamp to
     * seconds before subtracting, so a start of 1999 ms and an end of 3000 ms give 3 - 1 = 2
     * seconds.
     */
    fun getListAsync(movementRequestResponseList: List<MovementRequestResponse>): Deferred<List<MovementRequestResponse>> =
        viewModelScope.async(Dispatchers.Default) {
            movementRequestResponseList.forEach {
                it.startTime = String.format(
                    getStringRes(R.string.str_comma_str),
                    DateFormats.timeFormat().format(Date(it.tripStartTs)),
                    DateFormatter.formatTime(it.tripStartTs)
                )
                it.endTime = String.format(
                    getStringRes(R.string.str_comma_str),
                    DateFormats.timeFormat().format(Date(it.tripEndTs)),
                    DateFormatter.formatTime(it.tripEndTs)
                )

                it.duration = DateFormatter.formatDuration(
                    (TimeUnit.MILLISECONDS.toSeconds(it.tripEndTs) -
                            TimeUnit.MILLISECONDS.toSeconds(it.tripStartTs)).toString()
                    , showArrow = false, dayFormat = false
                )

            }
            return@async movementRequestResponseList
        }

    fun fetchHistory(
        vehicleId: Long,
        fromDateTime: Long,
        toDateTime: Long
    ): MutableLiveData<Resource<HistoryData?>> =
        movementReportApiService.fetchHistory(vehicleId, fromDateTime, toDateTime)

    fun loadReport(): LiveData<Resource<List<MovementRequestResponse>>> {
        @Suppress("UNCHECKED_CAST")
        reportData = movementReportApiService.fetchMovements(vehicleId, startTime, endTime) as LiveData<Resource<List<MovementRequestResponse>>>

        return reportData as LiveData<Resource<List<MovementRequestResponse>>>
    }

    /**
     * The times are stored even when offline, so a later loadReport uses them. The LiveData that
     * loadReport returns is dropped here, and only reportData keeps it.
     */
    fun updateStartEndTime(startMillis: Long, endMillis: Long) {
        this.startTime = startMillis
        this.endTime = endMillis
        if (NetworkUtils.isNetworkAvailable()) {
            loadReport()
        } else {
            ToastUtils.showToast(R.string.no_internet)
        }
    }

    fun getDistanceSummary(): LiveData<String?>? {

        return reportData?.map { buildDistanceSummary(it) }

    }

    fun getTripCount(): LiveData<Int?>? {

        return reportData?.map { countTrips(it) }

    }

    /**
     * Null distances count as 0.0, and the unit comes from the first trip only. For example,
     * values 1.5, null and 2.0, with unit km on the first trip, give 3.5 formatted with km.
     */
    private fun buildDistanceSummary(resource: Resource<List<MovementRequestResponse>>?): String? {
        if (resource == null) return null
        val data = resource?.data
        return if (data.isNullOrEmpty()) {
            null
        } else {
            val totalDistance = data.sumOf { it.distanceWithUnit?.value ?: 0.0 }
            val distanceUnit = data[0].distanceWithUnit?.unit
            val formattedDistance = DistanceFormatter.format(totalDistance)
            String.format(
                getStringRes(R.string.str_s_str),
                formattedDistance,
                distanceUnit
            )
        }
    }

    /**
     * A null resource yields null, while a resource with null or empty data yields 0.
     */
    private fun countTrips(resource: Resource<List<MovementRequestResponse>>?): Int? {
        if (resource == null) return null
        val data = resource.data
        return if (data.isNullOrEmpty()) {
            0
        } else {
            data.size
        }
    }

    fun setVehicleId(vehicleId: Long) {
        this.vehicleId = vehicleId
    }

}
