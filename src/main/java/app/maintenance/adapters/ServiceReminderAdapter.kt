/*
 * Binds a paginated list of service reminders. Each row hides its title, vehicle name and option
 * menu and shows a service-tasks label with the count of task IDs. It binds conditions through one
 * ConditionsAdapter shared by all rows and reports row taps with the bound reminder.
 */
package app.maintenance.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemServiceReminderBinding
import viewholder.BaseViewHolder
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.yamme1.R
import extensions.getStringRes
import extensions.hideView
import maintenance.ConditionsAdapter

class ServiceReminderAdapter(
        private var reminderClickListener: ((ServiceReminder) -> Unit),
) : BasePaginatedListAdapter<ServiceReminder>() {
    private val conditionsAdapter = ConditionsAdapter()

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_service_reminder
    }

    override fun createViewHolder(
        type: Int,
        viewType: View,
        parent: ViewGroup
    ): BaseViewHolder<ServiceReminder> {
        // The passed-in View is not used; a fresh binding is inflated from the parent's context
        // each time.
        val binding = ItemServiceReminderBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ServiceReminderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ServiceReminder>, position: Int) {
        // A null item at this position leaves the holder unbound, so it keeps whatever it last
        // showed.
        holder.setData(getItem(position) ?: return)
    }

    inner class ServiceReminderViewHolder(private val binding: ItemServiceReminderBinding) : BaseViewHolder<ServiceReminder>(binding.root) {

        override fun setData(t: ServiceReminder) {
            hideView(binding.reminderTitleTv)
            hideView(binding.vehicleNameTv)
            hideView(binding.optionMenuButton)
            // The service_tasks text is placed into the str_colon format string to form the label.
            binding.serviceTasksLabelTv.text = String.format(getStringRes(R.string.str_colon), getStringRes(R.string.service_tasks))
            // Shows how many task IDs the reminder has, e.g. three IDs give "3".
            binding.serviceTasksCountTv.text = t.serviceTaskIds?.size.toString()
            conditionsAdapter.bindReminder(binding.layoutConditions, t)
            // Replaced on each bind, so a recycled row reports the reminder it currently shows.
            binding.root.setOnClickListener {
                reminderClickListener(t)
            }
        }

        override fun setListeners() {
        }
    }
}
