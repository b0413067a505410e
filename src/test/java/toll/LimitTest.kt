/*
 * Each test seeds tag 9001 in the stub and opens a limit screen in DashboardActivity from an
 * intent built by the app's navigator. It then clicks through the screen and checks the stub's
 * stored limit, the latest toast, and whether the activity is finishing. Removing
 * limiting_req_atributes before the form opens gives a tag with no limit. limitDetailOf parses the
 * seeded attributes and passes them to the detail screen along with a blocked flag. The stub's
 * request list shows whether a click reached the backend at all.
 */
package toll

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import testsupport.settle
import wallet.dialog

/** A toll tag's spending limit: created, viewed with the tag's transactions, deactivated, applied again. */
@RunWith(RobolectricTestRunner::class)
class LimitTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    @Test
    fun limitIsCreatedFromTheForm() {
        signInToTolls(stub)
        // The tag starts without a limit, so the limit checked below can only come from this
        // form's request.
        tag(stub, "9001").remove("limiting_req_atributes")
        val host = openTollScreen(navigatedTo { nav, from -> nav.openTaltazoLimit(from, "9001") })
        host.findViewById<EditText>(R.id.amount_et).setText("3000")
        host.findViewById<EditText>(R.id.limit_name_et).setText("Highway trips")
        host.findViewById<View>(R.id.save_button).performClick()
        settle()

        val limit = tag(stub, "9001").getAsJsonObject("limiting_req_atributes")
        assertEquals("Highway trips", limit.get("limit_name").asString)
        // The amount typed as text is stored as a number, and the 0.0 delta requires exactly 3000.
        assertEquals(3000.0, limit.get("limit_amount").asDouble, 0.0)
        assertEquals("Limit created", login.lastToast())
        // The form closes itself after a successful create.
        assertTrue(host.isFinishing)
    }

    @Test
    fun activeLimitShowsItsStateAndTransactionsAndIsDeactivated() {
        signInToTolls(stub)
        // The seeded limit is named Fuel runs and is active, which the title and labels below
        // reflect.
        val host = limitDetailOf(stub, "9001")
        assertEquals("Fuel runs", host.findViewById<TextView>(R.id.limit_name_tv).text.toString())
        assertEquals("Active limit", host.title.toString())
        assertEquals("Active since", host.findViewById<TextView>(R.id.date_label_tv).text.toString())
        // An active limit offers no reapply button.
        assertEquals(View.GONE, host.findViewById<View>(R.id.reapply_button).visibility)
        // The adapter holds the two transactions seeded for this tag.
        assertEquals(2, host.findViewById<RecyclerView>(R.id.transactions_rv).adapter!!.itemCount)

        host.findViewById<Button>(R.id.action_button).performClick()
        settle()
        // The action button only opens a confirmation sheet, and the deactivate request goes out
        // from that sheet's confirm button.
        host.dialog("CONFIRM_DEACTIVATE_LIMIT_DIALOG")!!.requireView().findViewById<View>(R.id.confirm_button).performClick()
        settle()
        assertEquals("DEACTIVATED", tag(stub, "9001").getAsJsonObject("limiting_req_atributes").get("limit_status").asString)
        assertEquals("Limit deactivated", login.lastToast())
        assertTrue(host.isFinishing)
    }

    @Test
    fun deactivatedLimitIsAppliedAgain() {
        signInToTolls(stub)
        // The stub is changed before limitDetailOf reads it, so the screen opens on a deactivated
        // limit.
        tag(stub, "9001").getAsJsonObject("limiting_req_atributes").addProperty("limit_status", "DEACTIVATED")
        val host = limitDetailOf(stub, "9001")
        assertEquals("Deactivated limit", host.title.toString())
        // For a deactivated limit the action button offers to create a new one, while reapplying
        // is a separate button.
        assertEquals("Create limit", host.findViewById<Button>(R.id.action_button).text.toString())

        host.findViewById<View>(R.id.reapply_button).performClick()
        settle()
        val limit = tag(stub, "9001").getAsJsonObject("limiting_req_atributes")
        assertEquals("ACTIVE", limit.get("limit_status").asString)
        // Reapplying keeps the limit's existing name.
        assertEquals("Fuel runs", limit.get("limit_name").asString)
        assertEquals("Limit applied again", login.lastToast())
    }

    @Test
    fun blockedTagGetsTheBlockedSheetAndNoRequest() {
        signInToTolls(stub)
        // blocked = 1 reaches the screen through the navigator as the tag's blocked flag.
        val host = limitDetailOf(stub, "9001", blocked = 1)
        // Counting requests before the click shows whether the blocked path sent anything.
        val before = stub.requests.size
        host.findViewById<Button>(R.id.action_button).performClick()
        settle()
        assertNotNull(host.dialog("taltazo_isBlocked_dailog"))
        assertEquals(before, stub.requests.size)
        // The screen stays open behind the sheet.
        assertFalse(host.isFinishing)
    }

    @Test
    fun formRefusesAFractionalAmountAndTheServerAnError() {
        signInToTolls(stub)
        tag(stub, "9001").remove("limiting_req_atributes")
        val host = openTollScreen(navigatedTo { nav, from -> nav.openTaltazoLimit(from, "9001") })
        host.findViewById<EditText>(R.id.amount_et).setText("12.5")
        host.findViewById<EditText>(R.id.limit_name_et).setText("Trips")
        host.findViewById<View>(R.id.save_button).performClick()
        settle()
        assertEquals("Enter a whole amount", login.lastToast())
        // The whole-amount check runs before any request is made, so no POST reaches the stub.
        assertFalse(stub.requests.contains("POST /taltazo/limit"))

        // The backend refuses a limit for a tag blocked meanwhile; its reason is shown, the form stays.
        tag(stub, "9001").addProperty("is_user_blocked", true)
        // The name field still holds Trips, so only the amount is changed for the form to pass its
        // own checks.
        host.findViewById<EditText>(R.id.amount_et).setText("500")
        host.findViewById<View>(R.id.save_button).performClick()
        settle()
        assertEquals("Unblock the toll tag to set a limit", login.lastToast())
        assertFalse(host.isFinishing)
    }
}
