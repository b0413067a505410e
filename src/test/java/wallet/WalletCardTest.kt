package wallet

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixlevio.common.manager.data.WalletDataManager
import com.ixlevio.landing.dashboard.wallet.WalletCardController
import com.yamme1.R
import detail.DetailEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import prefs.PreferenceManager
import testsupport.StubRule
import testsupport.settle

/** The dashboard's wallet card: shown for a verified user who may see the toll tags; it opens the passbook. */
@RunWith(RobolectricTestRunner::class)
class WalletCardTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    private val opened = ArrayList<Any?>()

    @Subscribe
    fun onDetail(event: DetailEvent) {
        opened.add(event.`object`)
    }

    /** The dashboard's card list (as the landing screen holds it) once the wallets have loaded. */
    private fun dashboardCards(kycStatus: Int): LinearLayout {
        signInToWallet(stub)
        PreferenceManager.getInstance().putString("FEATURE_GATES", "{\"wallet\":true}")
        PreferenceManager.getInstance().putString("PERMISSIONS", "{\"fast_tags\":{\"read\":true}}")
        PreferenceManager.getInstance().putInt("kyc_status", kycStatus)
        WalletDataManager.getInstance().softInit()
        settle()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val cards = LinearLayout(host)
        host.setContentView(cards)
        WalletCardController(cards, host.lifecycle).showYesWalletCard()
        return cards
    }

    @Test
    fun verifiedUserSeesTheBalanceAndOpensThePassbook() {
        val cards = dashboardCards(kycStatus = 15)
        val card = cards.findViewWithTag<View>(2)
        assertEquals("₹ 2,450.50", card.findViewById<TextView>(R.id.wallet_balance_tv).text.toString())
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.faq_layout).visibility)

        EventBus.getDefault().register(this)
        card.performClick()
        card.findViewById<View>(R.id.passbook_button).performClick()
        assertEquals(listOf<Any?>(2, 2), opened)
    }

    @Test
    fun userWithoutVerifiedKycSeesNoCard() {
        val cards = dashboardCards(kycStatus = 10)
        assertNull(cards.findViewWithTag<View>(2))
        assertEquals(0, cards.childCount)
    }
}
