/*
 * Builds the four reminder filter tabs (all, complete, upcoming and overdue) from a
 * RemindersCountModel. Each tab shows its count as subtitle text in its own status colour.
 */
package app.actionable

import com.ixlevio.common.model.ActionableTab
import com.ixlevio.maintenanceReminders.models.RemindersCountModel
import com.yamme1.R
import extensions.getAppString

internal object ReminderTabsBuilder {

    /**
     * Every tab gets type 1, and the count is turned into text, so a count of 12 shows as the
     * subtitle "12".
     */
    private fun createTab(id: Int, name: String, count: Int, colorRes: Int) = ActionableTab().apply {
        this.id = id
        this.name = name
        type =  1
        subTitle =  count.toString()
        color = colorRes
    }

    /**
     * A null model gives every tab a count of 0, and ids 1 to 4 follow list order.
     */
    fun buildTabs(data: RemindersCountModel?): ArrayList<ActionableTab> {
        val tabs = ArrayList<ActionableTab>()

        val all = createTab(1, tabs.getAppString(R.string.all_text), data?.all ?: 0, R.color.dark_gray)
        tabs.add(all)
        val completed = createTab(2, tabs.getAppString(R.string.complete),  data?.completed ?: 0, R.color.running_color)
        tabs.add(completed)
        val upcoming = createTab(3, tabs.getAppString(R.string.upcoming),  data?.upcoming ?: 0, R.color.awaiting_data_color)
        tabs.add(upcoming)
        val overdue = createTab(4, tabs.getAppString(R.string.overdue), data?.overdue ?: 0, R.color.stopped_color)
        tabs.add(overdue)

        return tabs
    }
}
