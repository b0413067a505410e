/*
 * Tests the wallet's add money path against the stub's wallet state. payThroughGateway opens the
 * load money screen and checks the balance and account details. It then enters an amount, confirms
 * the payable sheet and pays. Finally it opens the status check the app starts and waits long
 * enough for two status polls. The passbook opened from the check shows the outcome sheet. Other
 * tests cover amount validation and the convenience fee results posted on the EventBus.
 */
package wallet

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.ixlevio.dashboard.activity.DashboardActivity
import com.yamme1.R
import app.di.AppComponentHolder
import app.events.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubRule
import testsupport.findText
import testsupport.settle

/**
 * Adding money: the gateway's preferences and accounts, the payable amount with its fees, the
 * gateway (a stand-in that leaves a payment unpaid unless the test says the gateway paid), the
 * status polling and the status sheet over the passbook.
 */
@RunWith(RobolectricTestRunner::class)
class AddMoneyTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    /** Enters the amount, proceeds and pays; returns the payment status check it leads to. */
    private fun payThroughGateway(amount: String): DashboardActivity {
        val host = openWalletScreen(walletIntent(DashboardActivity.LOAD_MONEY))
        assertEquals("₹ 2,450.50", host.findViewById<TextView>(R.id.account_balance_value_tv).text.toString())
        assertEquals("raologistics@yesbank", host.findViewById<TextView>(R.id.upi_id).text.toString())
        assertEquals("YESB0000001", host.findViewById<TextView>(R.id.ifsc).text.toString())

        host.findViewById<TextView>(R.id.et_amount).append(amount)
        host.findViewById<View>(R.id.proceed_money_button).performClick()
        settle()
        val payable = host.dialog("convinience_fee_dialog")!!.dialog!!.window!!.decorView
        // The amount is shown as a decimal, so 500 becomes "Pay ₹500.0".
        assertEquals("Pay ₹$amount.0", payable.findViewById<TextView>(R.id.tv_amount_title).text.toString())
        // The payable sheet lists two fee rows.
        assertEquals(2, payable.findViewById<RecyclerView>(R.id.rv_fee_details).adapter!!.itemCount)
        payable.findViewById<View>(R.id.btn_pay).performClick()
        settle()

        // The Pay tap starts the status check activity, whose intent is taken from the host's
        // shadow and opened by the helper.
        val check = openWalletScreen(shadowOf(host).nextStartedActivity)
        // The first check says "processing"; the next one, 3 s later, the outcome.
        Thread.sleep(3500)
        settle()
        return check
    }

    @Test
    fun unpaidPaymentEndsOnTheFailedStatusSheet() {
        signInToWallet(stub)
        val check = payThroughGateway("500")
        // Exactly two status requests are made, the processing answer and then the outcome, so
        // polling stops once the outcome is known.
        assertEquals(listOf("GET /pg/status", "GET /pg/status"), stub.requests.filter { it == "GET /pg/status" })

        val passbook = openWalletScreen(shadowOf(check).nextStartedActivity)
        val sheet = passbook.dialog("transaction_dialog")!!.requireView()
        assertEquals("Transaction failed", sheet.findViewById<TextView>(R.id.status_title).text.toString())
        assertEquals("₹500.0 could not be added", sheet.findViewById<TextView>(R.id.amount_text).text.toString())
        assertEquals("₹ 2,450.50", passbook.findViewById<TextView>(R.id.balance_tv).text.toString())
    }

    @Test
    fun paidPaymentIsCreditedAndShownAsSuccessful() {
        // signInToWallet returns a JSON object whose gateway_pays flag is set here, so this
        // payment ends up paid.
        signInToWallet(stub).addProperty("gateway_pays", true)
        val check = payThroughGateway("500")

        val passbook = openWalletScreen(shadowOf(check).nextStartedActivity)
        val sheet = passbook.dialog("transaction_dialog")!!.requireView()
        assertEquals("Transaction successful", sheet.findViewById<TextView>(R.id.status_title).text.toString())
        // The starting balance of 2,450.50 plus the 500 paid gives 2,950.50.
        assertEquals("₹ 2,950.50", passbook.findViewById<TextView>(R.id.balance_tv).text.toString())
        assertEquals(6, passbook.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }

    @Test
    fun amountsOutsideTheLimitsAreRefused() {
        signInToWallet(stub)
        val host = openWalletScreen(walletIntent(DashboardActivity.LOAD_MONEY))
        val layout = host.findViewById<TextInputLayout>(R.id.enter_amount_layout)

        // An empty amount field is refused on the spot, with no settle needed.
        host.findViewById<View>(R.id.proceed_money_button).performClick()
        assertEquals("Enter an amount", layout.error.toString())

        host.findViewById<TextView>(R.id.et_amount).append("0")
        host.findViewById<View>(R.id.proceed_money_button).performClick()
        // An amount of 0 is below the ₹1 lower limit.
        assertEquals("Enter an amount between ₹1 and ₹1,00,000", layout.error.toString())

        // Within the screen's limit, past the backend's daily one.
        stub.state.getAsJsonObject("wallet").getAsJsonObject("pg_preferences").getAsJsonObject("limits").addProperty("daily", 1000)
        // The text carries a ₹ sign. The 1500 it holds is inside the screen's limit but above the
        // daily limit of 1000 set just above, and that refusal comes only after settling.
        host.findViewById<TextView>(R.id.et_amount).text = "₹1500"
        host.findViewById<View>(R.id.proceed_money_button).performClick()
        settle()
        assertEquals("You can add up to ₹1000.0 more today", layout.error.toString())
        // A refused amount creates no payment.
        assertEquals(0, stub.state.getAsJsonObject("wallet").getAsJsonArray("payments").size())
    }

    /**
     * Collects, in order, only the convenience fee results among the MessageEvents received.
     */
    private val fees = ArrayList<String>()

    @Subscribe
    fun onFee(event: MessageEvent) {
        if (event.message.startsWith("PG_CONVENIENCE_FEE")) fees.add(event.message)
    }

    @Test
    fun convenienceFeeFailureIsReportedAsAFailure() {
        val wallet = signInToWallet(stub)
        // The test registers on the default bus before fetching, so both results are caught.
        EventBus.getDefault().register(this)
        val repository = AppComponentHolder.getInstance().walletRepository()
        repository.fetchConvenienceFee(500)
        settle()
        // With payment_modes removed from the wallet object, the second fee fetch is expected to
        // report a failure.
        wallet.remove("payment_modes")
        repository.fetchConvenienceFee(500)
        settle()
        assertEquals(listOf("PG_CONVENIENCE_FEE_SUCCESS", "PG_CONVENIENCE_FEE_FAILED"), fees)
    }
}
