package landing

import com.github.mikephil.charting.charts.PieChart
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.yamme1.R
import login.signInAsSeededUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import testsupport.findText
import vehicles.waitUntil

/** The landing's dashboard tab shows the fleet-status pie of the synced vehicles and the account's cards. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @get:Rule
    val backend = StubRule()

    @Test
    fun dashboardShowsTheStatusPieAndTheCards() {
        val controller = Robolectric.buildActivity(LandingActivity::class.java, signInAsSeededUser()).setup()
        val root = controller.get().window.decorView

        waitUntil { root.findText("\u25CF No device (1)") != null && root.findText("Tyres at fleet prices") != null }
        assertNotNull(root.findText("\u25CF Running (1)"))
        assertNotNull(root.findText("\u25CF Expired (1)"))
        assertNotNull(root.findText("Fuel used this week: 412 L"))
        // One slice each for the running, stopped, expired and device-less vehicle.
        assertEquals(4, root.findViewById<PieChart>(R.id.dashboard_pie_chart).data.dataSet.entries.size)
        controller.pause().stop().destroy()
    }
}
