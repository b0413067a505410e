/*
 * Covers phone-number sign-in. requestOtp opens SubLoginActivity on number_login and waits for the
 * country codes so the +91 prefix shows. It then submits the number and returns the intent started
 * for AccountActivity's OTP screen. Each test builds that OTP screen from the intent and types the
 * code the stub stored, since filling the field submits by itself. A known number lands on
 * LandingActivity with a session for user 101, and a wrong code shows a toast and leaves the user
 * logged out. An unknown number creates a new user and goes on to region selection.
 */
package login

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.ixlevio.user.account.AccountActivity
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubRule
import util.FeatureFlags
import testsupport.settle
import testsupport.findText

/** Signing in with a phone number: the number, the OTP the backend sent, then the landing screen. */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    /** Enters the number on the phone sign-in and returns the OTP screen's intent. */
    private fun requestOtp(number: String): Intent {
        val controller = launchSubLogin("number_login")
        val activity = controller.get()
        settle() // the country codes arrive
        assertEquals("+91", activity.findViewById<android.widget.TextView>(R.id.label_text).text.toString())
        activity.findViewById<EditText>(R.id.phone_number_input).setText(number)
        activity.findViewById<View>(R.id.next_button).performClick()
        settle()
        val next = shadowOf(activity).nextStartedActivity
        // The number screen is destroyed before the OTP screen is built, so its activity does not
        // stay alive alongside the OTP screen.
        controller.destroy()
        assertEquals(AccountActivity::class.java.name, next.component?.className)
        return next
    }

    @Test
    fun numberThenOtpSignsInAndOpensHome() {
        val otpIntent = requestOtp("9876543210")
        assertEquals("OTP sent to +919876543210", lastToast())
        // The stub files issued OTPs by phone id, and 5001 is the phone id the seeded number
        // carries.
        val otp = stub.state.getAsJsonObject("otps").get("5001").asString

        val controller = Robolectric.buildActivity(AccountActivity::class.java, otpIntent).setup()
        val otpScreen = controller.get()
        assertTrue(otpScreen.window.decorView.findText("Enter the OTP sent to +919876543210") != null)
        otpScreen.findViewById<EditText>(R.id.et_otp).setText(otp) // the fourth digit submits
        settle()

        assertEquals(
            "com.ixlevio.landing.landingdashboard.LandingActivity",
            shadowOf(otpScreen).nextStartedActivity.component?.className
        )
        assertTrue(FeatureFlags().isLoggedIn())
        assertEquals(101L, stub.state.getAsJsonObject("sessions").get(FeatureFlags.sessionStore.getToken()).asLong)
        controller.destroy()
    }

    @Test
    fun wrongOtpIsRefused() {
        val otpIntent = requestOtp("9876543210")
        val issued = stub.state.getAsJsonObject("otps").get("5001").asString
        // Picks a code certain to differ from the issued one: if the stub issued 1111 the test
        // types 2222, otherwise it types 1111.
        val wrong = if (issued == "1111") "2222" else "1111"

        val controller = Robolectric.buildActivity(AccountActivity::class.java, otpIntent).setup()
        val otpScreen = controller.get()
        otpScreen.findViewById<EditText>(R.id.et_otp).setText(wrong)
        settle()

        assertEquals("The OTP is incorrect", lastToast())
        assertNull(shadowOf(otpScreen).nextStartedActivity)
        assertTrue(!FeatureFlags().isLoggedIn())
        controller.destroy()
    }

    @Test
    fun unknownNumberSignsUpAndGoesOnToChooseARegion() {
        val otpIntent = requestOtp("9000012345")
        // Sign-up appends the new user to the end of the stub's list, and its OTP is looked up
        // under the phone id the stub gave it.
        val user = stub.list("users").last().asJsonObject
        assertEquals("9000012345", user.get("phone_number").asString)
        val otp = stub.state.getAsJsonObject("otps").get(user.get("phone_id").asString).asString

        val controller = Robolectric.buildActivity(AccountActivity::class.java, otpIntent).setup()
        val otpScreen = controller.get()
        otpScreen.findViewById<EditText>(R.id.et_otp).setText(otp)
        settle()

        assertEquals(
            "com.ixlevio.onboarding.activities.SelectRegionActivity",
            shadowOf(otpScreen).nextStartedActivity.component?.className
        )
        // The regions the new user chooses from were loaded on the way.
        assertTrue(prefs.PreferenceManager.getInstance().getString("KEY_REGIONS").orEmpty().contains("name"))
        controller.destroy()
    }
}
