/*
 * Tests for the orders part of the renewal screens: RenewSubscriptionNavigationActivity is opened
 * at the order list or at one order's detail through openRenewal, against the stub's seeded
 * renewal orders. Each test signs in first and lays views out with layOut, because rows only exist
 * once bound, and then reads their text. The seed has order 5002 pending and 5001 paid, and the
 * paging test shows the list loads fifty orders at a time.
 */
package renewal

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ixlevio.renewSubscription.fragments.OrderDetailFragment
import com.ixlevio.renewSubscription.fragments.OrderListFragment
import com.yamme1.R
import extensions.searchTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubRule
import testsupport.findText
import testsupport.settle

/** The orders: the list by status tab and search, and one order with its items and payment. */
@RunWith(RobolectricTestRunner::class)
class OrdersTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    @Test
    fun orderListFiltersByStatusTabAndSearch() {
        signIn(stub)
        val activity = openRenewal("order_list")
        assertTrue(activity.current() is OrderListFragment)
        val list = activity.findViewById<RecyclerView>(R.id.order_list_recycler_view)
        // The TabLayout is the first child of the filter container.
        val tabs = activity.findViewById<android.view.ViewGroup>(R.id.filter_tabs_container).getChildAt(0) as TabLayout
        // The tab titles, in order, define which index each status has below.
        assertEquals(listOf("Pending", "Paid", "Cancelled"), (0 until tabs.tabCount).map { tabs.getTabAt(it)?.text })

        // The first tab shows the pending order, with its Pay now button.
        assertEquals(listOf("5002"), orderIds(list))
        assertNotNull(list.findText("Pay now"))

        // Index 1 is the Paid tab.
        tabs.getTabAt(1)?.select()
        settle()
        assertEquals(listOf("5001"), orderIds(list))
        assertNotNull(list.findText("No action available"))

        // A search that matches no order of the tab shows the empty state.
        activity.findViewById<SearchView>(R.id.search_view).searchTextView()!!.setText("5002")
        settle()
        assertEquals(0, list.adapter?.itemCount)
        assertTrue(activity.findViewById<android.view.View>(R.id.no_data).isShown)
        assertNotNull(activity.findViewById<android.view.View>(R.id.no_data).findText("No order found"))
    }

    @Test
    fun payNowOpensThePendingOrdersPaymentLinkAndTheOrderStaysUnpaid() {
        signIn(stub)
        val activity = openRenewal("order_list")
        val list = activity.findViewById<RecyclerView>(R.id.order_list_recycler_view)
        // Rows, and with them the Pay now text, exist only after layout.
        list.layOut()
        list.findText("Pay now")!!.performClick()

        // The intent of the screen the click started; it is null, and the test fails, if nothing
        // was started.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("com.ixlevio.webview.generalWebView.GeneralWebViewActivity", opened.component?.className)
        assertEquals("http://localhost/pay?order_id=5002", opened.getStringExtra("url"))
        // Opening the link does not touch the stub: order index 1, the pending one, stays PENDING.
        val order = stub.state.getAsJsonObject("renewal").getAsJsonArray("orders").get(1).asJsonObject
        assertEquals("PENDING", order.get("payment_status").asString)
    }

    @Test
    fun orderDetailShowsItsLineItemSubscriptionsAndPayment() {
        signIn(stub)
        val activity = openRenewal("order_detail", "5001")
        assertTrue(activity.current() is OrderDetailFragment)
        // The action bar title is built from the order id passed to openRenewal.
        assertEquals("Order ID: 5001", activity.supportActionBar?.title)
        val root = activity.findViewById<android.view.View>(R.id.nav_host_fragment)
        // The rows ask for the subscriptions they renewed once they are laid out.
        root.layOut()
        // Settling lets the subscription requests return, and the second layout binds the rows
        // with what came back.
        settle()
        root.layOut()

        assertNotNull(root.findText("Renew subscription"))
        assertNotNull(root.findText("Paid"))
        // The line item, priced, with the subscriptions it renewed.
        assertNotNull(root.findText("Subscription renewal"))
        assertNotNull(root.findText("₹ 1500"))
        assertNotNull(root.findText("₹ 3000"))
        assertNotNull(root.findText("12 Months"))
        // The first code is shown with a trailing comma and the last without one, so the two codes
        // appear as a list.
        assertNotNull(root.findText("SUB-KA-1234,"))
        assertNotNull(root.findText("SUB-KA-5678"))
        // The payment and its receipt.
        assertNotNull(root.findText("TXN-88120"))
        assertNotNull(root.findText("Upi"))
        // The payment amount keeps its decimal, while the line item prices above do not.
        assertNotNull(root.findText("₹ 3000.0"))
        assertNotNull(root.findText("View file"))
    }

    @Test
    fun scrollingToTheEndOfAFullPageLoadsTheNextPage() {
        signIn(stub)
        val orders = stub.state.getAsJsonObject("renewal").getAsJsonArray("orders")
        // Adds 54 copies of the pending order (ids 6001 to 6054), so the Pending tab has 55
        // orders: 1 seeded plus 54.
        for (id in 6001..6054) {
            orders.add(orders.get(1).deepCopy().asJsonObject.apply { addProperty("id", id) })
        }
        val activity = openRenewal("order_list")
        val list = activity.findViewById<RecyclerView>(R.id.order_list_recycler_view)
        list.layOut()
        // Only the first page of 50 is loaded at first.
        assertEquals(50, list.adapter?.itemCount)

        // Scrolling far past the end reaches the last row and asks for the next page, which adds
        // the remaining 5: 50 + 5 = 55.
        list.scrollBy(0, 100_000)
        settle()
        assertEquals(55, list.adapter?.itemCount)
    }

    /**
     * Lays the list out, then reads the order id of each bound row; only rows that fit in the 4000
     * px layout are children.
     */
    private fun orderIds(list: RecyclerView): List<String> {
        list.layOut()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.order_id_tv).text.toString() }
    }
}
