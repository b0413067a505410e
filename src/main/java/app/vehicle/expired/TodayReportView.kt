/*
 * Builds the summary view for one TodayReport. It inflates a layout and fills in distance, travel
 * time and stopped time. An idle-time line is filled and shown only when the idle-time feature
 * flag is on. Missing values fall back to placeholder strings, or to whatever the duration
 * formatter returns for null.
 */
package app.vehicle.expired

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import util.DateFormatter
import util.FeatureFlags
import extensions.idleSeconds
import extensions.showView
import com.ixlevio.landing.vehiclefragment.model.TodayReport
import com.yamme1.R

class TodayReportView(private val report: TodayReport) {

    /**
     * The view is inflated with a null parent, so the caller must attach the returned view. The
     * same resources object goes to every duration format call.
     */
    fun createView(inflater: LayoutInflater, resources: Resources): View {
        val view = inflater.inflate(R.layout.view_today_report, null)
        val distanceTv = view.findViewById<TextView>(R.id.distance)
        val travelTimeTv = view.findViewById<TextView>(R.id.travel_time)
        val stopTime = view.findViewById<TextView>(R.id.stopped_time)
        distanceTv.text =
            report.distance?.valueUptoOneDecimalWithUnit
                ?: view.context.getString(R.string.hyphen_no_data)
        // Times are reported in milliseconds, the formatter expects seconds
        travelTimeTv.text =
            DateFormatter.formatDuration(
                report.runningTime?.div(1000),
                resources
            )
        stopTime.text =
            DateFormatter.formatDuration(
                report.stoppageTime?.div(1000),
                resources
            )

        // When the flag is off, idle_time_tv is left unfilled and keeps the visibility the layout
        // gives it.
        if (FeatureFlags.isIdleTimeEnabled()) {
            val idleTimeTv = view.findViewById<TextView>(R.id.idle_time_tv)
            idleTimeTv.text = idleTimeTv.context.getString(
                R.string.str_colon_str,
                idleTimeTv.context.getString(R.string.idle),
                report.idlingTime?.let {
                    // idlingTime is converted with toLong and idleSeconds rather than the division
                    // by 1000 used above. A null idlingTime shows the no_value string instead.
                    DateFormatter.formatDuration(
                        it.toLong().idleSeconds(),
                        resources
                    )
                } ?: idleTimeTv.context.getString(R.string.no_value)
            )
            idleTimeTv.showView()
        }

        return view

    }

}
