package alerts

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.alerts.commentssheet.AlertDetailBottomSheet
import com.ixlevio.alertsAndSubscriptions.activities.AlertAndSubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import testsupport.findText
import testsupport.settle

/** An alert type's alerts in the range picked on the alerts tab; a tapped alert opens its detail sheet. */
@RunWith(RobolectricTestRunner::class)
class AlertDetailsScreenTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    @Test
    fun theRangesAlertsAreListedAndOneOpensItsSheet() {
        signIn(stub)
        val intent = Intent(RuntimeEnvironment.getApplication(), AlertAndSubscriptionActivity::class.java)
            .putExtra("entry_source", "alert_details")
            .putExtra("key_alert_id", 11L)
            .putExtra("key_alert_title", "Overspeed")
            .putExtra("key_selected_start_time", 1765500000000L)
            .putExtra("key_selected_end_time", 1765700000000L)
        val activity = Robolectric.buildActivity(AlertAndSubscriptionActivity::class.java, intent).setup().get()
        settle()

        val root = activity.window.decorView
        assertNotNull(root.findText("92 km/h"))
        // Only the alert inside the range is listed.
        val list = root.findViewById<RecyclerView>(com.yamme1.R.id.recycler_view)
        assertEquals(1, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The sheet lays itself out again after each layout, so the looper is not run past its opening.
        val screen = activity.supportFragmentManager.findFragmentById(com.yamme1.R.id.nav_host_alert_details_fragment)!!.childFragmentManager.fragments.first()
        screen.childFragmentManager.executePendingTransactions()
        val sheet = screen.childFragmentManager.findFragmentByTag("ALERT_DETAIL_BOTTOM_SHEET") as AlertDetailBottomSheet
        assertEquals("92 km/h", sheet.requireView().findViewById<android.widget.TextView>(com.yamme1.R.id.header_tv).text.toString())
    }
}
