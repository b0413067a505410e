/*
 * Tests for the older renewal request dialog: RenewalFragment is shown in a bare AppCompatActivity
 * with the arguments a vehicle row would pass, or none for all vehicles. Before each test the user
 * signs in and the vehicle data manager is soft-initialised and awaited, so the fleet is loaded
 * before any dialog opens. The tests press proceed, fill the first text field with a contact, and
 * check both the dialog's text and the renewal_status the stub stores per vehicle.
 */
package renewal

import android.os.Bundle
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import testsupport.findText
import testsupport.settle
import vehicle.manager.VehicleFragmentDataManager
import vehicles.stubVehicle
import vehicles.waitUntil

/** The older renewal request dialog, opened as a vehicle row's "renew" opens it. */
@RunWith(RobolectricTestRunner::class)
class RenewalDialogTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    @Before
    fun storedFleet() {
        vehicles.signIn(stub)
        val manager = VehicleFragmentDataManager.getInstance()
        manager.softInit()
        // softInit loads in the background, so the test polls until the manager reports it is
        // initialised.
        waitUntil { manager.isInitialised() }
    }

    /**
     * A null Bundle opens the dialog for every due vehicle, as the second test shows.
     */
    private fun open(arguments: Bundle?): RenewalFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = RenewalFragment.newInstance(arguments)
        dialog.show(activity.supportFragmentManager, "RENEWAL_DIALOG")
        settle()
        return dialog
    }

    private fun RenewalFragment.text(text: String) = requireView().findText(text)

    private fun RenewalFragment.proceed() {
        requireView().findViewById<TextView>(R.id.proceed).performClick()
        settle()
    }

    /**
     * Walks the view tree depth-first, collects every EditText and fills the first one, which the
     * tests take to be the contact field.
     */
    private fun RenewalFragment.fillContact(name: String) {
        val fields = mutableListOf<EditText>()
        fun collect(view: android.view.View) {
            if (view is EditText) fields.add(view)
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(requireView())
        fields[0].setText(name)
    }

    @Test
    fun singleVehicleRequestShowsDistanceSinceExpiryAndIsConfirmed() {
        // VEH_ID 503 together with the RENEWAL_SINGLE_VEH mode opens the dialog for that vehicle
        // alone.
        val dialog = open(Bundle().apply { putLong("VEH_ID", 503); putString("FRAGMENT", "RENEWAL_SINGLE_VEH") })
        // The distance since expiry arrives asynchronously, so the test waits for its text.
        waitUntil { dialog.text("1284.6 km") != null }
        assertNotNull(dialog.text("MH12EF9012"))

        // Without someone to call back, nothing is sent and the step stays.
        dialog.proceed()
        // No renewal_status on the stub vehicle means no request was made.
        assertNull(stubVehicle(stub, 503).get("renewal_status"))

        dialog.fillContact("9876543210")
        dialog.proceed()
        waitUntil { dialog.text("Renewal requested. We will call you back.") != null }
        // Status 1 marks the vehicle as requested.
        assertEquals(1, stubVehicle(stub, 503).get("renewal_status").asInt)
        // After the request, the dialog still counts the vehicles that remain due.
        assertNotNull(dialog.text("Still due: 1 expired, 1 expiring soon"))
    }

    @Test
    fun allVehiclesRequestNamesTheVehiclesItCouldNotRequest() {
        // 503's renewal was asked for already: the server refuses it and accepts 502.
        stubVehicle(stub, 503).addProperty("renewal_status", 1)
        val dialog = open(null)
        waitUntil { dialog.text("MH12EF9012 (expired)") != null }
        // The vehicle that is expiring soon starts checked.
        assertEquals(true, (dialog.text("KA02CD5678 (expiring soon)") as CheckBox).isChecked)

        // The first proceed moves from the vehicle choice to the contact step, which fillContact
        // then fills.
        dialog.proceed()
        dialog.fillContact("Asha")
        dialog.proceed()
        waitUntil { dialog.text("Renewal requested. We will call you back.") != null }
        assertEquals(1, stubVehicle(stub, 502).get("renewal_status").asInt)
        // 502 is requested, while 503, already requested, is named as refused.
        assertNotNull(dialog.text("Not requested for MH12EF9012"))
    }
}
