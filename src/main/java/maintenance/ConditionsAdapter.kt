package maintenance

import android.widget.LinearLayout
import android.widget.TextView
import com.ixlevio.maintenanceReminders.models.ReminderConditionKindEnum
import com.ixlevio.maintenanceReminders.models.ScheduleCondition
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import com.yamme1.R
import formats.DateFormats
import java.util.Date

/**
 * Shows the conditions of a reminder or a schedule as lines of text in a layout: "By time: every 3
 * Months" or "By time: 12 Dec 2025" for a date, "By mileage: every 5000 Km", "By engine hours:
 * every 250 Hours". A schedule shows each group's conditions in turn; destroyed ones are left out.
 */
class ConditionsAdapter {

    fun bindReminder(layout: LinearLayout, reminder: ServiceReminder) = show(layout, reminder.conditions.orEmpty())

    fun bindSchedule(layout: LinearLayout, schedule: ServiceSchedule) =
        show(layout, schedule.conditions.orEmpty().flatMap { it.values.orEmpty() })

    private fun show(layout: LinearLayout, conditions: List<ScheduleCondition>) {
        layout.removeAllViews()
        conditions.filter { it.value != null && it.isDestroy != true }.forEach { condition ->
            layout.addView(TextView(layout.context).apply { text = describe(layout, condition) })
        }
    }

    private fun describe(layout: LinearLayout, condition: ScheduleCondition): String {
        val context = layout.context
        val kind = when (condition.kind) {
            ReminderConditionKindEnum.BY_TIME.enumValue -> context.getString(R.string.by_time)
            ReminderConditionKindEnum.BY_MILEAGE.enumValue -> context.getString(R.string.by_mileage)
            else -> context.getString(R.string.by_engine_hours)
        }
        // A time condition without a unit is a date.
        val value = condition.unit?.let { context.getString(R.string.every_value_unit, condition.value.toString(), ReminderFormatter.getUnitLabel(it)) }
            ?: DateFormats.dateFormat.format(Date(condition.value ?: 0L))
        return context.getString(R.string.str_s_colon_s_str, kind, value)
    }
}
