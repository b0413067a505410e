package landingmore

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ixlevio.landing.landingdashboard.VideoPlayerLandscapeActivity
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.settle
import video.VideoPlayerFragment

/** The dashboard's promo video: inline, then full screen in landscape, and back with its state. */
@RunWith(RobolectricTestRunner::class)
class PromoVideoTest {
    @Test
    fun fullScreenTakesAndHandsBackThePlaybackState() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inline = VideoPlayerFragment.newInstance("http://127.0.0.1:9/promo.mp4", 1500, "dashboard_screen_video")
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, inline).commitNow()

        inline.requireView().findViewById<View>(R.id.video_fullscreen_button).performClick()
        val request = shadowOf(host).nextStartedActivityForResult
        assertEquals(VideoPlayerLandscapeActivity::class.java.name, request.intent.component?.className)
        assertEquals("http://127.0.0.1:9/promo.mp4", request.intent.getStringExtra("video_url"))
        assertTrue(request.intent.getBooleanExtra("is_video_muted", false))

        // Full screen: unmute, then collapse back.
        val landscape = Robolectric.buildActivity(VideoPlayerLandscapeActivity::class.java, request.intent).setup().get()
        landscape.findViewById<View>(R.id.video_sound_button).performClick()
        landscape.findViewById<View>(R.id.video_fullscreen_button).performClick()
        assertTrue(landscape.isFinishing)
        val result = shadowOf(landscape)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertFalse(result.resultIntent.getBooleanExtra("is_video_muted", true))
        assertEquals(1500, result.resultIntent.getIntExtra("video_cover_image_frame_ms", 0))

        // Inline again, it goes on in the state the full screen handed back.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, result.resultIntent)
        settle(2)
        inline.requireView().findViewById<View>(R.id.video_fullscreen_button).performClick()
        assertFalse(shadowOf(host).nextStartedActivityForResult.intent.getBooleanExtra("is_video_muted", true))
    }
}
