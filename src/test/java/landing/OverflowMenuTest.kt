package landing

import android.widget.ListView
import app.geofence.GeofenceListFragment
import app.support.HelpdeskHostFragment
import com.ixlevio.helpdesk.SupportActivity
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.user.data.UserPropertyActivity
import com.yamme1.R
import login.signInAsSeededUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import overflowmenu.OverflowMenuItemModel
import profile.ProfileFragment
import testsupport.StubRule
import testsupport.settle

/**
 * The landing screen's overflow menu: its Geofences, Helpdesk and Profile items open their screens.
 * The Geofences and Helpdesk items follow flags that GeofenceListFragment and HelpdeskHostFragment
 * read once, when their class is first loaded, as a new process does after the login. Each test
 * here runs in a sandbox of its own (the instrumented package named exists nowhere: it only sets
 * the sandbox apart), so those classes are first loaded under the test's own user.
 */
@RunWith(RobolectricTestRunner::class)
class OverflowMenuTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    /** The landing screen of the seeded user (a manager who may read geofences), signed in. */
    private fun landing(): LandingActivity {
        val landing = Robolectric.buildActivity(LandingActivity::class.java, signInAsSeededUser()).setup().get()
        settle()
        return landing
    }

    private fun LandingActivity.openMenu(): ListView {
        shadowOf(this).clickMenuItem(com.ixlevio.R.id.action_three_dots)
        return shadowOf(application).latestPopupWindow.contentView as ListView
    }

    private fun ListView.titles() = (0 until count).map { (adapter.getItem(it) as OverflowMenuItemModel).title }

    /** Taps the item of this title; the screen it opened, built from its intent. */
    private fun <A : android.app.Activity> LandingActivity.tap(title: String, screen: Class<A>): A {
        val menu = openMenu()
        menu.performItemClick(null, menu.titles().indexOf(title), 0)
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(screen.name, intent.component?.className)
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        settle()
        return activity
    }

    @Test
    @Config(instrumentedPackages = ["sandbox.overflow.manager"])
    fun aManagerWhoMayReadGeofencesOpensTheGeofencesTheHelpdeskAndTheProfile() {
        val landing = landing()
        assertTrue(landing.openMenu().titles().containsAll(listOf("Geofences", "Helpdesk", "Profile")))

        val geofences = landing.tap("Geofences", UserPropertyActivity::class.java)
        assertTrue(geofences.supportFragmentManager.findFragmentById(android.R.id.content) is GeofenceListFragment)

        val helpdesk = landing.tap("Helpdesk", SupportActivity::class.java)
        assertTrue(helpdesk.supportFragmentManager.findFragmentById(android.R.id.content) is HelpdeskHostFragment)
        assertNotNull(helpdesk.findViewById(R.id.support_ticket_list_rv))

        val profile = landing.tap("Profile", UserPropertyActivity::class.java)
        assertTrue(profile.supportFragmentManager.findFragmentById(android.R.id.content) is ProfileFragment)
        assertEquals("Asha Rao", profile.findViewById<android.widget.TextView>(R.id.tv_uname).text.toString())
    }

    @Test
    @Config(instrumentedPackages = ["sandbox.overflow.member"])
    fun aUserWhoDoesNotManageTheAccountHasNoHelpdeskItem() {
        stub.state.getAsJsonObject("permissions").remove("manage")
        val landing = landing()
        val titles = landing.openMenu().titles()
        assertTrue(titles.toString(), titles.contains("Profile"))
        assertFalse(titles.contains("Helpdesk"))
    }
}
