/*
 * Opens the speed report through a sub_reports deep link and checks its bands against readings
 * seeded into the StubServer's state. DeeplinkHandler starts SubReportActivity, and the test
 * builds that started intent itself. It then polls until the summed distance appears. Both
 * readings share one band, so the list has a single row.
 */
package reports

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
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
import stub.StubServer
import testsupport.findText
import vehicles.waitUntil

/** The speed report a sub_reports link opens: the last day's distance in each speed band. */
@RunWith(RobolectricTestRunner::class)
class SpeedReportTest {
    private lateinit var stub: StubServer
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Seconds, matching the ts values of the seeded readings.
     */
    private val now = System.currentTimeMillis() / 1000

    @Before
    fun start() {
        stub = StubServer.startForApp()
        signIn(stub)
    }

    @After
    fun stop() = stub.stop()

    @Test
    fun theSpeedReportShowsTheDistanceInEachBand() {
        val readings = stub.state.getAsJsonObject("reports").getAsJsonArray("speed_readings")
        // Readings taken 10 and 5 minutes ago, both in 60-80 km/h: 2.5 + 4.0 gives the 6.5 km
        // awaited below.
        listOf(600L to 2.5, 300L to 4.0).forEach { (ago, km) ->
            readings.add(JsonObject().apply {
                addProperty("vehicle_id", 301); addProperty("ts", now - ago)
                addProperty("speed_range", "60-80 km/h"); addProperty("distance_km", km)
            })
        }
        DeeplinkHandler(app).handleLink("https://ixlevio.example/sub_reports?vehicle_id=301&report_type=speed_report")
        // Under Robolectric a started activity is only recorded, not launched, so the test builds
        // it from the recorded intent.
        val controller = Robolectric.buildActivity(SubReportActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val root = controller.get().window.decorView
        assertEquals("Speed report", controller.get().supportActionBar!!.title)
        // The seeded readings of a year ago are outside the last day; this band's two add up.
        waitUntil { root.findText("6.5 km") != null }
        assertNotNull(root.findText("60-80 km/h"))
        assertEquals(1, root.findViewById<RecyclerView>(R.id.speed_report_recycler).adapter!!.itemCount)
        // Runs the activity through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy()
    }
}
