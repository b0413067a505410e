/*
 * Checks the OBD report fragment's hourly fuel log against readings seeded into the StubServer's
 * state. The test puts two readings in one hour and one in the next. It picks a six-hour range by
 * posting a DatePickerEvent, lets the main thread settle, and then reads the rows the RecyclerView
 * bound. The assertions pin two rules: each hour keeps only its latest reading, and rows run
 * newest first.
 */
package reports

import android.view.View
import android.widget.TextView
import callback.DateRange
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import com.yamme1.R
import events.DatePickerEvent
import app.reports.obd.ObdReportFragment
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.StubServer
import testsupport.settle

/** A vehicle's OBD fuel log: the last reading of each interval of the picked range, newest first. */
@RunWith(RobolectricTestRunner::class)
class ObdReportTest {
    private lateinit var stub: StubServer

    @Before
    fun start() {
        stub = StubServer.startForApp()
        signIn(stub)
    }

    @After
    fun stop() = stub.stop()

    private fun reading(ts: Long, place: String, litres: Double) = JsonObject().apply {
        addProperty("vehicle_id", 301)
        addProperty("ts", ts)
        addProperty("location", place)
        addProperty("fuel_level", litres)
    }

    @Test
    fun theLogShowsTheLastReadingOfEachHour() {
        // Whole hours since the epoch, moved three back so all three readings fall inside the
        // six-hour range picked below; for example, an hour index of 500000 puts the readings at
        // 1800000060, 1800001800 and 1800003660 seconds.
        val hour = System.currentTimeMillis() / 1000 / 3600 - 3
        stub.state.getAsJsonObject("reports").add("obd_fuel_readings", JsonArray().apply {
            add(reading(hour * 3600 + 60, "Hebbal", 50.0))
            add(reading(hour * 3600 + 1800, "Yelahanka", 47.5))
            add(reading((hour + 1) * 3600 + 60, "Devanahalli", 45.0))
        })
        val fragment = host(ObdReportFragment.newInstance(301))
        EventBus.getDefault().post(DatePickerEvent(DatePickerFragment.Host.HOURLY_REPORTS, null,
            DateRange(System.currentTimeMillis() - 6 * 3_600_000L, System.currentTimeMillis())))
        settle()
        val list = fragment.binding.listDataView.obdReportReyclerview
        // Two rows, not three: the readings at minute 1 and minute 30 share an hour, and only the
        // later one is listed.
        assertEquals(2, list.adapter!!.itemCount)
        fun row(position: Int, id: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
        assertEquals("Devanahalli", row(0, R.id.location_text))
        assertEquals("45.0 l", row(0, R.id.fuel_level_text))
        assertEquals("Yelahanka", row(1, R.id.location_text))
        assertEquals(View.GONE, fragment.binding.listDataView.progressBar.visibility)
    }
}
