/*
 * Opens SubReportActivity in two ways and checks what it lists from rows seeded into the
 * StubServer's state. A sub_reports deep link for the stoppage report shows one stop with its
 * address and duration. ReportNavigator.openReport, called from a plain activity, opens the fuel
 * report with an asset reading. In both cases the started intent is taken from the shadow that
 * recorded it and built through open(), which settles before returning.
 */
package reports

import android.content.Intent
import com.google.gson.JsonObject
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.reports.activity.SubReportActivity
import com.yamme1.R
import deeplink.DeeplinkHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import reports3.ReportNavigator
import stub.StubServer
import testsupport.findText
import testsupport.settle

/**
 * A vehicle's sub-reports: a sub_reports link opens the report it names with the last day's rows,
 * and the report card's fuel report lists the asset's readings.
 */
@RunWith(RobolectricTestRunner::class)
class SubReportTest {
    private lateinit var stub: StubServer
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Seconds, the unit of the seeded times.
     */
    private val now = System.currentTimeMillis() / 1000

    @Before
    fun start() {
        stub = StubServer.startForApp()
        signIn(stub)
    }

    @After
    fun stop() = stub.stop()

    private fun reports() = stub.state.getAsJsonObject("reports")

    /**
     * Settles after setup so the report's rows are bound before the caller asserts.
     */
    private fun open(intent: Intent): SubReportActivity {
        val activity = Robolectric.buildActivity(SubReportActivity::class.java, intent).setup().get()
        settle()
        return activity
    }

    @Test
    fun aSubReportsLinkOpensTheNamedReportWithItsRows() {
        reports().getAsJsonArray("stops").add(JsonObject().apply {
            // A stop from two hours ago to 90 minutes ago; the test expects its 1800-second
            // duration to show as 30 min.
            addProperty("vehicle_id", 301); addProperty("start_time", now - 7200)
            addProperty("end_time", now - 5400); addProperty("duration", 1800)
            add("location", JsonObject().apply { addProperty("address", "Peenya depot") })
        })
        DeeplinkHandler(app).handleLink("https://ixlevio.example/sub_reports?vehicle_id=301&report_type=stoppage_report")
        val activity = open(shadowOf(app).nextStartedActivity)
        assertEquals("Stoppage report", activity.supportActionBar!!.title)
        // The seeded stop of a year ago is outside the last day; only this one shows.
        val root = activity.window.decorView
        assertNotNull(root.findText("Peenya depot"))
        assertNotNull(root.findText("30 min"))
        assertEquals(1, root.findViewById<RecyclerView>(R.id.stoppage_report_recycler).adapter!!.itemCount)
    }

    @Test
    fun theFuelReportListsTheAssetsReadings() {
        reports().getAsJsonArray("asset_readings").add(JsonObject().apply {
            addProperty("vehicle_id", 301); addProperty("ts", now - 600)
            addProperty("address", "Hosur Road"); addProperty("fuel_level", 37.25)
        })
        // A bare activity is enough to start the report from; the started intent is read from its
        // shadow.
        val vehicleScreen = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        // The title check below expects 4 to open the fuel report for vehicle 301.
        ReportNavigator().openReport(vehicleScreen, 301L, 4)
        val activity = open(shadowOf(vehicleScreen).nextStartedActivity)
        val root = activity.window.decorView
        assertEquals("Fuel report", activity.supportActionBar!!.title)
        // The stored 37.25 is shown in full with a percent sign.
        assertNotNull(root.findText("37.25%"))
        assertNotNull(root.findText("Hosur Road"))
    }
}
