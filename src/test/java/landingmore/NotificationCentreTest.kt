package landingmore

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ixlevio.notificationCentre.NotificationCentreActivity
import com.yamme1.R
import navigation.ActivityNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubRule
import testsupport.findText
import testsupport.settle
import util.FeatureFlags

/** The notification centre as the landing screen opens it: the list, and a filter tab narrowing it. */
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
        backend.stub.state.getAsJsonObject("sessions").addProperty("tok-notif", 101)
        FeatureFlags.saveAuthToken("tok-notif")
        FeatureFlags.setLoggedIn(true)
        val landing = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ActivityNavigator.openNotificationCenter(landing)
        val intent = shadowOf(landing).nextStartedActivity
        val centre = Robolectric.buildActivity(NotificationCentreActivity::class.java, intent).setup().get()
        settle()

        val list = centre.findViewById<RecyclerView>(R.id.notifications_list)
        list.layOut()
        assertEquals(3, list.adapter?.itemCount)
        assertNotNull(list.findText("Insurance expiring"))

        val tabs = centre.findViewById<ViewGroup>(R.id.tabs_container).getChildAt(0) as TabLayout
        assertEquals(3, tabs.tabCount)
        tabs.getTabAt(1)!!.select()
        settle()
        list.layOut()
        assertEquals(2, list.adapter?.itemCount)
        assertNotNull(list.findText("Harsh braking"))
        // The tabs are built again from the filters, with the chosen one still selected.
        val rebuilt = centre.findViewById<ViewGroup>(R.id.tabs_container).getChildAt(0) as TabLayout
        assertEquals(1, rebuilt.selectedTabPosition)
    }
}
