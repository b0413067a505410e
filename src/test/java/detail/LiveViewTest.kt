/*
 * Opens the live view of vehicle 501 against a stub given one stop in the timeline and a
 * permission value. It then waits for each part that fills in later: place, motion status,
 * passbook tab and the polling requests. It ends by sharing the location, following the share
 * dialog to the intent it starts and checking the link inside.
 */
package detail

import android.content.Intent
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixlevio.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubRule
import testsupport.settle
import vehicle.manager.VehicleFragmentDataManager
import vehicles.openLiveView
import vehicles.signIn
import vehicles.stubVehicle
import vehicles.waitUntil

/** The live view of one vehicle: its polled status and place, today's passbook, the live track and sharing its location. */
@RunWith(RobolectricTestRunner::class)
class LiveViewTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    @Test
    fun showsTheVehicleLiveAndSharesALink() {
        signIn(stub)
        // Set before the manager loads, so the value is part of the fetched vehicle.
        stubVehicle(stub, 501).addProperty("permissions", 16)
        // Seconds since the epoch: the stop starts 3600 s and ends 1800 s before now.
        val now = System.currentTimeMillis() / 1000
        val stop = JsonObject().apply {
            addProperty("movement_status", "Stopped")
            addProperty("start_ts", now - 3600)
            addProperty("end_ts", now - 1800)
        }
        // The timeline is keyed by the vehicle id as the string "501".
        stub.state.getAsJsonObject("detail").add("timeline", JsonObject().apply { add("501", JsonArray().apply { add(stop) }) })
        val manager = VehicleFragmentDataManager.getInstance()
        manager.softInit()
        waitUntil { manager.isInitialised() }

        val controller = openLiveView(501)
        val activity = controller.get()
        val root = activity.findViewById<android.view.View>(android.R.id.content)
        // The test waits for the location view to exist before reading its text, so the next wait
        // does not dereference a missing view.
        waitUntil { root.findViewById<TextView>(R.id.tv_currentLocation) != null }
        waitUntil { root.findViewById<TextView>(R.id.tv_currentLocation).text.toString() == "MG Road, Bengaluru" }
        assertEquals(activity.getString(R.string.running_text), root.findViewById<TextView>(R.id.tv_motion_status_live).text.toString())
        // Today's stoppage is in the passbook; the vehicle's position is polled and its live track followed.
        waitUntil { (root.findViewById<com.google.android.material.tabs.TabLayout>(R.id.passbook_tab_layout).getTabAt(2)?.text ?: "") == "Stoppage (1)" }
        // The stub records each request as method and path. The wait ends once both paths have
        // been requested at least once.
        waitUntil { stub.requests.contains("GET /live/current_coordinates") && stub.requests.contains("GET /vehicle/track") }

        root.findViewById<android.view.View>(R.id.share_location).performClick()
        settle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("share_location_dialog_tag")!!
        dialog.requireView().findViewById<android.view.View>(R.id.share_location_button).performClick()
        // The intent starts only after work the click sets off, so the test waits for it rather
        // than reading at once.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The shared intent sits in the started intent's EXTRA_INTENT, as a chooser carries it.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The link must begin with the stub's base url followed by track/.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(stub.url() + "track/"))
        // Leaving the screen stops the polling and the live track.
        controller.pause().stop().destroy()
    }
}
