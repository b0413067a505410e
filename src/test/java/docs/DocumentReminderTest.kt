/*
 * Drives the document reminder screen through the UI against the stub backend, and checks the
 * stored reminders after each step. The first test opens a document's details and follows its
 * expiry field's reminder action to the reminder screen. It saves there, reopens to change the
 * date with the date picker, then deletes, reading the stub's reminders for document 2 each time.
 * The second test starts from a searched card in the documents tab, deletes that document's
 * reminder, and checks that the details screen shows next. Every click that navigates or saves is
 * followed by settle() before the next lookup.
 */
package docs

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.documents.fragments.DocumentDetailsFragment
import com.ixlevio.documents.fragments.ValraVexFragment
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import testsupport.findText
import testsupport.settle

/** A document's date field sets its reminder on the reminder screen, then edits and deletes it there; a card's reminder action opens that screen too. */
@RunWith(RobolectricTestRunner::class)
class DocumentReminderTest {
    /**
     * The assertions read back the stub's state, lists and recorded requests.
     */
    @get:Rule
    val stubRule = StubRule()

    @Test
    fun aReminderIsSetEditedAndDeleted() {
        val details = openDocumentsTab().editDocument("Insurance")
        val host = details.requireParentFragment() as NavHostFragment
        // Looked up again on each call, because the primary navigation fragment changes as the
        // flow moves between the details and reminder screens.
        fun screen(): Fragment = host.childFragmentManager.primaryNavigationFragment!!
        fun reminderAction(): TextView {
            val fields = (screen() as DocumentDetailsFragment).requireView().findViewById<RecyclerView>(R.id.fields_recycler_view)
            // The reminder action sits in the same row as the field's label, so it is found
            // through the label's parent.
            return (fields.findText("Expiry date*")!!.parent as View).findViewById(R.id.field_reminder_tv)
        }
        // Only document 2's reminders count; their number and due dates are the stored outcome of
        // each step.
        fun reminders() = stubRule.stub.list("document_reminders").map { it.asJsonObject }.filter { it["document_id"].asInt == 2 }

        // A new reminder starts at the field's date (the policy's expiry).
        assertEquals("Set reminder", reminderAction().text.toString())
        reminderAction().performClick()
        settle()
        val set = screen() as ValraVexFragment
        // Before any pick, the shown date comes from the field's expiry date.
        assertEquals("Reminder on 01 Jan 2026", set.requireView().findViewById<TextView>(R.id.reminder_date_tv).text.toString())
        set.requireView().findViewById<View>(R.id.reminder_save_button).performClick()
        settle()
        // Saving without a pick stores that date as due_date in epoch milliseconds, 1767225600000,
        // which the screen showed as 01 Jan 2026.
        assertEquals(listOf(1767225600000), reminders().map { it["due_date"].asLong })

        // Back on the document, the reminder is edited to a date picked with the app's date picker.
        assertEquals("Edit reminder", reminderAction().text.toString())
        reminderAction().performClick()
        settle()
        val edit = screen() as ValraVexFragment
        edit.requireView().findViewById<View>(R.id.reminder_date_tv).performClick()
        // pickDate gets the wanted epoch milliseconds, 1780272000000, and the label then reads 01
        // Jun 2026.
        edit.requireActivity().pickDate(1780272000000)
        assertEquals("Reminder on 01 Jun 2026", edit.requireView().findViewById<TextView>(R.id.reminder_date_tv).text.toString())
        edit.requireView().findViewById<View>(R.id.reminder_save_button).performClick()
        settle()
        // The edit replaces the due date, so one reminder remains, not two.
        assertEquals(listOf(1780272000000), reminders().map { it["due_date"].asLong })

        reminderAction().performClick()
        settle()
        (screen() as ValraVexFragment).requireView().findViewById<View>(R.id.reminder_delete_button).performClick()
        settle()
        assertEquals(0, reminders().size)
        // With the reminder gone, the action returns to its set label.
        assertEquals("Set reminder", reminderAction().text.toString())
    }

    @Test
    fun aCardsEditReminderOpensItsReminderScreen() {
        val tab = openDocumentsTab()
        // The search leaves the licence card to click.
        tab.findViewById<SearchView>(R.id.documents_search_view).setQuery("ravi", false)
        settle()
        (tab.findViewById<RecyclerView>(R.id.documents_list).findText("Driving licence")!!.parent as View).findViewById<View>(R.id.reminder_action_tv).performClick()
        // The card's reminder action starts the document screens; their nav host is what the
        // lookups below read.
        val host = tab.startedDocumentScreens()
        fun screen(): Fragment = host.childFragmentManager.primaryNavigationFragment!!

        // The licence's reminder, deleted on its reminder screen, which then goes back to the licence.
        val reminder = (screen() as ValraVexFragment).requireView()
        assertEquals("Reminder on 03 Nov 2023", reminder.findViewById<TextView>(R.id.reminder_date_tv).text.toString())
        reminder.findViewById<View>(R.id.reminder_delete_button).performClick()
        settle()
        assertEquals(0, stubRule.stub.list("document_reminders").count { it.asJsonObject["document_id"].asInt == 3 })
        // After the delete the flow goes back to the licence's details instead of leaving the
        // screens.
        assertTrue(screen() is DocumentDetailsFragment)
    }
}
