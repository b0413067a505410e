/*
 * Drives the landing activity against the stub backend with the vehicles tab gate on, opens the
 * tracking tab and checks the vehicle list it fills. Each vehicle gets a row type by its state.
 * The running vehicle's row is read and then tapped to start its detail screen. A list view model
 * is bound to the adapter as its listener and narrows the rows to running vehicles. The list is
 * measured and laid out by hand so that holders exist for the positions being checked.
 */
package vehicles

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.vehicle.list.ExpiredVehicleViewHolder
import app.vehicle.list.NoGpsVehicleViewHolder
import app.vehicle.list.VehicleListAdapter
import app.vehicle.list.VehicleListViewHolder
import app.vehiclelist.VehicleListViewModel
import com.google.android.material.tabs.TabLayout
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.vehicle1.activity.VehicleDetailActivity
import com.yamme1.R
import login.signInAsSeededUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubRule
import testsupport.settle

/** The landing's vehicle list: a row for each vehicle, a running vehicle's row and its tap, and a status filter. */
@RunWith(RobolectricTestRunner::class)
class VehicleListRowsTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    @Test
    fun eachVehicleGetsItsRowARunningOneOpensOnATapAndAStatusFilterKeepsItsVehicles() {
        // The gate is set before the activity is built, so the landing starts with the vehicles
        // tab already enabled.
        stub.state.getAsJsonObject("feature_gates").addProperty("vehicles_tab", true)
        // Vehicle 501 has been running for two hours (epoch seconds, as the backend sends it).
        stubVehicle(stub, 501).getAsJsonObject("vehicle_movement_status").addProperty("since", System.currentTimeMillis() / 1000 - 7200)
        val landing = Robolectric.buildActivity(LandingActivity::class.java, signInAsSeededUser()).setup().get()
        settle()
        val tabs = landing.findViewById<TabLayout>(R.id.tab_layout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == "tracking_Tab" }.view.performClick()
        val list = landing.findViewById<RecyclerView>(R.id.vehicle_recycler_view)
        // Five rows, one per stub vehicle; waiting on the count covers the list's loading in the
        // background.
        waitUntil { list?.adapter?.itemCount == 5 }
        val adapter = list.adapter as VehicleListAdapter
        list.measure(0, 0)
        // A height of 20000 pixels lets every row be bound, so findViewHolderForAdapterPosition
        // gives a holder rather than null for each position.
        list.layout(0, 0, 1080, 20000)

        // Holders are keyed by vehicle id, so the checks below do not depend on row order.
        val rows = (0 until adapter.itemCount).associate { adapter.getVehicleAt(it).id!! to list.findViewHolderForAdapterPosition(it) }
        assertTrue(rows[501] is VehicleListViewHolder)
        assertTrue(rows[503] is ExpiredVehicleViewHolder)
        assertTrue(rows[504] is NoGpsVehicleViewHolder)
        val running = rows[501]!!.itemView
        assertEquals("KA01AB1234", running.findViewById<TextView>(R.id.vehicle_number_tv).text.toString())
        // A start 7200 seconds before now reads as "2 hours ago" in the row's relative text.
        assertEquals("Running since 2 hours ago", running.findViewById<TextView>(R.id.movement_status_tv).text.toString())
        // No renewal was requested for it.
        assertEquals(View.GONE, running.findViewById<View>(R.id.request_raised_tv).visibility)

        running.performClick()
        settle()
        // Robolectric does not launch started activities, so the intent the tap started is taken
        // from the landing's shadow and built by hand.
        val detail = Robolectric.buildActivity(VehicleDetailActivity::class.java, shadowOf(landing).nextStartedActivity).setup()
        waitUntil { detail.get().findViewById<TextView>(R.id.vehicle_number).text.toString() == "KA01AB1234" }
        detail.pause().stop().destroy()

        // This is a fresh view model that reports to the adapter as its listener, and its running
        // filter must leave only vehicle 501 in the adapter's list.
        val viewModel = VehicleListViewModel().also { it.listener = adapter }
        viewModel.filterRunningVehicles()
        settle()
        assertEquals(listOf(501L), adapter.currentList.map { it.id })
    }
}
