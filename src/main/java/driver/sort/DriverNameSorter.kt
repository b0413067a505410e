/*
 * Sorts drivers by name through a DriverNameComparator bound to this sorter instance.
 */
package driver.sort

import com.ixlevio.common.base.ItemSorter
import com.ixlevio.drivers.model.base.DriverModel

class DriverNameSorter() : ItemSorter<DriverModel>() {
    override fun createComparator(): Comparator<DriverModel> = DriverNameComparator(this)
}
