/*
 * Tests for generating a report: GenerateReportActivity is launched for a report id and name
 * against a StubServer that is started and stopped around each test. The report's filters are
 * built from the backend as dropdowns, and the test picks values through their select sheets. It
 * presses Generate, then checks the run stored in the stub's reports, the shared pending token
 * list, and the share intent the screen starts. A refused request is shown as a toast and starts
 * no run.
 */
package reports

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.ixlevio.common.newWidgets.LocoDropDown
import com.yamme1.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import reports2.GenerateReportActivity
import reports2.RecentGeneratedReportFragment
import stub.StubServer
import testsupport.findText
import testsupport.settle

/** Generating a report: its filters come from the backend, required ones are checked, the run starts. */
@RunWith(RobolectricTestRunner::class)
class GenerateReportTest {
    private lateinit var stub: StubServer

    @Before
    fun start() {
        stub = StubServer.startForApp()
        signIn(stub)
        // pendingTokens is shared across tests, so it is emptied before each one to keep earlier
        // runs out of the checks.
        RecentGeneratedReportFragment.pendingTokens.clear()
        resetFileProviderRoots()
    }

    @After
    fun stop() = stub.stop()

    /**
     * Builds the intent through the activity's own factory, so the report id and name arrive as
     * the screen expects them.
     */
    private fun launch(reportId: Int, name: String): GenerateReportActivity {
        val intent = GenerateReportActivity.intent(RuntimeEnvironment.getApplication(), reportId, name)
        val activity = Robolectric.buildActivity(GenerateReportActivity::class.java, intent).setup().get()
        settle()
        return activity
    }

    private fun GenerateReportActivity.dropDown(title: String): LocoDropDown {
        // Climbs from the title text to the enclosing LocoDropDown; the cast fails at the root if
        // the text is not inside one.
        var view: View = window.decorView.findText(title)!!
        while (view !is LocoDropDown) view = view.parent as View
        return view
    }

    /** Opens a dropdown's select sheet and picks the row showing this text. */
    private fun GenerateReportActivity.pick(title: String, value: String) {
        dropDown(title).performClick()
        settle()
        // From the primary navigation fragment down to its single screen, then the last
        // DialogFragment among that screen's children, which is the sheet just opened; single
        // throws if the screen count is not one.
        val sheet = supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .single().childFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        // Clicks the row that holds the value text in the sheet's window.
        sheet.requireDialog().window!!.decorView.findText(value)!!.row().performClick()
        settle()
    }

    @Test
    fun requiredFiltersAreAskedForThenTheRunStartsAndItsPdfIsShared() {
        val activity = launch(2, "Fuel consumption")
        // The report's filters, each a dropdown titled by its name (required ones starred).
        val vehicle = activity.dropDown("Vehicle number*")
        assertNotNull(activity.dropDown("Group by*"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.date_range_group).visibility)

        activity.findViewById<View>(R.id.buttons).findText("Generate")!!.performClick()
        settle()
        // The required vehicle filter shows its own error, and no run is stored.
        assertNotNull(vehicle.findText("Vehicle number is required"))
        assertEquals(0, stub.state.getAsJsonObject("reports").getAsJsonArray("runs").size())

        activity.pick("Vehicle number*", "TN09CD5678")
        activity.pick("Group by*", "Week")
        activity.findViewById<View>(R.id.buttons).findText("Generate")!!.performClick()
        settle()

        val run = stub.state.getAsJsonObject("reports").getAsJsonArray("runs").single().asJsonObject
        val params = run.getAsJsonObject("params")
        assertEquals(2, params.get("report_type").asInt)
        // The picked label TN09CD5678 is sent as its id, 303, inside a list.
        assertEquals("303", params.getAsJsonObject("other_params").getAsJsonArray("vehicle_number")[0].asString)
        assertEquals("week", params.getAsJsonObject("other_params").get("grouping").asString)
        // The last 30 days (the filter's longest range) were sent, ending now.
        val dateTime = params.getAsJsonObject("date_time")
        // With 86,400,000 ms per day, the sent range must lie between 29 and 30 days.
        assertTrue(dateTime.get("end_time").asLong - dateTime.get("start_time").asLong in 29 * 86_400_000L..30 * 86_400_000L)

        // The run is awaited, its PDF is downloaded and offered to share, and the screen closes.
        val token = run.get("token").asString
        // The new run's token is the only pending one, which is how the run is awaited.
        assertEquals(listOf(token), RecentGeneratedReportFragment.pendingTokens)
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        // The screen returns RESULT_OK before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRefusedRequestShowsTheBackendsMessageAndTheNextOneStartsOneRun() {
        val activity = launch(1, "Trip summary")
        // Sub user and vehicle group are optional and default to all; vehicle number is picked.
        activity.pick("Vehicle number*", "All")
        val sessions = stub.state.getAsJsonObject("sessions")
        // With the session removed, the stub no longer knows the token, so the next request is
        // refused.
        sessions.remove("tok-reports")
        activity.findViewById<View>(R.id.buttons).findText("Generate")!!.performClick()
        settle()
        assertEquals("Please log in again", lastToast())
        assertEquals(0, stub.state.getAsJsonObject("reports").getAsJsonArray("runs").size())

        // The session is restored, so the second press is accepted.
        sessions.addProperty("tok-reports", 101)
        activity.findViewById<View>(R.id.buttons).findText("Generate")!!.performClick()
        settle()
        val runs = stub.state.getAsJsonObject("reports").getAsJsonArray("runs")
        assertEquals(1, runs.size())
        assertEquals(listOf(runs[0].asJsonObject.get("token").asString), RecentGeneratedReportFragment.pendingTokens)
        // One run: its PDF is shared once.
        val shared = generateSequence { shadowOf(activity).nextStartedActivity }.count { it.action == Intent.ACTION_CHOOSER }
        assertEquals(1, shared)
    }
}
