/*
 * Walks the add-document flow for a vehicle to the per-template list of its registration
 * certificates. It creates one more certificate from that list, checks both the row count and the
 * stub's documents, then opens the first listed certificate. The helpers look up the current
 * screen on every call because each tap moves the nav host to a new primary fragment.
 */
package docs

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.documents.fragments.DocumentDetailsFragment
import com.ixlevio.documents.fragments.PerTemplateDocumentsListFragment
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import testsupport.findText
import testsupport.settle

/** A template that a vehicle already holds documents of lists them; a document created from the list joins it, and a row opens its document. */
@RunWith(RobolectricTestRunner::class)
class TemplateDocumentListTest {
    @get:Rule
    val stubRule = StubRule()

    @Test
    fun aTemplatesDocumentsAreListedAddedToAndOpened() {
        val screens = openDocumentsTab().addDocument("Vehicle details")
        fun screen() = screens.childFragmentManager.primaryNavigationFragment!!
        // Taps the row holding this text and settles, so the next screen is in place before the
        // next lookup.
        fun tap(text: String) = (screen().requireView().findText(text)!!.parent as View).performClick().also { settle() }
        fun rows() = (screen() as PerTemplateDocumentsListFragment).requireView().findViewById<RecyclerView>(R.id.rv_templates)
        tap("KA01AB1234")
        tap("Registration certificate")
        // The head row, then the vehicle's one certificate.
        assertEquals(2, rows().adapter!!.itemCount)

        // The head row's Create document opens an empty details form on the same host.
        rows().findText("Create document")!!.performClick()
        settle()
        val create = screen() as DocumentDetailsFragment
        val fields = create.requireView().findViewById<RecyclerView>(R.id.fields_recycler_view)
        (fields.findText("RC number*")!!.parent as View).findViewById<EditText>(R.id.field_value_et).setText("RC-5678")
        (fields.findText("Expiry date*")!!.parent as View).findViewById<View>(R.id.field_value_et).performClick()
        // A date is picked so the required expiry field is filled.
        create.requireActivity().pickDate()
        create.requireView().findViewById<View>(R.id.submit_button).performClick()
        settle(60)
        // The new certificate joins the list: the head row plus two.
        assertEquals(3, rows().adapter!!.itemCount)
        // The stub now holds two type-1 documents for entity 501, the seeded one and the new one.
        // The ?. makes a document without entity_id count as no match.
        assertEquals(2, stubRule.stub.list("documents").count { it.asJsonObject["entity_id"]?.asInt == 501 && it.asJsonObject["document_type_id"].asInt == 1 })

        (rows().layoutManager!!.findViewByPosition(1)!!).performClick()
        settle()
        val shown = (screen() as DocumentDetailsFragment).requireView().findViewById<RecyclerView>(R.id.fields_recycler_view)
        assertEquals("RC-1234", (shown.findText("RC number*")!!.parent as View).findViewById<EditText>(R.id.field_value_et).text.toString())
    }
}
