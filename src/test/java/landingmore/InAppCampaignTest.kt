package landingmore

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.di.AppComponentHolder
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubRule
import testsupport.settle
import util.FeatureFlags
import video.VideoPlayerFragment

/** The user's active campaign pops up over a screen; its button calls, closes it and switches it off. */
@RunWith(RobolectricTestRunner::class)
class InAppCampaignTest {
    @get:Rule
    val backend = StubRule()

    @Test
    fun campaignShowsAndItsButtonActs() {
        backend.stub.state.getAsJsonObject("sessions").addProperty("tok-campaign", 101)
        FeatureFlags.saveAuthToken("tok-campaign")
        FeatureFlags.setLoggedIn(true)
        AppComponentHolder.getInstance().walletRepository().getInAppNotifications()
        settle()

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = VideoPlayerFragment.newInstance("http://127.0.0.1:9/v.mp4", 0, "dashboard_screen_video")
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        screen.showInAppNotif("dashboard")
        settle(2)
        val popup = screen.childFragmentManager.fragments.single() as DialogFragment
        val card = popup.requireView()
        assertEquals("Toll tags for the whole fleet", card.findViewById<TextView>(R.id.campaign_title).text.toString())
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.campaign_link_button).visibility)

        // While the close button counts down, it does not close the popup.
        card.findViewById<View>(R.id.close_button).performClick()
        settle(2)
        assertNotNull(screen.childFragmentManager.fragments.singleOrNull())

        card.findViewById<TextView>(R.id.campaign_primary_button).apply { assertEquals("Call us", text.toString()) }.performClick()
        settle()
        val dial = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+911234567890", dial.dataString)
        assertNull(screen.childFragmentManager.fragments.singleOrNull())
        assertFalse(backend.stub.state.getAsJsonArray("campaigns")[0].asJsonObject.get("active").asBoolean)
    }
}
