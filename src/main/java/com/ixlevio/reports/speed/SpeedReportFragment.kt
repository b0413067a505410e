package com.ixlevio.reports.speed

import com.ixlevio.reports.VehicleReportFragment
import reports4.ReportRepository

/** A vehicle's speed report: the distance driven in each speed band. */
class SpeedReportFragment : VehicleReportFragment() {
    override val reportKey = "speed_report"

    override fun request(repository: ReportRepository, vehicleId: Long, start: Long, end: Long) =
        repository.fetchSpeedReport(vehicleId, start, end)

    override fun rows(report: Any?): List<String> =
        (report as List<*>?).orEmpty().filterIsInstance<SpeedReportRequestResponse>().map {
            listOfNotNull(it.speedRange, it.distance?.valueUptoOneDecimalWithUnit).joinToString("  ·  ")
        }

    companion object {
        fun newInstance(vehicleId: Long) = SpeedReportFragment().forVehicle(vehicleId)
    }
}
