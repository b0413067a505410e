/*
 * Creates a vehicle document through DocumentNavigationActivity started with the extras the
 * template list uses, fills its two mandatory fields, and attaches a PDF through the file
 * selector. The pick runs through Robolectric: the add button and the dialog's second entry start
 * an ACTION_GET_CONTENT request, answered with a FileProvider URI for a file in the app's cache.
 * After submit, the stub's last document is checked for its entity id and a single attachment
 * named after the file.
 */
package docs

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.common.widget.imageSelector.FileSelectorFragment
import com.ixlevio.documents.DocumentNavigationActivity
import com.ixlevio.documents.fragments.DocumentDetailsFragment
import com.yamme1.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.StubRule
import testsupport.findText
import testsupport.settle

/** A document created from its template with a file picked in its file selector: the file is listed, then uploaded with it. */
@RunWith(RobolectricTestRunner::class)
class DocumentAttachmentTest {
    @get:Rule
    val stubRule = StubRule()

    @Test
    fun aPickedFileIsListedAndUploadedWithTheDocument() {
        signIn(stubRule.stub)
        // FileProvider keeps each authority's root across tests; clearing it makes getUriForFile
        // below resolve against this test's cache dir.
        freshFileProviders()
        // Loads a fresh DocumentDataManager from the stub, count first, then pages, before the
        // screen opens.
        loadedDocuments()
        // As the template list opens a vehicle's template from vehicle details.
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), DocumentNavigationActivity::class.java)
            .putExtra("nav_graph_res", R.navigation.nav_graph_document_templates).putExtra("open_details_type", "create_document")
            .putExtra("entity_type", "vehicle").putExtra("entity_id", "502").putExtra("entity_value", "KA01AB5678")
            .putExtra("document_type_id", "1").putExtra("template_name", "Registration certificate")
        val activity = Robolectric.buildActivity(DocumentNavigationActivity::class.java, intent).setup().get()
        settle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_document_fragment) as NavHostFragment
        // The nav host's primary navigation fragment is the details form opened by the
        // create_document extras.
        val details = host.childFragmentManager.primaryNavigationFragment as DocumentDetailsFragment
        val fields = details.requireView().findViewById<RecyclerView>(R.id.fields_recycler_view)
        (fields.findText("RC number*")!!.parent as android.view.View).findViewById<EditText>(R.id.field_value_et).setText("RC-7777")
        (fields.findText("Expiry date*")!!.parent as android.view.View).findViewById<EditText>(R.id.field_value_et).performClick()
        // With no date passed, pickDate confirms the picker at its own preselected date, filling
        // the expiry field.
        activity.pickDate()

        // Add, then "Files" in the source dialog, opens the document picker; a PDF comes back.
        val selector = details.childFragmentManager.findFragmentByTag("add_document_file_selector") as FileSelectorFragment
        // Opens the source dialog, whose entry at position 1 is chosen next.
        selector.requireView().findViewById<android.view.View>(R.id.attachment_selection_add).performClick()
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 1, 1) }
        settle()
        // Popped from the activity's recorded startActivityForResult calls; the result below is
        // sent back against this same intent.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // The file starts with a PDF header and sits in an attachments folder whose parents are
        // created first.
        val pdf = File(activity.cacheDir, "attachments/rc.pdf").apply { parentFile!!.mkdirs(); writeBytes("%PDF-1.4".toByteArray()) }
        // getUriForFile throws IllegalArgumentException unless the provider's configured paths
        // cover this file.
        val uri = FileProvider.getUriForFile(activity, "com.yamme1.provider", pdf)
        // Delivers RESULT_OK with the URI as data to the activity, from which the selector lists
        // the file.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        settle()
        assertNotNull(selector.requireView().findText("rc.pdf"))
        // Exactly one attachment is held after the single pick.
        assertEquals(1, selector.getAttachments().size)

        details.requireView().findViewById<android.view.View>(R.id.submit_button).performClick()
        // Submitting uploads the file and creates the document, so this settles longer than the
        // other steps.
        settle(60)
        val created = stubRule.stub.list("documents").map { it.asJsonObject }.last()
        // The new document is the stub's last one and belongs to vehicle 502.
        assertEquals(502, created.get("entity_id").asInt)
        val files = created.getAsJsonArray("attachments")
        assertEquals(1, files.size())
        assertEquals(true, files[0].asJsonObject.get("original_url").asString.endsWith("rc.pdf"))
    }
}
