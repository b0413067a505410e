/*
 * Feeds a shared profile straight into SubLoginActivity's onActivityResult by reflection, with
 * request code 100 and RESULT_OK, as the number screen expects the external sign-in app to answer.
 * The profile's spaced phone number and country code IN must resolve to the seeded user. The
 * screen should then open LandingActivity, finish, and hold a token the stub maps to user 101.
 */
package login

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import testsupport.StubRule
import util.FeatureFlags
import testsupport.settle

/** Signing in with the profile the Truecaller app shares (through the SDK's stand-in). */
@RunWith(RobolectricTestRunner::class)
class TruecallerLoginTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    @Test
    fun sharedProfileSignsTheOwnerOfTheNumberIn() {
        val controller = launchSubLogin("number_login")
        val activity = controller.get()
        settle()
        // The Truecaller app answers request 100 with the user's profile.
        val profile = Intent().putExtra("phone_number", "+91 98765 43210").putExtra("country_code", "IN")
        // Reflection is used because onActivityResult is protected; passing the primitive int
        // class for both codes makes the method lookup match its signature.
        ReflectionHelpers.callInstanceMethod<Unit>(
            activity, "onActivityResult",
            ClassParameter.from(Int::class.javaPrimitiveType, 100),
            ClassParameter.from(Int::class.javaPrimitiveType, Activity.RESULT_OK),
            ClassParameter.from(Intent::class.java, profile)
        )
        settle()

        assertEquals(
            "com.ixlevio.landing.landingdashboard.LandingActivity",
            shadowOf(activity).nextStartedActivity.component?.className
        )
        assertTrue(activity.isFinishing)
        assertEquals(101L, stub.state.getAsJsonObject("sessions").get(FeatureFlags.sessionStore.getToken()).asLong)
        controller.destroy()
    }
}
