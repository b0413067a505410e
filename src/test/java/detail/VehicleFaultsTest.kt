/*
 * Checks the screen of a vehicle's active fault codes, reached two ways. One is the fault badge of
 * vehicle 501's live view. The other is a direct intent with a vehicle_id extra through open().
 * The badge path shows the count from the stub's dtc_fault_count and then the list of codes.
 * Vehicle 502 has no faults and 999 makes the request fail, and both end in the empty state.
 */
package detail

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.vehicle1.activity.VehicleFaultsDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.StubRule
import testsupport.findText
import testsupport.settle
import vehicle.manager.VehicleFragmentDataManager
import vehicles.openLiveView
import vehicles.signIn
import vehicles.stubVehicle
import vehicles.waitUntil

/** A vehicle's active fault codes, from the live view's badge: listed with the vehicle's number, or an empty state. */
@RunWith(RobolectricTestRunner::class)
class VehicleFaultsTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    /**
     * Builds the screen directly from a vehicle_id extra and lets its request finish, bypassing
     * the live view.
     */
    private fun open(vehicleId: Long): VehicleFaultsDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), VehicleFaultsDetailActivity::class.java)
            .putExtra("vehicle_id", vehicleId)
        val activity = Robolectric.buildActivity(VehicleFaultsDetailActivity::class.java, intent).setup().get()
        settle()
        return activity
    }

    @Test
    fun theLiveViewsFaultBadgeListsTheVehiclesFaultCodes() {
        signIn(stub)
        // The badge's count comes from this value, read when the live view loads vehicle 501.
        stubVehicle(stub, 501).addProperty("dtc_fault_count", 2)
        val manager = VehicleFragmentDataManager.getInstance()
        manager.softInit()
        waitUntil { manager.isInitialised() }
        val liveView = openLiveView(501)
        val badge = liveView.get().findViewById<View>(R.id.fault_count_layout)
        // The badge must be both shown and filled in, and both happen only after the live view's
        // load.
        waitUntil { badge.isShown && badge.findViewById<android.widget.TextView>(R.id.fault_count_tv).text.toString() == "Active fault codes: 2" }
        badge.performClick()
        // Built from the intent the badge click recorded, so the vehicle id arrives as the app
        // sends it.
        val activity = Robolectric.buildActivity(
            VehicleFaultsDetailActivity::class.java, shadowOf(liveView.get()).nextStartedActivity
        ).setup().get()
        // The live view is torn down so its polling stops before settle() finishes the faults
        // request.
        liveView.pause().stop().destroy()
        settle()
        val list = activity.findViewById<RecyclerView>(R.id.fault_list_rv)
        // Measured and laid out by hand so the rows exist as children for findText.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)

        assertEquals("KA01AB1234", activity.findViewById<android.widget.TextView>(R.id.vehicle_number_tv).text.toString())
        // The list's two items match the badge's count of 2.
        assertEquals(2, list.adapter?.itemCount)
        assertEquals("Engine coolant over temperature", list.findText("Engine coolant over temperature")?.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_data_tv).visibility)
    }

    @Test
    fun aVehicleWithNoFaultsShowsTheEmptyState() {
        signIn(stub)
        val activity = open(502)

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_data_tv).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fault_list_rv).visibility)
        // The loading row is gone too, so the empty state marks a finished load, not a pending
        // one.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fault_data_loading_ll).visibility)
    }

    @Test
    fun aFailedRequestShowsTheEmptyStateAndWhy() {
        signIn(stub)
        // The stub has no vehicle 999, so the request fails and its message is shown as a toast.
        val activity = open(999)

        assertEquals("No such vehicle", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_data_tv).visibility)
    }
}
