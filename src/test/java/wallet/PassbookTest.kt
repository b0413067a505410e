/*
 * Exercises the passbook screen that DashboardActivity hosts, against the stub backend. Each test
 * calls signInToWallet, which signs in, resets the wallet manager and returns the stub's wallet
 * state object, then opens the screen through walletIntent and openWalletScreen. Assertions read
 * rendered totals, recycler counts, dialogs found by tag, and the services, activities, toasts and
 * requests that Robolectric and the stub record.
 */
package wallet

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.wallet.passbook.PassbookDownloadDialog
import com.ixlevio.wallet.PassbookDownloadService
import com.yamme1.R
import com.ixlevio.dashboard.activity.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubRule
import testsupport.findText
import testsupport.settle

/** The toll-tag wallet's passbook: balance, transactions, filters, the statement's download and e-mail. */
@RunWith(RobolectricTestRunner::class)
class PassbookTest {
    @get:Rule
    val backend = StubRule()
    /**
     * The custom getter evaluates backend.stub at each use rather than once when the test instance
     * is built.
     */
    private val stub get() = backend.stub

    @Test
    fun passbookShowsBalanceTransactionsAndFiltersThem() {
        signInToWallet(stub)
        val host = openWalletScreen(walletIntent(DashboardActivity.PASSBOOK))

        assertEquals("₹ 2,450.50", host.findViewById<TextView>(R.id.balance_tv).text.toString())
        assertEquals("₹ 5,025.00", host.findViewById<TextView>(R.id.total_credits_tv).text.toString())
        assertEquals("₹ 475.00", host.findViewById<TextView>(R.id.total_debits_tv).text.toString())
        assertEquals(5, host.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)

        // Debit: toll payments only.
        host.findViewById<View>(R.id.filter_button).performClick()
        settle()
        // The dialog helper searches nested child fragment managers as well as the activity's own,
        // so the sheet is found wherever it was added.
        val sheet = host.dialog("PASSBOOK_FILTER_DIALOG")!!.requireView()
        // settle() runs between the two taps so the sheet has processed the Debit choice before
        // the checkbox is searched for.
        sheet.findText("Debit")!!.performClick()
        settle()
        (sheet.findText("Toll payments") as CheckBox).performClick()
        sheet.findViewById<View>(R.id.tv_apply).performClick()
        settle()

        // After apply, two of the five rows remain and the debit total falls from 475.00 to
        // 415.00, so the totals follow the filtered rows rather than the whole list.
        assertEquals(2, host.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        assertEquals("₹ 415.00", host.findViewById<TextView>(R.id.total_debits_tv).text.toString())
        assertEquals("1", host.findViewById<TextView>(R.id.filters_count_tv).text.toString())
        assertEquals("GET /wallets/transactions", stub.requests.last())
    }

    @Test
    fun statementIsDownloadedOrEmailed() {
        val wallet = signInToWallet(stub)
        val host = openWalletScreen(walletIntent(DashboardActivity.PASSBOOK))

        host.findViewById<View>(R.id.download_button).performClick()
        settle()
        var sheet = host.dialog("passbook_download_dialog_tag") as PassbookDownloadDialog
        sheet.requireView().findViewById<View>(R.id.submit_button).performClick()
        settle()
        // Submitting in the default mode starts PassbookDownloadService, not an activity; its
        // DOWNLOAD_TOKEN must equal the token of the first statement in the stub's wallet state.
        val service = shadowOf(host).nextStartedService
        assertEquals(PassbookDownloadService::class.java.name, service.component?.className)
        val token = service.getStringExtra("DOWNLOAD_TOKEN")
        assertEquals(token, wallet.getAsJsonArray("statements")[0].asJsonObject.get("token").asString)

        host.findViewById<View>(R.id.download_button).performClick()
        settle()
        sheet = host.dialog("passbook_download_dialog_tag") as PassbookDownloadDialog
        sheet.requireView().findViewById<View>(R.id.email_mode_button).performClick()
        sheet.requireView().findViewById<TextView>(R.id.et_email).text = "accounts@raologistics.example"
        sheet.requireView().findViewById<View>(R.id.submit_button).performClick()
        settle()
        val sent = wallet.getAsJsonArray("emails")
        assertEquals(1, sent.size())
        assertEquals("accounts@raologistics.example", sent[0].asJsonObject.get("email").asString)
        assertEquals("The statement has been sent to your e-mail", login.lastToast())
    }

    @Test
    fun loadMoneyButtonOpensAddMoney() {
        signInToWallet(stub)
        val host = openWalletScreen(walletIntent(DashboardActivity.PASSBOOK))
        host.findViewById<View>(R.id.text_load_money).performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, next.component?.className)
        // Load money reopens DashboardActivity itself, using the same SCREEN and WALLET_TYPE
        // extras that walletIntent sets, now with LOAD_MONEY.
        assertEquals(DashboardActivity.LOAD_MONEY, next.getStringExtra(DashboardActivity.SCREEN))
        assertEquals(2, next.getIntExtra(DashboardActivity.WALLET_TYPE, 0))
    }

    @Test
    fun emptyPassbookShowsItsEmptyStateAndRefusesAStatement() {
        // JsonObject.add replaces the existing transactions member, so the stub's wallet has no
        // rows before the screen first loads.
        signInToWallet(stub).add("transactions", com.google.gson.JsonArray())
        val host = openWalletScreen(walletIntent(DashboardActivity.PASSBOOK))
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.empty_state_layout).visibility)
        assertEquals("No transactions", host.findViewById<TextView>(R.id.empty_state_title_tv).text.toString())

        host.findViewById<View>(R.id.download_button).performClick()
        settle()
        val sheet = host.dialog("passbook_download_dialog_tag") as PassbookDownloadDialog
        // With no rows, submit shows a toast and starts nothing, so nextStartedService is null.
        sheet.requireView().findViewById<View>(R.id.submit_button).performClick()
        settle()
        assertEquals("No transactions match the filters", login.lastToast())
        assertEquals(null, shadowOf(host).nextStartedService)
    }
}
