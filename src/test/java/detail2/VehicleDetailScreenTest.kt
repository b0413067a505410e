/*
 * Opens VehicleDetailActivity the way the app's activity navigator does and checks what it shows,
 * with the stub backend and an initialised vehicle manager behind it. Each test has the navigator
 * start a screen from a bare host activity, takes the intent Robolectric recorded, and builds the
 * detail activity from that same intent so its extras reach the screen. Assertions sit behind
 * waitUntil conditions because the screen fills its views after setup returns. The reports test
 * finds its page through the pager's fragment tag.
 */
package detail2

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.di.AppComponentHolder
import com.ixlevio.R
import com.ixlevio.vehicle1.activity.VehicleDetailActivity
import login.signInAsSeededUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reports2.ReportsFragment
import testsupport.StubRule
import testsupport.findText
import testsupport.settle
import vehicle.manager.VehicleFragmentDataManager
import vehicles.openLiveView
import vehicles.signIn
import vehicles.stubVehicle
import vehicles.waitUntil

/** A vehicle row's intent opens the detail screen at its live view tab, showing that vehicle. */
@RunWith(RobolectricTestRunner::class)
class VehicleDetailScreenTest {
    @get:Rule
    val backend = StubRule()

    @Test
    fun aRowOpensTheVehicleAtItsLiveView() {
        signIn(backend.stub)
        // The object stubVehicle returns for 501 gets its permissions value before the manager
        // loads, so the load sees it.
        stubVehicle(backend.stub, 501).addProperty("permissions", 1)
        val manager = VehicleFragmentDataManager.getInstance()
        manager.softInit()
        waitUntil { manager.isInitialised() }

        val list = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AppComponentHolder.getInstance().activityNavigator().openVehicleDetail(list, 501L)
        // nextStartedActivity pops the latest recorded start, so each start can be read once.
        val intent = shadowOf(list).nextStartedActivity
        // component!! fails the test if the navigator started an implicit intent.
        assertEquals(VehicleDetailActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(VehicleDetailActivity::class.java, intent).setup()
        val detail = screen.get()
        waitUntil { detail.findViewById<TextView>(R.id.vehicle_number).text.isNotEmpty() }
        assertEquals("KA01AB1234", detail.findViewById<TextView>(R.id.vehicle_number).text.toString())
        // With the view missing, ?.text yields null and toString gives the string null, so the
        // condition stays false until the view exists and shows the address.
        waitUntil { detail.findViewById<TextView>(R.id.tv_currentLocation)?.text.toString() == "MG Road, Bengaluru" }
        // Leaving the screen stops the live view's polling.
        screen.pause().stop().destroy()
    }

    @Test
    fun anExpiredVehicleShowsItsExpiredTabWithTheDistanceSinceExpiry() {
        signIn(backend.stub)
        stubVehicle(backend.stub, 503).addProperty("renewal_status", 1)
        val manager = VehicleFragmentDataManager.getInstance()
        manager.softInit()
        waitUntil { manager.isInitialised() }

        val list = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AppComponentHolder.getInstance().activityNavigator().openVehicleExpiredScreen(list, 503L)
        val detail = Robolectric.buildActivity(VehicleDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // The safe calls compared with true keep the condition false while tv_details is absent,
        // instead of throwing.
        waitUntil { detail.findViewById<TextView>(R.id.tv_details)?.text?.contains("1284.6") == true }
        waitUntil { detail.findViewById<TextView>(R.id.tv_expired_since).text.startsWith("Expired on") }
    }

    @Test
    fun theReportsItemInTheBottomBarShowsTheReportsPage() {
        // The user taps Reports in a vehicle's bottom bar: the page shown is the reports page, listing the reports.
        signInAsSeededUser()
        val manager = VehicleFragmentDataManager.getInstance()
        manager.softInit()
        waitUntil { manager.isInitialised() }
        val screen = openLiveView(501)
        val detail = screen.get()
        waitUntil { detail.findViewById<TextView>(R.id.vehicle_number).text.isNotEmpty() }

        detail.findViewById<View>(R.id.reports).performClick()
        settle()
        val pager = detail.findViewById<ViewPager>(R.id.view_pager)
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so this
        // finds the fragment at the current item; pager id 7 and item 2 would give
        // android:switcher:7:2.
        val page = detail.supportFragmentManager.findFragmentByTag("android:switcher:${pager.id}:${pager.currentItem}")
        assertTrue(page is ReportsFragment)
        val reports = page!!.requireView().findViewById<RecyclerView>(R.id.report_list)
        waitUntil { reports.findText("Trip summary [icon_placeholder]") != null }
        // isShown is true only when the list and every ancestor are visible.
        assertTrue(reports.isShown)
        // Destroyed so the screen does not keep running after the test.
        screen.pause().stop().destroy()
    }
}
