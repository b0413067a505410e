package comparators

import com.ixlevio.common.base.ItemSorter
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel

/**
 * Orders the vehicle list by vehicle number, ignoring case, for the sorter that creates it.
 */
class VehicleComparator(private val sorter: ItemSorter<VehicleDataModel>) : Comparator<VehicleDataModel> {
    override fun compare(vehicle1: VehicleDataModel, vehicle2: VehicleDataModel): Int =
        vehicle1.vehicleNumber.compareTo(vehicle2.vehicleNumber, ignoreCase = true)
}
