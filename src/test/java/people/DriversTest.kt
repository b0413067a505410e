/*
 * Runs the drivers activity against the stub backend: the sorted list and its search, the ID card
 * for the selected driver, and changing or removing a driver's vehicle through the vehicle picker.
 * The drivers manager is reset around each test, and the vehicle manager is loaded before any
 * vehicle change so the picker has vehicles. pickVehicleFromTheIdCard starts the picker from the
 * ID card, picks a row, continues and destroys the picker. Results are checked in the stub's
 * stored drivers and requests, in the toast, and in the progress dialog.
 */
package people

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.drivers.DriversActivity
import com.ixlevio.vehicle1.VehicleAssetActivity
import com.yamme1.R
import detail.pickerRows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.StubRule
import testsupport.settle
import vehicle.manager.VehicleFragmentDataManager
import vehicles.waitUntil

/** The drivers screen: list, search, ID card, changing and removing a driver's vehicle. */
@RunWith(RobolectricTestRunner::class)
class DriversTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    @Before
    fun setUp() = resetDriversManager()

    @After
    fun tearDown() = resetDriversManager()

    private fun openDrivers(): DriversActivity {
        val activity = Robolectric.buildActivity(DriversActivity::class.java).setup().get()
        settle()
        return activity
    }

    private fun DriversActivity.rows(): List<String> {
        // Laid out by hand so each call reads the current rows.
        val list = findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.driver_name).text.toString() }
    }

    /**
     * Reads the stub's stored driver; first() fails if no driver has that id.
     */
    private fun driver(id: Int) = stub.list("drivers").map { it.asJsonObject }.first { it.get("id").asInt == id }

    @Test
    fun listIsSortedByNameSearchFiltersItAndTheIdCardShowsTheSelectedDriver() {
        signInWithPermissions(stub)
        val activity = openDrivers()

        // A name that starts with a number sorts first; the first row is selected.
        assertEquals(listOf("10 Meena Devi", "Anil Singh", "Ravi Kumar"), activity.rows())
        // The ID card shows the first row's driver because that row is selected when the list
        // opens.
        assertEquals("10 Meena Devi", activity.findViewById<TextView>(R.id.id_card_name).text.toString())

        activity.findViewById<SearchView>(R.id.drivers_search).setQuery("ravi", false)
        settle()
        assertEquals(listOf("Ravi Kumar"), activity.rows())
        // A tap on the only filtered row moves the ID card to Ravi Kumar.
        activity.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).findViewById<View>(R.id.driver_layout).performClick()
        assertEquals("Ravi Kumar", activity.findViewById<TextView>(R.id.id_card_name).text.toString())
        assertEquals("9812345670", activity.findViewById<TextView>(R.id.id_card_phone).text.toString())

        activity.findViewById<SearchView>(R.id.drivers_search).setQuery("", false)
        settle()
        // An empty query brings back all three drivers.
        assertEquals(3, activity.rows().size)
    }

    /** The ID card's change-vehicle action opens the vehicle picker, where this row is picked. */
    private fun pickVehicleFromTheIdCard(activity: DriversActivity, row: String) {
        activity.findViewById<View>(R.id.id_card_change_vehicle).performClick()
        // The picker is built from the intent the ID card action started.
        val picker = Robolectric.buildActivity(VehicleAssetActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val rows = picker.get().pickerRows()
        rows.first { it.text.toString() == row }.performClick()
        settle()
        picker.get().findViewById<View>(R.id.continue_button).performClick()
        settle()
        // The picker is destroyed after continuing so it is gone before the next pick.
        picker.pause().stop().destroy()
    }

    @Test
    fun aPickedVehicleBecomesTheSelectedDriversAndNoneTakesTheDriverOffIt() {
        signInWithPermissions(stub)
        val manager = VehicleFragmentDataManager.getInstance()
        manager.softInit()
        // Vehicles must be loaded before the picker can list them.
        waitUntil { manager.isInitialised() }
        val activity = openDrivers()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        activity.rows()
        // Row 1 in name order is Anil Singh, the stub's driver 2.
        list.getChildAt(1).findViewById<View>(R.id.driver_layout).performClick()
        assertEquals("Anil Singh", activity.findViewById<TextView>(R.id.id_card_name).text.toString())

        pickVehicleFromTheIdCard(activity, "DL03GH3456")
        // Picking DL03GH3456 stores vehicle 504 on driver 2, and the progress dialog is closed
        // afterwards.
        assertEquals(504, driver(2).get("vehicle_id").asInt)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // No vehicle takes the driver off the vehicle the driver has.
        activity.rows()
        pickVehicleFromTheIdCard(activity, "Remove vehicle")
        // "Remove vehicle" clears the stored vehicle id and sends the remove request.
        assertTrue(driver(2).get("vehicle_id").isJsonNull)
        assertTrue(stub.requests.contains("POST /vehicle/driver/remove"))
    }

    @Test
    fun aFailedVehicleChangeShowsWhyAndClosesTheProgressDialog() {
        signInWithPermissions(stub)
        val manager = VehicleFragmentDataManager.getInstance()
        manager.softInit()
        waitUntil { manager.isInitialised() }
        val activity = openDrivers()
        activity.rows()
        // The selected driver (the first row) goes from the backend before the change is sent.
        stub.list("drivers").remove(2)

        // The backend no longer has that driver, so it refuses the change.
        pickVehicleFromTheIdCard(activity, "DL03GH3456")
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertFalse(dialog.isShowing)
        // The backend's reason reaches the user as a toast after the progress dialog closes.
        assertEquals("No such driver or vehicle", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutDriverPermissionsTheEmptyStateShowsAndAddingIsOff() {
        // Removing the drivers permission before sign-in gives a session without it.
        stub.state.getAsJsonObject("permissions").remove("drivers")
        signInWithPermissions(stub)
        val activity = openDrivers()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_state_layout).visibility)
        assertEquals("No driver added yet", activity.findViewById<TextView>(R.id.empty_state_title).text.toString())
        assertFalse(activity.findViewById<View>(R.id.fab_button).isEnabled)
        // Without the permission the list is never requested, so the empty state comes from the
        // permission alone.
        assertFalse(stub.requests.contains("GET /drivers"))
    }
}
