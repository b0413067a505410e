/*
 * Renders one header row for a service-schedule detail screen from the adapter's schedule field.
 * Binding runs in a coroutine on the main thread. It awaits the vehicle lookup for the schedule's
 * truckId, then fills the vehicle number and schedule type and decides whether the renew layout is
 * visible. It then binds the conditions block through the ConditionsAdapter, sets the subscription
 * text from feature flags, and fills the task chips in a second coroutine. Renew and subscription
 * taps are reported through the two constructor callbacks.
 */
package app.maintenance.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ScheduleDetailHeaderBinding
import app.maintenance.repository.MaintenanceReminderDataManager
import viewholder.BaseViewHolder
import com.ixlevio.common.adapter.BaseRecyclerAdapter
import com.ixlevio.maintenanceReminders.ChipGroupController
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import com.yamme1.R
import util.FeatureFlags
import extensions.getStringRes
import extensions.setVisible
import toggles.FeatureToggleManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import maintenance.ConditionsAdapter
import vehicle.manager.VehicleFragmentDataManager

class ScheduleDetailHeaderAdapter(
        val renewSubscriptionListener: (Boolean) -> Unit,
        val editScheduleListener: (Boolean) -> Unit
) : BaseRecyclerAdapter<ScheduleDetailHeaderAdapter.ScheduleDetailHeaderViewHolder, ServiceSchedule>() {

    /**
     * Must be set before the row binds; while it is null, onBindViewHolder leaves the row unbound.
     */
    var schedule: ServiceSchedule? = null
    val conditionsAdapter = ConditionsAdapter()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleDetailHeaderViewHolder {
        val binding = ScheduleDetailHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ScheduleDetailHeaderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ScheduleDetailHeaderViewHolder, position: Int) {
        schedule?.let {
            holder.setData(it)
        }
    }

    // The adapter always shows a single header row.
    override fun getItemCount(): Int {
        return 1
    }

    inner class ScheduleDetailHeaderViewHolder(val binding: ScheduleDetailHeaderBinding) : BaseViewHolder<ServiceSchedule>(binding.root) {

        override fun setData(t: ServiceSchedule) {
            CoroutineScope(Dispatchers.Main).launch {
                // Suspends until the vehicle lookup completes, and every later step waits on it. A
                // null result sets a null vehicle number and hides the renew layout.
                val vehicleData = VehicleFragmentDataManager.getInstance().getVehicleByIdStringAsync(t.truckId.toString()).await()
                binding.vehicleNumberTv.text = vehicleData?.vehicleNumber
                // Only an explicit true shows recurring; false and null both show custom_time.
                binding.scheduleTypeTv.text = getStringRes(if (t.recurring == true) R.string.recurring else R.string.custom_time)
                // Shown only when a vehicle was found and both isGpsInstalled and isExpired are
                // true; for example, GPS true with isExpired null keeps it hidden.
                binding.renewLayout.renewLayout.setVisible(vehicleData != null && vehicleData.isGpsInstalled == true && vehicleData.isExpired == true)
                binding.renewLayout.renewButton.setOnClickListener {
                    editScheduleListener(true)
                }
                conditionsAdapter.bindSchedule(binding.layoutConditions, t)
                bindRenewButton()
                val chipGroupController = ChipGroupController(binding.tasksChipGroupLayout)
                chipGroupController.enableViewAll()
                addChipsInLayout(chipGroupController)
            }
        }

        /**
         * Text is request_subscription only when renewal is required and not disabled, otherwise
         * renew_subscription_text. The label is visible when the general_vehicle_renewal toggle is
         * on or renewal is required, so a required but disabled renewal still shows the plain
         * renew text.
         */
        private fun bindRenewButton() {
            binding.renewLayout.renewSubscriptionTv.text = binding.root.context.getString(
                if (FeatureFlags.isRenewRequired() && !FeatureFlags.isRenewalDisabled()) {
                    R.string.request_subscription
                } else R.string.renew_subscription_text
            )
            binding.renewLayout.renewSubscriptionTv.setVisible(FeatureToggleManager.getInstance().isEnabled("general_vehicle_renewal") || FeatureFlags.isRenewRequired())
            binding.renewLayout.renewSubscriptionTv.setOnClickListener {
                renewSubscriptionListener.invoke(true)
            }
        }

        override fun setListeners() {
        }
    }

    /**
     * Reads the adapter's schedule field rather than taking it as an argument; it matches the
     * bound row because onBindViewHolder passes that same field. A null taskIds sets an empty chip
     * list. Otherwise titles are looked up in order and IDs without a title are dropped, e.g. IDs
     * a, b, c where b has no title give chips for a and c.
     */
    fun addChipsInLayout(chipGroupController: ChipGroupController) {
        CoroutineScope(Dispatchers.Main).launch {
            val taskNames = ArrayList<String>()
            val taskIds = schedule?.taskIds ?: run {
                chipGroupController.setChips(taskNames)
                return@launch
            }
            for (id in taskIds) {
                val taskTitle = MaintenanceReminderDataManager.getInstance().getServiceTaskTitle(id)
                if (taskTitle != null) {
                    taskNames.add(taskTitle)
                }
            }
            chipGroupController.setChips(taskNames)
        }
    }
}
