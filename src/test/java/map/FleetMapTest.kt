package map

import android.view.View
import android.widget.AutoCompleteTextView
import androidx.lifecycle.ViewModelProvider
import com.ixlevio.R
import app.ixdetix.IxdeTixViewModel
import com.google.gson.JsonArray
import com.ixlevio.initlializer.notify.VehicleManagerNotifier
import com.ixlevio.ixdetix.IxdeTixActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import sensors.signIn
import stub.StubServer
import testsupport.settle

/**
 * The fleet map: once the vehicles' statuses are updated, the fleet's vehicles that have a location
 * reach the map's cluster items and its search; a failed load says why, once. (No map renders
 * here: the screen gets a stand-in map.)
 */
@RunWith(RobolectricTestRunner::class)
class FleetMapTest {
    private lateinit var stub: StubServer

    @Before
    fun start() {
        stub = StubServer.startForApp()
        signIn(stub)
    }

    @After
    fun stop() = stub.stop()

    private lateinit var activity: IxdeTixActivity

    /** The map screen; with its map ready, which also has the vehicles' statuses updated. */
    private fun openMap(mapReady: Boolean = true): IxdeTixViewModel {
        activity = Robolectric.buildActivity(IxdeTixActivity::class.java).setup().get()
        if (mapReady) activity.onMapReady(fakeMap())
        // What the vehicle manager posts once it has updated the statuses.
        EventBus.getDefault().post(VehicleManagerNotifier("notify_all_vehicle_status_updated"))
        settle()
        return ViewModelProvider(activity)[IxdeTixViewModel::class.java]
    }

    @Test
    fun theVehiclesWithALocationReachTheMap() {
        val viewModel = openMap()
        assertTrue(stub.requests.contains("GET /vehicles/lite"))
        val items = viewModel.vehicleList.value!!
        assertEquals(listOf("KA01AB1234", "KA02CD5678"), items.map { it.number })
        assertEquals(12.9716, items[0].position.latitude, 1e-6)
        assertTrue(items[0].formattedTime!!.isNotEmpty())

        // The search finds a vehicle by its number; picking it selects it and locks the field.
        val search = activity.findViewById<AutoCompleteTextView>(R.id.et_search)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cv_search_area).visibility)
        search.setText("KA02")
        settle()
        assertEquals(1, search.adapter.count)
        search.onItemClickListener.onItemClick(null, search, 0, 0)
        assertEquals("KA02CD5678", viewModel.selectedVehicle!!.vehicleNumber)
        assertEquals("KA02CD5678", search.text.toString())
        assertFalse(search.isEnabled)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_search).visibility)
    }

    @Test
    fun aFleetWithNoVehiclesSaysSoOnce() {
        stub.state.add("vehicles", JsonArray())
        openMap(mapReady = false)
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRefusedLoadShowsTheServersMessageOnce() {
        stub.state.getAsJsonObject("sessions").remove("tok-sensors")
        openMap(mapReady = false)
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals("Please log in again", ShadowToast.getTextOfLatestToast())
    }
}
