package com.ixlevio.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.di.AppComponentHolder
import com.yamme1.R
import events.ReportEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import reports4.ReportRepository
import java.util.concurrent.TimeUnit

/**
 * One of a vehicle's sub-reports (hourly) over the last day: asked of
 * reports4.ReportRepository once the view exists, its rows shown from the "<report>_received" bus
 * event, or the failure from "<report>_failed".
 */
abstract class VehicleReportFragment : Fragment() {

    /** The report's event name, e.g. "speed_report". */
    protected abstract val reportKey: String

    protected abstract fun request(repository: ReportRepository, vehicleId: Long, start: Long, end: Long)

    /** The lines to show for the received report (null when the answer had no body). */
    protected abstract fun rows(report: Any?): List<String>

    private var status: TextView? = null
    private var rowList: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_vehicle_report, container, false)
        status = view.findViewById(R.id.report_status)
        rowList = view.findViewById(R.id.report_rows)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val end = System.currentTimeMillis()
        request(
            AppComponentHolder.getInstance().vehicleReportRepository(),
            requireArguments().getLong(VEHICLE_ID),
            end - TimeUnit.DAYS.toMillis(1),
            end
        )
    }

    override fun onDestroyView() {
        status = null
        rowList = null
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReportEvent(event: ReportEvent) {
        val list = rowList ?: return
        when (event.message) {
            "${reportKey}_received" -> {
                val rows = rows(event.`object`)
                status?.text = if (rows.isEmpty()) getString(R.string.no_data_found) else null
                list.removeAllViews()
                rows.forEach { row ->
                    list.addView(TextView(list.context).apply {
                        text = row
                        setPadding(0, 8, 0, 8)
                    })
                }
            }
            "${reportKey}_failed" -> status?.text = getString(R.string.something_went_wrong)
        }
    }

    companion object {
        const val VEHICLE_ID = "vehicle_id"

        /** Hands the vehicle (and any other arguments) to a report fragment. */
        fun <T : Fragment> T.forVehicle(vehicleId: Long, args: Bundle = Bundle()): T = apply {
            arguments = args.apply { putLong(VEHICLE_ID, vehicleId) }
        }

        /** A time of the report (epoch seconds) as the hour of the day. */
        fun formatTime(seconds: Long?): String =
            seconds?.let { formats.DateFormats.timeFormat().format(java.util.Date(TimeUnit.SECONDS.toMillis(it))) }.orEmpty()
    }
}
