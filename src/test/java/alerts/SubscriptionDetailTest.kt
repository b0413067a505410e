/*
 * Drives the subscriptions tab end to end against the stubbed backend. It signs in, hosts the tab
 * in a bare activity and taps the first row. It then checks the detail sheet that opens and the
 * activity its "View alerts" button starts. Each step that can post work is followed by settle(),
 * so the next lookup sees the result.
 */
package alerts

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.yamme1.R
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

/** A tapped subscription shows its details; "View alerts" opens the alerts of its alert type. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionDetailTest {
    @get:Rule
    val backend = StubRule()

    @Test
    fun aSubscriptionsDetailsLeadToItsAlerts() {
        signIn(backend.stub)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = SubscriptionsFragment()
        // commitNow attaches the tab synchronously, so its view exists before settle() lets its
        // list load.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        settle()
        // Position 0 must already be bound after settle(); the !! fails the test if the list has
        // no row.
        tab.requireView().findViewById<RecyclerView>(R.id.subscriptions_rv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()

        val sheet = tab.childFragmentManager.findFragmentByTag("subscription_detail") as SubscriptionDetailFragment
        val root = sheet.requireView()
        assertNotNull(root.findText("speed_limit: 80"))
        root.findViewById<View>(R.id.view_alert_button).performClick()
        // nextStartedActivity pops the intent Robolectric recorded, and nothing is launched. The
        // checks therefore read the intent's component and its key_alert_id extra, 11 for this
        // subscription.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.ixlevio.alertsAndSubscriptions.activities.AlertAndSubscriptionActivity", next.component!!.className)
        assertEquals(11L, next.getLongExtra("key_alert_id", 0))
    }
}
