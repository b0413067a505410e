package vehicles

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.cyvivo.CyviVoFragment
import app.vehicle.list.VehicleListAdapter
import com.ixlevio.common.eventbus.PieChartClickEvent
import com.ixlevio.landing.vehiclefragment.fragment.VehicleListFragment
import com.ixlevio.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import prefs.PreferenceManager
import testsupport.StubRule
import testsupport.findText
import testsupport.settle
import vehicle.manager.VehicleFragmentDataManager

/**
 * The vehicle list tab over the fleet the vehicle sync stored: its status tabs, search, pie chart
 * legend, banner of vehicles to renew, and the refresh of the rows it shows.
 */
@RunWith(RobolectricTestRunner::class)
class VehicleListTabTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    private lateinit var screen: ActivityController<AppCompatActivity>

    /** The tracking tab, which starts on the vehicle list as a vehicle has a GPS device. */
    private fun open(): Pair<AppCompatActivity, VehicleListFragment> {
        signIn(stub)
        PreferenceManager.getInstance().putString("FEATURE_GATES", "{\"general_chat_with_us\": true, \"support\": true}")
        val manager = VehicleFragmentDataManager.getInstance()
        manager.softInit()
        waitUntil { manager.isInitialised() }
        screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = screen.get()
        val tab = CyviVoFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        settle(60)
        return activity to tab.getVehicleListFragment()!!
    }

    private fun adapter(activity: AppCompatActivity) =
        activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.vehicle_recycler_view).adapter as VehicleListAdapter

    /** The speed the first row shows, or null when it shows none. */
    private fun speedShown(activity: AppCompatActivity): String? {
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.vehicle_recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return list.getChildAt(0).findViewById<TextView>(R.id.speed_tv).takeIf { it.isShown }?.text?.toString()
    }

    private fun shown(activity: AppCompatActivity) = adapter(activity).currentList.map { it.id }.toSet()

    @Test
    fun statusTabsSearchAndThePieChartFilterTheFleet() {
        val (activity, _) = open()
        assertEquals(setOf(501L, 502L, 503L, 504L, 505L), shown(activity))

        // A tap on the tab (its view holds the label).
        (activity.findViewById<android.view.View>(R.id.status_tabs_container).findText("Running\n1")!!.parent as android.view.View).performClick()
        settle()
        assertEquals(setOf(501L), shown(activity))
        assertEquals("42.0 km/h", speedShown(activity))

        EventBus.getDefault().post(PieChartClickEvent("Halt"))
        settle()
        assertEquals(setOf(502L), shown(activity))
        // The halted vehicle's row shows no speed, whichever row it took over.
        assertEquals(null, speedShown(activity))

        val search = activity.findViewById<androidx.appcompat.widget.SearchView>(R.id.loco_search_view)
        activity.findViewById<TextView>(androidx.appcompat.R.id.search_src_text).requestFocus()
        search.setQuery("MH12", false)
        settle()
        assertEquals(setOf(503L), shown(activity))
    }

    @Test
    fun theBannerCountsVehiclesToRenewAndTheShownRowsAreRefreshed() {
        val before = stub.requests.size
        val (activity, _) = open()
        val banner = activity.findViewById<TextView>(R.id.no_vehicle_text)
        assertTrue(banner.isShown)
        assertEquals(activity.getString(R.string.vehicle_counts_banner, 1, 1), banner.text.toString())
        // The rows on screen are fetched again as the tab shows them (here: on coming back to it,
        // once the list has been laid out).
        screen.pause().resume()
        waitUntil { stub.requests.drop(before).contains("GET /vehicles/batch") }
    }
}
