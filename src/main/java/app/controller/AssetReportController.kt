/*
 * Fills the asset report screen. Constructing the controller sets up the list and starts a one-day
 * request through the shared per-vehicle report repository. The result comes back only as a bus
 * event, so the owner must call registerBus before the reply can reach onReportEvent, and
 * unregisterBus when the screen is done.
 */
package app.controller

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentAssetReportBinding
import app.di.AppComponentHolder
import app.report.ReportAdapter
import com.ixlevio.reports.asset.model.AssetInputResponse
import com.yamme1.R
import events.ReportEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * An asset's fuel or temperature report (reportType "fuel_report" or "temperature_report") over
 * the last day: asked for at once, its readings listed when the bus brings them while registered.
 */
class AssetReportController(
    reportType: String?,
    private val binding: FragmentAssetReportBinding,
    @Suppress("UNUSED_PARAMETER") fragmentManager: FragmentManager,
    vehicleId: Long
) {
    private val adapter = ReportAdapter(null, reportType)

    init {
        binding.reportRecycler.layoutManager = LinearLayoutManager(binding.root.context)
        binding.reportRecycler.adapter = adapter
        // The numeric input the asset report names: 1 fuel level, 2 temperature.
        val input = if (reportType == "temperature_report") 2 else 1
        // The window ends now and starts 24 hours earlier: an end of 1,000,000,000 ms gives a
        // start of 913,600,000 ms.
        val end = System.currentTimeMillis()
        AppComponentHolder.getInstance().vehicleReportRepository()
            .fetchAssetReport(vehicleId, input, end - TimeUnit.DAYS.toMillis(1), end)
    }

    fun registerBus() {
        // The check matters because EventBus rejects registering the same subscriber twice, so
        // calling registerBus again is harmless.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    fun unregisterBus() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReportEvent(event: ReportEvent) {
        val context = binding.root.context
        // Any message other than these two is ignored, so other report events on the bus leave
        // this screen unchanged.
        when (event.message) {
            "asset_report_received" -> {
                val readings = (event.`object` as AssetInputResponse?)?.assetInputResponseDataList
                adapter.setData(readings)
                // A null or empty list shows the no-data text; any readings clear the status text
                // so only the list shows.
                binding.reportStatus.text = if (readings.isNullOrEmpty()) context.getString(R.string.no_data_found) else null
            }
            "asset_report_failed" -> binding.reportStatus.text = context.getString(R.string.something_went_wrong)
        }
    }
}
