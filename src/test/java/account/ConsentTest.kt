/*
 * Robolectric tests of the consent agreement dialog against a stub backend. The test instance
 * subscribes to the default EventBus, so it can collect the ConsentDialogEvent that the
 * repository's fetch posts, and fetchAgreement reads the backend's answer from that event.
 * showDialog hosts the dialog in a bare activity. The first test accepts the agreement, then
 * checks the recorded version and a later fetch. The second drops the session before accepting and
 * checks that the dialog stays usable.
 */
package account

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.consent.ConsentAgreementDialog
import app.consent.ConsentDialogEvent
import app.di.AppComponentHolder
import app.model.ConsentDialogResponse
import com.yamme1.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stub.StubServer
import testsupport.settle

/**
 * The legal consent dialog: the backend says whether the user must accept the current agreement
 * (ConsentDialogEvent, as the landing screen receives it), and accepting records the consent.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    private lateinit var stub: StubServer
    /**
     * onConsentDialogEvent appends every posted event here, and fetchAgreement clears the list
     * first so single() sees only the event from its own fetch.
     */
    private val events = mutableListOf<ConsentDialogEvent>()

    @Subscribe
    fun onConsentDialogEvent(event: ConsentDialogEvent) {
        events.add(event)
    }

    @Before
    fun start() {
        stub = StubServer.startForApp()
        // Registering before each test and unregistering after it keeps this instance from
        // receiving events posted in other tests.
        EventBus.getDefault().register(this)
    }

    @After
    fun stop() {
        EventBus.getDefault().unregister(this)
        stub.stop()
    }

    private fun fetchAgreement(): ConsentDialogResponse {
        events.clear()
        AppComponentHolder.getInstance().consentAgreementRepository().fetchConsentDialog()
        settle()
        // single() fails when the fetch posted no event or more than one, so a duplicate post also
        // fails the test.
        assertEquals("response_success_get_show_dialog", events.single().message)
        return events.single().`object` as ConsentDialogResponse
    }

    private fun showDialog(): ConsentAgreementDialog {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = ConsentAgreementDialog()
        dialog.show(host.supportFragmentManager, "consent_agreement_dialog_tag")
        settle()
        return dialog
    }

    @Test
    fun acceptingTheUpdatedAgreementRecordsItAndClosesTheDialog() {
        val user = signIn(stub)
        assertTrue(fetchAgreement().showDialog())
        val dialog = showDialog()
        // A dialog that is not cancelable cannot be closed with back or an outside tap, so
        // accepting is the only way forward.
        assertFalse(dialog.isCancelable)

        dialog.binding.acceptButton.performClick()
        settle()

        assertEquals(2, user.get("consent_version").asInt)
        // A null dialog means the fragment was dismissed after the accept succeeded.
        assertNull(dialog.dialog)
        assertFalse(fetchAgreement().showDialog())
    }

    @Test
    fun refusedConsentLeavesTheDialogOpenToTryAgain() {
        signIn(stub)
        val dialog = showDialog()
        // Removing the token from the stub's sessions makes the accept request fail, while the app
        // still holds the token and believes it is signed in.
        stub.state.getAsJsonObject("sessions").remove("tok-account")

        dialog.binding.acceptButton.performClick()
        settle()

        assertTrue(dialog.dialog!!.isShowing)
        assertEquals(View.VISIBLE, dialog.binding.acceptButton.visibility)
        // After the failure the loader is hidden again and the button is shown, so the user can
        // tap accept once more.
        assertEquals(View.GONE, dialog.binding.dialogLoader.llLoader.visibility)
        assertEquals("Please log in again", ShadowToast.getTextOfLatestToast())
    }
}
