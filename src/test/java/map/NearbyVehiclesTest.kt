/*
 * Checks the nearby-vehicles view model against the stub backend and then draws its result with
 * the list adapter. Each fetch builds a fresh view model, asks for vehicles around one fixed point
 * with a given radius in kilometres, waits with settle() and reads the value the view model
 * published. Signing in must come before a fetch, or the stub refuses the request. The list is
 * measured and laid out by hand, since a RecyclerView creates its rows only during layout.
 */
package map

import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.prisavel.ui.NearestVehicleViewModel
import app.prisavel.ui.VehicleListAdapter
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sensors.signIn
import stub.StubServer
import testsupport.findText
import testsupport.settle

/** Nearby vehicles: the fleet's vehicles within the radius reach the list, nearest first, with distance and time away. */
@RunWith(RobolectricTestRunner::class)
class NearbyVehiclesTest {
    private lateinit var stub: StubServer

    @Before
    fun start() {
        stub = StubServer.startForApp()
    }

    @After
    fun stop() = stub.stop()

    /**
     * A new view model for each call, so one fetch's result never carries into the next; the `!!`
     * fails the test if settling left nothing published.
     */
    private fun fetch(radius: Int) = NearestVehicleViewModel().run {
        fetchNearestVehicles(LatLng(12.9716, 77.5946), radius)
        settle()
        nearestVehicles.value!!
    }

    @Test
    fun theVehiclesWithinTheRadiusReachTheList() {
        signIn(stub)
        // KA02CD5678 is 5.2 km away: outside radius 5, inside radius 6, so only the second fetch
        // adds it, after the nearer KA01AB1234.
        assertEquals(listOf("KA01AB1234"), fetch(5).data!!.map { it.vehicleNumber })
        val vehicles = fetch(6).data!!
        assertEquals(listOf("KA01AB1234", "KA02CD5678"), vehicles.map { it.vehicleNumber })

        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = VehicleListAdapter(vehicles.toMutableList()) {}
        // Attached to a parent and laid out at 1080 by 1920 so that rows exist; without layout,
        // getChildAt would return null.
        FrameLayout(list.context).addView(list, 1080, 1920)
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        // Row 1 is the second-nearest vehicle, the 5.2 km one.
        val row = list.getChildAt(1)
        assertNotNull(row.findText("KA02CD5678"))
        assertNotNull(row.findText("5.2 km"))
        assertNotNull(row.findText("10m"))
    }

    @Test
    fun aRefusedRequestReachesTheScreenAsItsError() {
        // No sign-in here, so the stub refuses the request; the view model turns that into an
        // error with no data.
        val result = fetch(5)
        assertEquals(null, result.data)
        assertEquals("Please log in again", result.error!!.message)
    }
}
