/*
 * Covers creating a subscription from three sides. The landing's subscriptions sub-tab shows the
 * create button, and that button opens the alert-type list, which the search narrows. A picked
 * type goes through its fields and then its recipients, and the result is checked in the stub. A
 * type the stub no longer knows ends with the loader hidden and the reason in a toast. Screens
 * that load asynchronously are polled with waitUntil before they are used.
 */
package alerts

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ixlevio.alertsAndSubscriptions.activities.AlertAndSubscriptionActivity
import com.ixlevio.landing.landingdashboard.LandingActivity
import login.signInAsSeededUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.StubRule
import testsupport.findText
import testsupport.settle
import vehicles.waitUntil

/**
 * Creating a subscription (the create button of the landing's subscriptions tab) starts with the
 * alert types the stub offers, narrowed by the search; the picked type's fields, then its
 * recipients, make the subscription in the stub.
 */
@RunWith(RobolectricTestRunner::class)
class CreateSubscriptionTest {
    /**
     * Here the stub is reached through backend.stub directly, with no shorthand getter.
     */
    @get:Rule
    val backend = StubRule()

    @Test
    fun theLandingsSubscriptionsTabCreatesOneFromTheAlertTypesListedAndSearched() {
        val landing = Robolectric.buildActivity(LandingActivity::class.java, signInAsSeededUser()).setup().get()
        settle()
        val tabs = landing.findViewById<TabLayout>(com.yamme1.R.id.tab_layout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == "Alerts" }.view.performClick()
        settle()
        val create = landing.findViewById<View>(com.yamme1.R.id.create_subscription_fab)
        // The create button is hidden on the alerts sub-tab and shows only after the second
        // sub-tab, index 1, is selected.
        assertFalse(create.isShown)
        val page = landing.supportFragmentManager.fragments.filterIsInstance<AlertsAndSubscriptionsFragment>().single()
        page.binding.alertsSubscriptionTab.getTabAt(1)!!.view.performClick()
        settle()
        assertTrue(create.isShown)
        create.performClick()
        // Robolectric records the intent the button started without launching it, so that intent
        // is built into a real activity here.
        val activity = Robolectric.buildActivity(AlertAndSubscriptionActivity::class.java,
            shadowOf(landing).nextStartedActivity).setup().get()
        settle()

        val root = activity.window.decorView
        assertNotNull(root.findText("Step 1 of 3"))
        val list = root.findViewById<RecyclerView>(com.yamme1.R.id.recycler_view)
        // The stub offers two alert types, and the query "over" narrows them to one.
        assertEquals(2, list.adapter!!.itemCount)
        assertNotNull(root.findText("Idling"))

        // The query is set without submitting, so the list filters on the text change alone.
        root.findViewById<SearchView>(com.yamme1.R.id.search_view).setQuery("over", false)
        settle()
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun aPickedTypeFilledInAndGivenRecipientsIsCreated() {
        signIn(backend.stub)
        val intent = Intent(RuntimeEnvironment.getApplication(), AlertAndSubscriptionActivity::class.java)
            .putExtra("entry_source", "create_subscription")
        val controller = Robolectric.buildActivity(AlertAndSubscriptionActivity::class.java, intent).setup()
        val root = controller.get().window.decorView
        // The text view itself has no click listener, so the loop climbs its parents to the row
        // that has one.
        waitUntil { root.findText("Overspeed") != null }
        var row: View = root.findText("Overspeed")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()

        // The speed limit is mandatory: Continue waits for it.
        waitUntil { root.findViewById<View>(com.yamme1.R.id.input_et) != null }
        val continueButton = root.findViewById<View>(com.yamme1.R.id.continue_btn)
        // Continue stays disabled until the mandatory speed limit is filled in. Setting the text
        // enables it at once, with no looper run needed.
        assertFalse(continueButton.isEnabled)
        root.findViewById<EditText>(com.yamme1.R.id.input_et).setText("70")
        assertTrue(continueButton.isEnabled)
        continueButton.performClick()

        waitUntil { root.findViewById<View>(com.yamme1.R.id.recipients_save_btn) != null }
        assertNotNull(root.findText("Step 3 of 3"))
        root.findViewById<EditText>(com.yamme1.R.id.recipient_value_et).setText("ops@example.com")
        root.findViewById<View>(com.yamme1.R.id.recipients_save_btn).performClick()

        val subscriptions = alertsState(backend.stub, "subscriptions")
        // The stub held two subscriptions, so a third entry marks the create as done.
        waitUntil { subscriptions.size() == 3 }
        val created = subscriptions[2].asJsonObject
        assertEquals("overspeed", created["alert_kind"].asString)
        // The typed limit is stored as the text "70", and the recipient goes into
        // subscription_notification.
        assertEquals("70", created.getAsJsonObject("config")["speed_limit"].asString)
        assertEquals("ops@example.com", created.getAsJsonArray("subscription_notification")[0].asJsonObject["value"].asString)
        // After saving, the activity finishes itself, and destroy then tears it down.
        waitUntil { controller.get().isFinishing }
        controller.destroy()
    }

    @Test
    fun aTypeWhoseFieldsCannotBeFetchedEndsTheLoaderAndSaysWhy() {
        // A user picks an alert type the backend no longer knows: the loader goes and the reason shows.
        signIn(backend.stub)
        val intent = Intent(RuntimeEnvironment.getApplication(), AlertAndSubscriptionActivity::class.java)
            .putExtra("entry_source", "create_subscription")
        val root = Robolectric.buildActivity(AlertAndSubscriptionActivity::class.java, intent).setup().get().window.decorView
        waitUntil { root.findText("Overspeed") != null }
        // The first type's id in the stub changes after the list is already on screen. The pick
        // therefore asks about an id the stub no longer knows.
        alertsState(backend.stub, "alert_types")[0].asJsonObject.addProperty("alert_id", 99)
        var row: View = root.findText("Overspeed")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()

        // waitUntil only shows the request went out, and settle then lets the error reply be
        // handled.
        waitUntil { "GET /alert_subscriptions/new_topic" in backend.stub.requests }
        settle()
        // On that error the loader is hidden and the stub's message is shown as a toast.
        assertFalse(root.findViewById<View>(com.yamme1.R.id.create_subscription_loader).isShown)
        assertEquals("No such alert type", ShadowToast.getTextOfLatestToast()?.toString())
    }
}
