/*
 * Lists each stop of the last 24 hours with its start, end, length in minutes and address. The
 * fragment stays registered on the EventBus from onCreate to onDestroy, while the binding exists
 * only between onCreateView and onDestroyView. requestReport sends the repository call, and the
 * stops come back as a ReportEvent handled on the main thread. onReportEvent fills the
 * StopAdapter, then hides the spinner, ends the refresh and shows or hides the error text. Events
 * with other messages, or that arrive with no view, change nothing.
 */
package com.ixlevio.reports.stoppage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.StoppageReportBinding
import app.di.AppComponentHolder
import com.ixlevio.reports.VehicleReportFragment.Companion.VEHICLE_ID
import com.ixlevio.reports.VehicleReportFragment.Companion.forVehicle
import com.ixlevio.reports.VehicleReportFragment.Companion.formatTime
import com.yamme1.R
import events.ReportEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * A vehicle's stoppage report over the last day: each stop's start, end, length and place, asked
 * of reports4.ReportRepository when the view exists and again on pull to refresh.
 */
class StoppageReportFragment : Fragment() {
    private var binding: StoppageReportBinding? = null
    private val stops = StopAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = StoppageReportBinding.bind(inflater.inflate(R.layout.stoppage_report, container, false))
        this.binding = binding
        binding.stoppageReportRecycler.layoutManager = LinearLayoutManager(inflater.context)
        binding.stoppageReportRecycler.adapter = stops
        // A pull only sends a new request; the indicator is cleared when a stoppage received or
        // failed event comes back.
        binding.swipeContainer.setOnRefreshListener { requestReport() }
        return binding.coordinatorLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.progressBar?.show()
        // The spinner shown just before stays up until a matching event reaches onReportEvent.
        requestReport()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun requestReport() {
        // The window is [now minus one day in milliseconds, now], recomputed on every request, so
        // a refresh moves it forward.
        val end = System.currentTimeMillis()
        AppComponentHolder.getInstance().vehicleReportRepository()
            .fetchStoppageReport(requireArguments().getLong(VEHICLE_ID), end - TimeUnit.DAYS.toMillis(1), end)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReportEvent(event: ReportEvent) {
        // A reply arriving after onDestroyView is dropped and is not shown on a later view.
        val binding = binding ?: return
        val error = when (event.message) {
            "stoppage_report_received" -> {
                // A null payload becomes an empty list, and elements that are not
                // StoppageReportRequestResponse are discarded.
                stops.update((event.`object` as List<*>?).orEmpty().filterIsInstance<StoppageReportRequestResponse>())
                // itemCount is read after update, so it counts the list just received; zero stops
                // shows the no data message.
                if (stops.itemCount == 0) getString(R.string.no_data_found) else null
            }
            "stoppage_report_failed" -> getString(R.string.something_went_wrong)
            else -> return
        }
        binding.progressBar.hide()
        binding.swipeContainer.isRefreshing = false
        binding.textErrorString.text = error
        binding.textErrorString.visibility = if (error == null) View.GONE else View.VISIBLE
    }

    private class StopAdapter : RecyclerView.Adapter<StopAdapter.StopHolder>() {
        private var stops: List<StoppageReportRequestResponse> = emptyList()

        fun update(list: List<StoppageReportRequestResponse>) {
            stops = list
            notifyDataSetChanged()
        }

        override fun getItemCount() = stops.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            StopHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_stoppage, parent, false))

        override fun onBindViewHolder(holder: StopHolder, position: Int) {
            val stop = stops[position]
            holder.text(R.id.stop_start, formatTime(stop.startTs))
            holder.text(R.id.stop_end, formatTime(stop.endTs))
            // The duration is in seconds, divided by 60 and truncated toward zero: 150.0 gives 2.5
            // and shows "2 min", and 59 shows "0 min".
            holder.text(R.id.stop_duration, "${(stop.duration / 60).toLong()} min")
            // A stop with no location or no address shows an empty string.
            holder.text(R.id.stop_location, stop.location?.address.orEmpty())
        }

        class StopHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun text(id: Int, value: String) {
                itemView.findViewById<TextView>(id).text = value
            }
        }
    }

    companion object {
        fun newInstance(vehicleId: Long) = StoppageReportFragment().forVehicle(vehicleId)
    }
}
