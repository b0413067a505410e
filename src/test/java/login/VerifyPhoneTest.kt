/*
 * Adds and verifies a second phone number for a signed-in user across two AccountActivity
 * launches. The test seeds a session token for user 101 together with the stored phone id and
 * number, opens the verify_phone_number screen, and submits a new number. That screen then
 * finishes and hands off to an OTP screen, which is built from its started intent. Typing the code
 * the stub issued for the new phone id must mark the number verified on the backend and in local
 * preferences.
 */
package login

import android.view.View
import android.widget.EditText
import com.ixlevio.user.account.AccountActivity
import com.yamme1.R
import navigation.ActivityNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.PreferenceManager
import testsupport.StubRule
import util.FeatureFlags
import testsupport.settle

/** The signed-in user adds a new phone number and verifies it with the OTP sent to it. */
@RunWith(RobolectricTestRunner::class)
class VerifyPhoneTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    @Test
    fun newNumberGetsAnOtpAndIsVerified() {
        // The token is registered with the stub before it is saved locally, so the screen's
        // authenticated calls are accepted as user 101.
        stub.state.getAsJsonObject("sessions").addProperty("tok-verify", 101)
        FeatureFlags.saveAuthToken("tok-verify")
        FeatureFlags.setLoggedIn(true)
        PreferenceManager.getInstance().putLong("user_phone_id", 5001L)
        PreferenceManager.getInstance().putString("user_number", "+919876543210")

        val intent = android.content.Intent().setClassName(RuntimeEnvironment.getApplication(), ActivityNavigator.ACCOUNT)
            .putExtra(ActivityNavigator.EXTRA_SCREEN, "verify_phone_number")
        val controller = Robolectric.buildActivity(AccountActivity::class.java, intent).setup()
        val activity = controller.get()
        settle() // the country codes arrive
        activity.findViewById<EditText>(R.id.phone_number_input).setText("9123456780")
        activity.findViewById<View>(R.id.verify_button).performClick()
        settle()

        // The backend now holds the new, unverified number, and sent it an OTP.
        val user = stub.list("users")[0].asJsonObject
        assertEquals("9123456780", user.get("phone_number").asString)
        // The new number's phone id is the key under which the stub files its OTP.
        val phoneId = user.get("phone_id").asString
        val otpIntent = shadowOf(activity).nextStartedActivity
        assertTrue(activity.isFinishing)
        controller.destroy()

        val otpController = Robolectric.buildActivity(AccountActivity::class.java, otpIntent).setup()
        val otpScreen = otpController.get()
        // Filling the OTP field is enough to submit it; no button is pressed.
        otpScreen.findViewById<EditText>(R.id.et_otp).setText(stub.state.getAsJsonObject("otps").get(phoneId).asString)
        settle()

        assertEquals("Your mobile number is verified", lastToast())
        assertTrue(user.get("phone_verified").asBoolean)
        assertTrue(PreferenceManager.getInstance().getBoolean("is_phone_no_verified", false))
        assertTrue(otpScreen.isFinishing)
        otpController.destroy()
    }
}
