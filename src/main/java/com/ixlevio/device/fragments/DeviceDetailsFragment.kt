/*
 * Shows one device's details, looked up by the "device_id" fragment argument, and lets the user
 * assign or unassign it. initViews3 starts loadDeviceDetails, which observes view-model LiveData;
 * handleDeviceState then fills the info fields, the detail list, the status badge and the action
 * button. The button either opens a confirm dialog that requests unassignment or navigates to
 * vehicle search with the same id. After an unassign result the screen reloads and an EventBus
 * event asks listeners to refresh the device list. Views are reached only through a nullable
 * binding that exists between onCreateView and onDestroyView.
 */
package com.ixlevio.device.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentDeviceDetailsBinding
import com.ixlevio.R
import com.ixlevio.common.base.BaseNavigationFragment
import util.ToastUtils
import devices.DeviceEvent
import devices.DeviceStatusMapper
import device.search.DeviceListAdapter
import extensions.capitalizeFirst
import extensions.hide
import extensions.setButtonEnabled
import extensions.setTextOrHide
import extensions.setVisible
import extensions.show
import dialogs.ConfirmDialog
import dialogs.ConfirmListener
import model.AssignmentStatus
import model.Device
import model.DeviceDetailItem
import model.DeviceStatus
import app.devices.viewmodel.DeviceInfoViewModel
import app.data.Resource
import org.greenrobot.eventbus.EventBus
import util.FeatureFlags

class DeviceDetailsFragment : BaseNavigationFragment() {
    //region - State
    private var binding: FragmentDeviceDetailsBinding? = null
    private val viewModel by viewModels<DeviceInfoViewModel>()
    //endregion

    //region - Fragment Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDeviceDetailsBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers use viewLifecycleOwner, so they stop at the same point the binding is released
        // here.
        binding = null
    }

    override fun initViews3() {
        setActivityTitle(getString(R.string.device_details))
        loadDeviceDetails()
    }

    override fun getScreenTitle(): String = "Device Details Fragment"
    //endregion

    //region - Data Loading

    private fun loadDeviceDetails() {
        binding?.loaderLayout?.llLoader?.show()
        // requireArguments throws if the fragment has no arguments, and getInt returns 0 when the
        // key is absent.
        val deviceDetail = viewModel.getDeviceDetail(requireArguments().getInt("device_id"))
        // Skip if this LiveData is already being observed
        if (!deviceDetail.hasObservers()) {
            deviceDetail.observe(viewLifecycleOwner, ::handleDeviceState)
        }
    }

    private fun handleDeviceState(state: Resource<Device>?) {
        // Data and error are handled independently, so a Resource with both binds the device and
        // also shows the toast; a state with neither leaves the loader visible.
        state?.data?.let { device ->
            binding?.loaderLayout?.llLoader?.hide()
            bindDeviceInfo(device)
            // A null details list leaves any previously set adapter in place.
            device.details?.let(::showDeviceList)
            bindAssignmentStatus(device)
        }
        state?.error?.let {
            binding?.loaderLayout?.llLoader?.hide()
            ToastUtils.showToast(it.message)
        }
    }
    //endregion

    //region - UI Binding

    private fun bindDeviceInfo(it: Device) {
        binding?.deviceNumber?.setTextOrHide(it.deviceNumber)
        // The vehicle label and name share one rule: both are visible only when vehicleName is
        // non-null.
        binding?.vehicleName?.setVisible(it.vehicleName != null)
        binding?.vehicleLabel?.setVisible(it.vehicleName != null)
        binding?.vehicleName?.setTextOrHide(it.vehicleName)
        binding?.deviceLabel?.setTextOrHide(it.description)
        // portable is nullable, and null is shown as non-portable, the same as false.
        binding?.portableText?.text = if (it.portable == true) {
            getString(R.string.portable)
        } else {
            getString(R.string.non_portable)
        }
        // Visible only for portable devices when the access-control flag exists and is writable; a
        // null flag hides the button.
        binding?.assignUnassignButton?.setVisible(it.portable == true && FeatureFlags.accessControl?.isWritable == true)
    }

    private fun showDeviceList(list: List<DeviceDetailItem>) {
        binding?.deviceList?.layoutManager = LinearLayoutManager(requireContext())
        binding?.deviceList?.adapter = DeviceListAdapter(list)
    }

    private fun bindAssignmentStatus(device: Device) {
        // A null statusId leaves the badge, button and progress text as they were.
        device.statusId?.let { status ->
            val deviceStatus = status.toInt()
            DeviceStatusMapper.buildStatusStyle(deviceStatus).run {
                bindStatusBadge(backgroundRes, colorRes, this.status)
                binding?.assignUnassignButton?.text = actionLabel

                // A non-null progressLabel disables the button and shows the label; otherwise the
                // button is enabled with a handler that captures this status and device, so each
                // rebind replaces it with current values.
                if (progressLabel != null) {
                    binding?.assignUnassignButton?.setButtonEnabled(false, null)
                    binding?.inProgressTv?.show()
                    binding?.inProgressTv?.text = progressLabel
                } else {
                    binding?.assignUnassignButton?.setButtonEnabled(true) { onAssignClick(deviceStatus, device, it) }
                    binding?.inProgressTv?.hide()
                }
            }
        }
    }

    private fun bindStatusBadge(backgroundRes: Int, color: Int, label: String?) {
        binding?.statusBadge?.background = ContextCompat.getDrawable(requireContext(), backgroundRes)
        binding?.statusBadge?.setTextColor(ContextCompat.getColor(requireContext(), color))
        binding?.statusBadge?.text = label
    }
    //endregion

    //region - Assignment & Unassignment

    private fun onAssignClick(deviceStatus: Int, device: Device, it: View) {
        // Only ASSIGNED or UNASSIGNMENT_FAILED lead to the unassign dialog; every other status
        // code goes to vehicle search.
        if (deviceStatus == AssignmentStatus.ASSIGNED.enumValue || deviceStatus == AssignmentStatus.UNASSIGNMENT_FAILED.enumValue) {
            showUnassignDialog(device)
        } else {
            navigateToVehicleSearch(device)
        }
    }


    private fun navigateToVehicleSearch(device: Device) {
        val args = Bundle().apply {
            // The id is forwarded from this fragment's own arguments, not taken from the device.
            putInt("device_id", requireArguments().getInt("device_id"))
            putString("device_number", device.deviceNumber)
        }
        navigateTo(R.id.action_deviceDetailsFragment_to_deviceVehicleSearchFragment, args)
    }

    private fun showUnassignDialog(device: Device) {
        ConfirmDialog(
            requireContext(), "", getString(R.string.unassign_dialog_text),
            getString(R.string.unassign), getString(R.string.cancel_text).capitalizeFirst(),
            object : ConfirmListener {
                override fun onCancel() {}

                override fun onConfirm() {
                    // With a null assignmentId, confirming makes no request and nothing further
                    // happens.
                    device.assignmentId?.let { assignmentId ->
                        val unassignResult = viewModel.getDeviceCount(assignmentId.toInt())
                        if (!unassignResult.hasObservers()) {
                            unassignResult.observe(viewLifecycleOwner) {
                                onUnassignResult(device, it)
                            }
                        }
                    }
                }
            }
        )
    }

    private fun onUnassignResult(device: Device, it: Resource<DeviceStatus>) {
        // On success the toast names the device number and vehicle; with no data it shows the
        // error message, and with unsuccessful data its message or a generic fallback.
        if (it.data?.success == true) {
            ToastUtils.showToast(
                getString(
                    R.string.unassign_success_text,
                    device.deviceNumber,
                    device.vehicleName
                )
            )
        } else {
            ToastUtils.showToast(
                if (it.data == null) it.error?.message
                else it.data?.message ?: getString(R.string.error_something_went_wrong)
            )
        }
        // Runs after success and failure alike, showing the loader and requesting the details
        // again.
        loadDeviceDetails()
        // Lets other screens that listen on the default EventBus refresh their device list.
        EventBus.getDefault().post(DeviceEvent("notify_refresh_device_list", null))
    }
    //endregion
}
