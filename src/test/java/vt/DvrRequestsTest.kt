/*
 * Tests the DVR request tab and the request form against the stub's vt state, whose dvr_requests
 * array is both seeded and read back. openTab hosts the list fragment in a bare activity and
 * selects vehicle 501 on it, as vehicle detail would. Lists are laid out at a fixed size so their
 * rows exist for text lookups. A new request goes from the tab's chooser to the form activity: the
 * date arrives by an EventBus event and the format from a bottom sheet. Submitting appends to the
 * stub's array before the result comes back to the tab.
 */
package vt

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.dvr.DvrListFragment
import app.vt.manager.VtLookupDataManager
import com.google.gson.JsonObject
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.datetimepicker.DateTimePickerEventBus
import com.ixlevio.vt.dvr.RequestDvrActivity
import com.ixlevio.vt.dvr.views.LookupDropDownView
import com.yamme1.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.StubServer
import testsupport.StubRule
import testsupport.findText
import testsupport.settle
import util.FeatureFlags

/** A vehicle's DVR clip requests (its tab in vehicle detail) and a new request. */
@RunWith(RobolectricTestRunner::class)
class DvrRequestsTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    /**
     * This sign-in uses its own session token, which the session entry maps to user 101.
     */
    private fun signIn(stub: StubServer) {
        stub.state.getAsJsonObject("sessions").addProperty("tok-vt", 101)
        FeatureFlags.saveAuthToken("tok-vt")
        FeatureFlags.setLoggedIn(true)
    }

    /**
     * This is the live array in the stub's state: entries added here are what the list fetch can
     * return, and requests the app makes are appended here.
     */
    private fun requests() = stub.state.getAsJsonObject("vt").getAsJsonArray("dvr_requests")

    /** The DVR tab as vehicle detail shows it, for vehicle 501. */
    private fun openTab(): Pair<AppCompatActivity, DvrListFragment> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = DvrListFragment.newInstance() as DvrListFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        (fragment as BaseFragment).onVehicleSelected(501L, true)
        settle()
        return host to fragment
    }

    /** The list row holding this view. */
    private fun RecyclerView.rowOf(view: View): View {
        var row = view
        // Walks up the parents until it reaches a direct child of the list; a view outside the
        // list would reach a null parent and fail the cast.
        while (row.parent !== this) row = row.parent as View
        return row
    }

    private fun RecyclerView.layOut() {
        // Exact measure specs give a fixed 1080x1920 size, so the list binds the rows that fit.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun todaysRequestsAreListedAndANewOneJoinsThem() {
        signIn(stub)
        val now = System.currentTimeMillis() / 1000
        requests().add(JsonObject().apply {
            // requested_at is one hour back and created_at one second back, so this uploaded
            // request is a recent one for vehicle 501.
            addProperty("id", 2); addProperty("vehicle_id", 501); addProperty("requested_at", now - 3600)
            addProperty("created_at", now - 1); addProperty("duration", 3); addProperty("video_format", "avi")
            addProperty("resolution", "640x480"); addProperty("status", "uploaded")
        })
        val (host, _) = openTab()
        val list = host.findViewById<RecyclerView>(R.id.recycler_view)
        list.layOut()
        assertEquals(1, list.adapter?.itemCount)
        assertNotNull(list.findText("uploaded"))
        assertEquals(View.GONE, host.findViewById<View>(R.id.loader).visibility)

        // New request: the screen opens for this vehicle.
        host.findViewById<View>(R.id.vehicle_chooser).performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(RequestDvrActivity::class.java.name, intent.component?.className)
        val form = Robolectric.buildActivity(RequestDvrActivity::class.java, intent).setup().get()
        // The picked date is sent in milliseconds, (now - 600) * 1000, and the stored request is
        // later expected to hold the same instant in seconds.
        EventBus.getDefault().post(DateTimePickerEventBus("date_selected", (now - 600) * 1000))
        form.findViewById<LookupDropDownView>(R.id.vld_video_format).performClick()
        settle()
        // The format picker is a dialog fragment found by its tag, and its rows live in its
        // dialog, not in the form's views.
        val sheet = form.supportFragmentManager.findFragmentByTag("LOCO_SINGLE_SELECT_BOTTOM_SHEET") as androidx.fragment.app.DialogFragment
        val rows = sheet.dialog!!.findViewById<RecyclerView>(R.id.recycler_view)
        rows.layOut()
        rows.rowOf(rows.findText("MP4")!!).performClick()
        settle()
        form.findViewById<com.ixlevio.common.newWidgets.LocoDualHorizontalButtons>(R.id.request_d_v_r_buttons).primaryButton.performClick()
        settle()

        val made = requests().last().asJsonObject
        assertEquals("mp4", made.get("video_format").asString)
        // Only MP4 was picked, yet the request carries 1280x720 and a duration of 1, neither of
        // which the test sets.
        assertEquals("1280x720", made.get("resolution").asString)
        assertEquals(now - 600, made.get("requested_at").asLong)
        assertEquals(1, made.get("duration").asInt)
        assertTrue(form.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)

        // Back on the tab, the list is fetched again and shows the new request.
        shadowOf(host).receiveResult(intent, Activity.RESULT_OK, null)
        settle()
        // This toast is expected once the tab handles RESULT_OK for the form's intent.
        assertEquals("Your request has been sent", ShadowToast.getTextOfLatestToast())
        list.layOut()
        assertEquals(2, list.adapter?.itemCount)
        assertNotNull(list.findText("requested"))
    }

    @Test
    fun loaderGoesWhenTheListCannotBeFetched() {
        signIn(stub)
        // Without the vt object the list fetch cannot be served, and the loader must still end up
        // hidden.
        stub.state.remove("vt")
        val (host, _) = openTab()
        assertEquals(View.GONE, host.findViewById<View>(R.id.loader).visibility)
    }

    @Test
    fun requestNeedsAVideoFormat() {
        signIn(stub)
        // Loads the lookups for the form, which is opened directly here rather than from the tab.
        VtLookupDataManager.getInstance().softInit()
        settle()
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), RequestDvrActivity::class.java)
            .putExtra("vehicle_id", 501L)
        val form = Robolectric.buildActivity(RequestDvrActivity::class.java, intent).setup().get()
        EventBus.getDefault().post(DateTimePickerEventBus("date_selected", System.currentTimeMillis() - 600_000))
        form.findViewById<com.ixlevio.common.newWidgets.LocoDualHorizontalButtons>(R.id.request_d_v_r_buttons).primaryButton.performClick()
        settle()

        assertNotNull(form.findViewById<View>(R.id.vld_video_format).findText("Video format is required"))
        // The array keeps the single entry it started with, so nothing was submitted.
        assertEquals(1, requests().size())
    }
}
