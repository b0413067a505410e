/*
 * Checks two sheets of the reports area against the StubServer. Tapping a report in the tab's
 * report_list opens a details DialogFragment. Its list holds the report's columns, and its
 * generate button starts GenerateReportActivity with the report's id and name. Opening
 * ReportActivity on a seeded run and pressing export shows a format sheet; choosing XLSX and
 * tapping Export writes the run's file and shows a toast with its name.
 */
package reports

import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.reportexport.ReportFormatSheet
import com.yamme1.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import reports2.GenerateReportActivity
import reports2.ReportActivity
import reports2.ReportsFragment
import stub.StubServer
import testsupport.findText
import testsupport.settle

/** A report's details (its columns, then generate) and exporting a run in a chosen format. */
@RunWith(RobolectricTestRunner::class)
class ReportDetailsTest {
    private lateinit var stub: StubServer

    @Before
    fun start() {
        stub = StubServer.startForApp()
        signIn(stub)
    }

    @After
    fun stop() = stub.stop()

    @Test
    fun aReportsDetailsListItsColumnsAndGenerateOpensItsFilters() {
        val tab = host(ReportsFragment.newInstance())
        tab.requireView().findViewById<RecyclerView>(R.id.report_list).findText("Fuel consumption [icon_placeholder]")!!.row().performClick()
        settle()
        val sheet = tab.childFragmentManager.findFragmentByTag("report_details") as DialogFragment
        // A DialogFragment's views live in its dialog's window, so lookups go through that
        // window's decor view rather than the fragment's view.
        val content = sheet.requireDialog().window!!.decorView
        // The report's four columns reach the sheet's list.
        assertEquals(4, content.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        // The loader must be hidden once the columns have arrived.
        assertEquals(View.GONE, content.findViewById<View>(R.id.loader_layout).visibility)

        content.findViewById<View>(R.id.generate_btn).performClick()
        val generate = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals(GenerateReportActivity::class.java.name, generate.component!!.className)
        // 0 is only the default for a missing extra; the test expects 2, the id paired with this
        // report name.
        assertEquals(2, generate.getIntExtra("report_id", 0))
        assertEquals("Fuel consumption", generate.getStringExtra("report_name"))
    }

    @Test
    fun theFormatSheetExportsTheRunInTheChosenFormat() {
        // Seeds the run whose token the screen below is opened with.
        seedRun(stub, 2, "Fuel consumption", "run-fuel")
        val context = RuntimeEnvironment.getApplication()
        // The run's screen, as the recent list opens it (ActivityNavigator.sendReport).
        val intent = android.content.Intent(context, ReportActivity::class.java)
            .putExtra("report_name", "Fuel consumption").putExtra("destination", "view_report_destination").putExtra("token", "run-fuel")
        val screen = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
        screen.findViewById<View>(R.id.export_btn).performClick()
        settle()
        val sheet = screen.supportFragmentManager.findFragmentByTag("report_format") as ReportFormatSheet
        val content = sheet.requireDialog().window!!.decorView
        content.findViewById<RadioButton>(R.id.xlsx_rb).isChecked = true
        // The Export button is found by its text, not by an id.
        content.findText("Export")!!.performClick()
        settle()
        // The .xlsx extension follows from the radio button checked above.
        assertTrue(File(context.filesDir, "reports/report_run-fuel.xlsx").exists())
        assertEquals("Fuel consumption downloaded", lastToast())
    }
}
