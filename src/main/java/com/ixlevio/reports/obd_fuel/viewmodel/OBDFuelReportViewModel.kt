package com.ixlevio.reports.obd_fuel.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.Resource
import app.di.AppComponentHolder
import callback.DateRange
import com.ixlevio.reports.obd_fuel.model.OBDReportResponse
import reports4.ReportRepository
import reportutil.ReportUtil

/**
 * A vehicle's OBD fuel log over a time window (today at first), one row per interval. Each change
 * of window or interval, and each refresh, sets initRequestLiveData; the screen then asks
 * initRequestData for the log.
 */
class OBDFuelReportViewModel(private val vehicleId: Long) : ViewModel() {

    private val reportRepository: ReportRepository = AppComponentHolder.getInstance().vehicleReportRepository()

    /** The intervals the log can be read at: label and length in seconds. */
    val intervalList: List<DateRange<String, Int>> = listOf(
        DateRange("5 min", 300),
        DateRange("15 min", 900),
        DateRange("30 min", 1_800),
        DateRange("1 hour", 3_600),
        DateRange("6 hours", 21_600)
    )

    val initRequestLiveData: LiveData<Boolean> = MutableLiveData()

    private var startTime: Long = ReportUtil().getStartTime()
    private var endTime: Long = ReportUtil().getEndTime()
    private var interval: Int = 3_600

    /** The log for the current window and interval; its result arrives on the live data. */
    fun initRequestData(): LiveData<Resource<List<OBDReportResponse>>>? =
        reportRepository.getObdFuelReports(vehicleId, startTime, endTime, interval)

    fun updateStartEndTime(start: Long, end: Long) {
        startTime = start
        endTime = end
        (initRequestLiveData as MutableLiveData).value = true
    }

    fun updateInterval(seconds: Int) {
        interval = seconds
        (initRequestLiveData as MutableLiveData).value = true
    }

    fun onRefresh() {
        (initRequestLiveData as MutableLiveData).value = true
    }
}
