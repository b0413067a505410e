/*
 * Checks whether the landing dashboard adds the wallet card, found by view tag 2, for a given
 * kyc_status, and what tapping it posts. dashboard() resets the wallet singleton, signs in and
 * writes preferences before the activity is built, then waits until the wallet manager is
 * initialised and the cards show. Taps are seen through EventBus, which hands each DetailEvent to
 * onDetail.
 */
package wallet

import android.view.View
import android.widget.TextView
import com.ixlevio.common.manager.data.WalletDataManager
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.yamme1.R
import detail.DetailEvent
import login.signInAsSeededUser
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import prefs.PreferenceManager
import testsupport.StubRule
import testsupport.findText
import testsupport.settle
import vehicles.waitUntil

/** The dashboard's wallet card: shown for a verified user who may see the toll tags; it opens the passbook. */
@RunWith(RobolectricTestRunner::class)
class WalletCardTest {
    @get:Rule
    val backend = StubRule()

    /**
     * Holds the object of every DetailEvent posted while this test is registered, in posting
     * order.
     */
    private val opened = ArrayList<Any?>()

    @Subscribe
    fun onDetail(event: DetailEvent) {
        opened.add(event.`object`)
    }

    /** The landing's dashboard of the seeded user, signed in, once its cards and the wallets are in. */
    private fun dashboard(kycStatus: Int): ActivityController<LandingActivity> {
        // The wallet manager is a singleton that can keep state from an earlier test, so it is
        // destroyed before sign-in.
        WalletDataManager.getInstance().destroyManager()
        val home = signInAsSeededUser()
        // Both preferences are written before buildActivity, so the landing reads them on its
        // first setup.
        PreferenceManager.getInstance().putString("PERMISSIONS", "{\"fast_tags\":{\"read\":true}}")
        PreferenceManager.getInstance().putInt("kyc_status", kycStatus)
        val controller = Robolectric.buildActivity(LandingActivity::class.java, home).setup()
        val root = controller.get().window.decorView
        // The tyre campaign text serves as the sign that the dashboard's cards have rendered.
        waitUntil { WalletDataManager.getInstance().isInitialised && root.findText("Tyres at fleet prices") != null }
        return controller
    }

    @Test
    fun verifiedUserSeesTheBalanceAndOpensThePassbook() {
        val controller = dashboard(kycStatus = 15)
        val root = controller.get().window.decorView
        waitUntil { root.findViewWithTag<View>(2) != null }
        val card = root.findViewWithTag<View>(2)
        assertEquals("₹ 2,450.50", card.findViewById<TextView>(R.id.wallet_balance_tv).text.toString())
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.faq_layout).visibility)

        EventBus.getDefault().register(this)
        card.performClick()
        card.findViewById<View>(R.id.passbook_button).performClick()
        // Both the card tap and the passbook button post a DetailEvent whose object is 2.
        assertEquals(listOf<Any?>(2, 2), opened)
        controller.pause().stop().destroy()
    }

    @Test
    fun userWithoutVerifiedKycSeesNoCard() {
        val controller = dashboard(kycStatus = 10)
        settle()
        assertNull(controller.get().window.decorView.findViewWithTag<View>(2))
        controller.pause().stop().destroy()
    }
}
