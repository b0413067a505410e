/*
 * Turns maintenance reminder statuses and condition units into display colors and localized
 * labels, reading resources through the application instance. Each mapper falls back to a neutral
 * value for anything it does not match: a light grey color, or an empty string for labels.
 */
package maintenance

import androidx.core.content.ContextCompat
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.maintenanceReminders.models.ReminderConditionUnitEnum
import com.ixlevio.maintenanceReminders.models.ReminderStatus
import com.yamme1.R
import extensions.capitalizeFirst
import extensions.getString

object ReminderFormatter {

    /**
     * Null, and any status other than the three listed, gets the light grey color; INITIATED is
     * one of these, even though the label mapper treats it as upcoming.
     */
    fun getStatusColor(status: ReminderStatus?): Int {
        val application = LocoApplication.getInstance()
        return when (status) {
            ReminderStatus.UPCOMING -> ContextCompat.getColor(application, R.color.awaiting_data_color)
            ReminderStatus.COMPLETED -> ContextCompat.getColor(application, R.color.running_color)
            ReminderStatus.OVERDUE -> ContextCompat.getColor(application, R.color.stopped_color)
            else -> ContextCompat.getColor(application, R.color.smalltext_lightgrey)

        }
    }


    /**
     * The raw int is converted with ReminderStatus.fromStatus first; INITIATED shares the upcoming
     * label, so the two statuses cannot be told apart by text.
     */
    fun getStatusLabel(status: Int): String {
        return when (ReminderStatus.fromStatus(status)) {
            ReminderStatus.INITIATED, ReminderStatus.UPCOMING -> getString(R.string.upcoming)
            ReminderStatus.COMPLETED -> getString(R.string.completed)
            ReminderStatus.OVERDUE -> getString(R.string.overdue)
            else -> ""
        }
    }

    fun getUnitLabel(unit: Int): String {
        val enum = ReminderConditionUnitEnum.fromUnitEnum(unit)
        return when (enum) {
            // Each unit string is trimmed before capitalizeFirst, so whitespace around the
            // resource text does not reach the label.
            ReminderConditionUnitEnum.DAYS -> getString(R.string.days).trim().capitalizeFirst()
            ReminderConditionUnitEnum.KM -> getString(R.string.km_string).trim().capitalizeFirst()
            ReminderConditionUnitEnum.MILES -> getString(R.string.miles).trim().capitalizeFirst()
            ReminderConditionUnitEnum.MONTHS -> getString(R.string.months).trim().capitalizeFirst()
            ReminderConditionUnitEnum.WEEKS -> getString(R.string.weeks).trim().capitalizeFirst()
            ReminderConditionUnitEnum.YEARS -> getString(R.string.year).trim().capitalizeFirst()
            ReminderConditionUnitEnum.HOURS -> getString(R.string.hours_short).trim().capitalizeFirst()
            else -> ""
        }
    }

}
