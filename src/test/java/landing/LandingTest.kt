package landing

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.TextView
import app.notification.NotificationUtils
import com.google.android.material.tabs.TabLayout
import com.ixlevio.initlializer.notify.VehicleManagerNotifier
import com.ixlevio.ixdetix.IxdeTixActivity
import map.fakeMap
import com.ixlevio.common.eventbus.UpdateEvent
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.yamme1.R
import login.signInAsSeededUser
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubRule
import testsupport.findText
import testsupport.settle

/** Signing in opens the landing screen, with the account's tabs, its menu and its prompts; the tracking tab's search button. */
@RunWith(RobolectricTestRunner::class)
class LandingTest {
    @get:Rule
    val backend = StubRule()

    @Test
    fun loginOpensTheLandingWithItsTabsAndPrompts() {
        val home = signInAsSeededUser()
        assertEquals(LandingActivity::class.java.name, home.component?.className)
        // A flexible update finished downloading, and a new legal agreement came out (the login
        // accepted the one before), before the landing opened.
        EventBus.getDefault().postSticky(UpdateEvent("DO_UPDATE"))
        backend.stub.state.getAsJsonObject("legal_agreement").addProperty("version", 3)

        // The notification centre was last opened before two of the three notifications came.
        NotificationUtils.setNotificationCountTimestamp(1765450000000)

        val landing = Robolectric.buildActivity(LandingActivity::class.java, home).setup().get()
        settle()

        val tabs = landing.findViewById<TabLayout>(R.id.tab_layout)
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)?.text.toString() }
        assertEquals(listOf("Dashboard", "Tracking", "Toll Tags", "Reports", "Alerts", "Maintenance", "Documents", "Device"), titles)
        val root = landing.window.decorView
        assertNotNull(root.findText("5\nAll"))
        assertNotNull(root.findText("An update of Fleet has downloaded. Restart to install it."))
        assertNotNull(landing.supportFragmentManager.findFragmentByTag("consent_agreement_dialog_tag"))

        // The overflow menu: the account's items, the unread count, and the backend's extra link.
        shadowOf(landing).clickMenuItem(R.id.action_three_dots)
        val menu = shadowOf(landing.application).latestPopupWindow.contentView as ListView
        val items = (0 until menu.adapter.count).map { (menu.adapter.getView(it, null, menu) as TextView).text.toString() }
        assertTrue(items.toString(), items.containsAll(listOf("Notifications (2)", "Geofences", "Manage drivers", "Subscriptions", "Profile", "Fuel cards")))
    }

    @Test
    fun theTrackingTabsSearchButtonOpensTheFleetMapsSearch() {
        backend.stub.state.getAsJsonObject("feature_gates").addProperty("vehicles_tab", true)
        val landing = Robolectric.buildActivity(LandingActivity::class.java, signInAsSeededUser()).setup().get()
        settle()
        val tabs = landing.findViewById<TabLayout>(R.id.tab_layout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == "tracking_Tab" }.select()
        settle()

        landing.findViewById<View>(R.id.ixde_tix_fab).performClick()
        val opened = shadowOf(landing).nextStartedActivity
        assertEquals(IxdeTixActivity::class.java.name, opened.component?.className)
        val map = Robolectric.buildActivity(IxdeTixActivity::class.java, opened).setup().get()
        map.onMapReady(fakeMap())
        // What the vehicle manager posts once it has updated the statuses.
        EventBus.getDefault().post(VehicleManagerNotifier("notify_all_vehicle_status_updated"))
        settle()
        val search = map.findViewById<AutoCompleteTextView>(R.id.et_search)
        search.setText("KA02")
        settle()
        assertEquals(1, search.adapter.count)
    }
}
