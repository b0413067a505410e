/*
 * Robolectric tests of the fuel statistics screen, each run against its own stub backend. open()
 * signs in, moves the seeded fuel history up to the present, takes the intent the navigator builds
 * for sensor 501 and starts the screen with it. It returns only once the chart holds the data of
 * the first load. The tests then drive the date picker, the tank spinner and the alert sheet, and
 * read the results off the screen's view model and views. They compare stub request counts taken
 * before and after an action, so the screen's own first load never counts.
 */
package sensors

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.fuel.FuelStatisticAlertsDialog
import com.google.android.material.tabs.TabLayout
import callback.DateRange
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import com.ixlevio.sensor.activities.FuelStatisticsActivity
import com.ixlevio.sensor.viewmodels.FuelStatisticsViewModel
import androidx.lifecycle.ViewModelProvider
import com.yamme1.R
import navigation.ActivityNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testsupport.StubRule
import testsupport.findText
import testsupport.settle
import vehicles.waitUntil

/** Fuel statistics: the chart, the refuel and theft alerts, the tanks and the interval. */
@RunWith(RobolectricTestRunner::class)
class FuelStatisticsTest {
    @get:Rule
    val backend = StubRule()
    /**
     * This is a getter rather than a stored value because the rule assigns stub only in before(),
     * which runs after this class is constructed.
     */
    private val stub get() = backend.stub

    /** Opens the screen with the intent a summarized fuel sensor's tap sends. */
    private fun open(): ActivityController<FuelStatisticsActivity> {
        signIn(stub)
        // This has to follow signIn and come before the screen starts: the readings get timestamps
        // within the last 24 hours, so a range ending now covers them.
        shiftFuelHistoryToNow(stub)
        val launcher = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        ActivityNavigator().openSensorDetails(launcher, 501L, "fuel-501")
        // nextStartedActivity returns the intent the navigator started from the throwaway host, so
        // the screen below opens with exactly what a real tap would send.
        val intent: Intent = shadowOf(launcher).nextStartedActivity
        assertEquals(FuelStatisticsActivity::class.java.name, intent.component?.className)
        // The screen's own first load is drawn before a test picks a range, so the two don't overlap.
        return Robolectric.buildActivity(FuelStatisticsActivity::class.java, intent).setup().also {
            waitUntil { it.get().findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.fuel_chart).data != null }
        }
    }

    private fun picker(activity: FuelStatisticsActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.date_time_picker) as DatePickerFragment

    /**
     * ViewModelProvider over the activity returns the instance already held in its ViewModelStore
     * for this class, so the tests read the screen's own state; a new instance is made only if
     * none was stored.
     */
    private fun viewModel(activity: FuelStatisticsActivity) =
        ViewModelProvider(activity)[FuelStatisticsViewModel::class.java]

    private fun text(activity: FuelStatisticsActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun pickingTheLastSevenDaysShowsTheChartTotalsTanksAndAlerts() {
        val activity = open().get()
        // Counted after open(), so the comparison below sees only the requests the picker causes.
        val before = requests(stub, "POST /sensors/fuel_statistics")
        // Option index 3 stands for the last seven days here, as the test's name says.
        picker(activity).selectAndDispatch(3)
        settle()

        assertTrue(requests(stub, "POST /sensors/fuel_statistics") > before)
        // 7 days is more than 48 hours, so the statistics are asked for at 30-second intervals.
        assertEquals(30, viewModel(activity).intervalSeconds)
        assertEquals(48, viewModel(activity).fuelEntries.size)
        assertEquals(1, viewModel(activity).refuelEntries.size)
        assertEquals(1, viewModel(activity).fuelTheftEntries.size)
        val chart = activity.findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.fuel_chart)
        // The chart holds two more entries than the 48 fuel readings in the view model.
        assertEquals(50, chart.data.entryCount)
        assertEquals("60.0 L", text(activity, R.id.total_refuel_value))
        assertEquals("25.0 L", text(activity, R.id.total_fuel_theft_value))
        // Two tanks and the overall option.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layout_fuel_tank_spinner).visibility)
        assertEquals(3, activity.findViewById<android.widget.Spinner>(R.id.fuel_tank_spinner).adapter.count)

        activity.findViewById<View>(R.id.add_refuel_button).performClick()
        settle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("refuel_alert_dialog") as FuelStatisticAlertsDialog
        val root = sheet.requireView()
        assertNotNull(root.findText("Pune fuel station"))
        root.findViewById<TabLayout>(R.id.refuel_tab_layout).getTabAt(1)!!.select()
        settle()
        assertNotNull(root.findText("Mumbai highway"))
        // findText matches exact text only; if nothing matches, the safe call yields null,
        // toString turns it into "null" and the assertion fails.
        assertEquals("25.0 L", root.findText("25.0 L")?.text.toString())
    }

    @Test
    fun aRangeOfADayKeepsTheFiveSecondIntervalAndATankNarrowsTheReadings() {
        val activity = open().get()
        val before = requests(stub, "POST /sensors/fuel_statistics")
        val now = System.currentTimeMillis()
        // The range is 25 hours ending now: longer than a day but not over the 48 hours that
        // switch the interval to 30 seconds, so 5 seconds stays.
        picker(activity).setCustomTimeRange(DateRange(now - 25 * 3600_000L, now))
        picker(activity).selectAndDispatch(2)
        settle()
        assertEquals(5, viewModel(activity).intervalSeconds)
        // Exactly one more request: setting the range and then dispatching it loads once, not
        // twice.
        assertEquals(before + 1, requests(stub, "POST /sensors/fuel_statistics"))
        assertEquals(48, viewModel(activity).fuelEntries.size)

        // Index 2 picks tank 2; the screen then reloads with a request that names only sensor 12.
        activity.findViewById<android.widget.Spinner>(R.id.fuel_tank_spinner).setSelection(2)
        // The reload runs asynchronously, so the test waits until the empty line and the kept
        // refuel both show.
        waitUntil { viewModel(activity).fuelEntries.isEmpty() && viewModel(activity).refuelEntries.size == 1 }
        assertEquals(listOf(12L), viewModel(activity).requestLiveData.value?.sensorIds)
        // Tank 2 has no readings in the seed, so the line is empty while the alerts stay.
        assertEquals(0, viewModel(activity).fuelEntries.size)
        assertEquals(1, viewModel(activity).refuelEntries.size)
    }

    @Test
    fun aFailedLoadShowsReloadWhichAsksAgain() {
        val activity = open().get()
        val vehicles = stub.state.getAsJsonObject("sensors").getAsJsonObject("vehicles")
        // Removing vehicle 501 from the stub's state makes the next load fail; the removed object
        // is kept so it can be put back.
        val vehicle = vehicles.remove("501")
        picker(activity).selectAndDispatch(3)
        settle()
        // A failed load swaps the scrolling content for the failure layout.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layout_api_failure).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.scrollable_layout).visibility)

        // Restored under the same key so that the reload can succeed.
        vehicles.add("501", vehicle)
        val before = requests(stub, "POST /sensors/fuel_statistics")
        activity.findViewById<View>(R.id.reload_button).performClick()
        settle()
        // Reload asks exactly once more and, on success, hides the failure layout and fills the
        // totals again.
        assertEquals(before + 1, requests(stub, "POST /sensors/fuel_statistics"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layout_api_failure).visibility)
        assertEquals("60.0 L", text(activity, R.id.total_refuel_value))
    }
}
