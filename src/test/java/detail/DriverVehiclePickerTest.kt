/*
 * Follows the vehicle field of the driver form into the vehicle picker and back, driving both
 * activities' lifecycles by hand as the system would. The drivers screen is paused and stopped
 * while the picker runs. The picker is then finished and destroyed, and only after that is the
 * drivers screen resumed, where the picked vehicle must appear. pickerRows() is a top-level
 * extension, so any test can read the picker's rows with it.
 */
package detail

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.drivers.DriversActivity
import com.ixlevio.vehicle1.VehicleAssetActivity
import com.yamme1.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import people.resetDriversManager
import people.signInWithPermissions
import testsupport.StubRule
import testsupport.settle
import vehicle.manager.VehicleFragmentDataManager
import vehicles.waitUntil

/** The driver form's vehicle field opens the vehicle picker, and the vehicle picked there fills the field. */
@RunWith(RobolectricTestRunner::class)
class DriverVehiclePickerTest {
    @get:Rule
    val backend = StubRule()

    /**
     * Resets the drivers manager after each test so its state does not reach the next.
     */
    @After
    fun tearDown() = resetDriversManager()

    @Test
    fun theVehicleFieldOpensThePickerAndThePickedVehicleFillsIt() {
        signInWithPermissions(backend.stub)
        val manager = VehicleFragmentDataManager.getInstance()
        manager.softInit()
        waitUntil { manager.isInitialised() }
        val drivers = Robolectric.buildActivity(DriversActivity::class.java).setup()
        settle()
        // The floating button opens the new driver form, whose vehicle field is tapped next.
        drivers.get().findViewById<View>(R.id.fab_button).performClick()
        settle()
        drivers.get().findViewById<View>(R.id.vehicle_input).performClick()

        // Robolectric only records the start. The picker is built from that intent, extras
        // included.
        val started = shadowOf(drivers.get()).nextStartedActivity
        assertEquals(VehicleAssetActivity::class.java.name, started.component!!.className)
        drivers.pause().stop()
        val picker = Robolectric.buildActivity(VehicleAssetActivity::class.java, started).setup()
        val rows = picker.get().pickerRows()
        // A new driver has no vehicle to remove.
        assertTrue(rows.none { it.text.toString() == "Remove vehicle" })
        rows.first { it.text.toString() == "KA01AB1234" }.performClick()
        settle()
        picker.get().findViewById<View>(R.id.continue_button).performClick()
        settle()

        // isFinishing shows that Continue closed the picker. The field is checked only after the
        // drivers screen is started and resumed again.
        assertTrue(picker.get().isFinishing)
        picker.pause().stop().destroy()
        drivers.start().resume()
        settle()
        assertEquals("KA01AB1234", drivers.get().findViewById<EditText>(R.id.vehicle_input).text.toString())
        drivers.pause().stop().destroy()
    }
}

/** The vehicle picker's rows, once its list is loaded (laid out tall enough for every row). */
fun VehicleAssetActivity.pickerRows(): List<RadioButton> {
    // The adapter is set once the list has loaded; until then there are no rows to read.
    waitUntil { findViewById<RecyclerView>(R.id.entity_list_recycler_view)?.adapter != null }
    val list = findViewById<RecyclerView>(R.id.entity_list_recycler_view)
    list.measure(0, 0)
    // A 4000-pixel height leaves room for a view for every row, since RecyclerView only creates
    // the children that fit.
    list.layout(0, 0, 1000, 4000)
    // Every child is cast to RadioButton, so a row of any other type fails the cast.
    return (0 until list.childCount).map { list.getChildAt(it) as RadioButton }
}
