/*
 * Checks the change-password screen of AccountActivity against a StubServer whose sessions map
 * holds two tokens for user 101, one of them saved as this device's auth token. changePassword
 * opens the account activity on the change_password screen, fills the three password fields,
 * submits, settles and returns the activity. The success path needs a sign-in activity already
 * alive, because its LoginFragment shows the follow-up dialog. Confirming that dialog must drop
 * both old tokens and leave the device on a fresh session for the same user.
 */
package login

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.dialogs.LogoutDialog
import app.dialogs.ResetPasswordDialog
import app.login.LoginFragment
import app.otp.ChangePasswordFragment
import com.ixlevio.user.account.AccountActivity
import com.yamme1.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.PreferenceManager
import stub.StubServer
import util.FeatureFlags
import testsupport.settle

/** Changing the password, then logging the account's other sessions out. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {
    /**
     * Started anew before each test and stopped after it, so neither the seeded sessions nor a
     * changed password carry over between tests.
     */
    private lateinit var stub: StubServer

    @Before
    fun start() {
        stub = StubServer.startForApp()
        val sessions = stub.state.getAsJsonObject("sessions")
        sessions.addProperty("tok-this-phone", 101)
        sessions.addProperty("tok-other-phone", 101)
        FeatureFlags.saveAuthToken("tok-this-phone")
        FeatureFlags.setLoggedIn(true)
        PreferenceManager.getInstance().putString("username", "asha@raologistics.example")
        PreferenceManager.getInstance().putInt("user_id", 101)
    }

    @After
    fun stop() = stub.stop()

    private fun changePassword(current: String, new: String): AccountActivity {
        // The component is set by class name, and screen_args carries a Bundle that names where
        // the screen was opened from.
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), AccountActivity::class.java.name)
            .putExtra("screen", "change_password")
            .putExtra("screen_args", android.os.Bundle().apply { putString("source", "profile") })
        val activity = Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.curr_password).setText(current)
        activity.findViewById<EditText>(R.id.password).setText(new)
        activity.findViewById<EditText>(R.id.confirm_password).setText(new)
        activity.findViewById<View>(R.id.submit_button).performClick()
        // Lets the submit request reach the stub and its reply come back to the UI before anything
        // is asserted.
        settle()
        return activity
    }

    @Test
    fun wrongCurrentPasswordIsRefused() {
        val activity = changePassword("not-my-password", "new-pass-1")
        assertEquals("The current password is wrong", lastToast())
        // The first stub user keeps its seeded password, which shows the refused request changed
        // nothing on the backend.
        assertEquals("fleet@123", stub.list("users")[0].asJsonObject.get("password").asString)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun newPasswordThenOtherSessionsAreLoggedOut() {
        // The sign-in screen lies under the account screen and answers the log-out request.
        val login = launchSubLogin("username_login")
        val activity = changePassword("fleet@123", "new-pass-1")
        assertEquals("new-pass-1", stub.list("users")[0].asJsonObject.get("password").asString)

        val fragment = activity.supportFragmentManager.findFragmentByTag("change_password") as ChangePasswordFragment
        // The success dialog is looked up in the fragment's child manager, because it is not found
        // in the activity's manager.
        val done = fragment.childFragmentManager.findFragmentByTag("success_change_password_dialog_tag") as LogoutDialog
        done.binding.logoutButton.performClick()
        settle()
        assertTrue(activity.isFinishing)

        val loginFragment = login.get().supportFragmentManager.findFragmentByTag("username_login") as LoginFragment
        val confirm = loginFragment.childFragmentManager.findFragmentByTag("logout_change_password_dialog_tag") as ResetPasswordDialog
        confirm.binding.confirmButton.performClick()
        settle()

        val sessions = stub.state.getAsJsonObject("sessions")
        assertFalse(sessions.has("tok-this-phone"))
        assertFalse(sessions.has("tok-other-phone"))
        // The token now held must be new: both seeded tokens are gone, yet this one still maps to
        // user 101.
        val token = FeatureFlags.sessionStore.getToken()
        assertEquals(101L, sessions.get(token).asLong)
        assertFalse(confirm.isAdded && confirm.requireDialog().isShowing)
        login.destroy()
    }
}
