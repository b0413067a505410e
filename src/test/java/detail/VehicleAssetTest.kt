/*
 * Opens VehicleAssetActivity the way the live view does and checks three of its modes: ETA,
 * nearest vehicles and the driver picker. openFromLiveView prepares the shared state in a fixed
 * order and builds vehicle 501's quick actions. It taps the one the test picks and checks that the
 * started intent resolves to VehicleAssetActivity. It then builds that activity from the same
 * intent. Each fragment is handed fakeMap() through onMapReady by hand. Lists are measured and
 * laid out inside waitUntil, so rows that load later are found.
 */
package detail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.binding.VehicleCtaBinding
import app.user.FeatureGatingRepository
import app.vehicledetail.VehicleDetailFragment
import com.google.gson.JsonArray
import com.ixlevio.common.manager.data.DriversDataManager
import com.ixlevio.vehicle1.controllers.DriverConsignerController
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.ixlevio.vehicle1.VehicleAssetActivity
import com.ixlevio.vehicle1.location.fragment.VehicleDetailCTAViewController
import com.yamme1.R
import eta.ui.ETAFragment
import kotlinx.coroutines.runBlocking
import map.fakeMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubRule
import testsupport.findText
import toggles.FeatureToggleManager
import vehicle.manager.VehicleFragmentDataManager
import vehicles.signIn
import vehicles.stubVehicle
import vehicles.waitUntil

/** The vehicle asset screen as the live view opens it: ETA and nearest vehicles (its quick actions), and the driver picker. */
@RunWith(RobolectricTestRunner::class)
class VehicleAssetTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    /**
     * DriversDataManager is a singleton, destroyed after each test so drivers do not carry over.
     */
    @After
    fun tearDown() = DriversDataManager.getInstance().destroyManager()

    /** Taps a quick action of vehicle 501's live view (on the detail screen opened at it) and opens the screen it starts. */
    private fun openFromLiveView(action: (VehicleCtaBinding) -> View): VehicleAssetActivity {
        signIn(stub)
        FeatureGatingRepository(ApiClient.apiService).fetchFeatureGating(null)
        // The feature gating fetch must have turned on general_nearest_asset_locator before any
        // quick action is built.
        waitUntil { FeatureToggleManager.getInstance().isEnabled("general_nearest_asset_locator") }
        val manager = VehicleFragmentDataManager.getInstance()
        manager.softInit()
        waitUntil { manager.isInitialised() }
        // The quick actions are built on a bare activity whose intent carries location_fragment =
        // 501L.
        val detail = Robolectric.buildActivity(AppCompatActivity::class.java, Intent().putExtra("location_fragment", 501L)).setup().get()
        // The live view has fetched the vehicle's details, its place among them.
        val vehicle = runBlocking { manager.getAndFetchVehicleDetailAsync("501").await() }!!
        // build(detail) inflates the quick actions on that activity. action picks one view of the
        // binding, and the tap records a started intent.
        action(VehicleDetailCTAViewController(vehicle).build(detail)).performClick()
        val started = shadowOf(detail).nextStartedActivity
        // The app declares the screen the action names.
        assertEquals(VehicleAssetActivity::class.java.name, detail.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
        // Building from the recorded intent passes its extras on to the screen.
        val screen = Robolectric.buildActivity(VehicleAssetActivity::class.java, started).setup().get()
        // The title becomes the vehicle number once the screen has loaded vehicle 501.
        waitUntil { screen.supportActionBar?.title == "KA01AB1234" }
        return screen
    }

    @Test
    fun etaShowsTheWayToAPickedPlace() {
        val screen = openFromLiveView { it.eta }
        // The fragment is found by its tag, so the cast fails if the screen opened another mode.
        val eta = screen.supportFragmentManager.findFragmentByTag("eta_fragment") as ETAFragment
        // The map callback is invoked by hand with a fake map before the location button is used.
        eta.onMapReady(fakeMap())
        eta.requireView().findViewById<View>(R.id.change_location).performClick()
        // The place search is started for a result. The test answers that same intent with
        // RESULT_OK and a picked place under selected_place_model.
        val search = shadowOf(screen).nextStartedActivityForResult
        val picked = Place("p2", "Koramangala", LatLng(12.9352, 77.6245), "Koramangala, Bengaluru")
        shadowOf(screen).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("selected_place_model", picked))
        // With the stub's route to Koramangala, the ETA reads 10m and the distance 5.2 km.
        waitUntil { eta.requireView().findViewById<TextView>(R.id.eta_text).text.toString() == "10m" }
        assertEquals("5.2 km", eta.requireView().findViewById<TextView>(R.id.distance_text).text.toString())
    }

    @Test
    fun nearestVehiclesListsTheOnesAround() {
        // Sets vehicle 502's latitude in the stub, as a string, before the screen fetches the
        // vehicles around 501.
        stubVehicle(stub, 502).getAsJsonObject("location").addProperty("lat", "12.9600")
        val screen = openFromLiveView { it.nearestVehicle }
        val nearest = screen.supportFragmentManager.findFragmentByTag("vehicle_detail_nal") as VehicleDetailFragment
        nearest.onMapReady(fakeMap())
        val list = nearest.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Measure and layout are repeated on each poll, since rows that arrive after one layout
        // would not yet be children.
        waitUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findText("KA02CD5678") != null
        }
        // The vehicle itself is the centre, not one of those near it.
        assertEquals(null, list.findText("KA01AB1234"))
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals("5 km", nearest.requireView().findViewById<TextView>(R.id.radius_text).text.toString())
    }

    @Test
    fun theDriverPickerChangesTheVehiclesDriver() {
        signIn(stub)
        FeatureGatingRepository(ApiClient.apiService).fetchFeatureGating(null)
        // Driver 1 is assigned before the details are fetched, so the section shows Ravi Kumar.
        stubVehicle(stub, 501).add("assigned_drivers", JsonArray().apply { add(1) })
        val manager = VehicleFragmentDataManager.getInstance()
        manager.softInit()
        waitUntil { manager.isInitialised() }
        runBlocking { manager.getAndFetchVehicleDetailAsync("501").await() }
        // The live view's driver section of vehicle 501, driven by Ravi Kumar.
        val detail = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The section is hosted alone and observes the activity's lifecycle before it loads
        // vehicle 501.
        val section = DriverConsignerController(detail.layoutInflater)
        detail.setContentView(section.rootView)
        detail.lifecycle.addObserver(section)
        section.loadVehicleData(501)
        val driverName = section.rootView.findViewById<TextView>(R.id.tv_driver_name)
        waitUntil { driverName.text.toString() == "Ravi Kumar" }

        // The change driver button starts the picker by intent, which is recorded and then
        // resolved against the declared activities.
        section.rootView.findViewById<View>(R.id.btn_change_driver).performClick()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(VehicleAssetActivity::class.java.name, detail.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
        val picker = Robolectric.buildActivity(VehicleAssetActivity::class.java, started).setup().get()
        // Driver rows load later, so the list is laid out again on each poll until Anil Singh is a
        // child view.
        val list = picker.findViewById<RecyclerView>(R.id.driver_list)
        waitUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findText("Anil Singh") != null
        }
        // Changing a driver offers to take the driver off the vehicle too.
        assertEquals(true, list.findText(picker.getString(R.string.unselect_driver)) != null)
        (list.findText("Anil Singh")!!.parent as View).performClick()
        // findText returns the name's text view, so the tap just before this goes to its parent
        // row; Continue then confirms that choice.
        picker.findViewById<View>(R.id.continue_button).performClick()

        assertEquals(true, picker.isFinishing)
        // The section learns of the pick after the picker closes, so the test waits for the name
        // rather than reading it at once.
        waitUntil { driverName.text.toString() == "Anil Singh" }
    }
}
