package device.search

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.ItemDeviceBinding
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.yamme1.R
import devices.DeviceListener
import devices.DeviceStatusMapper
import model.AssignmentStatus
import model.Device
import viewholder.BaseViewHolder

/**
 * The device list, loaded page by page: each row shows the device's serial number, vehicle and
 * status. A tap on the row asks for the device's details (onProgressChanged with its id); the row's
 * button asks to assign an unassigned device or to unassign an assigned one.
 */
class DevicePagingHelper(private val listener: DeviceListener) : BasePaginatedListAdapter<Device>() {

    override fun getLayoutResId(viewType: Int): Int = R.layout.item_device

    override fun createViewHolder(viewType: Int, view: View, parent: ViewGroup): BaseViewHolder<Device> =
        DeviceViewHolder(ItemDeviceBinding.bind(view))

    override fun onBindViewHolder(holder: BaseViewHolder<Device>, position: Int) {
        getItem(position)?.let { holder.setData(it) }
    }

    inner class DeviceViewHolder(private val binding: ItemDeviceBinding) : BaseViewHolder<Device>(binding.root) {
        override fun setListeners() {}

        override fun setData(t: Device) {
            val context = itemView.context
            binding.serialNumber.text = t.serialNumber
            binding.vehicleNumber.text = t.vehicleNumber ?: context.getString(R.string.no_vehicle)
            val status = t.statusId?.toInt() ?: AssignmentStatus.UNASSIGNED.enumValue
            val style = DeviceStatusMapper.buildStatusStyle(status)
            binding.statusText.text = style.progressLabel ?: style.status
            binding.statusText.setTextColor(ContextCompat.getColor(context, style.colorRes))
            binding.statusText.background = ContextCompat.getDrawable(context, style.backgroundRes)
            binding.actionButton.text = style.actionLabel
            // Nothing starts while an assignment or unassignment is in progress.
            binding.actionButton.isEnabled = style.progressLabel == null
            binding.actionButton.setOnClickListener {
                if (status == AssignmentStatus.ASSIGNED.enumValue || status == AssignmentStatus.UNASSIGNMENT_FAILED.enumValue) {
                    listener.onDeviceUnassigned(t)
                } else {
                    listener.onDeviceAssigned(t)
                }
            }
            itemView.setOnClickListener { t.id?.let { id -> listener.onProgressChanged(id.toInt()) } }
        }
    }
}
