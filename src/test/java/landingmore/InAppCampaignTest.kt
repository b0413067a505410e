/*
 * Signs in the seeded user, waits for the campaign popup over the landing, and drives its buttons.
 * The popup is a DialogFragment tagged "in_app_campaign" in some fragment's child manager. The
 * popup helper searches the fragment tree for it, and returns null once the popup has closed.
 */
package landingmore

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.yamme1.R
import login.signInAsSeededUser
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
import vehicles.waitUntil

/** The user's active campaign pops up over the landing's dashboard; its button calls, closes it and switches it off. */
@RunWith(RobolectricTestRunner::class)
class InAppCampaignTest {
    @get:Rule
    val backend = StubRule()

    /** The campaign popup over one of the screen's tabs, if one shows. */
    private fun FragmentManager.popup(): DialogFragment? = fragments.firstNotNullOfOrNull {
        // Depth-first: each fragment's child manager is checked for the tag, then searched in
        // turn, and the first popup found wins.
        it.childFragmentManager.findFragmentByTag("in_app_campaign") as? DialogFragment ?: it.childFragmentManager.popup()
    }

    @Test
    fun campaignShowsAndItsButtonActs() {
        val landing = Robolectric.buildActivity(LandingActivity::class.java, signInAsSeededUser()).setup().get()
        // Polled until the popup has a view, because the campaign reaches the screen only after
        // the landing has loaded.
        waitUntil { landing.supportFragmentManager.popup()?.view != null }
        val popup = landing.supportFragmentManager.popup()!!
        val card = popup.requireView()
        assertEquals("Toll tags for the whole fleet", card.findViewById<TextView>(R.id.campaign_title).text.toString())
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.campaign_link_button).visibility)

        // While the close button counts down, it does not close the popup.
        card.findViewById<View>(R.id.close_button).performClick()
        settle(2)
        // The early close tap left the popup in place.
        assertNotNull(landing.supportFragmentManager.popup())

        card.findViewById<TextView>(R.id.campaign_primary_button).apply { assertEquals("Call us", text.toString()) }.performClick()
        settle()
        val dial = shadowOf(landing).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The call button dials the campaign's number, and the popup is closed by then.
        assertEquals("tel:+911234567890", dial.dataString)
        assertNull(landing.supportFragmentManager.popup())
        // The backend's first campaign is now inactive, which shows that the button also switched
        // the campaign off on the server.
        assertFalse(backend.stub.state.getAsJsonArray("campaigns")[0].asJsonObject.get("active").asBoolean)
    }
}
