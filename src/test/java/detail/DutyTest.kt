/*
 * Tests DutyController's refusals on their own. The controller gets a binding inflated in a bare
 * activity and a callback that records every duty change into changes. duty() signs in, points the
 * controller at vehicle 501 and opens its dialog before each test acts.
 */
package detail

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import com.ixlevio.vehicle1.duty.DutyController
import com.ixlevio.vehicle1.duty.model.Company
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.StubRule
import testsupport.settle
import vehicles.signIn
import viewbinding.DriverConsignerBinding

/** A vehicle's duty when the backend refuses it: no duty to end, no companies to pick from (DriverAndDutyTest has the job). */
@RunWith(RobolectricTestRunner::class)
class DutyTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    /**
     * Collects each company handed to the controller's change callback; the type allows null
     * entries.
     */
    private val changes = mutableListOf<Company?>()

    private fun duty(): DutyController {
        signIn(stub)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val controller = DutyController(DriverConsignerBinding.inflate(activity.layoutInflater)) { changes += it }
        controller.setVehicleId(501)
        controller.openDialog()
        return controller
    }

    @Test
    fun endingWhenNoDutyIsActiveSaysItCouldNot() {
        duty().endDuty()
        settle()

        assertEquals("Could not end the duty", ShadowToast.getTextOfLatestToast())
        // A failed end reports no change, so the callback list stays empty.
        assertEquals(emptyList<Company?>(), changes)
    }

    @Test
    fun withNoCompaniesThePickerStaysClosedAndSaysSo() {
        // An empty companies array in the stub's detail state leaves the picker nothing to show.
        stub.state.getAsJsonObject("detail").add("companies", com.google.gson.JsonArray())
        duty().assignDuty()
        settle()

        assertEquals("No companies to assign a duty for", ShadowToast.getTextOfLatestToast())
        // The test passes either when no dialog was shown or when the latest one is no longer
        // showing.
        assertNull(ShadowDialog.getLatestDialog()?.takeIf(Dialog::isShowing))
    }
}
