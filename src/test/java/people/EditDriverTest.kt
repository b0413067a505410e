/*
 * Tests for the drivers screen: DriversActivity runs under Robolectric against the stub backend
 * held by StubRule, and each test checks both the records the stub stores and what the screen
 * shows. Each test opens the screen through openDrivers, fills the form and calls save, which
 * clicks and settles so the backend reply is handled before any assertion. The drivers manager
 * singleton is reset both before and after every test, so one test's loaded list cannot show up in
 * another. phoneInputs relies on the form's two phone layouts each holding a field with the same
 * inner id.
 */
package people

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.events.VehicleNameEvent
import com.ixlevio.drivers.DriversActivity
import com.yamme1.R
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testsupport.StubRule
import testsupport.settle

/** Adding a driver from the drivers screen, editing one, and the form's checks. */
@RunWith(RobolectricTestRunner::class)
class EditDriverTest {
    @get:Rule
    val backend = StubRule()
    /**
     * A getter, not a stored value, so every use reads the stub the rule holds at that moment.
     */
    private val stub get() = backend.stub

    @Before
    fun setUp() = resetDriversManager()

    @After
    fun tearDown() = resetDriversManager()

    /**
     * Signs in and loads the feature gates before the activity is built, so the screen is created
     * with them in place; settle lets its first loads finish before the caller looks at it.
     */
    private fun openDrivers(): DriversActivity {
        signInWithPermissions(stub)
        val activity = Robolectric.buildActivity(DriversActivity::class.java).setup().get()
        settle()
        return activity
    }

    /** The phone fields of the form, in order: the driver's, then the guarantor's. */
    private fun DriversActivity.phoneInputs(): List<EditText> = listOf(R.id.driver_phone_layout, R.id.guarantor_phone_layout)
        .map { findViewById<View>(it).findViewById(R.id.phone_number_input) }

    /**
     * Settling after the click is what lets the tests read the stub, the toast or the closed form
     * right away.
     */
    private fun DriversActivity.save() {
        findViewById<View>(R.id.save_button).performClick()
        settle()
    }

    @Test
    fun theAddButtonOpensTheFormAndASavedDriverJoinsTheList() {
        val activity = openDrivers()
        activity.findViewById<View>(R.id.fab_button).performClick()
        settle()

        activity.findViewById<EditText>(R.id.name_input).setText("Kiran Rao")
        activity.phoneInputs()[0].setText("9876501234")
        activity.findViewById<EditText>(R.id.license_number_input).setText("KA0520210011111")
        // The vehicle picker's answer for a new driver.
        EventBus.getDefault().post(VehicleNameEvent("vehicle_name_finalised_for_crud", 503L))
        activity.save()

        // first throws if no stored driver has this name, which fails the test as well as any
        // assertion would.
        val saved = stub.list("drivers").map { it.asJsonObject }.first { it.get("name").asString == "Kiran Rao" }
        assertEquals("9876501234", saved.get("phone_number").asString)
        // Only the name, driver phone and licence were typed, so the country code and the empty
        // guarantor number are what the form sends on its own.
        assertEquals("IN", saved.get("country_code").asString)
        assertEquals("", saved.get("guarantor_phone_number").asString)
        assertEquals(503, saved.get("vehicle_id").asInt)
        // The form closes and the list shows the new driver.
        assertNull(activity.findViewById<View>(R.id.name_input))
        // The manager's list must hold four names once the new driver is in it.
        assertEquals(4, DriversManagerNames().size)
    }

    @Test
    fun editingADriverSendsTheChangedDetails() {
        val activity = openDrivers()
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        // Without a measure and layout pass the RecyclerView binds no rows, and getChildAt(1)
        // would return null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // Anil Singh's row, then the edit action of the ID card that shows him.
        list.getChildAt(1).findViewById<View>(R.id.driver_layout).performClick()
        activity.findViewById<View>(R.id.id_card_edit).performClick()
        settle()
        assertEquals("Anil Singh", activity.findViewById<EditText>(R.id.name_input).text.toString())
        assertEquals("9812345671", activity.phoneInputs()[0].text.toString())

        activity.findViewById<EditText>(R.id.name_input).setText("Anil K Singh")
        activity.save()

        // Record id 2 is Anil's; the unchanged phone number shows the fields the test did not
        // touch are sent as they were loaded.
        val driver = stub.list("drivers").map { it.asJsonObject }.first { it.get("id").asInt == 2 }
        assertEquals("Anil K Singh", driver.get("name").asString)
        assertEquals("9812345671", driver.get("phone_number").asString)
    }

    @Test
    fun theFormChecksNameThenPhoneAndShowsTheBackendsRefusal() {
        val activity = openDrivers()
        activity.findViewById<View>(R.id.fab_button).performClick()
        settle()

        // With the form empty, the name check is the one that fires.
        activity.save()
        assertEquals("Enter the driver's name", ShadowToast.getTextOfLatestToast())

        activity.findViewById<EditText>(R.id.name_input).setText("Kiran Rao")
        // The name is now set, so the phone check is reached, and a two-digit number fails it.
        activity.phoneInputs()[0].setText("12")
        activity.save()
        assertEquals("Enter a valid phone number for the driver", ShadowToast.getTextOfLatestToast())
        // Neither failed check reached the backend: both are decided on the device.
        assertFalse(stub.requests.contains("POST /drivers"))

        // Ravi's number belongs to another driver: the backend refuses it and the form stays.
        activity.phoneInputs()[0].setText("9812345670")
        activity.save()
        assertEquals("A driver with this phone number exists", ShadowToast.getTextOfLatestToast())
        // The form is still shown after the refusal, so the typed details are kept.
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.name_input).visibility)
    }

    /**
     * Reads the singleton's current list; the !! fails the test if the manager has no list loaded.
     */
    private fun DriversManagerNames() =
        com.ixlevio.common.manager.data.DriversDataManager.getInstance().dataList!!.map { it.name }
}
