/*
 * Opens the attach dialog for tag 9003 in a bare host activity against the stub backend, presses
 * its confirm button, then checks the stub's stored tag, the latest toast and the fragment
 * manager. The user is signed in first because the confirm request goes to the stub. Each settle()
 * lets the pending fragment transaction and the stub request finish before the next lookup or
 * assertion.
 */
package toll

import androidx.appcompat.app.AppCompatActivity
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import taltazo.AttachTaltazoDialog
import testsupport.StubRule
import testsupport.settle

/** A dispatched tag's receipt is confirmed from its dialog: the tag becomes active, the dialog closes. */
@RunWith(RobolectricTestRunner::class)
class AttachTagTest {
    @get:Rule
    val backend = StubRule()

    @Test
    fun dispatchedTagIsConfirmed() {
        signInToTolls(backend.stub)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // This tag string is used again to find the dialog and to check that it has gone, so all
        // three uses must match.
        AttachTaltazoDialog.newInstance("9003").show(host.supportFragmentManager, "attach_taltazo_dialog")
        settle()
        val dialog = host.supportFragmentManager.findFragmentByTag("attach_taltazo_dialog") as AttachTaltazoDialog
        dialog.requireView().findViewById<android.view.View>(R.id.tv_confirm).performClick()
        settle()

        // The stub's stored status for 9003 is 11 here only if the confirm request reached it.
        assertEquals(11, tag(backend.stub, "9003").get("status").asInt)
        assertEquals("The toll tag is now active", ShadowToast.getTextOfLatestToast())
        assertNull(host.supportFragmentManager.findFragmentByTag("attach_taltazo_dialog"))
    }
}
