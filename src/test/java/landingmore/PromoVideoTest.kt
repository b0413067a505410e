/*
 * Checks that the dashboard's inline promo video hands its state to the full-screen landscape
 * player and gets it back. The inline fullscreen button starts VideoPlayerLandscapeActivity for a
 * result, passing the video and its muted flag. The landscape player is unmuted and then
 * collapsed, which finishes it with RESULT_OK and the new flag. Once that result goes back to the
 * landing, the next full-screen request carries the unmuted state.
 */
package landingmore

import android.app.Activity
import android.view.View
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.landing.landingdashboard.VideoPlayerLandscapeActivity
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import login.signInAsSeededUser
import testsupport.StubRule
import testsupport.settle
import vehicles.waitUntil

/** The dashboard's promo video (the benefits card's): inline, then full screen in landscape, and back with its state. */
@RunWith(RobolectricTestRunner::class)
class PromoVideoTest {
    @get:Rule
    val backend = StubRule()

    @Test
    fun fullScreenTakesAndHandsBackThePlaybackState() {
        val host = Robolectric.buildActivity(LandingActivity::class.java, signInAsSeededUser()).setup().get()
        // The dashboard's benefits card plays its video inline.
        waitUntil { host.findViewById<View>(R.id.dashboard_video_container)?.findViewById<View>(R.id.video_fullscreen_button) != null }
        val inline = host.findViewById<View>(R.id.dashboard_video_container)

        inline.findViewById<View>(R.id.video_fullscreen_button).performClick()
        // Started for a result, so the landscape player's answer can come back to the landing.
        val request = shadowOf(host).nextStartedActivityForResult
        assertEquals(VideoPlayerLandscapeActivity::class.java.name, request.intent.component?.className)
        assertEquals("benefits.mp4", request.intent.getStringExtra("video_url"))
        // The inline video starts muted and passes that state on.
        assertTrue(request.intent.getBooleanExtra("is_video_muted", false))

        // Full screen: unmute, then collapse back.
        val landscape = Robolectric.buildActivity(VideoPlayerLandscapeActivity::class.java, request.intent).setup().get()
        landscape.findViewById<View>(R.id.video_sound_button).performClick()
        // In landscape the same fullscreen button collapses: it finishes the activity and sets the
        // result.
        landscape.findViewById<View>(R.id.video_fullscreen_button).performClick()
        assertTrue(landscape.isFinishing)
        val result = shadowOf(landscape)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The default here is true, so false proves that the result carries the unmute.
        assertFalse(result.resultIntent.getBooleanExtra("is_video_muted", true))

        // Inline again, it goes on in the state the full screen handed back.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, result.resultIntent)
        settle(2)
        inline.findViewById<View>(R.id.video_fullscreen_button).performClick()
        // The default of true makes false prove that the inline player kept the unmuted state it
        // got back.
        assertFalse(shadowOf(host).nextStartedActivityForResult.intent.getBooleanExtra("is_video_muted", true))
    }
}
