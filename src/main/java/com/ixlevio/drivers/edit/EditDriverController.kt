/*
 * Backs the add/edit driver form: a null driver means create mode, and otherwise that driver is
 * edited. The constructor fills the fields from the driver and wires the save button and the
 * vehicle field. On save, the input is validated, a DriverCreateRequest is built, and the request
 * goes to the injected DriverRepository. Vehicle choice goes out as an EventBus request and comes
 * back as a VehicleNameEvent that updates vehicleId, which the next save sends; the owner must
 * call unregisterEventBus.
 */
package com.ixlevio.drivers.edit

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import com.ixlevio.R
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.drivers.model.base.DriverModel
import com.ixlevio.drivers.model.creation.DriverCreateRequest
import app.di.AppComponentHolder
import drivers.DriverRepository
import event.MessageEvent
import extensions.registerEventBus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.ToastUtils
import vehicle.manager.VehicleFragmentDataManager
import app.events.VehicleNameEvent
import viewbinding.FragmentEditDriverBinding
import javax.inject.Inject

class EditDriverController(
    private val binding: FragmentEditDriverBinding,
    private val driver: DriverModel?,
    private val driverPhoneController: PhoneNumberController,
    private val guarantorPhoneController: PhoneNumberController,
) : DefaultLifecycleObserver {

    private val context = binding.root.context
    /**
     * Starts as the driver's current vehicle, so an edit saved without picking a new one keeps it.
     * It is null in create mode until a vehicle is chosen.
     */
    private var vehicleId: Long? = driver?.vehicleId

    @Inject
    lateinit var httpApiService: DriverRepository

    init {
        registerEventBus(this)
        AppComponentHolder.getInstance().component.inject(this)
        populateFields(driver)
        bindListeners()
    }

    private fun bindListeners() {
        binding.footerLayout.saveButton.setOnClickListener(::onSaveClicked)
        binding.vehicleInput.setOnClickListener(::onVehicleClicked)
        // Both a click and gaining focus open the vehicle picker, so it opens however the field is
        // reached.
        binding.vehicleInput.setOnFocusChangeListener(::onVehicleFocusChanged)
    }

    private fun onSaveClicked(view: View) {
        if (!validateInput()) return

        if (driver == null) {
            httpApiService.createDriver(buildDriverRequest())
        } else {
            // Edit mode sends the driver's uniqueId as a Long together with the form values.
            httpApiService.updateDriver(driver.uniqueId.toLong(), buildDriverRequest())
        }
    }

    private fun onVehicleClicked(view: View) {
        openVehicleSelection()
    }

    private fun onVehicleFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            openVehicleSelection()
        }
    }

    /**
     * The phone numbers are read by calling validatePhoneNumber again, after validateInput has
     * already checked them with the same flags.
     */
    private fun buildDriverRequest(): DriverCreateRequest {
        return DriverCreateRequest().apply {
            name = binding.nameInput.text.toString()

            // validatePhoneNumber returns a Triple: first whether it passed validation, second the
            // country (with its country_code), third the number.
            val driverPhone = driverPhoneController.validatePhoneNumber(false)
            phoneNumber = driverPhone.third
            driverCountryCode = driverPhone.second?.country_code

            guarantorName = binding.guarantorNameInput.text.toString()

            val guarantorPhone = guarantorPhoneController.validatePhoneNumber(true)
            guarantorPhoneNumber = guarantorPhone.third
            guarantorCountryCode = guarantorPhone.second?.country_code

            licenseNumber = binding.licenseNumberInput.text.toString()
            vehicleId = this@EditDriverController.vehicleId
        }
    }

    /**
     * Checks the name, then the driver phone, then the guarantor phone. The first failure shows
     * its toast and stops the save, so each tap shows at most one message.
     */
    private fun validateInput(): Boolean {
        when {
            binding.nameInput.text.toString().isEmpty() -> {
                ToastUtils.showToast(context.getString(R.string.enter_driver_name))
                return false
            }
            !driverPhoneController.validatePhoneNumber(false).first -> {
                ToastUtils.showToast(context.getString(R.string.enter_driver_phone))
                return false
            }
            !guarantorPhoneController.validatePhoneNumber(true).first -> {
                ToastUtils.showToast(context.getString(R.string.enter_guarantor_phone))
                return false
            }
            else -> return true
        }
    }

    private fun openVehicleSelection() {
        // Edit mode attaches the current vehicleId to the request; create mode sends the request
        // with no object.
        if (driver == null) {
            EventBus.getDefault()
                .post(MessageEvent("select_vehicle_for_first_time"))
        } else {
            EventBus.getDefault()
                .post(MessageEvent("select_vehicle_not_for_first_time", vehicleId))
        }
    }

    private fun populateFields(model: DriverModel?) {
        if (model == null) return

        binding.nameInput.setText(model.name)
        binding.licenseNumberInput.setText(model.licenseNumber)
        binding.guarantorNameInput.setText(model.guarantorName)

        model.vehicleId?.let {
            val vehicleNumber =
                VehicleFragmentDataManager.getInstance().getVehicleNumber2(model.vehicleId)
            // If the id maps to no known vehicle number, the field is disabled. vehicleId still
            // keeps the id, so a save sends it unchanged.
            if (vehicleNumber != null) {
                binding.vehicleInput.setText(vehicleNumber)
            } else {
                binding.vehicleInput.isEnabled = false
            }
        }
    }

    fun unregisterEventBus() {
        extensions.unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(vehicleNameListEventBus: VehicleNameEvent) {
        if (vehicleNameListEventBus.message == "vehicle_name_finalised_for_crud") {
            // An object that is not a Long sets vehicleId to null, so the next save sends no
            // vehicle.
            vehicleId =
                vehicleNameListEventBus.`object` as? Long

            binding.vehicleInput.setText(
                VehicleFragmentDataManager.getInstance().getVehicleNumber2(vehicleId)
            )
        }
    }
}
