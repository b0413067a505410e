/*
 * Tests the alert subscriptions tab and the subscription view models against the stub's seeded
 * subscriptions 1 and 2. One test hosts the tab fragment in a bare activity. It reads the count
 * label and the rows, filters them by alert type through the filter sheet, deletes one by long
 * press, and resets the filter. The other tests call the view models and the repository directly
 * and await their LiveData. Results are checked against the stub's stored subscriptions rather
 * than only the screen, so each check proves what reached the backend.
 */
package alerts

import alert.viewmodel.SubscriptionResponseViewModel
import alert.viewmodel.SubscriptionsListViewModel
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponentHolder
import com.ixlevio.alertsAndSubscriptions.model.AlertSubscriptions
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.StubRule
import testsupport.findText
import testsupport.settle

/** The alert subscriptions tab: list, filter by alert type, delete; a subscription created and edited. */
@RunWith(RobolectricTestRunner::class)
class AlertSubscriptionsTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    @Before
    fun start() = signIn(stub)

    /**
     * Reads ids straight from the stub's state, so deletes and creates are checked at the backend.
     */
    private fun subscriptionIds() = alertsState(stub, "subscriptions").map { it.asJsonObject.get("id").asInt }

    /**
     * Hosts the fragment alone in a plain AppCompatActivity.
     */
    private fun showTab(): SubscriptionsFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = SubscriptionsFragment()
        // commitNow adds the fragment synchronously, so requireView works as soon as this returns.
        // The settle that follows lets the list request be answered.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        settle()
        return tab
    }

    private fun rows(tab: SubscriptionsFragment) = tab.requireView().findViewById<RecyclerView>(R.id.subscriptions_rv)

    private fun count(tab: SubscriptionsFragment) =
        tab.requireView().findViewById<TextView>(R.id.subscription_count).text.toString()

    @Test
    fun subscriptionsAreListedFilteredAndDeleted() {
        val tab = showTab()
        // Two subscriptions are seeded, and the label reads "2 subscriptions".
        assertEquals("2 subscriptions", count(tab))
        assertNotNull(rows(tab).findText("Overspeed"))
        assertNotNull(rows(tab).findText("speed_limit: 80"))

        // The filter sheet lists the alert types; pick one and apply.
        tab.requireView().findViewById<View>(R.id.filter_button).performClick()
        settle()
        // The filter sheet is a child fragment of the tab under the tag "subscription_filter".
        val sheet = tab.childFragmentManager.findFragmentByTag("subscription_filter") as SubscriptionFilterBottomSheetDialog
        val types = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertNotNull(types.findText("All alert types"))
        types.findText("Idling")!!.performClick()
        sheet.requireView().findViewById<View>(R.id.apply_button).performClick()
        settle()
        // Apply dismisses the sheet, and with Idling picked only that type's one subscription
        // remains.
        assertNull(tab.childFragmentManager.findFragmentByTag("subscription_filter"))
        assertEquals("1 subscription", count(tab))
        assertNull(rows(tab).findText("Overspeed"))

        // A long press on a row, then Delete.
        rows(tab).findText("Idling")!!.let { it.parent as View }.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        // The Idling subscription was id 2, so only id 1 is left in the stub.
        assertEquals(listOf(1), subscriptionIds())
        // The Idling filter is still active, so its list is now empty and the empty-state view
        // shows.
        assertEquals("0 subscriptions", count(tab))
        assertTrue(tab.requireView().findViewById<View>(R.id.no_subscriptions).visibility == View.VISIBLE)

        // Reset in the sheet lists every alert type's subscriptions again.
        tab.requireView().findViewById<View>(R.id.filter_button).performClick()
        settle()
        (tab.childFragmentManager.findFragmentByTag("subscription_filter") as SubscriptionFilterBottomSheetDialog)
            .requireView().findViewById<View>(R.id.reset_button).performClick()
        settle()
        // With the filter reset, the one remaining subscription, the Overspeed one, is listed
        // again.
        assertEquals("1 subscription", count(tab))
    }

    @Test
    fun aSubscriptionIsCreatedThenEdited() {
        // With false the first argument is alert type 11, and the reply gives that type's fields
        // for a new subscription.
        val fields = SubscriptionResponseViewModel().getSubscriptionResponses(11, false).await()!!.data!!
        assertEquals(listOf("speed_limit"), fields.subscriptionData!!.alertConfig!!.map { it.fieldKey })
        val repository = AppComponentHolder.getInstance().alertsAndSubscriptionRepository()
        // With no id, subscribeAlert creates a subscription, and the stub gives it id 3.
        val created = repository.subscribeAlert(AlertSubscriptions(alertId = 11, config = mapOf("speed_limit" to 60))).await()!!
        assertEquals(true, created.data!!.success)
        assertEquals(listOf(1, 2, 3), subscriptionIds())

        // Editing reads the subscription's own values, and sends the new ones under its id.
        val topic = SubscriptionResponseViewModel().getSubscriptionResponses(3, true).await()!!.data!!
        // With true the first argument is subscription 3, so the field comes back holding the 60
        // it was created with.
        assertEquals(60.0, topic.subscriptionData!!.alertConfig!!.single().fieldValue)
        // Passing id 3 makes the same call edit that subscription, and its alert_details text
        // follows the new value of 70.
        repository.subscribeAlert(AlertSubscriptions(id = 3, alertId = 11, config = mapOf("speed_limit" to 70))).await()
        assertEquals("speed_limit: 70", alertsState(stub, "subscriptions")[2].asJsonObject.get("alert_details").asString)
    }

    @Test
    fun aMissingSubscriptionIsNotDeleted() {
        // Deleting id 99 gives the stub's error message back, and both seeded subscriptions stay.
        val result = SubscriptionsListViewModel().getRequestSuccessData(99).await()!!
        assertEquals("No such subscription", result.error!!.message)
        assertEquals(listOf(1, 2), subscriptionIds())
    }

    @Test
    fun anotherPageIsAskedForOnlyAfterAFullPage() {
        // Only the seeded two come back on the first page, so loadNextPage sends nothing and the
        // list request is counted once.
        val model = SubscriptionsListViewModel()
        model.loadFirstPage()
        settle()
        // Two subscriptions came back, fewer than a page of 50: none follows.
        model.loadNextPage()
        settle()
        assertEquals(1, stub.requests.count { it == "POST /alert_subscriptions/list" })
    }
}
