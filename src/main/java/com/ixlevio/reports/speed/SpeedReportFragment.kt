/*
 * Shows the distance driven in each speed band, as bars and as rows. The fragment stays registered
 * on the EventBus from onCreate to onDestroy, but its binding exists only between onCreateView and
 * onDestroyView. requestReport asks the repository for the 24 hours ending now, and the reply
 * comes back as a ReportEvent handled on the main thread. onReportEvent fills the BandAdapter and
 * the bar chart, then clears the spinner and refresh indicator and sets the error text. Events
 * that arrive while there is no view, or that carry any other message, leave the screen untouched.
 */
package com.ixlevio.reports.speed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SpeedReportBinding
import app.di.AppComponentHolder
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.ixlevio.reports.VehicleReportFragment.Companion.VEHICLE_ID
import com.ixlevio.reports.VehicleReportFragment.Companion.forVehicle
import com.yamme1.R
import events.ReportEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * A vehicle's speed report over the last day: the distance driven in each speed band, as bars and
 * as rows, asked of reports4.ReportRepository when the view exists and again on pull to refresh.
 */
class SpeedReportFragment : Fragment() {
    private var binding: SpeedReportBinding? = null
    private val bands = BandAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SpeedReportBinding.bind(inflater.inflate(R.layout.speed_report, container, false))
        this.binding = binding
        binding.speedReportRecycler.layoutManager = LinearLayoutManager(inflater.context)
        binding.speedReportRecycler.adapter = bands
        binding.speedChart.setNoDataText(getString(R.string.data_not_available))
        // A pull only sends a new request; the refresh indicator is cleared later, when a matching
        // received or failed event arrives.
        binding.swipeContainer.setOnRefreshListener { requestReport() }
        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.progressBar?.show()
        // The spinner stays up until onReportEvent handles a speed_report_received or
        // speed_report_failed message.
        requestReport()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun requestReport() {
        // The window is [end minus 86,400,000 ms, end]; for example, an end of 1,000,000,000,000
        // gives a start of 999,913,600,000.
        val end = System.currentTimeMillis()
        AppComponentHolder.getInstance().vehicleReportRepository()
            .fetchSpeedReport(requireArguments().getLong(VEHICLE_ID), end - TimeUnit.DAYS.toMillis(1), end)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReportEvent(event: ReportEvent) {
        // A reply that lands after onDestroyView is dropped here and is not replayed when a new
        // view is created.
        val binding = binding ?: return
        // The when yields the error text to show, or null for none; any other message returns
        // before the view is touched.
        val error = when (event.message) {
            "speed_report_received" -> {
                // The payload is untyped: null becomes an empty list, and elements of any other
                // type are filtered out.
                val list = (event.`object` as List<*>?).orEmpty().filterIsInstance<SpeedReportRequestResponse>()
                bands.update(list)
                // Bar i is band i in list order, and its height is the distance value or 0 when
                // missing; bands with distances 12.5 and none give bars (0, 12.5) and (1, 0).
                val entries = list.mapIndexed { i, band -> BarEntry(i.toFloat(), (band.distance?.value ?: 0.0).toFloat()) }
                binding.speedChart.setData(BarData(BarDataSet(entries, getString(R.string.speed_report_distance)).apply {
                    setColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                }))
                binding.speedChart.invalidate()
                // An empty list still redraws the chart with no entries and shows the no data
                // message.
                if (list.isEmpty()) getString(R.string.no_data_found) else null
            }
            "speed_report_failed" -> getString(R.string.something_went_wrong)
            else -> return
        }
        binding.progressBar.hide()
        binding.swipeContainer.isRefreshing = false
        binding.textErrorString.text = error
        binding.textErrorString.visibility = if (error == null) View.GONE else View.VISIBLE
    }

    private class BandAdapter : RecyclerView.Adapter<BandAdapter.BandHolder>() {
        private var bands: List<SpeedReportRequestResponse> = emptyList()

        fun update(list: List<SpeedReportRequestResponse>) {
            bands = list
            // The whole list is replaced, so every row is rebound without item animations.
            notifyDataSetChanged()
        }

        override fun getItemCount() = bands.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BandHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_speed_band, parent, false))

        override fun onBindViewHolder(holder: BandHolder, position: Int) {
            val band = bands[position]
            holder.text(R.id.speed_band, band.speedRange.orEmpty())
            holder.text(R.id.speed_band_distance, band.distance?.valueUptoOneDecimalWithUnit.orEmpty())
        }

        class BandHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * The TextView is looked up on each bind instead of being cached in the holder.
             */
            fun text(id: Int, value: String) {
                itemView.findViewById<TextView>(id).text = value
            }
        }
    }

    companion object {
        fun newInstance(vehicleId: Long) = SpeedReportFragment().forVehicle(vehicleId)
    }
}
