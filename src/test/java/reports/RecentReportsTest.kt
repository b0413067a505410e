/*
 * Drives the reports tab against runs seeded in the StubServer and checks both the app's screens
 * and the server's recorded state. The first test takes one run through a CSV download from its
 * menu, a view that opens ReportActivity on a downloaded PDF, and an e-mail sent from that screen;
 * it then deletes a second run. The second test checks paging: 55 runs show 50 at first and the
 * rest after a scroll. Each step is followed by settle() so responses land before the assertions
 * read views or files.
 */
package reports

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.yamme1.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import list.ReportAdapter
import reports2.RecentGeneratedReportFragment
import reports2.ReportActivity
import reports2.ReportsFragment
import stub.StubServer
import testsupport.findText
import testsupport.settle

/** The reports tab's recent generated reports: download in a format, view and e-mail, delete. */
@RunWith(RobolectricTestRunner::class)
class RecentReportsTest {
    private lateinit var stub: StubServer

    @Before
    fun start() {
        stub = StubServer.startForApp()
        signIn(stub)
        // pendingTokens is reached through the class, not an instance, so it can carry entries
        // over from an earlier test; clearing it gives each test an empty start.
        RecentGeneratedReportFragment.pendingTokens.clear()
    }

    @After
    fun stop() = stub.stop()

    private fun runs() = stub.state.getAsJsonObject("reports").getAsJsonArray("runs")

    /**
     * Where the test expects a downloaded run to land: filesDir/reports/report_<token>.<format>,
     * for example reports/report_run-trip.csv.
     */
    private fun file(token: String, format: String) =
        File(RuntimeEnvironment.getApplication().filesDir, "reports/report_$token.$format")

    @Test
    fun runsAreDownloadedViewedEmailedAndDeleted() {
        seedRun(stub, 1, "Trip summary", "run-trip")
        seedRun(stub, 2, "Fuel consumption", "run-fuel")
        val tab = host(ReportsFragment.newInstance())
        val root = tab.requireView()
        // The reports to generate, and the recent runs.
        root.findViewById<RecyclerView>(R.id.report_list).findText("Fuel consumption [icon_placeholder]")!!
        val trip = root.findViewById<RecyclerView>(R.id.recycler_view).findText("Trip summary")!!.row()

        // Download as CSV from the row's menu.
        trip.findViewById<View>(R.id.download_btn).performClick()
        val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        // Item id 1 is the entry that the next assertion expects to write a .csv file.
        menu.menu.performIdentifierAction(1, 0)
        settle()
        assertTrue(file("run-trip", "csv").exists())

        // View: the PDF is downloaded first, then the report's screen opens on it.
        trip.performClick()
        settle()
        val view = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals(ReportActivity::class.java.name, view.component!!.className)
        assertEquals("view_report_destination", view.getStringExtra("destination"))
        assertEquals(file("run-trip", "pdf").absolutePath, view.getStringExtra("path"))

        // From there, e-mail it.
        val screen = Robolectric.buildActivity(ReportActivity::class.java, view).setup().get()
        screen.findViewById<View>(R.id.email_btn).performClick()
        screen.findViewById<EditText>(R.id.email_input).setText("ops@raologistics.example")
        screen.findViewById<View>(R.id.send_btn).performClick()
        settle()
        // single() fails unless exactly one e-mail request was recorded.
        val sent = stub.list("report_emails").single().asJsonObject
        assertEquals("run-trip", sent.get("token").asString)
        assertEquals("ops@raologistics.example", sent.getAsJsonArray("emails")[0].asString)
        assertEquals("Report sent to 1 address(es)", lastToast())
        assertTrue(screen.isFinishing)

        // Delete the fuel run: it goes from the backend and the list, and nothing is e-mailed.
        val recent = root.findViewById<RecyclerView>(R.id.recycler_view)
        // Scrolling first lets the list bind the second row, so findText can reach it.
        recent.scrollToPosition(1)
        settle()
        recent.findText("Fuel consumption")!!.row().findViewById<View>(R.id.delete_btn).performClick()
        settle()
        assertEquals(listOf("run-trip"), runs().map { it.asJsonObject.get("token").asString })
        assertEquals(listOf("run-trip"), (recent.adapter as ReportAdapter).getItems().map { it.token })
        // Still one e-mail: the delete added none.
        assertEquals(1, stub.list("report_emails").size())
    }

    @Test
    fun aFullFirstPageLoadsTheNextOneOnScroll() {
        repeat(55) { seedRun(stub, 1, "Trip summary", "run-$it") }
        val tab = host(ReportsFragment.newInstance())
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The first page stops at 50 of the 55 runs.
        assertEquals(50, list.adapter!!.itemCount)
        list.scrollBy(0, 100_000)
        settle()
        assertEquals(55, list.adapter!!.itemCount)
        // At most two loads: the first page and the one the scroll asked for; repeated scroll
        // callbacks must not fetch again.
        assertFalse(stub.requests.count { it == "GET /reports/recent" } > 2)
    }
}
