/*
 * Backs the screens that create, view, edit and delete documents by passing calls to an injected
 * DocumentsRepository. It also merges field definitions with stored values into
 * DocumentDetailsFieldsWithValues lists for display. For create and update, it first builds
 * multipart parts for new attachments, then the form-data parts for the type, field values and
 * dropped attachments, and hands both lists to the repository. Building runs on the Default
 * dispatcher in viewModelScope, so it is cancelled when the view model is cleared.
 */
package app.document.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import attachment.Attachment2
import app.data.Resource
import app.di.AppComponentHolder
import app.documents.DocumentsRepository
import utils.AttachmentPartFactory
import com.ixlevio.documents.models.Document
import com.ixlevio.documents.models.DocumentDetail
import com.ixlevio.documents.models.DocumentDetailsField
import com.ixlevio.documents.models.DocumentDetailsFieldValues
import com.ixlevio.documents.models.DocumentDetailsFieldsWithValues
import com.ixlevio.documents.models.DocumentDetailsRequest
import com.ixlevio.documents.models.DocumentValueObject
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.MultipartBody

class DocumentDetailsViewModel :ViewModel() {

    /**
     * Filled by the inject call in init; it is lateinit, so any use before injection throws.
     */
    @Inject
    internal lateinit var documentRepository: DocumentsRepository

    /**
     * Multipart field names; the "[]" suffix repeats a key once per item, so the field-value keys
     * are matched up by the order in which parts are added.
     */
    private val attachmentsKey = "attachments[]"
    private val documentTypeIdKey = "document_type_id"
    private val fieldTypeIdKey = "document_field_values[][document_field_type_id]"
    private val fieldValueKey = "document_field_values[][value]"
    private val fieldValueIdKey = "document_field_values[][id]"
    private val dropAttachmentsKey = "drop_attachments[]"

    var valuesByFieldId: HashMap<Int, DocumentValueObject>? = null
    var fieldsWithValues: List<DocumentDetailsFieldsWithValues>? = null

    /**
     * Must run at construction so documentRepository is set before any method uses it.
     */
    init {
        AppComponentHolder.get().component().inject(this)
    }

    suspend fun createDocument(
        organizationId: String, vehicleId: String,
        documentDetailsRequest: DocumentDetailsRequest
    ): LiveData<Resource<DocumentDetail>> {

        // Each builder is awaited before the next one starts, so attachments and fields are built
        // one after the other, not in parallel.
        val attachmentMapDeferred = buildAttachmentPartsAsync(documentDetailsRequest.attachmentList)
        val attachmentList = attachmentMapDeferred.await()

        // true means value ids are never sent, since a new document has no stored values yet.
        val fieldsMapDeferred = getPartMapAsync(documentDetailsRequest, true)
        val fieldsList = fieldsMapDeferred.await()

        return documentRepository.uploadDocument(
            organizationId, vehicleId,
            attachmentList, fieldsList
        )
    }

    fun getDocument(documentTypeId: Int): LiveData<Resource<Document>> {
        return documentRepository.getDocument(documentTypeId)
    }

    fun getDocumentFields(documentId: String): LiveData<Resource<List<DocumentDetailsField>>> {
        return documentRepository.getDocumentFieldTypes(documentId)
    }

    /**
     * Gives one empty entry per field definition, in input order: the value id and value are null
     * and the field's own id becomes the field type id. An empty input gives an empty list.
     */
    fun getFieldsForCreateDocumentAsync(documentFields: List<DocumentDetailsField>): Deferred<ArrayList<DocumentDetailsFieldsWithValues?>?> =
        viewModelScope.async(Dispatchers.Default) {
            val fieldsWithValues = ArrayList<DocumentDetailsFieldsWithValues?>()

            for (field in documentFields) {
                fieldsWithValues.add(
                    DocumentDetailsFieldsWithValues(
                        null,
                        field.title,
                        field.helpText,
                        field.mandatory,
                        field.inputType,
                        field.options,
                        null, field.id, field.key
                    )
                )
            }
            fieldsWithValues
        }



    fun deleteDocument(entityName: String, entityId: String, documentId: String): LiveData<Resource<DocumentDetail>> {
        return documentRepository.deleteDocument(entityName, entityId, documentId)
    }

    fun updateDocumentDetail(entityName: String, entityId: String, documentId: String): LiveData<Resource<DocumentDetail>> {
        // Loads the stored detail for the document through the repository's getDocumentDetailById;
        // nothing is sent to change it.
        return documentRepository.getDocumentDetailById(entityName, entityId, documentId)
    }

    /**
     * Gives one entry per stored value whose field type id matches a definition, in the order of
     * the values. Values with no matching definition, and definitions with no value, are left out.
     * Example: definitions with ids 1 and 2 and values with type ids 2 and 5 give one entry, for
     * type 2. A null list on either side gives an empty result.
     */
    fun createDocumentDetailsFieldsWithValuesAsync(
        documentDetailFields: List<DocumentDetailsField>?,
        documentFields: List<DocumentDetailsFieldValues>?
    ): Deferred<ArrayList<DocumentDetailsFieldsWithValues>> =
        viewModelScope.async(Dispatchers.Default) {
            val fieldsWithValues = ArrayList<DocumentDetailsFieldsWithValues>()

            // Map field IDs to fields for quick lookup
            val fieldsMap = HashMap<Int?, DocumentDetailsField?>()
            if (documentDetailFields != null) {
                for (field in documentDetailFields) {
                    // If two definitions share an id, the later one replaces the earlier.
                    fieldsMap[field.id] = field
                }
            }

            // Loop over documentFields and add to fieldsWithValues only if a matching field exists in fieldsMap
            if (documentFields != null) {
                for (documentField in documentFields) {
                    val matchingField = fieldsMap[documentField.documentFieldTypeId]
                    if (matchingField != null) { // Check if matching field exists
                        fieldsWithValues.add(
                            DocumentDetailsFieldsWithValues(
                                documentField.id,
                                matchingField.title,
                                matchingField.helpText,
                                matchingField.mandatory,
                                matchingField.inputType,
                                matchingField.options,
                                documentField.value,
                                documentField.documentFieldTypeId,
                                matchingField.key
                            )
                        )
                    }
                }
            }

            fieldsWithValues
        }
 /**
  * Gives one entry per definition, in definition order, whether or not a value exists; missing
  * values leave the value id and value null. Example: definitions 1 and 2 with a single value of
  * type id 2 give two entries, the first empty and the second filled. A null definition list gives
  * an empty result.
  */
 fun createDocumentDetailsFieldsWithValuesWithAdditionalFieldsAsync(
        documentDetailFields: List<DocumentDetailsField>?,
        documentFields: List<DocumentDetailsFieldValues>?
    ): Deferred<ArrayList<DocumentDetailsFieldsWithValues>> =
        viewModelScope.async(Dispatchers.Default) {
            val fieldsWithValues = ArrayList<DocumentDetailsFieldsWithValues>()

            // Map field type IDs to values for quick lookup
            val fieldsMap = HashMap<Int?, DocumentDetailsFieldValues?>()
            if (documentFields != null) {
                for (field in documentFields) {
                    // Values are keyed by field type id; if two values share one, the later
                    // replaces the earlier.
                    fieldsMap[field.documentFieldTypeId] = field
                }
            }

            // Add every field, together with its value if one exists in fieldsMap
            if (documentDetailFields != null) {
                for (documentField in documentDetailFields) {
                    val matchingField = fieldsMap[documentField.id]
                    fieldsWithValues.add(
                            DocumentDetailsFieldsWithValues(
                                matchingField?.id,
                                documentField.title,
                                documentField.helpText,
                                documentField.mandatory,
                                documentField.inputType,
                                documentField.options,
                                matchingField?.value,
                                documentField.id,
                                documentField.key
                            )
                        )
                }
            }

            fieldsWithValues
        }


    suspend fun updateDocument(
        organizationId: String,
        vehicleId: String,
        documentId: String,
        documentDetailsRequest: DocumentDetailsRequest
    )
            : LiveData<Resource<DocumentDetail>> {

        val attachmentMapDeferred = buildAttachmentPartsAsync(documentDetailsRequest.attachmentList)
        val attachmentList = attachmentMapDeferred.await()

        // false lets existing value ids go out, so the server can tell edited values from new
        // ones.
        val fieldsMapDeferred = getPartMapAsync(documentDetailsRequest, false)
        val droppedList = fieldsMapDeferred.await()

        return documentRepository.updateDocument(
            organizationId,
            vehicleId,
            documentId,
            attachmentList,
            droppedList
        )
    }

    /**
     * Builds a list of multipart parts from a list of attachments.
     * Each attachment without a server id becomes a part created from its URI.
     * This runs in a coroutine on the Default dispatcher
     * @param attachmentList List of Attachment objects
     * @return Deferred list of multipart parts
     */
    private fun buildAttachmentPartsAsync(attachmentList: List<Attachment2>?): Deferred<ArrayList<MultipartBody.Part>> =
        viewModelScope.async(Dispatchers.Default) {
            val partList = ArrayList<MultipartBody.Part>()

            attachmentList?.forEach { attachment ->
                if (attachment.serverId == null) {
                    // Only attachments with no server id are uploaded; those with one are already
                    // stored and are skipped.
                    val part = AttachmentPartFactory.createFilePart(
                        attachmentsKey,
                        Uri.parse(attachment.uri)
                    )
                    // A null part from the factory is skipped, so the result can be shorter than
                    // the count of new attachments.
                    part?.let {
                        partList.add(it)
                    }
                }
            }
            partList
        }

    /**
     * Builds a list of multipart parts from a DocumentDetailsRequest
     * to be used for creating or updating a document.
     * This runs in a coroutine on the Default dispatcher.
     * @param documentDetailsRequest
     * @param isNewDocument when true, existing value ids are not sent
     * @return Deferred list of multipart parts
     */
    private fun getPartMapAsync(
        documentDetailsRequest: DocumentDetailsRequest,
        isNewDocument: Boolean
    ): Deferred<ArrayList<MultipartBody.Part>> =
        viewModelScope.async(Dispatchers.Default) {

            val partMap = ArrayList<MultipartBody.Part>()

            // The document type id always comes first, so the list is never empty.
            partMap.add(
                MultipartBody.Part.createFormData(
                    documentTypeIdKey,
                    documentDetailsRequest.documentTypeId.toString()
                )
            )

            // Each field adds its type id and then its value, and on update its value id when it
            // has one. Example: an update with one field whose value id is 7 and a dropped id of 3
            // gives five parts: type id, field type, value, value id 7, drop 3.
            documentDetailsRequest.documentFieldsList?.forEach { field ->
                partMap.add(MultipartBody.Part.createFormData(fieldTypeIdKey,field.documentFieldTypeId.toString()))
                partMap.add(MultipartBody.Part.createFormData(fieldValueKey,field.value.toString()))
                if (!isNewDocument && field.valueId != null)
                    partMap.add(MultipartBody.Part.createFormData(fieldValueIdKey,field.valueId.toString()))
            }

            // Dropped attachment ids are sent for both create and update when the list is present.
            documentDetailsRequest.droppedIdList?.forEach {
                val id = it
                partMap.add(
                    MultipartBody.Part.createFormData(
                        dropAttachmentsKey,id.toString()
                    )
                )
            }

            partMap
        }
}
