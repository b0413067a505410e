/*
 * Opens SubReportActivity for a report chosen by numeric type. openReport maps each type from 0 to
 * 11 onto a report name, and startReport puts the id into the intent's extras with that name as
 * the key before starting the activity.
 */
package reports3

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixlevio.reports.activity.SubReportActivity

class ReportNavigator {
    private fun startReport(context: Context, id: Long, name: String) {
        val bundle = Bundle()
        bundle.putLong(name, id)
        val intent = Intent(context, SubReportActivity::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    fun openReport(context: Context, id: Long?, type: Int) {
        // A null id, or a type outside 0 to 11, starts nothing; type 4 with id 7 sends key
        // fuel_report with value 7.
        id?.let {
            when (type) {
                0 -> startReport(context, id, "speed_report")
                1 ->
                    startReport(context, id, "hourly_report")
                2 -> startReport(context, id, "stoppage_report")
                3 ->
                    startReport(context, id, "movement_report")
                4 -> startReport(context, id, "fuel_report")
                5 -> startReport(context, id, "engine_report")
                6 ->
                    startReport(context, id, "temperature_report")
                7 -> startReport(context, id, "compressor_report")
                8 -> startReport(context, id, "ac_report")
                9 -> startReport(context, id, "door_report")
                10 -> startReport(context, id, "drum_report")
                11 ->
                    startReport(context, id, "obd_fuel_report")
            }
        }
    }
}
