package idcard

import com.yamme1.R
import com.ixlevio.drivers.model.base.DriverModel
import vehicle.manager.VehicleFragmentDataManager
import viewbinding.ContentDriverIdCardLayoutBinding

/** Shows the selected driver's ID card: name, phone, licence and vehicle. */
class IdCardController(private val binding: ContentDriverIdCardLayoutBinding) {

    fun showDriver(driver: DriverModel) {
        val context = binding.root.context
        binding.idCardName.text = driver.name
        binding.idCardPhone.text = driver.phoneNumber
        binding.idCardLicense.text = context.getString(R.string.license_number_value, driver.licenseNumber ?: "")
        val vehicleNumber = driver.vehicleId?.let { VehicleFragmentDataManager.getInstance().getVehicleNumber2(it) }
        binding.idCardVehicle.text = vehicleNumber ?: context.getString(R.string.unassigned)
    }
}
