/*
 * Signs in on the username screen of SubLoginActivity against the stub backend and checks both
 * outcomes. With the right password, the activity starts LandingActivity and finishes. The app is
 * then marked logged in, the profile name is stored, and the app holds a token the stub maps to
 * user 101. With a wrong password, the backend's message shows as a toast and nothing is started.
 */
package login

import android.widget.EditText
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.PreferenceManager
import testsupport.StubRule
import util.FeatureFlags
import testsupport.settle

/** Signing in with user id and password, on to the landing screen. */
@RunWith(RobolectricTestRunner::class)
class PasswordLoginTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    @Test
    fun rightPasswordSignsInAndOpensHome() {
        val controller = launchSubLogin("username_login")
        val activity = controller.get()
        activity.findViewById<EditText>(R.id.username_input).setText("asha@raologistics.example")
        activity.findViewById<EditText>(R.id.password_input).setText("fleet@123")
        activity.findViewById<android.view.View>(R.id.login_button).performClick()
        settle()

        val next = shadowOf(activity).nextStartedActivity
        // Compared as a class-name string, so the landing activity class does not need to be
        // imported here.
        assertEquals("com.ixlevio.landing.landingdashboard.LandingActivity", next.component?.className)
        assertTrue(activity.isFinishing)
        assertTrue(FeatureFlags().isLoggedIn())
        assertEquals("Asha Rao", PreferenceManager.getInstance().getString("name"))
        // The session the app holds is one the backend issued for this user.
        val token = FeatureFlags.sessionStore.getToken()
        assertEquals(101L, stub.state.getAsJsonObject("sessions").get(token).asLong)
        controller.destroy()
    }

    @Test
    fun wrongPasswordShowsTheBackendsErrorAndStays() {
        val controller = launchSubLogin("username_login")
        val activity = controller.get()
        activity.findViewById<EditText>(R.id.username_input).setText("asha@raologistics.example")
        activity.findViewById<EditText>(R.id.password_input).setText("wrong-password")
        activity.findViewById<android.view.View>(R.id.login_button).performClick()
        settle()

        assertEquals("Invalid user id or password", lastToast())
        // nextStartedActivity returns null when no intent was recorded, which proves the failed
        // login opened nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(!activity.isFinishing)
        controller.destroy()
    }
}
