/*
 * Orders DriverModel entries by name when the comparator belongs to a DriverNameSorter. When both
 * names start with digits, they are compared first by that leading number, then as plain strings.
 */
package driver.sort

import com.ixlevio.common.base.ItemSorter
import com.ixlevio.drivers.model.base.DriverModel
import java.util.regex.Pattern

class DriverNameComparator(private val mSorterType: ItemSorter<*>) :
    Comparator<DriverModel> {
    private fun compareNames(str1: String, str2: String): Int {
        val pattern = Pattern.compile("^\\d+")
        val matcher1 = pattern.matcher(str1)
        // With "10 Ann" and "9 Bob", the numbers 10 and 9 put "9 Bob" first, where string order
        // would put "10 Ann" first.
        if (matcher1.find()) {
            val num1 = matcher1.group().toLong()
            val matcher2 = pattern.matcher(str2)
            if (matcher2.find()) {
                val num2 = matcher2.group().toLong()
                val compare = num1.compareTo(num2)
                if (compare != 0) {
                    return compare
                }
                return str1.compareTo(str2)
            }
        }
        return str1.compareTo(str2)
    }

    override fun compare(model1: DriverModel?, model2: DriverModel?): Int {
        if (mSorterType is DriverNameSorter) {
            val vehicleNumber1 = model1?.name
            val vehicleNumber2 = model2?.name
            if (vehicleNumber1 != null && vehicleNumber2 != null) {
                return compareNames(vehicleNumber1, vehicleNumber2)
            }
        }
        // A different sorter or a null name leaves the pair unordered.
        return 0
    }
}
