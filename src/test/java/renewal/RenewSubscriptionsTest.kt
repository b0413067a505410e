/*
 * Tests for the renewal screen, where a user picks subscriptions, sees the running total and an
 * order summary, and places an order whose payment link is opened. Each test signs in with the
 * online_payment gate, opens RenewSubscriptionNavigationActivity through openRenewal, and, where
 * it needs to, shows the summary sheet as a child fragment under ORDER_SUMMARY_TAG. The results
 * are read from both the screen and the orders the stub keeps. The seeded subscriptions cost 1500
 * each, which is what the totals below are built from.
 */
package renewal

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.renewSubscription.fragments.RenewSubscriptionsFragment
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import renewal2.RenewSubscriptionFragment
import renewsubscription.viewmodel.RenewSubscriptionNavGraphViewModel
import testsupport.StubRule
import testsupport.findText
import testsupport.settle

/** Renewing subscriptions: pick them, the running total, the order summary and the payment link. */
@RunWith(RobolectricTestRunner::class)
class RenewSubscriptionsTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    @Test
    fun pickedSubscriptionsArePricedAndOrderedWithAPaymentLink() {
        signIn(stub, "online_payment")
        // With no entry source, the activity opens on the subscription list.
        val activity = openRenewal()
        val fragment = activity.current()
        assertTrue(fragment is RenewSubscriptionsFragment)
        val list = activity.findViewById<RecyclerView>(R.id.subscription_list_rv)
        list.layOut()
        assertNotNull(list.findText("Select all"))
        assertNotNull(list.findText("SUB-MH-9012"))
        // The list shows, not "No data found".
        assertTrue(list.isShown)
        assertFalse(activity.findViewById<android.view.View>(R.id.layout_no_subscription).isShown)

        // Every subscription starts picked: 3 at 1500 each.
        val total = activity.findViewById<TextView>(R.id.selected_quantity_tv)
        assertEquals("₹ 4500.0", total.text.toString())

        // Leaving one out prices the other two.
        (list.findText("SUB-MH-9012")!!.parent.parent as android.view.View).performClick()
        settle()
        // Two left picked: 2 × 1500 = 3000.0.
        assertEquals("₹ 3000.0", total.text.toString())

        activity.findViewById<android.view.View>(R.id.view_summary_button).performClick()
        settle()
        // The summary sheet is shown through the list fragment's child fragment manager, so it is
        // found there and not on the activity.
        val sheet = fragment.childFragmentManager.findFragmentByTag("ORDER_SUMMARY_TAG") as RenewSubscriptionFragment
        val sheetView = sheet.requireView()
        // The count is written with two digits, so 2 shows as 02.
        assertEquals("Order summary: 02 Subscriptions", sheetView.findViewById<TextView>(R.id.summary_title).text.toString())
        assertEquals("₹ 3000.0", sheetView.findViewById<TextView>(R.id.total_value).text.toString())

        sheetView.findViewById<android.view.View>(R.id.submit_button).performClick()
        settle()

        // The order is kept unpaid, and its payment link is opened.
        val orders = stub.state.getAsJsonObject("renewal").getAsJsonArray("orders")
        // The stub holds two seeded orders, so the new one is the third, at index 2.
        assertEquals(3, orders.size())
        val order = orders.get(2).asJsonObject
        assertEquals("PENDING", order.get("payment_status").asString)
        assertEquals(3000.0, order.get("total_amount").asDouble, 0.0)
        val renewed = order.getAsJsonArray("line_items").get(0).asJsonObject
            .getAsJsonObject("additional_details").getAsJsonArray("renewal_ids").map { it.asInt }.sorted()
        assertEquals(listOf(901, 902), renewed)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The payment link is opened as an ACTION_VIEW intent whose data is the link stored on the
        // order.
        assertEquals(order.get("payment_link").asString, opened.dataString)
    }

    @Test
    fun theOrderRenewsForTheDurationTheSummaryShows() {
        // Changes the first item's first product config before the screen opens, so the default
        // duration is read as 6.
        stub.state.getAsJsonObject("renewal").getAsJsonArray("items").get(0).asJsonObject
            .getAsJsonArray("product_configs").get(0).asJsonObject.addProperty("default_value", "6")
        signIn(stub, "online_payment")
        val activity = openRenewal()
        activity.findViewById<android.view.View>(R.id.view_summary_button).performClick()
        settle()
        val sheet = activity.current().childFragmentManager.findFragmentByTag("ORDER_SUMMARY_TAG") as RenewSubscriptionFragment
        val sheetView = sheet.requireView()
        assertEquals("Duration of subscription: 6 Months", sheetView.findViewById<TextView>(R.id.duration_label).text.toString())

        sheetView.findViewById<android.view.View>(R.id.submit_button).performClick()
        settle()
        // The order just placed is the last one in the stub.
        val order = stub.state.getAsJsonObject("renewal").getAsJsonArray("orders").last().asJsonObject
        val details = order.getAsJsonArray("line_items").get(0).asJsonObject.getAsJsonObject("additional_details")
        assertEquals(6, details.get("duration").asInt)
    }

    @Test
    fun renewingFromAVehicleOrdersThatVehiclesSubscription() {
        signIn(stub, "online_payment")
        val activity = openRenewal("order_list")
        // The vehicle screens open the summary for a vehicle (asset 3002), over their own screen.
        RenewSubscriptionFragment.newInstance(3002).show(activity.current().childFragmentManager, "ORDER_SUMMARY_TAG")
        settle()

        // The view model is scoped to the activity, so this is the same instance the sheet filled,
        // holding only that vehicle's subscription.
        val viewModel = ViewModelProvider(activity)[RenewSubscriptionNavGraphViewModel::class.java]
        assertEquals(listOf("SUB-KA-5678"), viewModel.subscriptions.map { it.subscriptionCode })
        val sheet = activity.current().childFragmentManager.findFragmentByTag("ORDER_SUMMARY_TAG") as RenewSubscriptionFragment
        assertEquals("SUB-KA-5678", sheet.requireView().findViewById<TextView>(R.id.code_value).text.toString())
        // One subscription, so the total is a single 1500.0.
        assertEquals("₹ 1500.0", sheet.requireView().findViewById<TextView>(R.id.total_value).text.toString())
    }
}
