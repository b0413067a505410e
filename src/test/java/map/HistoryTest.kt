/*
 * Tests the history screen for vehicle 301 against the stub server. start moves the stub's route
 * points into the last half hour so that a recent range can find them. pick hands an option to the
 * screen's date picker. The test then checks that the polyline was requested, calls the screen's
 * private map-ready callback by hand, and checks the player controls. With the points removed, a
 * toast says no location was found.
 */
package map

import android.view.View
import android.widget.SeekBar
import app.coordinate.HistoryFragment
import com.google.android.gms.maps.OnMapReadyCallback
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import com.yamme1.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import reports.host
import sensors.signIn
import stub.StubServer
import testsupport.settle

/** History playback: the route of the range picked in the sheet reaches the map's player; an empty range says so. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    private lateinit var stub: StubServer

    @Before
    fun start() {
        stub = StubServer.startForApp()
        signIn(stub)
        // Vehicle 301's three route points move to the last half hour.
        val now = System.currentTimeMillis() / 1000
        points().forEachIndexed { i, point -> point.asJsonObject.addProperty("ts", now - 1800 + i * 600) }
    }

    /**
     * These are the points of the first movement in the stub's reports; the tests edit them in
     * place.
     */
    private fun points() =
        stub.state.getAsJsonObject("reports").getAsJsonArray("movements")[0].asJsonObject.getAsJsonArray("points")

    @After
    fun stop() = stub.stop()

    private fun pick(fragment: HistoryFragment, option: Int) {
        (fragment.childFragmentManager.findFragmentById(R.id.date_time_picker) as DatePickerFragment).selectAndDispatch(option)
        // The picked range is dispatched through the picker fragment, as a user's choice would be.
        settle()
    }

    @Test
    fun thePickedRangesRouteReachesThePlayer() {
        val fragment = host(HistoryFragment.newInstance(301, null) as HistoryFragment)
        pick(fragment, 3)
        // The last request that mentions polyline shows that picking the range fetched the route.
        assertEquals("GET /vehicle/polyline", stub.requests.last { it.contains("polyline") })
        // No map renders here: the map's ready call is made as the map would.
        val ready = HistoryFragment::class.java.getDeclaredField("mapReadyCallback").apply { isAccessible = true }
        (ready.get(fragment) as OnMapReadyCallback).onMapReady(fakeMap())
        settle()
        val view = fragment.requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.progress_bar).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.player_layout).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.fit_route_button).visibility)
        // Three points give seek positions 0 to 2, so the maximum is 2.
        assertEquals(2, view.findViewById<SeekBar>(R.id.seek_bar).max)
    }

    @Test
    fun aRangeWithoutRouteSaysSo() {
        // The array is emptied in place, one element at a time from index 0, so the stub's
        // movement stays but has no points.
        while (points().size() > 0) points().remove(0)
        val fragment = host(HistoryFragment.newInstance(301, null) as HistoryFragment)
        pick(fragment, 3)
        assertEquals("No location available", ShadowToast.getTextOfLatestToast())
    }
}
