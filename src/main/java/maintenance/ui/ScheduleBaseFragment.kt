/*
 * Gives schedule screens a shared toolbar title switch between add and edit schedule text, applied
 * only when the host is AddServiceScheduleNavigationActivity.
 */
package maintenance.ui

import android.content.Context
import com.ixlevio.common.base.BaseNavigationFragment
import com.ixlevio.maintenanceReminders.activities.AddServiceScheduleNavigationActivity
import com.yamme1.R

abstract class ScheduleBaseFragment : BaseNavigationFragment() {
    /**
     * isEditable false picks add_schedule, true picks edit_schedule; any other host leaves the
     * title untouched.
     */
    fun updateTitle(isEditable: Boolean) {
        val activity: Context = requireActivity()
        if (activity is AddServiceScheduleNavigationActivity) {
            activity.setToolbarTitle(
                if (!isEditable) {
                    activity.getString(R.string.add_schedule)
                } else {
                    activity.getString(R.string.edit_schedule)
                }
            )
        }
    }
}
