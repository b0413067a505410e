/*
 * Drives the document view models directly against the stub, with no screens: TemplateViewModel
 * lists a vehicle's templates, and DocumentDetailsViewModel creates, fetches, joins, updates and
 * deletes a document. LiveData results are read with the docs await helper, and the create, update
 * and join calls run inside runBlocking first. The first test also checks that DocumentDataManager
 * follows the document as it is fetched and deleted; the second sends a request missing a
 * mandatory value and expects the backend's error with no data.
 */
package docs

import android.net.Uri
import app.document.viewmodel.DocumentDetailsViewModel
import app.document.viewmodel.TemplateViewModel
import app.documents.DocumentDataManager
import attachment.Attachment2
import com.ixlevio.documents.models.DocumentDetailsFieldsWithValues
import com.ixlevio.documents.models.DocumentDetailsRequest
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.StubRule

/** A vehicle's templates, then a document of one created with its fields and a file, viewed, edited and deleted. */
@RunWith(RobolectricTestRunner::class)
class DocumentLifecycleTest {
    @get:Rule
    val stubRule = StubRule()

    /**
     * Builds one field value; valueId stays null for a new value and carries the stored value's id
     * when an existing one is edited.
     */
    private fun field(typeId: Int, value: String?, valueId: Int? = null) =
        DocumentDetailsFieldsWithValues(valueId = valueId, documentFieldTypeId = typeId, value = value)

    @Test
    fun aDocumentIsCreatedViewedEditedAndDeleted() {
        signIn(stubRule.stub)
        loadedDocuments()
        val templates = TemplateViewModel().getTemplates("vehicle", "502").await()!!.data!!
        // Each template is paired with how many documents vehicle 502 has of it.
        assertEquals(listOf("Registration certificate" to 0, "Insurance" to 1), templates.map { it.documentName to it.documentCount })

        val details = DocumentDetailsViewModel()
        // The fields of document type 1, in template order.
        val fields = details.getDocumentFields("1").await()!!.data!!
        assertEquals(listOf("RC number", "Expiry date"), fields.map { it.title })
        // A 64-byte file in the cache, attached by its file URI with type jpg.
        val scan = File(RuntimeEnvironment.getApplication().cacheDir, "rc.jpg").apply { writeBytes(ByteArray(64)) }
        val request = DocumentDetailsRequest(1, listOf(field(11, "RC-5678"), field(12, "1900000000000")),
            listOf(Attachment2(Uri.fromFile(scan).toString(), "jpg")))
        // await observes forever and settles so the stub's reply is in value; data!! fails the
        // test on an error reply.
        val created = runBlocking { details.createDocument("vehicle", "502", request) }.await()!!.data!!
        val id = created.id!!

        // The new document is fetched into the manager, named after its vehicle.
        val document = details.getDocument(id).await()!!.data!!
        assertEquals("KA01AB5678", document.name)
        // The manager's entry takes its expiry date from field 12's value.
        assertEquals(1900000000000, DocumentDataManager.getInstance().getDocumentById(id.toString())!!.expiryDate)

        // View: its values joined with the template's fields, and its file.
        val detail = details.updateDocumentDetail("vehicle", "502", id.toString()).await()!!.data!!
        // Joins the template's fields with the values the backend returned, one entry per field.
        val shown = runBlocking { details.createDocumentDetailsFieldsWithValuesAsync(fields, detail.documentFields).await() }
        assertEquals(listOf("RC number" to "RC-5678", "Expiry date" to "1900000000000"), shown.map { it.title to it.value })
        assertEquals(1, detail.attachments!!.size)

        // Edit: a new number, and the file dropped.
        val edit = DocumentDetailsRequest(1, listOf(field(11, "RC-0001", shown[0].valueId)), emptyList(), listOf(detail.attachments!![0].id!!))
        // The fourth argument lists attachment ids to remove; only field 11 is sent, with its
        // value id so the stored value is replaced.
        val edited = runBlocking { details.updateDocument("vehicle", "502", id.toString(), edit) }.await()!!.data!!
        assertEquals("RC-0001", edited.documentFields!!.first { it.documentFieldTypeId == 11 }.value)
        assertEquals(0, edited.attachments!!.size)

        // Delete: gone from the backend and from the manager.
        assertEquals(id, details.deleteDocument("vehicle", "502", id.toString()).await()!!.data!!.id)
        // Deleting also removes the document from DocumentDataManager.
        assertNull(DocumentDataManager.getInstance().getDocumentById(id.toString()))
        // With the created document gone, the stub's list is back to three entries.
        assertEquals(3, stubRule.stub.list("documents").size())
    }

    @Test
    fun aDocumentMissingAMandatoryValueIsRefused() {
        signIn(stubRule.stub)
        val details = DocumentDetailsViewModel()
        // "others" documents belong to no entity.
        val request = DocumentDetailsRequest(6, listOf(field(61, null)), emptyList())
        // Entity type others is sent with an empty entity id, and field 61 with a null value.
        val refused = runBlocking { details.createDocument("others", "", request) }.await()!!
        assertNull(refused.data)
        // The backend's message comes back in error while data stays null.
        assertEquals("Lease number is required", refused.error!!.message)
    }
}
