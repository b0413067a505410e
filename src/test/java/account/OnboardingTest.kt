/*
 * Robolectric tests of a new user's onboarding against a stub backend that StubRule starts for
 * each test. The tests walk the path a new user takes. The region screen saves the tapped region
 * and opens the intro carousel. The carousel shows the pages switched on by the FEATURE_GATES
 * preference and ends on FleetInfoInputActivity at its vehicle-type step. There the vehicle type
 * and fleet size are uploaded before home opens. Each failure case removes the stub session after
 * the screen has loaded, so only the save or upload is refused.
 */
package account

import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.onboarding.activities.FleetInfoInputActivity
import com.ixlevio.onboarding.activities.OnBoardingActivityLight
import com.ixlevio.onboarding.activities.SelectRegionActivity
import com.yamme1.R
import navigation.ActivityNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs.PreferenceManager
import testsupport.StubRule
import testsupport.settle
import testsupport.findText

/** A new user's onboarding: region, intro carousel, vehicle type and fleet size. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @get:Rule
    val backend = StubRule()
    /**
     * The stub is read through the rule on every access, so each test uses the stub the rule
     * started for that test.
     */
    private val stub get() = backend.stub

    @Test
    fun regionsAreFetchedWhenNoneAreKeptAndThePickIsSaved() {
        val user = signIn(stub)
        val screen = Robolectric.buildActivity(SelectRegionActivity::class.java).setup().get()
        settle()

        // The region is saved as soon as it is tapped; the test needs no separate confirm step.
        screen.window.decorView.findText("India")!!.performClick()
        settle()

        assertEquals("India", user.get("region_name").asString)
        assertTrue(PreferenceManager.getInstance().getBoolean("IS_REGION_SHOWN", false))
        assertEquals(
            OnBoardingActivityLight::class.java.name,
            shadowOf(screen).nextStartedActivity.component?.className
        )
    }

    @Test
    fun aRefusedRegionSaveShowsAnErrorAndStays() {
        signIn(stub)
        val screen = Robolectric.buildActivity(SelectRegionActivity::class.java).setup().get()
        settle()
        // The session is dropped only after the region list has loaded, so only the save request
        // is refused.
        stub.state.getAsJsonObject("sessions").remove("tok-account")

        screen.window.decorView.findText("India")!!.performClick()
        settle()

        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        // When the save fails, no region name is stored locally and no next screen is started.
        assertEquals(null, PreferenceManager.getInstance().getString("USER_REGION_NAME"))
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun carouselShowsTheGatedPagesThenGoesToFleetInfo() {
        signIn(stub)
        // The stored gates switch on all three intro pages, but the page count also depends on the
        // user's region.
        PreferenceManager.getInstance().putString(
            "FEATURE_GATES", "{\"onboarding_gps\":true,\"onboarding_savings\":true,\"onboarding_fastags\":true}"
        )
        val screen = Robolectric.buildActivity(OnBoardingActivityLight::class.java).setup().get()
        settle()
        val pager = screen.findViewById<ViewPager2>(R.id.view_pager)
        val next = screen.findViewById<Button>(R.id.next_button)
        // FASTags needs the India region, which this user has not got.
        assertEquals(2, pager.adapter!!.itemCount)
        // On the first of the two pages the button reads Next. On the last page it reads Done and
        // the skip button is hidden.
        assertEquals("Next", next.text.toString())

        next.performClick()
        settle()
        assertEquals(1, pager.currentItem)
        assertEquals("Done", next.text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.skip_button).visibility)
        // The tap on Done marks onboarding as shown and starts the fleet info screen at its
        // vehicle-type step.
        next.performClick()

        assertTrue(PreferenceManager.getAppPrefs().getBoolean("is_on_boarding_show", false))
        val fleetInfo = shadowOf(screen).nextStartedActivity
        assertEquals(FleetInfoInputActivity::class.java.name, fleetInfo.component?.className)
        assertEquals("frag_vehicle_type", fleetInfo.getStringExtra("onboarding_user_input_frag"))
    }

    @Test
    fun carouselWithEveryPageSwitchedOffCanBeSkippedAndStopped() {
        signIn(stub)
        // With no gates stored, the carousel can still be skipped to fleet info. Pausing and
        // stopping the controller afterwards checks that the screen stops without error.
        val controller = Robolectric.buildActivity(OnBoardingActivityLight::class.java).setup()
        controller.get().findViewById<View>(R.id.skip_button).performClick()
        controller.pause().stop()
        assertEquals(
            FleetInfoInputActivity::class.java.name,
            shadowOf(controller.get()).nextStartedActivity.component?.className
        )
    }

    private fun fleetInfoScreen(): FleetInfoInputActivity {
        val intent = Intent(LocoApplication.getAppContext(), FleetInfoInputActivity::class.java)
            .putExtra("onboarding_user_input_frag", "frag_vehicle_type")
        val screen = Robolectric.buildActivity(FleetInfoInputActivity::class.java, intent).setup().get()
        settle()
        return screen
    }

    @Test
    fun vehicleTypeAndFleetSizeAreUploadedThenHomeOpens() {
        val user = signIn(stub)
        val screen = fleetInfoScreen()
        (screen.window.decorView.findText("Bus")!!.parent as View).performClick()
        settle()
        screen.window.decorView.findText("6 to 20")!!.performClick()
        settle()

        val fleet = user.getAsJsonObject("fleet_data")
        // The stub stores the chosen type and size as the numeric codes the app sent.
        assertEquals(2, fleet.get("fleet_type").asInt)
        assertEquals(2, fleet.get("fleet_size").asInt)
        // The local flag is set only after the upload succeeds, and then home is started.
        assertTrue(PreferenceManager.getInstance().getBoolean("FLEET_INFO_UPLOADED", false))
        assertEquals(ActivityNavigator.HOME, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun failedUploadShowsTheBackendsMessageAndStays() {
        signIn(stub)
        val screen = fleetInfoScreen()
        stub.state.getAsJsonObject("sessions").remove("tok-account")
        (screen.window.decorView.findText("Car")!!.parent as View).performClick()
        settle()
        screen.window.decorView.findText("More than 50")!!.performClick()
        settle()

        // The toast shows the text of the backend's refusal, and both the uploaded flag and the
        // next screen stay unset.
        assertEquals("Please log in again", ShadowToast.getTextOfLatestToast())
        assertEquals(false, PreferenceManager.getInstance().getBoolean("FLEET_INFO_UPLOADED", false))
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }
}
