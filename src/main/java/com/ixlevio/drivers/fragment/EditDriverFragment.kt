package com.ixlevio.drivers.fragment

import android.os.Bundle
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.common.manager.data.DriversDataManager
import com.ixlevio.drivers.edit.EditDriverController
import com.yamme1.R
import event.MessageEvent
import extensions.registerEventBus
import extensions.unregisterEventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.ToastUtils
import viewbinding.FragmentEditDriverBinding

/**
 * The form to add a driver, or to edit the one whose id the arguments name (EditDriverController):
 * it closes once the driver is saved and shows why when saving fails.
 */
class EditDriverFragment : BaseFragment() {
    private var controller: EditDriverController? = null

    override fun getScreenName(): String = "Edit driver"

    override fun setViewId(): Int = R.layout.fragment_edit_driver

    override fun setupComponents() {
        registerEventBus(this)
    }

    override fun onFragmentViewInflated() {
        val binding = FragmentEditDriverBinding.bind(requireView())
        val driver = arguments?.takeIf { it.containsKey(DRIVER_ID) }
            ?.let { DriversDataManager.getInstance().getDriverById(it.getLong(DRIVER_ID)) }
        // The phone fields follow the view's lifecycle, which registers them for the country codes.
        // A field without a number starts on the first country.
        val driverPhone = PhoneNumberController(childFragmentManager, driver?.phoneNumber?.ifBlank { null }, driver?.countryCode, R.string.driver_phone, binding.driverPhoneLayout)
        val guarantorPhone = PhoneNumberController(childFragmentManager, driver?.guarantorPhoneNumber?.ifBlank { null }, driver?.countryCode, R.string.guarantor_phone, binding.guarantorPhoneLayout)
        viewLifecycleOwner.lifecycle.addObserver(driverPhone)
        viewLifecycleOwner.lifecycle.addObserver(guarantorPhone)
        controller = EditDriverController(binding, driver, driverPhone, guarantorPhone)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDriverSaved(event: MessageEvent) {
        when (event.message) {
            "create_driver_success", "update_driver_success" -> parentFragmentManager.popBackStack()
            "create_driver_failure", "update_driver_failure" -> ToastUtils.showErrorToast(event.getObject() as String?)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus(this)
        controller?.unregisterEventBus()
        controller = null
    }

    companion object {
        private const val DRIVER_ID = "driver_id"

        fun newInstance(driverId: Long?) = EditDriverFragment().apply {
            arguments = Bundle().apply { driverId?.let { putLong(DRIVER_ID, it) } }
        }
    }
}
