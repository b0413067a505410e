/*
 * Each bind finds the schedule's vehicle in the shared vehicle manager by truck id, picks a label
 * from the recurring flag, and lets one shared conditions helper fill the row's conditions. A row
 * tap hands the schedule to onClick.
 */
package app.maintenance.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemServiceScheduleBinding
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import com.yamme1.R
import extensions.getStringRes
import maintenance.ConditionsAdapter
import vehicle.manager.VehicleFragmentDataManager
import viewholder.BaseViewHolder

/** The service schedules: each row shows the schedule, its vehicle, kind and conditions; a tap opens it. */
class ServiceScheduleAdapter(private val onClick: (ServiceSchedule) -> Unit) : BasePaginatedListAdapter<ServiceSchedule>() {

    private val conditionsAdapter = ConditionsAdapter()

    override fun getLayoutResId(viewType: Int): Int = R.layout.item_service_schedule

    override fun createViewHolder(viewType: Int, view: View, parent: ViewGroup): BaseViewHolder<ServiceSchedule> =
        ScheduleViewHolder(ItemServiceScheduleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder<ServiceSchedule>, position: Int) {
        // A null item leaves the holder's previous data in place.
        getItem(position)?.let { holder.setData(it) }
    }

    inner class ScheduleViewHolder(private val binding: ItemServiceScheduleBinding) : BaseViewHolder<ServiceSchedule>(binding.root) {

        override fun setListeners() = Unit

        override fun setData(t: ServiceSchedule) {
            binding.scheduleTitleTv.text = t.title
            // Here truckId is compared directly with the vehicle id; no match or a null truckId
            // leaves the number empty.
            binding.vehicleNumberTv.text = VehicleFragmentDataManager.getInstance().vehiclesByNumbers.values
                .firstOrNull { it?.id == t.truckId }?.vehicleNumber
            // Only true counts as recurring; both false and null show the custom label.
            binding.scheduleTypeTv.text = getStringRes(if (t.recurring == true) R.string.recurring_schedule else R.string.custom_schedule)
            conditionsAdapter.bindSchedule(binding.layoutConditions, t)
            binding.root.setOnClickListener { onClick(t) }
        }
    }
}
