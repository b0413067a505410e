/*
 * Drives the landing screen's device tab against the stub backend's seeded devices. openTab signs
 * in, clicks the tab whose text is "Device" and keeps that tab's page, because several landing
 * pages share view ids and lookups must start from this page. The filter tabs show counts of
 * assigned and unassigned devices, and the list shows the serials for the selected filter. A tap,
 * the scan button and a row's action then start the device screen or unassign the device, with
 * counts and rows updating.
 */
package people

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.yamme1.R
import com.ixlevio.landing.landingdashboard.LandingActivity
import device.dashboard.DeviceDashboardListFragment
import extensions.searchTextView
import login.signInAsSeededUser
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.StubRule
import testsupport.settle

/** The landing's device tab: the device list by assignment, its search, and its actions. */
@RunWith(RobolectricTestRunner::class)
class DeviceDashboardTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    /** The tab picked on the landing screen after signing in. */
    private fun openTab(): AppCompatActivity {
        // signInAsSeededUser supplies the intent the landing screen starts with.
        val landing = Robolectric.buildActivity(LandingActivity::class.java, signInAsSeededUser()).setup().get()
        settle()
        val tabs = landing.findViewById<TabLayout>(R.id.tab_layout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == "Device" }.view.performClick()
        settle()
        // single() fails the test unless exactly one device list fragment is present.
        page = landing.supportFragmentManager.fragments.filterIsInstance<DeviceDashboardListFragment>().single().requireView()
        return landing
    }

    /** The device tab's page among the landing's pages, whose views share ids. */
    private lateinit var page: View

    private fun AppCompatActivity.serials(): List<String> {
        val list = page.findViewById<RecyclerView>(R.id.device_list)
        // Measured and laid out by hand so its rows exist to be read.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.serial_number).text.toString() }
    }

    /**
     * The filter TabLayout is the first child of the filter container.
     */
    private fun AppCompatActivity.tabs(): TabLayout = page.findViewById<View>(R.id.filter_container).let { (it as android.view.ViewGroup).getChildAt(0) as TabLayout }

    @Test
    fun theTabOpensOnUnassignedDevicesAndATapOpensTheDevice() {
        val host = openTab()

        // Tab 1 is Unassigned and tab 0 Assigned; the page opens on Unassigned, whose one device
        // is GPS-1002.
        assertEquals("Unassigned (1)", host.tabs().getTabAt(1)!!.text.toString())
        assertEquals("Assigned (2)", host.tabs().getTabAt(0)!!.text.toString())
        assertEquals(listOf("GPS-1002"), host.serials())

        page.findViewById<RecyclerView>(R.id.device_list).getChildAt(0).performClick()
        val details = shadowOf(host).nextStartedActivity
        // The tapped row starts the device screen in details mode with that device's id, 12.
        assertEquals("com.ixlevio.device.DeviceActivity", details.component?.className)
        assertEquals("source_details", details.getStringExtra("source"))
        assertEquals(12, details.getIntExtra("device_id", 0))

        // The scan button starts the same screen in scanner mode.
        page.findViewById<View>(R.id.scan_button).performClick()
        assertEquals("source_scanner", shadowOf(host).nextStartedActivity.getStringExtra("source"))
    }

    @Test
    fun theAssignedTabIsSearchedAndADeviceIsUnassignedFromTheList() {
        val host = openTab()
        host.tabs().getTabAt(0)!!.select()
        settle()
        assertEquals(listOf("GPS-1001", "GPS-2001"), host.serials())

        // "2001" matches only GPS-2001's serial, so one of the two assigned rows is left.
        page.findViewById<SearchView>(R.id.search_view).searchTextView()!!.setText("2001")
        settle()
        assertEquals(listOf("GPS-2001"), host.serials())

        // The search is cleared first so row 0 is GPS-1001 again.
        page.findViewById<SearchView>(R.id.search_view).searchTextView()!!.setText("")
        settle()
        page.findViewById<RecyclerView>(R.id.device_list).getChildAt(0).findViewById<View>(R.id.action_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()

        assertEquals("Device GPS-1001 unassigned from KA01AB1234", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("GPS-2001"), host.serials())
        // The unassigned device moves to the other filter: Unassigned goes from 1 to 2 and the
        // Assigned list keeps only GPS-2001.
        assertEquals("Unassigned (2)", host.tabs().getTabAt(1)!!.text.toString())
    }

    @Test
    fun anEmptyFilterSaysSo() {
        // Status 1 marks every seeded device as assigned before the tab opens, so the Unassigned
        // filter is empty.
        stub.list("devices").forEach { it.asJsonObject.addProperty("status_id", 1) }
        val host = openTab()

        assertEquals(emptyList<String>(), host.serials())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.empty_text).visibility)
        assertEquals("No unassigned device", page.findViewById<TextView>(R.id.empty_text).text.toString())
    }
}
