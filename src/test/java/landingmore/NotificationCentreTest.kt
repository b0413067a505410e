/*
 * Opens the notification centre from the landing's overflow menu, with the centre's feature gate
 * switched on in the stub backend. The first test checks the full list and the Notifications
 * item's unread count. It then narrows the list with a filter tab and checks that the count is
 * cleared after a pause and resume. The second test adds 27 notifications and checks that
 * scrolling past the first page of 20 loads the rest and shows the scroll-to-top button. Menu
 * titles are read from the popup adapter's rendered views, so they include the count.
 */
package landingmore

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.notification.NotificationUtils
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.notificationCentre.NotificationCentreActivity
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
import testsupport.StubRule
import testsupport.findText
import testsupport.settle

/** The notification centre as the landing screen's menu opens it: the list, a filter tab narrowing it, and the menu's count cleared. */
@RunWith(RobolectricTestRunner::class)
class NotificationCentreTest {
    @get:Rule
    val backend = StubRule()

    /**
     * A RecyclerView creates row views only after a measure and layout pass, so this runs before
     * each findText or item count, again after every change.
     */
    private fun RecyclerView.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun notificationsAreListedAndAFilterTabNarrowsThem() {
        backend.stub.state.getAsJsonObject("feature_gates").addProperty("notification_center", true)
        val home = signInAsSeededUser()
        // The centre was last opened before two of the three notifications came.
        NotificationUtils.setNotificationCountTimestamp(1765450000000)
        val screen = Robolectric.buildActivity(LandingActivity::class.java, home).setup()
        val landing = screen.get()
        settle()
        // Two of the three notifications came after the saved timestamp, so the item reads "(2)";
        // each menuTitles call opens the popup again.
        assertEquals("Notifications (2)", landing.menuTitles().single { it.startsWith("Notifications") })
        menu(landing).performItemClick(null, landing.menuTitles().indexOf("Notifications (2)"), 0)
        val centre = Robolectric.buildActivity(NotificationCentreActivity::class.java, shadowOf(landing).nextStartedActivity).setup().get()
        settle()

        val list = centre.findViewById<RecyclerView>(R.id.notifications_list)
        list.layOut()
        // All three notifications are listed; the unread count does not limit the list.
        assertEquals(3, list.adapter?.itemCount)
        assertNotNull(list.findText("Insurance expiring"))
        // The list shows, not "No notifications".
        assertTrue(list.isShown)
        assertFalse(centre.findViewById<View>(R.id.empty_text).isShown)

        // The filter tabs are the first child of tabs_container; there are three of them here.
        val tabs = centre.findViewById<ViewGroup>(R.id.tabs_container).getChildAt(0) as TabLayout
        assertEquals(3, tabs.tabCount)
        // The filter at index 1 keeps two of the three notifications.
        tabs.getTabAt(1)!!.select()
        settle()
        list.layOut()
        assertEquals(2, list.adapter?.itemCount)
        assertNotNull(list.findText("Harsh braking"))
        assertTrue(list.isShown)
        // The tabs are built again from the filters, with the chosen one still selected.
        val rebuilt = centre.findViewById<ViewGroup>(R.id.tabs_container).getChildAt(0) as TabLayout
        // This reads the container again, because the TabLayout is built anew after a tab is
        // chosen.
        assertEquals(1, rebuilt.selectedTabPosition)

        // Back on the landing, the menu counts none since the centre was opened.
        screen.pause().resume()
        settle()
        assertEquals("Notifications", landing.menuTitles().single { it.startsWith("Notifications") })
    }

    @Test
    fun scrollingDownToTheNextPageShowsTheScrollToTopButton() {
        // A user with more notifications than a page scrolls down the list: the next page loads and "Scroll to top" shows.
        backend.stub.state.getAsJsonObject("feature_gates").addProperty("notification_center", true)
        // Ids 4 to 30 add 27 alerts to the three seeded ones, 30 in all, each one minute older
        // than the id before it.
        val items = backend.stub.state.getAsJsonObject("notifications").getAsJsonArray("items")
        for (id in 4..30) items.add(JsonObject().apply {
            addProperty("id", id); addProperty("kind", "alerts"); addProperty("vehicle_id", 501)
            addProperty("time_stamp", 1765300000000 - id * 60000L); addProperty("title", "Alert $id"); addProperty("description", "KA01AB1234")
        })
        val landing = Robolectric.buildActivity(LandingActivity::class.java, signInAsSeededUser()).setup().get()
        settle()
        menu(landing).performItemClick(null, landing.menuTitles().indexOfFirst { it.startsWith("Notifications") }, 0)
        val centre = Robolectric.buildActivity(NotificationCentreActivity::class.java, shadowOf(landing).nextStartedActivity).setup().get()
        settle()
        val list = centre.findViewById<RecyclerView>(R.id.notifications_list)
        // A 600-pixel height keeps the first page from fitting, so a scroll can move down the
        // list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 600)
        // Only the first page of 20 has loaded.
        assertEquals(20, list.adapter?.itemCount)
        assertFalse(centre.findViewById<View>(R.id.scroll_to_top).isShown)

        // A scroll far past the end reaches the last row, which loads the next page: the 10 left,
        // 30 in all.
        list.scrollBy(0, 20000)
        settle()
        assertEquals(30, list.adapter?.itemCount)
        assertTrue(centre.findViewById<View>(R.id.scroll_to_top).isShown)
    }

    /**
     * Each call taps the menu item again and returns the newest popup's list, so a caller gets a
     * fresh menu.
     */
    private fun menu(landing: LandingActivity): ListView {
        shadowOf(landing).clickMenuItem(R.id.action_three_dots)
        return shadowOf(landing.application).latestPopupWindow.contentView as ListView
    }

    private fun LandingActivity.menuTitles() = menu(this).let { menu -> (0 until menu.count).map { (menu.adapter.getView(it, null, menu) as TextView).text.toString() } }
}
