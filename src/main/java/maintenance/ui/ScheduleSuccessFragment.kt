/*
 * Shows a confirmation after a service schedule is created or edited, and on the primary button
 * posts a matching ServiceScheduleEvent on the default EventBus. The "key_edit_service_schedule"
 * argument set by newInstance picks both the wording and the event.
 */
package maintenance.ui

import android.os.Bundle
import com.ixlevio.maintenanceReminders.models.ServiceScheduleEvent
import com.yamme1.R
import taltazo.BaseServiceDashboardFragment
import org.greenrobot.eventbus.EventBus

class ScheduleSuccessFragment : BaseServiceDashboardFragment() {
    override fun onSetupContent() {
        // Missing arguments or a missing key read as false, so the created text shows.
        setTitle(if (arguments?.getBoolean("key_edit_service_schedule") == true) {
            getString(R.string.reminder_schedule_updated)
        } else {
            getString(R.string.reminder_schedule_created)
        })
        showSubtitle(getString(R.string.you_will_redirected_to_a_schedule_list))
        showIcon(R.drawable.ic_greenbg_tickmark)
        setPrimaryButton(getString(R.string.got_it)) { onPrimaryAction() }
    }

    override fun onPrimaryAction() {
        // Reads the same flag as the title, so the event posted matches the wording shown.
        if (arguments?.getBoolean("key_edit_service_schedule") == true) {
            EventBus.getDefault().post(ServiceScheduleEvent("SCHEDULE_UPDATED_SUCCESS"))
        } else {
            EventBus.getDefault().post(ServiceScheduleEvent("SCHEDULE_CREATED_SUCCESS"))
        }
        canNavigateBack()
    }

    companion object Factory {
        fun newInstance(isEdit: Boolean) =
            ScheduleSuccessFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("key_edit_service_schedule", isEdit)
                }
            }
    }
}
