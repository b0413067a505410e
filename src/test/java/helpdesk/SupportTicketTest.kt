/*
 * Drives the helpdesk's ticket form and ticket view in SupportActivity against the stub backend.
 * Helpers open the form from the list's add button, pick dropdown values through the category
 * bottom sheet, and press the bottom bar's primary button. Each helper settles after its clicks so
 * the next lookup sees the new state. The tests cover a raised ticket being stored and listed, and
 * the form's checks for title and category. They also cover a refusal from the stub keeping the
 * form open, a listed ticket opening read-only, and the vehicle picker's checked row surviving a
 * search.
 */
package helpdesk

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.support.SelectCategoryBottomSheetDialog
import com.google.gson.JsonObject
import com.ixlevio.helpdesk.fragment.SupportTicketFragment
import com.ixlevio.helpdesk.fragment.SupportTicketListFragment
import com.ixlevio.helpdesk.SupportActivity
import com.ixlevio.helpdesk.views.TicketField
import com.ixlevio.common.newWidgets.LocoStickyDualHorizontalButtons
import com.yamme1.R
import dialogs.AutoDismissToastDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import testsupport.findText
import testsupport.settle
import vehicle.manager.VehicleFragmentDataManager
import vehicles.waitUntil

/** Raising a ticket (category, sub-category, title, description) and viewing one. */
@RunWith(RobolectricTestRunner::class)
class SupportTicketTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    /**
     * The form's inputs and dropdowns are TicketField views whose text is read and set directly.
     */
    private fun SupportActivity.field(id: Int) = findViewById<TicketField>(id)

    /** Opens the picker of the dropdown and taps the row showing this text. */
    private fun SupportActivity.pick(dropDown: Int, text: String) {
        field(dropDown).performClick()
        settle()
        // The last category sheet in the current screen's fragments is the one this click opened.
        val sheet = current().childFragmentManager.fragments.last { it is SelectCategoryBottomSheetDialog } as DialogFragment
        val rows = sheet.dialog!!.findViewById<RecyclerView>(R.id.recycler_view)
        // Rows are laid out by hand so findText can see bound views.
        rows.layOut()
        (rows.findText(text)!!.parent as View).performClick()
        settle()
        // The sheet is dismissed and settled so the next pick opens a fresh one.
        sheet.dismiss()
        settle()
    }

    private fun openForm(): SupportActivity {
        val activity = openHelpdesk()
        activity.findViewById<View>(R.id.add_ticket_button).performClick()
        settle()
        // Fails early if the add button didn't lead to the form.
        assertTrue(activity.current() is SupportTicketFragment)
        return activity
    }

    private fun SupportActivity.submit() {
        // The bar's primary button submits the form; the !! fails the test if it is missing.
        findViewById<LocoStickyDualHorizontalButtons>(R.id.bottom_button_bar).getPrimaryButton()!!.performClick()
        settle()
    }

    @Test
    fun ticketRaisedWithCategoryAndSubCategoryIsListed() {
        signIn(stub)
        val activity = openForm()
        activity.field(R.id.et_issue_title).text = "Tracker offline"
        activity.field(R.id.et_issue_description).text = "No location since noon"
        activity.pick(R.id.dd_issue_category, "GPS device")
        assertEquals("GPS device", activity.field(R.id.dd_issue_category).text)
        // Picking a category shows the sub-category dropdown.
        assertEquals(View.VISIBLE, activity.field(R.id.dd_issue_sub_category).visibility)
        activity.pick(R.id.dd_issue_sub_category, "Device offline")
        assertEquals("Device offline", activity.field(R.id.dd_issue_sub_category).text)

        activity.submit()

        // The new ticket is appended last in the stub's list.
        val saved = stub.list("support_tickets").last().asJsonObject
        assertEquals("Tracker offline", saved.get("title").asString)
        assertEquals("No location since noon", saved.get("description").asString)
        assertEquals(21, saved.get("category_id").asInt)
        // The phone number is the one signIn stored under user_number.
        assertEquals("+919876543210", saved.get("phone_number").asString)
        // Back on the list, which shows the new ticket and says it was raised.
        assertTrue(activity.current() is SupportTicketListFragment)
        val list = activity.findViewById<RecyclerView>(R.id.support_ticket_list_rv)
        list.layOut()
        assertNotNull(list.findText("Tracker offline"))
        // The raised message is an AutoDismissToastDialog child of the list screen.
        assertTrue(activity.current().childFragmentManager.fragments.any { it is AutoDismissToastDialog })
    }

    @Test
    fun formNeedsATitleAndACategory() {
        signIn(stub)
        val activity = openForm()
        // Each submit is checked for one error: first with nothing filled, then with only the
        // title.
        activity.submit()
        assertNotNull(activity.field(R.id.et_issue_title).findText("Title can't be blank"))

        activity.field(R.id.et_issue_title).text = "Tracker offline"
        activity.submit()
        assertNotNull(activity.field(R.id.dd_issue_category).findText("Please select an issue category"))
        // Neither failed submit reached the backend.
        assertTrue(stub.requests.none { it == "POST /support/tickets" })
    }

    @Test
    fun backendRefusalIsShownAndTheFormStays() {
        signIn(stub)
        val activity = openForm()
        activity.field(R.id.et_issue_title).text = "Bill is wrong"
        activity.field(R.id.et_issue_description).text = "Charged twice"
        activity.pick(R.id.dd_issue_category, "Billing")
        // The category went away on the backend before the ticket was sent.
        stub.list("support_categories").remove(2)

        // Removing index 2 of the stub's categories after the pick makes the stub refuse the
        // ticket.
        activity.submit()

        assertTrue(activity.current() is SupportTicketFragment)
        val toast = activity.current().childFragmentManager.fragments.filterIsInstance<AutoDismissToastDialog>().single()
        // The refusal text shows in a toast on the form screen.
        assertNotNull(toast.view!!.findText("Choose the category of the issue"))
        // The loader is hidden again after the failure.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.include_loader).visibility)
        // Only the two seeded tickets remain.
        assertEquals(2, stub.list("support_tickets").size())
    }

    @Test
    fun tappingATicketShowsItReadOnly() {
        signIn(stub)
        val activity = openHelpdesk()
        val list = activity.findViewById<RecyclerView>(R.id.support_ticket_list_rv)
        // The click goes on the whole row, found by climbing up from the title.
        list.layOut()
        (list.findText("Location not updating")!!.rootView(list)).performClick()
        settle()

        assertTrue(activity.current() is SupportTicketFragment)
        assertEquals("Location not updating", activity.field(R.id.et_issue_title).text)
        assertEquals("GPS device", activity.field(R.id.dd_issue_category).text)
        assertEquals("Device offline", activity.field(R.id.dd_issue_sub_category).text)
        // A resolved ticket shows its resolution field.
        assertEquals("The device was restarted", activity.field(R.id.et_issue_resolution).text)
        assertEquals("Resolved", activity.findViewById<android.widget.TextView>(R.id.tv_status).text.toString())
        // Read-only: the bottom button bar is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottom_button_bar).visibility)
    }

    @Test
    fun aSearchInTheVehiclePickerKeepsThePickedVehicleChecked() {
        // In a fleet longer than the picker shows, the user picks the last vehicle, opens the picker again and
        // searches "GJ": the picked vehicle, now sixth, is the only row checked.
        signIn(stub)
        // Adds six vehicles, ids 511 to 516, numbered GJ01AB1001 to GJ06AB1006.
        for (n in 1..6) stub.list("vehicles").add(JsonObject().apply {
            addProperty("id", 510 + n)
            addProperty("number", "GJ0${n}AB100$n")
            addProperty("status", "stopped")
        })
        val vehicles = VehicleFragmentDataManager.getInstance()
        vehicles.softInit()
        // The manager loads the fleet from the stub and is waited for before the form opens.
        waitUntil { vehicles.isInitialised() }
        val activity = openForm()
        activity.pick(R.id.dd_issue_vehicle, "GJ06AB1006")

        activity.field(R.id.dd_issue_vehicle).performClick()
        settle()
        val sheet = activity.current().childFragmentManager.fragments.last { it is SelectCategoryBottomSheetDialog } as DialogFragment
        // The query is typed into the SearchView's own text field, found by its appcompat id.
        sheet.dialog!!.findViewById<EditText>(androidx.appcompat.R.id.search_src_text).setText("GJ")
        settle()
        val rows = sheet.dialog!!.findViewById<RecyclerView>(R.id.recycler_view)
        rows.layOut()
        // Only laid-out children are counted; the six GJ matches are all bound in the 1080 by 1920
        // layout.
        val shown = (0 until rows.childCount).map { rows.getChildAt(it) }
        assertEquals(6, shown.size)
        // Only the picked vehicle's radio button is checked, though it is now the sixth row.
        assertEquals(listOf("GJ06AB1006"), shown.filter { it.findViewById<RadioButton>(R.id.selection_button).isChecked }
            .map { it.findViewById<TextView>(R.id.title).text.toString() })
    }

    /** The list row holding this view. */
    private fun View.rootView(list: RecyclerView): View {
        var view = this
        // Climbs parents, compared by identity, until the next one is the list; a view outside the
        // list ends in a failed cast at the root.
        while (view.parent !== list) view = view.parent as View
        return view
    }
}
