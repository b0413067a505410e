/*
 * Opens a stored document in DocumentNavigationActivity with the extras a document card sends,
 * then edits and saves it. Field rows are found by label text, whose parent row holds the value
 * EditText; values stay read-only until the edit item is fed straight to onOptionsItemSelected.
 * The new expiry goes through pickDate, which types the date in the picker's text mode in UTC.
 * Finally the stub's document 1 is read back by field type id.
 */
package docs

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.common.widget.imageSelector.FileSelectorFragment
import com.ixlevio.documents.DocumentNavigationActivity
import com.ixlevio.documents.fragments.DocumentDetailsFragment
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import testsupport.StubRule
import testsupport.findText
import testsupport.settle

/** A document opened from its card shows its values (a date as a date) and file; edited, it saves the new values and keeps the file. */
@RunWith(RobolectricTestRunner::class)
class DocumentDetailsScreenTest {
    @get:Rule
    val stubRule = StubRule()

    @Test
    fun aDocumentIsShownThenEditedAndSaved() {
        signIn(stubRule.stub)
        // The manager is loaded before the screen opens.
        loadedDocuments()
        // As the documents tab opens a card.
        val intent = Intent(RuntimeEnvironment.getApplication(), DocumentNavigationActivity::class.java)
            .putExtra("nav_graph_res", R.navigation.nav_graph_document_templates).putExtra("document_id", "1")
            .putExtra("entity_type", "vehicle").putExtra("entity_id", "501").putExtra("open_details_type", "show_document")
        val activity = Robolectric.buildActivity(DocumentNavigationActivity::class.java, intent).setup().get()
        settle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_document_fragment) as NavHostFragment
        val details = host.childFragmentManager.primaryNavigationFragment as DocumentDetailsFragment
        val fields = details.requireView().findViewById<RecyclerView>(R.id.fields_recycler_view)
        // The label's parent row holds the value field.
        val number = (fields.findText("RC number*")!!.parent as View).findViewById<EditText>(R.id.field_value_et)
        assertEquals("RC-1234", number.text.toString())
        // In show_document mode the values are read-only.
        assertEquals(false, number.isEnabled)
        // A date field shows its date as the document list does, not the stored epoch milliseconds.
        fun expiry() = (fields.findText("Expiry date*")!!.parent as View).findViewById<EditText>(R.id.field_value_et)
        assertEquals("01 Jan 2030", expiry().text.toString())
        val selector = details.childFragmentManager.findFragmentByTag("add_document_file_selector") as FileSelectorFragment
        // The stored file is listed in the details' selector.
        assertNotNull(selector.requireView().findText("rc.pdf"))

        // Edit mode is entered through the fragment's menu handler with a RoboMenuItem, no toolbar
        // needed.
        details.onOptionsItemSelected(RoboMenuItem(R.id.edit))
        settle()
        // Looked up again after entering edit mode, so the check applies to the view now showing
        // the number.
        val editable = (fields.findText("RC number*")!!.parent as View).findViewById<EditText>(R.id.field_value_et)
        assertEquals(true, editable.isEnabled)
        editable.setText("RC-4321")
        // Editing, the date is picked with the app's date picker, not typed.
        expiry().performClick()
        // pickDate switches to text input and types 1874966400000 in the short date pattern,
        // spaces removed, formatted in UTC.
        activity.pickDate(1874966400000)
        // The field shows the picked date as 01 Jun 2029, in the same form as the stored date
        // above.
        assertEquals("01 Jun 2029", expiry().text.toString())
        details.requireView().findViewById<View>(R.id.submit_button).performClick()
        settle(60)

        // Document 1 is updated in place and found by id.
        val saved = stubRule.stub.list("documents").map { it.asJsonObject }.first { it["id"].asInt == 1 }
        fun value(field: Int) = saved.getAsJsonArray("document_field_values").map { it.asJsonObject }.first { it["document_field_type_id"].asInt == field }["value"].asString
        assertEquals("RC-4321", value(11))
        // The date is saved as the same epoch milliseconds passed to pickDate, written as a
        // string.
        assertEquals("1874966400000", value(12))
        // Editing without touching the file keeps its one attachment.
        assertEquals(1, saved.getAsJsonArray("attachments").size())
    }
}
