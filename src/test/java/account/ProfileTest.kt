/*
 * Robolectric tests of the profile screen against a stub backend. profile() reaches the screen the
 * way the landing menu does: it asks the navigator to open the profile from a bare activity,
 * builds UserPropertyActivity from the intent that call started, and returns the activity with the
 * ProfileFragment placed in its content. Each test signs in the seeded user and sets the stub
 * fields or preferences the screen reads. It then checks the texts shown and the intent each row
 * starts. The tap extension does the click-and-check for rows that only open a screen.
 */
package account

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import app.di.AppComponentHolder
import com.ixlevio.helpdesk.SupportActivity
import com.ixlevio.onboarding.activities.OnBoardingActivityLight
import com.ixlevio.user.data.UserPropertyActivity
import com.ixlevio.user.profile.AboutActivity
import com.ixlevio.user.profile.SelectTimezoneActivity
import com.yamme1.R
import navigation.ActivityNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.PreferenceManager
import profile.KycStatusDialog
import profile.ProfileFragment
import testsupport.StubRule
import util.FeatureFlags
import testsupport.settle
import testsupport.findText

/** The profile page: the user's details, the timezone row, the user-details row, the about, support and help rows, and log out. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    /** The profile as the landing menu's "Profile" item opens it (ActivityNavigator.openProfile). */
    private fun profile(): Pair<AppCompatActivity, ProfileFragment> {
        // A bare activity stands in for the landing screen; only the intent started by the
        // navigator call is used.
        val landing = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AppComponentHolder.getInstance().activityNavigator().openProfile(landing)
        val intent = shadowOf(landing).nextStartedActivity
        assertEquals(UserPropertyActivity::class.java.name, intent.component?.className)
        val host = Robolectric.buildActivity(UserPropertyActivity::class.java, intent).setup().get()
        settle()
        // The fragment is looked up under android.R.id.content, the container where the host
        // activity places it.
        return host to host.supportFragmentManager.findFragmentById(android.R.id.content) as ProfileFragment
    }

    @Test
    fun profileShowsTheUserAndOpensTheTimezoneChoice() {
        val user = signIn(stub)
        // The timezone is set on the stub user before the profile loads, so the fetched profile
        // carries it.
        user.addProperty("timezone", "Europe/London")
        val (host, _) = profile()

        assertEquals("Asha Rao", host.findViewById<TextView>(R.id.tv_uname).text.toString())
        assertEquals("asha@raologistics.example", host.findViewById<TextView>(R.id.tv_user_login_id).text.toString())
        assertEquals("Europe/London", host.findViewById<TextView>(R.id.SetTimezone).text.toString())
        // Loading the profile also stores the distance unit in preferences.
        assertEquals("km", PreferenceManager.getInstance().getString("distance_unit"))
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.iv_timezone_arrow).visibility)

        host.findViewById<View>(R.id.timezone_details).performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(SelectTimezoneActivity::class.java.name, next.component?.className)
        val timezones = Robolectric.buildActivity(SelectTimezoneActivity::class.java, next).setup().get()
        // The timezone list marks the user's current zone as checked.
        assertTrue((timezones.window.decorView.findText("Europe/London") as RadioButton).isChecked)
        assertEquals(4, timezones.findViewById<RecyclerView>(R.id.rv_timezone).adapter!!.itemCount)

        host.findViewById<View>(R.id.language_details).performClick()
        val language = shadowOf(host).nextStartedActivity
        assertEquals(ActivityNavigator.SELECT_LANGUAGE, language.component?.className)
        // The language row opens the picker with source profile, the same value LanguageTest uses
        // for this path.
        assertEquals("profile", language.getStringExtra("source"))
    }

    @Test
    fun userDetailsRowOpensTheDetailsAndLogOutRowLogsOut() {
        signIn(stub)
        // entity_type is set before the profile is built, so the screen reads it when it lays out
        // its rows.
        PreferenceManager.getInstance().putString("entity_type", "transporter")
        val (host, fragment) = profile()
        val component = AppComponentHolder.getInstance()

        host.findViewById<View>(R.id.user_details).performClick()
        val details = shadowOf(host).nextStartedActivity
        assertEquals(ActivityNavigator.USER_PROPERTY, details.component?.className)
        assertEquals("profile", details.getStringExtra("screen"))
        // Opening the user details does not end the session.
        assertTrue(FeatureFlags().isLoggedIn())

        // Leaving the profile keeps the app's component.
        host.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertSame(component, AppComponentHolder.getInstance())

        // A new profile is built here, because the first fragment was removed above.
        val (again, _) = profile()
        again.findViewById<View>(R.id.logout_layout).performClick()
        assertFalse(FeatureFlags().isLoggedIn())
        // The login screen is started from the application and not from the host, so the
        // application's shadow is checked.
        val login = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ActivityNavigator.LOGIN, login.component?.className)
    }

    @Test
    fun aboutSupportAndHowToUseRowsOpenTheirScreens() {
        signIn(stub)
        PreferenceManager.getInstance().putString("entity_type", "transporter")
        val (host, _) = profile()

        // A transporter's profile has the About row.
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.select_icon_layout).visibility)
        val about = Robolectric.buildActivity(AboutActivity::class.java, host.tap(R.id.select_icon_layout, AboutActivity::class.java)).setup().get()
        // The about screen shows the name and the version on separate lines of one text.
        assertTrue(about.window.decorView.findText("Fleet\nVersion 3.2.1") != null)

        val support = Robolectric.buildActivity(SupportActivity::class.java, host.tap(R.id.support_details, SupportActivity::class.java)).setup().get()
        settle()
        // The support screen is checked only for its ticket list view.
        assertTrue(support.findViewById<View>(R.id.support_ticket_list_rv) != null)

        val intro = host.tap(R.id.how_to_use_details, OnBoardingActivityLight::class.java)
        // Building the intro from the profile's intent checks only that it starts without error.
        Robolectric.buildActivity(OnBoardingActivityLight::class.java, intro).setup()
    }

    /** Taps the row; the intent it started, which names this screen. */
    private fun AppCompatActivity.tap(row: Int, screen: Class<*>): android.content.Intent {
        findViewById<View>(row).performClick()
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(screen.name, intent.component?.className)
        return intent
    }

    @Test
    fun kycRowShowsTheStatusAndOpensTheFormOrTheStatus() {
        val user = signIn(stub)
        // The status code is read from the stub user; this value shows as Rejected, and tapping
        // the row opens the KYC form with the same code.
        user.addProperty("kyc_status", 5)
        val (host, fragment) = profile()
        assertEquals("Rejected", host.findViewById<TextView>(R.id.verify_status_kyc).text.toString())
        host.findViewById<View>(R.id.update_kyc_layout).performClick()
        val form = shadowOf(host).nextStartedActivity
        assertEquals(ActivityNavigator.KYC, form.component?.className)
        assertEquals(5, form.getIntExtra("kyc_status", -1))

        user.addProperty("kyc_status", 10)
        // Calling onResume directly makes the fragment load the profile again, so it picks up the
        // changed status.
        fragment.onResume()
        settle()
        assertEquals("In review", host.findViewById<TextView>(R.id.verify_status_kyc).text.toString())
        // An in-review status makes the row open a status dialog in the fragment's child manager
        // instead of starting the form.
        host.findViewById<View>(R.id.update_kyc_layout).performClick()
        settle()
        val dialog = fragment.childFragmentManager.findFragmentByTag("kyc_status_dialog_tag") as KycStatusDialog
        assertEquals("KYC under process", dialog.requireView().findText("KYC under process")?.text.toString())
    }
}
