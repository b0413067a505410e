/*
 * Drives the landing screen under Robolectric against a stubbed backend. It signs the seeded user
 * in, switches to the tab titled Toll Tags, waits for the tag list and the KYC campaign to render,
 * then follows the campaign's button into the KYC activity.
 */
package wallet

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import campaign.CampaignFragment
import com.google.android.material.tabs.TabLayout
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.taltazo.kycFlow.KYCActivity
import login.signInAsSeededUser
import navigation.ActivityNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import taltazo.emptystate.CardsFragment
import testsupport.StubRule
import testsupport.findText
import testsupport.settle
import vehicles.waitUntil

/**
 * The landing's toll tags tab lists the user's toll tags from the server, with the KYC campaign
 * the tags' dashboard gives while the KYC isn't done; its button opens the KYC form.
 */
@RunWith(RobolectricTestRunner::class)
class CardsTabTest {
    @get:Rule
    val backend = StubRule()

    @Test
    fun cardsTabListsTheUsersTagsAndTheKycCampaign() {
        // setup() takes the activity through create, start and resume, so the tabs exist before
        // settle() lets pending loads finish.
        val landing = Robolectric.buildActivity(LandingActivity::class.java, signInAsSeededUser()).setup().get()
        settle()
        val tabs = landing.findViewById<TabLayout>(com.yamme1.R.id.tab_layout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == "Toll Tags" }.view.performClick()

        val root = landing.window.decorView
        // The list laid out tall enough for all the cards (sorted, this tag comes last).
        waitUntil {
            root.findViewById<RecyclerView>(com.yamme1.R.id.cards_recycler)?.run {
                // The recycler is measured and laid out again on every poll, because rows exist as
                // views only after a layout pass and the adapter may fill between polls.
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 4000)
            }
            root.findText("KA01AB1234") != null && root.findText("Complete your KYC") != null
        }
        val page = landing.supportFragmentManager.fragments.filterIsInstance<CardsFragment>().single()
        // Exactly one CampaignFragment sits two fragment managers below the cards page, inside the
        // page's single child fragment; a second campaign or other nesting fails the count.
        assertEquals(1, page.childFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<CampaignFragment>().size)
        root.findText("Complete KYC")!!.performClick()
        // Robolectric records the started activity instead of launching it; nextStartedActivity
        // hands back that intent so its target and extras can be checked.
        val form = shadowOf(landing).nextStartedActivity
        assertEquals(ActivityNavigator.KYC, form.component?.className)
        // The -1 default makes a missing kyc_status extra fail rather than read as 0.
        assertEquals(0, form.getIntExtra("kyc_status", -1))
        val kyc = Robolectric.buildActivity(KYCActivity::class.java, form).setup().get()
        settle()
        assertNotNull(kyc.findViewById<View>(com.yamme1.R.id.kyc_first_name_text))
    }
}
