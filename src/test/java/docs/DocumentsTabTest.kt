/*
 * Checks the documents tab end to end in one test. It covers the card order and reminder labels, a
 * search narrowing the list, and the sort sheet reordering it. It ends with a card click starting
 * the document screens activity with that document's id. Card order is read from the adapter's
 * current list rather than from laid-out views.
 */
package docs

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.yamme1.R
import document.sort.SortDialogFragment
import documents.ui.DocumentAdapter2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubRule
import testsupport.findText
import testsupport.settle

/** The documents tab: every document as a card, searched, sorted from the sort sheet, and opened. */
@RunWith(RobolectricTestRunner::class)
class DocumentsTabTest {
    @get:Rule
    val stubRule = StubRule()

    /**
     * Reads the adapter's submitted list, so every item counts, not only the rows on screen.
     */
    private fun RecyclerView.types() = (adapter as DocumentAdapter2).currentList.map { it.documentTypeName }

    @Test
    fun documentsAreListedSearchedSortedAndOpened() {
        val activity = openDocumentsTab()
        val tab = activity.documentsTab()
        val root = tab.requireView()
        val list = root.findViewById<RecyclerView>(R.id.documents_list)
        // Last modified first.
        assertEquals(listOf("Insurance", "Registration certificate", "Driving licence"), list.types())
        // A document with no reminder offers to set one.
        assertEquals("Set reminder", (list.findText("Insurance")!!.parent as View).findViewById<TextView>(R.id.reminder_action_tv).text.toString())

        root.findViewById<SearchView>(R.id.documents_search_view).setQuery("ravi", false)
        settle()
        assertEquals(listOf("Driving licence"), list.types())
        // The lapsed licence shows so, with its reminder to edit.
        val licence = list.findText("Driving licence")!!.parent as View
        assertTrue(licence.findViewById<TextView>(R.id.expiry_date_tv).text.startsWith("Expired on"))
        assertEquals("Edit reminder", licence.findViewById<TextView>(R.id.reminder_action_tv).text.toString())
        // Clearing the query restores the full list before sorting.
        root.findViewById<SearchView>(R.id.documents_search_view).setQuery("", false)
        settle()

        // Sort by expiry date from the sheet: the latest expiry first.
        root.findViewById<View>(R.id.documents_sort_tv).performClick()
        settle()
        // The sheet is shown as a child of the tab under the tag document_sort.
        val sheet = tab.childFragmentManager.findFragmentByTag("document_sort") as SortDialogFragment
        sheet.binding.sortOptionsList.findText("Expiry date")!!.performClick()
        settle()
        // By expiry the certificate comes first, then insurance, with the lapsed licence last.
        assertEquals(listOf("Registration certificate", "Insurance", "Driving licence"), list.types())

        // A card opens its document in the documents' screens.
        (list.findText("Insurance")!!.parent as View).performClick()
        // The shadow hands back the intent the card click started; the test reads its extras.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("com.ixlevio.documents.DocumentNavigationActivity", opened.component!!.className)
        // The id travels as a string extra, and open_details_type tells the target to show the
        // document.
        assertEquals("2", opened.getStringExtra("document_id"))
        assertEquals("show_document", opened.getStringExtra("open_details_type"))
    }
}
