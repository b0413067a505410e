/*
 * Shows one vehicle report out of twelve kinds in a single container. The report is chosen from
 * the launching intent, which stores each report's vehicle id as a long extra keyed by that
 * report's name. parseDeeplink runs first in onCreate and copies a deep link's vehicle_id into
 * that keyed extra, where the matching factory later reads it. setupReportTabs runs from
 * onContentReady and again from onNewIntent: it registers every report with a FragmentSwitcher,
 * shows the one the intent selects and records its key. The start and stop times decide when the
 * app's start screen is reset.
 */
package com.ixlevio.reports.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.manager.ScreenManager
import com.ixlevio.common.AppConstants
import app.assetreport.AssetReportFragment
import extensions.applyTheme
import com.ixlevio.reports.hourly.HourlyReportFragment
import com.ixlevio.reports.input.SensorReportFragment
import reports.movement.MovementReportFragment
import navigation.FragmentSwitcher
import app.reports.obd.ObdReportFragment
import com.ixlevio.reports.speed.SpeedReportFragment
import com.ixlevio.reports.stoppage.StoppageReportFragment

class SubReportActivity : BaseActivity() {
    /**
     * Set by every onStart and compared with stopTimeMillis to measure how long the activity
     * stayed stopped.
     */
    private var startTimeMillis: Long = 0L
    /**
     * Stays 0 until the first onStop, so the first onStart never takes the timeout branch.
     * Example: stopped at 1,000 and started again at 1,000 + SESSION_TIMEOUT + 1, the start screen
     * is reset.
     */
    private var stopTimeMillis: Long = 0L

    /**
     * Holds the report_type of the last matching deep link and doubles as the extra key; an intent
     * without such a link leaves the old value in place.
     */
    private var requestedReportType: String? = null
    /**
     * Key of the report the last setupReportTabs displayed, compared with requestedReportType in
     * onNewIntent.
     */
    private var activeReportType: String? = null
    private var reportTabs: FragmentSwitcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parseDeeplink()
        applyTheme(R.style.LocoColorHighlightMaterialTheme)
        setContentLayout(R.layout.activity_subreport, R.id.parent_coordinator_layout)
    }

    override fun onContentReady(loadedView: View) {
        setupReportTabs()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to every fragment this manager holds directly, so the shown report sees
        // results delivered to the activity; fragments nested inside them are not in this list.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
        // Stopped for longer than the session timeout: start from the landing screen
        if (stopTimeMillis != 0L && startTimeMillis - stopTimeMillis > AppConstants.SESSION_TIMEOUT) {
            ScreenManager.setStartScreen("LANDING")
        }
    }

    override fun onStop() {
        super.onStop()
        stopTimeMillis = System.currentTimeMillis()
    }

    override fun onDestroy() {
        super.onDestroy()
        reportTabs = null
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The stored intent is replaced first, so parseDeeplink and the fragment factories read
        // the new link and extras instead of the launch ones.
        setIntent(intent)
        parseDeeplink()
        // The same report again is reopened in a fresh activity; a different one is rebuilt in
        // place with a new switcher.
        if (requestedReportType == activeReportType) {
            relaunchActivity()
        } else {
            setupReportTabs()
        }
    }

    private fun relaunchActivity() {
        // Only the one extra for the requested report is carried over, not the link data, so the
        // new instance's parseDeeplink finds no host and leaves its intent as is.
        val relaunchIntent = Intent(this, SubReportActivity::class.java).apply {
            putExtra(requestedReportType, intent.getLongExtra(requestedReportType, 0L))
        }
        startActivity(relaunchIntent)
        finish()
    }

    private fun setupReportTabs() {
        val switcher = FragmentSwitcher(supportFragmentManager, "engine_report")
        reportTabs = switcher

        // Each entry pairs a key, which is also the extra name its factory reads, with a toolbar
        // title and a lambda returning the fragment.
        switcher.addFragment("compressor_report", R.string.title_compressor_report) { compressorFragment(this) }
        switcher.addFragment("door_report", R.string.title_door_report) { doorFragment(this) }
        switcher.addFragment("drum_report", R.string.title_drum_report) { drumFragment(this) }
        switcher.addFragment("ac_report", R.string.title_ac_report) { acFragment(this) }
        switcher.addFragment("engine_report", R.string.title_ignition_report) { engineFragment(this) }
        switcher.addFragment("speed_report", R.string.title_speed_report) { speedFragment(this) }
        switcher.addFragment("hourly_report", R.string.title_hourly_report) { hourlyFragment(this) }
        switcher.addFragment("stoppage_report", R.string.title_stoppage_report) { stoppageFragment(this) }
        switcher.addFragment("movement_report", R.string.title_movement_report) { movementFragment(this) }
        switcher.addFragment("fuel_report", R.string.title_fuel_report) { fuelFragment(this) }
        switcher.addFragment("temperature_report", R.string.title_temperature_report) { temperatureFragment(this) }
        switcher.addFragment("obd_fuel_report", R.string.title_obd_report) { obdFuelFragment(this) }

        // The entry the switcher picks for this intent supplies the toolbar title, the key kept in
        // activeReportType and the fragment placed in subreport_fcv.
        val fragment = switcher.getFragment(intent)
        setupToolbar(getString(fragment.titleResId), true)
        activeReportType = switcher.getFragment(intent).key
        fragment.show(R.id.subreport_fcv, false)
    }

    /**
     * Compressor, door, drum, ac and engine reports all use SensorReportFragment with the key
     * first and the id second; the id is 0 when the extra is absent.
     */
    private fun compressorFragment(activity: SubReportActivity): Fragment {
        val vehicleId = activity.intent.getLongExtra("compressor_report", 0L)
        return SensorReportFragment.newInstance("compressor_report", vehicleId)
    }

    /**
     * Fuel and temperature share AssetReportFragment, which takes the id before the key.
     */
    private fun fuelFragment(activity: SubReportActivity): Fragment {
        val vehicleId = activity.intent.getLongExtra("fuel_report", 0L)
        return AssetReportFragment.newInstance(vehicleId, "fuel_report")
    }

    private fun temperatureFragment(activity: SubReportActivity): Fragment {
        val vehicleId = activity.intent.getLongExtra("temperature_report", 0L)
        return AssetReportFragment.newInstance(vehicleId, "temperature_report")
    }

    private fun obdFuelFragment(activity: SubReportActivity): Fragment {
        val vehicleId = activity.intent.getLongExtra("obd_fuel_report", 0L)
        return ObdReportFragment.newInstance(vehicleId)
    }

    private fun doorFragment(activity: SubReportActivity): Fragment {
        val vehicleId = activity.intent.getLongExtra("door_report", 0L)
        return SensorReportFragment.newInstance("door_report", vehicleId)
    }

    private fun drumFragment(activity: SubReportActivity): Fragment {
        val vehicleId = activity.intent.getLongExtra("drum_report", 0L)
        return SensorReportFragment.newInstance("drum_report", vehicleId)
    }

    private fun acFragment(activity: SubReportActivity): Fragment {
        val vehicleId = activity.intent.getLongExtra("ac_report", 0L)
        return SensorReportFragment.newInstance("ac_report", vehicleId)
    }

    private fun engineFragment(activity: SubReportActivity): Fragment {
        val vehicleId = activity.intent.getLongExtra("engine_report", 0L)
        return SensorReportFragment.newInstance("engine_report", vehicleId)
    }

    private fun speedFragment(activity: SubReportActivity): Fragment {
        val vehicleId = activity.intent.getLongExtra("speed_report", 0L)
        return SpeedReportFragment.newInstance(vehicleId)
    }

    private fun hourlyFragment(activity: SubReportActivity): Fragment {
        val vehicleId = activity.intent.getLongExtra("hourly_report", 0L)
        return HourlyReportFragment.newInstance(vehicleId)
    }

    private fun stoppageFragment(activity: SubReportActivity): Fragment {
        val vehicleId = activity.intent.getLongExtra("stoppage_report", 0L)
        return StoppageReportFragment.newInstance(vehicleId)
    }

    private fun movementFragment(activity: SubReportActivity): Fragment {
        val vehicleId = activity.intent.getLongExtra("movement_report", 0L)
        return MovementReportFragment.newInstance(vehicleId)
    }

    // Stores the deep link's vehicle id under the requested report type, or closes on an unknown path
    private fun parseDeeplink() {
        // Only a link whose host contains the deep-link host string is parsed; any other intent,
        // including one with no data, is left untouched.
        if (intent?.data?.host?.contains(getString(R.string.ixlevio_deeplink_host)) == true) {
            val data = intent.data
            // A matching host whose path lacks the sub-reports segment finishes the activity.
            // Example: vehicle_id=42 with report_type=speed_report stores 42 under the
            // "speed_report" extra, which speedFragment then reads.
            if (data?.path?.contains(getString(R.string.deeplink_sub_reports_fragment)) == true && data != null) {
                // A missing or non-numeric vehicle_id gives 0.
                val vehicleId = data.getQueryParameter("vehicle_id")?.toLongOrNull() ?: 0L
                requestedReportType = data.getQueryParameter("report_type")
                intent.putExtra(requestedReportType, vehicleId)
            } else {
                finish()
            }
        }
    }

    companion object
}
