package com.ixlevio.reports.input

import android.os.Bundle
import com.ixlevio.reports.VehicleReportFragment
import reports4.ReportRepository

/** A vehicle's input report (ignition, compressor, AC, door, drum): the spans the input was on. */
class SensorReportFragment : VehicleReportFragment() {
    override val reportKey = "input_report"

    override fun request(repository: ReportRepository, vehicleId: Long, start: Long, end: Long) {
        // The numeric input type the report request names.
        val inputType = when (requireArguments().getString(REPORT_TYPE)) {
            "engine_report" -> 1
            "compressor_report" -> 3
            "ac_report" -> 4
            "door_report" -> 5
            "drum_report" -> 6
            else -> 0
        }
        repository.fetchInputReport(vehicleId, inputType, start, end)
    }

    override fun rows(report: Any?): List<String> =
        (report as InputRequestResponse?)?.inputRequestResponseDataList.orEmpty().map {
            "${formatTime(it.startTs)} - ${formatTime(it.endTs)}  ·  ${(it.duration / 60).toLong()} min"
        }

    companion object {
        private const val REPORT_TYPE = "report_type"

        fun newInstance(reportType: String, vehicleId: Long) =
            SensorReportFragment().forVehicle(vehicleId, Bundle().apply { putString(REPORT_TYPE, reportType) })
    }
}
