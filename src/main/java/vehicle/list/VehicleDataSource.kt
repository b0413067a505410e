/*
 * Sorts VehicleDataModel items with one VehicleComparator, built at construction around this
 * sorter and returned on every createComparator call.
 */
package vehicle.list

import com.ixlevio.common.base.ItemSorter
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import comparators.VehicleComparator

class VehicleDataSource : ItemSorter<VehicleDataModel>() {


        private val dataProvider: VehicleComparator

        init {
            dataProvider = VehicleComparator(this)
        }

        public override fun createComparator(): VehicleComparator {
           return dataProvider
        }

}
