/*
 * The adapter holds at most one open popup menu, and opening a menu from any row first dismisses
 * the current one. Each row's menu is built fresh from the reminder's status on every tap. A menu
 * item's index doubles as its id, which maps the click back to its action model. Vehicle names are
 * found in the shared vehicle manager by matching the truck id, and one conditions helper fills
 * every row's conditions layout.
 */
package app.maintenance.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import app.binding.ItemServiceReminderBinding
import callback.MutableStateHolder
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.ixlevio.maintenanceReminders.models.ReminderStatus
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.yamme1.R
import extensions.getStringRes
import extensions.show
import maintenance.ConditionsAdapter
import maintenance.ReminderFormatter
import menu.OverflowMenuItemModel
import vehicle.manager.VehicleFragmentDataManager
import viewholder.BaseViewHolder

/**
 * The maintenance tab's reminders: each row shows the reminder, its vehicle, status, tasks and
 * conditions, and a menu of what may be done with it (a completed reminder's record may be viewed,
 * edited or deleted; another reminder may be marked complete). Opening the menu selects the
 * reminder (onSelect), a menu item goes to the holder, and a tap on the row to onClick.
 */
class IconMenuAdapter(
    private val onIconMenuItemClickListener: MutableStateHolder<OverflowMenuItemModel>,
    private val onSelect: (ServiceReminder) -> Unit,
    private val onClick: (ServiceReminder) -> Unit,
) : BasePaginatedListAdapter<ServiceReminder>() {

    /**
     * One instance shared by all rows; each bind passes that row's own conditions layout.
     */
    private val conditionsAdapter = ConditionsAdapter()
    /**
     * The open popup, or null; it is held so that closeMenu, which is public, can dismiss it.
     */
    private var menu: PopupMenu? = null

    override fun getLayoutResId(viewType: Int): Int = R.layout.item_service_reminder

    override fun createViewHolder(viewType: Int, view: View, parent: ViewGroup): BaseViewHolder<ServiceReminder> =
        ReminderViewHolder(ItemServiceReminderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder<ServiceReminder>, position: Int) {
        // A null item leaves the holder showing whatever it was bound to before.
        getItem(position)?.let { holder.setData(it) }
    }

    fun closeMenu() {
        menu?.dismiss()
        menu = null
    }

    private fun menuItems(reminder: ServiceReminder): List<OverflowMenuItemModel> {
        // Status is compared with ReminderStatus.COMPLETED.value; a null status gets the
        // non-completed list.
        val actions = if (reminder.status == ReminderStatus.COMPLETED.value) {
            listOf(
                R.string.view_details to "SERVICE_REMINDER_VIEW_DETAILS",
                R.string.edit_text to "SERVICE_REMINDER_EDIT",
                R.string.delete to "SERVICE_REMINDER_DELETE",
                R.string.view_schedule to "SERVICE_REMINDER_VIEW_SCHEDULE",
            )
        } else {
            listOf(
                R.string.view_details to "SERVICE_REMINDER_VIEW_DETAILS",
                R.string.view_schedule to "SERVICE_REMINDER_VIEW_SCHEDULE",
                R.string.mark_as_complete to "SERVICE_REMINDER_MARK_AS_COMPLETE",
            )
        }
        return actions.map { (title, action) -> OverflowMenuItemModel(getStringRes(title), action) }
    }

    inner class ReminderViewHolder(private val binding: ItemServiceReminderBinding) :
        BaseViewHolder<ServiceReminder>(binding.root) {

        override fun setListeners() = Unit

        override fun setData(t: ServiceReminder) {
            binding.reminderTitleTv.text = t.title
            // Scans every vehicle on each bind. truckId is converted to Long to compare with the
            // vehicle id, and no match or a null truckId leaves the name empty.
            binding.vehicleNameTv.text = VehicleFragmentDataManager.getInstance().vehiclesByNumbers.values
                .firstOrNull { it?.id == t.truckId?.toLong() }?.vehicleNumber
            // A null status is labelled as status 0.
            binding.reminderStatusTv.text = ReminderFormatter.getStatusLabel(t.status ?: 0)
            binding.reminderStatusTv.setTextColor(ReminderFormatter.getStatusColor(ReminderStatus.fromStatus(t.status)))
            binding.serviceTasksLabelTv.text = String.format(getStringRes(R.string.str_colon), getStringRes(R.string.service_tasks))
            binding.serviceTasksCountTv.text = (t.serviceTaskIds?.size ?: 0).toString()
            conditionsAdapter.bindReminder(binding.layoutConditions, t)
            binding.root.setOnClickListener { onClick(t) }
            binding.optionMenuButton.show()
            // onSelect runs before the menu opens, so the reminder is already selected when a menu
            // item is clicked later.
            binding.optionMenuButton.setOnClickListener { anchor ->
                onSelect(t)
                closeMenu()
                val items = menuItems(t)
                menu = PopupMenu(anchor.context, anchor).apply {
                    // Each item's index serves as both its id and its order, so itemId indexes
                    // straight back into items.
                    items.forEachIndexed { index, item -> this.menu.add(0, index, index, item.title) }
                    setOnMenuItemClickListener {
                        onIconMenuItemClickListener.onItemClick(it.itemId, items[it.itemId])
                        true
                    }
                    show()
                }
            }
        }
    }
}
