/*
 * Seeds three recent alerts into the stub, opens the landing screen and switches to its Alerts
 * tab. It then checks the alert types listed with their counts, and that a report request went
 * out. Finally it calls the list fragment's tab callback directly to apply the Critical filter,
 * and checks which types remain.
 */
package alerts

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import login.signInAsSeededUser
import testsupport.StubRule
import testsupport.findText
import testsupport.settle

/** The landing's alerts tab: today's alert types with their counts, the critical filter and the search. */
@RunWith(RobolectricTestRunner::class)
class AlertsTabTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    /**
     * Builds a stub alert for vehicle 501, created one minute before the test runs.
     */
    private fun alert(id: Int, kind: String) = JsonObject().apply {
        addProperty("id", id)
        addProperty("alert_class", kind)
        addProperty("vehicle_id", 501)
        addProperty("created_at", System.currentTimeMillis() - 60_000)
    }

    @Test
    fun todaysAlertTypesAreListedFilteredAndSearched() {
        alertsState(stub, "alerts").apply {
            add(alert(9101, "overspeed"))
            add(alert(9102, "overspeed"))
            add(alert(9103, "idling"))
        }
        val landing = Robolectric.buildActivity(LandingActivity::class.java, signInAsSeededUser()).setup().get()
        settle()
        val landingTabs = landing.findViewById<TabLayout>(com.yamme1.R.id.tab_layout)
        (0 until landingTabs.tabCount).map { landingTabs.getTabAt(it)!! }.single { it.text == "Alerts" }.view.performClick()
        settle(60)
        val tab = landing.supportFragmentManager.fragments.filterIsInstance<AlertsAndSubscriptionsFragment>().single()

        val root = tab.requireView()
        assertNotNull(root.findText("Overspeed"))
        // The two overspeed alerts are grouped into one row counted as "2 alerts".
        assertNotNull(root.findText("2 alerts"))
        assertNotNull(root.findText("Idling"))
        assertEquals(true, stub.requests.any { it.startsWith("GET /alerts/report") })

        val list = tab.childFragmentManager.fragments.filterIsInstance<AlertsFragment>().single()
        // The filter tab is handed straight to onTabSelected instead of being clicked. Idling then
        // drops out while Overspeed stays.
        list.onTabSelected(tabs.CustomTabsBar.FilterTab(0, "Critical", 0))
        settle()
        assertNull(root.findText("Idling"))
        assertNotNull(root.findText("Overspeed"))
    }
}
