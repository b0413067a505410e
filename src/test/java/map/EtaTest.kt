/*
 * Tests the ETA fragment against the stub server for a vehicle id. open hosts the fragment with a
 * starting place and calls onMapReady by hand, then the test reads the address, time and distance
 * texts. Changing the location starts the place search for a result, and the test feeds a picked
 * Place back through onActivityResult with the same request code. A vehicle without a location
 * ends in a toast.
 */
package map

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.ixlevio.vehicle1.eta.model.LocoPlace
import com.yamme1.R
import eta.ui.ETAFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import places.search.PlaceSearchActivity
import reports.host
import sensors.signIn
import stub.StubServer
import testsupport.settle

/** ETA: the time and distance of a vehicle's way to the place given, then to one picked in the place search. */
@RunWith(RobolectricTestRunner::class)
class EtaTest {
    private lateinit var stub: StubServer

    @Before
    fun start() {
        // Each test gets a fresh stub, which signIn then uses; stop in @After shuts it down.
        stub = StubServer.startForApp()
        signIn(stub)
    }

    @After
    fun stop() = stub.stop()

    private fun open(vehicleId: Long): ETAFragment {
        // The fragment starts with Koramangala and its coordinates as the place; the vehicle id
        // picks which stub vehicle is routed.
        val fragment = host(ETAFragment.newInstance(vehicleId, LocoPlace("Koramangala", 12.9352, 77.6245), null) as ETAFragment)
        // No map renders under Robolectric, so the map-ready callback is called here with a fake
        // map.
        fragment.onMapReady(fakeMap())
        settle()
        return fragment
    }

    private fun ETAFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun theWayToThePlaceAndToAPickedOneShows() {
        val fragment = open(501)
        assertEquals("Koramangala", fragment.text(R.id.address_text))
        assertEquals("10m", fragment.text(R.id.eta_text))
        assertEquals("5.2 km", fragment.text(R.id.distance_text))

        fragment.requireView().findViewById<TextView>(R.id.change_location).performClick()
        // Reading the started-for-result intent also gives its request code, which
        // onActivityResult below must get back.
        val search = shadowOf(fragment.requireActivity()).nextStartedActivityForResult
        assertEquals(PlaceSearchActivity::class.java.name, search.intent.component!!.className)
        val picked = Place("p1", "MG Road", LatLng(12.9716, 77.5946), "MG Road, Bengaluru")
        // The picked Place travels under the "selected_place_model" extra, which is the key the
        // fragment reads.
        fragment.onActivityResult(search.requestCode, Activity.RESULT_OK, Intent().putExtra("selected_place_model", picked))
        settle()
        assertEquals("MG Road, Bengaluru", fragment.text(R.id.address_text))
        // The time and distance are recomputed for the picked place and replace the first
        // estimate.
        assertEquals("0m", fragment.text(R.id.eta_text))
        assertEquals("0.0 km", fragment.text(R.id.distance_text))
    }

    @Test
    fun aVehicleWithoutALocationTellsWhy() {
        // Vehicle 504 has no location in the stub state.
        open(504)
        assertEquals("This vehicle's location is not known", ShadowToast.getTextOfLatestToast())
    }
}
