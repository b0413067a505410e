/*
 * Fetches the contact info into the landing repository and opens the helpdesk. It picks the
 * contact-us menu action and checks that the dialog shows the stub's e-mail address. Tapping it
 * must start a SENDTO intent with a mailto uri for that address. The fetch runs and settles before
 * the helpdesk opens.
 */
package helpdesk

import android.content.Intent
import android.view.MenuItem
import app.di.AppComponentHolder
import app.support.ContactUsDialog
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import testsupport.StubRule
import testsupport.settle

/** The contact-us card of the helpdesk: the support number and e-mail the backend gives. */
@RunWith(RobolectricTestRunner::class)
class ContactUsTest {
    @get:Rule
    val backend = StubRule()
    /**
     * A getter, so each use reads the rule's current stub.
     */
    private val stub get() = backend.stub

    @Test
    fun contactUsShowsTheSupportAddressAndWritesToIt() {
        signIn(stub)
        AppComponentHolder.getInstance().landingRepository().fetchContactInfo()
        settle()
        val activity = openHelpdesk()

        // The selection goes straight to the current screen as a RoboMenuItem carrying the
        // action's id.
        activity.current().onOptionsItemSelected(RoboMenuItem(R.id.action_contact_us))
        settle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ContactUsDialog>().single()
        // The expected address is read from the stub's contact_info.
        val email = stub.state.getAsJsonObject("contact_info").get("email_id").asString
        assertEquals(email, dialog.binding.emailButton.text.toString())

        dialog.binding.emailButton.performClick()
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sent.action)
        assertEquals("mailto:$email", sent.data.toString())
    }
}
