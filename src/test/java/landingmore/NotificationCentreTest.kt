package landingmore

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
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
import overflowmenu.OverflowMenuItemModel
import testsupport.StubRule
import testsupport.findText
import testsupport.settle

/** The notification centre as the landing screen's menu opens it: the list, and a filter tab narrowing it. */
@RunWith(RobolectricTestRunner::class)
class NotificationCentreTest {
    @get:Rule
    val backend = StubRule()

    private fun RecyclerView.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun notificationsAreListedAndAFilterTabNarrowsThem() {
        backend.stub.state.getAsJsonObject("feature_gates").addProperty("notification_center", true)
        val landing = Robolectric.buildActivity(LandingActivity::class.java, signInAsSeededUser()).setup().get()
        settle()
        shadowOf(landing).clickMenuItem(R.id.action_three_dots)
        val menu = shadowOf(landing.application).latestPopupWindow.contentView as ListView
        menu.performItemClick(null, (0 until menu.count).first { (menu.adapter.getItem(it) as OverflowMenuItemModel).title == "Notifications" }, 0)
        val centre = Robolectric.buildActivity(NotificationCentreActivity::class.java, shadowOf(landing).nextStartedActivity).setup().get()
        settle()

        val list = centre.findViewById<RecyclerView>(R.id.notifications_list)
        list.layOut()
        assertEquals(3, list.adapter?.itemCount)
        assertNotNull(list.findText("Insurance expiring"))
        // The list shows, not "No notifications".
        assertTrue(list.isShown)
        assertFalse(centre.findViewById<View>(R.id.empty_text).isShown)

        val tabs = centre.findViewById<ViewGroup>(R.id.tabs_container).getChildAt(0) as TabLayout
        assertEquals(3, tabs.tabCount)
        tabs.getTabAt(1)!!.select()
        settle()
        list.layOut()
        assertEquals(2, list.adapter?.itemCount)
        assertNotNull(list.findText("Harsh braking"))
        assertTrue(list.isShown)
        // The tabs are built again from the filters, with the chosen one still selected.
        val rebuilt = centre.findViewById<ViewGroup>(R.id.tabs_container).getChildAt(0) as TabLayout
        assertEquals(1, rebuilt.selectedTabPosition)
    }
}
