package reports

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.yamme1.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import callback.DateRange
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import events.DatePickerEvent
import org.greenrobot.eventbus.EventBus
import org.robolectric.RobolectricTestRunner
import reports.movement.MovementReportFragment
import stub.StubServer
import testsupport.settle

/**
 * A vehicle's movement report: the movements of the picked range reach the sheet's list with their
 * count and total distance, and picking one loads its route for the map (no map renders here).
 */
@RunWith(RobolectricTestRunner::class)
class MovementReportTest {
    private lateinit var stub: StubServer

    @Before
    fun start() {
        stub = StubServer.startForApp()
        signIn(stub)
    }

    @After
    fun stop() = stub.stop()

    private fun trip(startMillis: Long, minutes: Int, km: Double) = JsonObject().apply {
        addProperty("trip_start_ts", startMillis)
        addProperty("trip_end_ts", startMillis + minutes * 60_000L)
        add("distance", JsonObject().apply { addProperty("value", km); addProperty("unit", "km") })
    }

    @Test
    fun movementsReachTheListAndAPickedOneLoadsItsRoute() {
        val now = System.currentTimeMillis()
        val vehicle = stub.state.getAsJsonObject("reports").getAsJsonArray("movements")[0].asJsonObject
        vehicle.add("trips", JsonArray().apply {
            add(trip(now - 3 * 3_600_000L, 45, 12.5))
            add(trip(now - 3_600_000L, 30, 8.0))
        })
        val fragment = host(MovementReportFragment.newInstance(301))
        // The last six hours, as the report's date picker posts them.
        EventBus.getDefault().post(DatePickerEvent(DatePickerFragment.Host.MOVEMENTS, null, DateRange(now - 6 * 3_600_000L, now)))
        settle()
        val sheet = fragment.binding.partialTripReport
        val list = sheet.movementsRecyclerView
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("2 movements", sheet.movementCountTv.text.toString())
        assertEquals("20.5 km", sheet.totalMovementDistance.text.toString())
        assertTrue(stub.requests.contains("GET /reports/trace_route"))

        // Picking the other movement loads its route.
        val before = stub.requests.count { it == "GET /reports/trace_route" }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        settle()
        assertEquals(before + 1, stub.requests.count { it == "GET /reports/trace_route" })
        assertTrue(list.findViewHolderForAdapterPosition(1)!!.itemView.isSelected)
        val durations = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.duration_tv).text.toString() }
        assertEquals(setOf("45m", "30m"), durations.toSet())
    }

    @Test
    fun aRouteThatFailsToLoadIsNotShownAsTheLastOne() {
        val now = System.currentTimeMillis()
        val vehicle = stub.state.getAsJsonObject("reports").getAsJsonArray("movements")[0].asJsonObject
        vehicle.add("trips", JsonArray().apply {
            add(trip(now - 3 * 3_600_000L, 45, 12.5))
            add(trip(now - 3_600_000L, 30, 8.0))
        })
        val fragment = host(MovementReportFragment.newInstance(301))
        EventBus.getDefault().post(DatePickerEvent(DatePickerFragment.Host.MOVEMENTS, null, DateRange(now - 6 * 3_600_000L, now)))
        settle()
        // The first movement's route loaded; the backend now fails the next one.
        vehicle.remove("points")
        fragment.binding.partialTripReport.movementsRecyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        settle()
        assertEquals("Sorry, no path found for this movement", lastToast())
    }
}
