package idcard

import com.yamme1.R
import com.ixlevio.drivers.model.base.DriverModel
import event.MessageEvent
import org.greenrobot.eventbus.EventBus
import vehicle.manager.VehicleFragmentDataManager
import viewbinding.ContentDriverIdCardLayoutBinding

/** Shows the selected driver's ID card: name, phone, licence and vehicle, with its change-vehicle and edit actions. */
class IdCardController(private val binding: ContentDriverIdCardLayoutBinding) {

    fun showDriver(driver: DriverModel) {
        val context = binding.root.context
        binding.idCardName.text = driver.name
        binding.idCardPhone.text = driver.phoneNumber
        binding.idCardLicense.text = context.getString(R.string.license_number_value, driver.licenseNumber ?: "")
        val vehicleNumber = driver.vehicleId?.let { VehicleFragmentDataManager.getInstance().getVehicleNumber2(it) }
        binding.idCardVehicle.text = vehicleNumber ?: context.getString(R.string.unassigned)
        // The vehicle picker (its answer changes this driver's vehicle) and the driver's edit form.
        binding.idCardChangeVehicle.setOnClickListener {
            EventBus.getDefault().post(MessageEvent("select_vehicle_not_for_first_time", driver.vehicleId))
        }
        binding.idCardEdit.setOnClickListener { EventBus.getDefault().post(MessageEvent("open_edit_driver", driver.id)) }
    }
}
