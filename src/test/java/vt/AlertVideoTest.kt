/*
 * Opens the alert video activity directly, signed in against the stub, with an alert id, type,
 * title and start location in its intent. It checks that the video plays in a player fragment
 * while the alert's title and location are shown beside it, and that the inline video component
 * and the date views stay hidden.
 */
package vt

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.ixlevio.vt.activities.VtVideoActivity
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.StubRule
import testsupport.settle
import util.FeatureFlags
import video.VideoPlayerFragment

/** An alert's event video, fetched by the alert's id and type, plays with the alert's details beside it. */
@RunWith(RobolectricTestRunner::class)
class AlertVideoTest {
    @get:Rule
    val backend = StubRule()

    @Test
    fun uploadedVideoOfAnAlertPlays() {
        backend.stub.state.getAsJsonObject("sessions").addProperty("tok-video", 101)
        FeatureFlags.saveAuthToken("tok-video")
        FeatureFlags.setLoggedIn(true)
        val intent = Intent(RuntimeEnvironment.getApplication(), VtVideoActivity::class.java)
            .putExtra("alert_id", 9001).putExtra("alert_type", "overspeed").putExtra("title", "Overspeed")
            .putExtra("start_location", "MG Road, Bengaluru")
        val activity = Robolectric.buildActivity(VtVideoActivity::class.java, intent).setup().get()
        // A long settle gives the video lookup by alert id and type time to finish and the player
        // fragment time to be added.
        settle(60)

        assertEquals(View.GONE, activity.findViewById<View>(R.id.video_component).visibility)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.vt_video_view_fragment_container) is VideoPlayerFragment)
        assertEquals("Overspeed", activity.findViewById<TextView>(R.id.title_tv).text.toString())
        assertEquals("MG Road, Bengaluru", activity.findViewById<TextView>(R.id.location_tv).text.toString())
        // No date extra is passed, and the date group is expected to be gone.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.date_views_group).visibility)
    }
}
