package maintenance.ui

import android.os.Bundle
import com.ixlevio.maintenanceReminders.models.ServiceScheduleEvent
import com.yamme1.R
import taltazo.BaseServiceDashboardFragment
import pq.c_2

class ScheduleSuccessFragment : BaseServiceDashboardFragment() {
    override fun onSetupContent() {
        // Missing arguments or a missing flag count as a newly created schedule, not an update.
        title = if (arguments?.getBoolean("key_edit_service_schedule") == true) {
            getString(R.string.reminder_schedule_updated)
        } else {
            getString(R.string.reminder_schedule_created)
        }
        subtitle = getString(R.string.you_will_redirected_to_a_schedule_list)
        icon = R.drawable.ic_greenbg_tickmark
        setPrimaryButton(getString(R.string.got_it)) { onPrimaryAction() }
    }

    override fun onPrimaryAction() {
        // The event name tells listeners whether a schedule was updated or created. It is posted
        // before canNavigateBack runs.
        if (arguments?.getBoolean("key_edit_service_schedule") == true) {
            c_2.c().l(ServiceScheduleEvent("SCHEDULE_UPDATED_SUCCESS"))
        } else {
            c_2.c().l(ServiceScheduleEvent("SCHEDULE_CREATED_SUCCESS"))
        }
        canNavigateBack()
    }

    /**
     * The boolean is stored under the same key that onSetupContent and onPrimaryAction read;
     * renaming it in one place breaks the update path.
     */
    companion object Factory {
        fun newInstance(isEdit: Boolean) =
            ScheduleSuccessFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("key_edit_service_schedule", isEdit)
                }
            }
    }
}
