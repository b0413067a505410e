/*
 * Sorts DriverModel names in place with DriverNameSorter and returns them in their new order,
 * checking both directions.
 */
package people

import com.ixlevio.drivers.model.base.DriverModel
import driver.sort.DriverNameSorter
import org.junit.Assert.assertEquals
import org.junit.Test

/** The drivers' name order: leading numbers compare as numbers, the rest as text. */
class DriverSortTest {
    private fun sorted(ascending: Boolean, vararg names: String): List<String?> {
        val drivers = names.map { DriverModel(name = it) }.toMutableList()
        DriverNameSorter().sortList(drivers, ascending)
        return drivers.map { it.name }
    }

    @Test
    fun leadingNumbersCompareAsNumbersAndDescendingReverses() {
        // Ascending, 9 comes before 10 because the leading numbers compare as numbers, names with
        // the same number fall back to text order (Ali before Bala), and names without a number
        // come last; descending is the exact reverse.
        assertEquals(listOf("9 Ram", "10 Ali", "10 Bala", "Anil"), sorted(true, "Anil", "10 Bala", "10 Ali", "9 Ram"))
        assertEquals(listOf("Anil", "10 Bala", "10 Ali", "9 Ram"), sorted(false, "10 Ali", "Anil", "9 Ram", "10 Bala"))
    }
}
