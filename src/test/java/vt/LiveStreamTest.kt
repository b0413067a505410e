package vt

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.ixlevio.vt.liveStream.activity.VtLiveStreamActivity
import com.yamme1.R
import formats.DateFormats
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testsupport.StubRule
import testsupport.settle
import vehicle.manager.VehicleFragmentDataManager
import vehicles.openLiveView
import vehicles.signIn
import vehicles.stubVehicle
import vehicles.waitUntil
import video.VideoPlayerFragment
import vt.liveStream.viewmodel.VtLiveStreamActivityViewModel

/** A vehicle's live camera stream: it connects, counts its session down, and is extended. */
@RunWith(RobolectricTestRunner::class)
class LiveStreamTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    private fun session(): JsonObject =
        stub.state.getAsJsonObject("vt").getAsJsonObject("live_streams").entrySet().single().value.asJsonObject

    /** Signed in, the stream screen of vehicle 501 opened from its live view's camera icon, and connected. */
    private fun openLive(): ActivityController<VtLiveStreamActivity> {
        signIn(stub)
        // The vehicle's data is recent, so the live view offers its camera.
        stubVehicle(stub, 501).getAsJsonObject("vehicle_movement_status").addProperty("last_updated_at", System.currentTimeMillis() / 1000)
        val manager = VehicleFragmentDataManager.getInstance()
        manager.softInit()
        waitUntil { manager.isInitialised() }
        val liveView = openLiveView(501)
        val camera = liveView.get().findViewById<View>(R.id.vt_live_stream_iv)
        waitUntil { camera.isShown }
        camera.performClick()
        val intent = shadowOf(liveView.get()).nextStartedActivity
        liveView.pause().stop().destroy()
        val controller = Robolectric.buildActivity(VtLiveStreamActivity::class.java, intent).setup()
        settle(80)
        return controller
    }

    /** The server's session now ends in this many seconds; the next sync (every 10 s) picks it up. */
    private fun endsIn(seconds: Long) {
        session().addProperty("expires_at", System.currentTimeMillis() / 1000 + seconds)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        settle()
    }

    @Test
    fun streamConnectsCountsDownAndIsExtended() {
        val activity = openLive().get()
        assertEquals("live", session().get("status").asString)
        // The header reads the time of the vehicle's last data, which the server gives in seconds.
        val lastUpdated = stubVehicle(stub, 501).getAsJsonObject("vehicle_movement_status").get("last_updated_at").asLong
        assertEquals(DateFormats.getDateTimeFormat().format(lastUpdated * 1000), activity.findViewById<TextView>(R.id.label_text).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.vt_video_view_fragment_container).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.video_view).visibility)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.vt_video_view_fragment_container) is VideoPlayerFragment)

        endsIn(8)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.extend_card).visibility)
        assertTrue(activity.findViewById<TextView>(R.id.expiring_text).text.startsWith("Session expiring in "))

        val before = session().get("expires_at").asLong
        activity.findViewById<View>(R.id.extend_button).performClick()
        settle()
        assertEquals(before + 60, session().get("expires_at").asLong)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.extend_card).visibility)
        assertEquals("Live stream extended by 60 seconds", activity.findViewById<TextView>(R.id.extended_text).text.toString())
    }

    @Test
    fun rotationKeepsTheCountdown() {
        val controller = openLive()
        endsIn(30)
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val viewModel = ViewModelProvider(controller.get())[VtLiveStreamActivityViewModel::class.java]
        // The countdown goes on from where it was, not from a fresh session's 60 s.
        assertTrue(viewModel.getRemainingSecondsLiveData().value!! <= 30)
    }
}
