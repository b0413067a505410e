/*
 * Plugs the hourly report into the shared vehicle report screen: which repository call runs, and
 * how rows become lines.
 */
package com.ixlevio.reports.hourly

import com.ixlevio.reports.VehicleReportFragment
import reports4.ReportRepository

/** A vehicle's hourly report: per hour driven, its time span, distance and top speed. */
class HourlyReportFragment : VehicleReportFragment() {
    override val reportKey = "hourly_report"

    override fun request(repository: ReportRepository, vehicleId: Long, start: Long, end: Long) =
        repository.fetchHourlyReport(vehicleId, start, end)

    /**
     * A null report gives no rows; elements of other types are skipped.
     */
    override fun rows(report: Any?): List<String> =
        (report as List<*>?).orEmpty().filterIsInstance<HourlyReportRequestResponse>().map {
            // Null or blank parts drop out, so a row without speed reads as span and distance
            // only.
            listOfNotNull(
                "${formatTime(it.startTs)} - ${formatTime(it.endTs)}",
                it.distanceTravelled?.valueUptoOneDecimalWithUnit,
                it.maxSpeed?.valueUptoOneDecimalWithUnit
            ).filter { part -> part.isNotBlank() }.joinToString("  ·  ")
        }

    companion object {
        fun newInstance(vehicleId: Long) = HourlyReportFragment().forVehicle(vehicleId)
    }
}
