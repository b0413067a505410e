/*
 * Walks the forgot-password path through real screens. The sign-in activity's link starts
 * AccountActivity, a phone number is submitted, and the OTP the stub recorded under user 101
 * arrives as an SMS Retriever broadcast. A new password is then set on the reset screen. The
 * account activity shows each step as a fragment in one activity, so the test keeps one controller
 * and looks fragments up by tag. A second test switches the form to e-mail and checks that an
 * unknown address gives a toast and re-enables Continue.
 */
package login

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.dialogs.LogoutDialog
import app.otp.ResetPasswordFragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.ixlevio.user.account.AccountActivity
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubRule
import testsupport.settle
import testsupport.findText

/** Forgot password: the account's number, the OTP read from the SMS, a new password. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {
    @get:Rule
    val backend = StubRule()
    /**
     * A getter rather than a stored value, so it reads whatever stub the rule holds when it is
     * used.
     */
    private val stub get() = backend.stub

    @Test
    fun otpFromTheSmsLetsTheUserSetANewPassword() {
        val login = launchSubLogin("username_login")
        login.get().findViewById<View>(R.id.forgot_password).performClick()
        val forgotIntent = shadowOf(login.get()).nextStartedActivity
        assertEquals(AccountActivity::class.java.name, forgotIntent.component?.className)

        val controller = Robolectric.buildActivity(AccountActivity::class.java, forgotIntent).setup()
        val activity = controller.get()
        settle() // the country codes arrive
        activity.findViewById<EditText>(R.id.phone_number_input).setText("9876543210")
        activity.findViewById<View>(R.id.continue_button).performClick()
        settle()

        // The OTP screen shows in the same activity; the SMS with the OTP the backend sent arrives.
        assertNotNull(activity.window.decorView.findText("Enter the OTP sent to +919876543210"))
        // The OTP comes from the stub's state rather than a fixed value, so the test works with
        // whatever code the backend generated.
        val otp = stub.state.getAsJsonObject("reset_otps").get("101").asString
        // Mimics a successful SMS Retriever result whose message body contains the OTP, so the
        // app's receiver has to pull the code out of the text.
        RuntimeEnvironment.getApplication().sendBroadcast(
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> $otp is your Fleet OTP. Do not share it.")
        )
        settle()

        // Fetched before submitting, because the success dialog is later found in this fragment's
        // child manager.
        val reset = activity.supportFragmentManager.findFragmentByTag("reset_password") as ResetPasswordFragment
        activity.findViewById<EditText>(R.id.password).setText("new-pass-1")
        activity.findViewById<EditText>(R.id.confirm_password).setText("new-pass-1")
        activity.findViewById<View>(R.id.submit_button).performClick()
        settle()

        assertEquals("new-pass-1", stub.list("users")[0].asJsonObject.get("password").asString)
        val done = reset.childFragmentManager.findFragmentByTag("success_change_password_dialog_tag") as LogoutDialog
        assertTrue(done.requireDialog().isShowing)
        done.binding.logoutButton.performClick()
        settle()
        assertTrue(activity.isFinishing)
        controller.destroy()
        login.destroy()
    }

    @Test
    fun unknownAccountIsReported() {
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), AccountActivity::class.java.name)
            .putExtra("screen", "forgot_password")
        val controller = Robolectric.buildActivity(AccountActivity::class.java, intent).setup()
        val activity = controller.get()
        settle()
        // Switches the form from phone entry to e-mail entry before the address is typed.
        activity.findViewById<View>(R.id.toggle_text_view).performClick() // e-mail instead
        activity.findViewById<EditText>(R.id.email_edit_text).setText("nobody@example.com")
        activity.findViewById<View>(R.id.continue_button).performClick()
        settle()

        assertEquals("No account found with these details", lastToast())
        // The button is enabled again after the failure, so the user can correct the address and
        // resubmit.
        assertTrue(activity.findViewById<View>(R.id.continue_button).isEnabled)
        controller.destroy()
    }
}
