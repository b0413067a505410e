package com.ixlevio.documents.models

import com.google.gson.annotations.SerializedName
import com.ixlevio.common.base.BaseItem
import com.ixlevio.valraVex.models.ValraVexListItem
import model.DataExpiryModel

/**
 * A document of the fleet as the documents tab lists it: its type (template), the entity it
 * belongs to (entityType "vehicle", "driver", "user", "company" or "others", and entityId), dates
 * in epoch milliseconds and the reminder set on it.
 */
data class Document(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("phone_number") val phoneNumber: String? = null,
    @SerializedName("document_type_id") val documentTypeId: Int? = null,
    @SerializedName("document_type_name") val documentTypeName: String? = null,
    @SerializedName("entity_id") val entityId: Int? = null,
    @SerializedName("entity_type") val entityType: String? = null,
    @SerializedName("expiry_date") val expiryDate: Long? = null,
    @SerializedName("last_modified") val lastModified: Long? = null,
    @SerializedName("creation_date") val creationDate: Long? = null,
    @SerializedName("reminder") var reminder: ValraVexListItem? = null,
) : BaseItem {
    override fun getUniqueId(): String = id.toString()

    override fun doesSearchPresent(searchText: String): Boolean =
        listOfNotNull(name, phoneNumber, documentTypeName).any { it.contains(searchText, true) }

    companion object {
        const val DOCUMENT_ID = "document_id"
        const val ENTITY_ID = "entity_id"
        const val ENTITY_TYPE = "entity_type"
        const val ENTITY_VALUE = "entity_value"
        const val ENTITY_HEADING = "entity_heading"
        const val TEMPLATE_NAME = "template_name"

        /** A copy of the document to change and store again in the document manager. */
        fun getNewDocumentToUpdateInDocumentManager(document: Document?): Document = (document ?: Document()).copy()
    }
}

/** How many documents each entity type holds. */
data class DocumentCount(
    @SerializedName("vehicle") val vehicle: Int = 0,
    @SerializedName("company") val company: Int = 0,
    @SerializedName("driver") val driver: Int = 0,
    @SerializedName("others") val others: Int = 0,
    @SerializedName("user") val user: Int = 0,
)

/** A file stored with a document. */
data class Attachment(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("original_url") val originalUrl: String? = null,
)

/** A document with its field values and attachments, as created, fetched or deleted. */
data class DocumentDetail(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("document_type_id") val documentTypeId: Int? = null,
    @SerializedName("document_field_values") val documentFields: List<DocumentDetailsFieldValues>? = null,
    @SerializedName("attachments") val attachments: List<Attachment>? = null,
)

/** One field of a document type (template). */
data class DocumentDetailsField(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("title") val title: String = "",
    @SerializedName("help_text") val helpText: String? = null,
    @SerializedName("mandatory") val mandatory: Boolean? = null,
    @SerializedName("input_type") val inputType: String? = null,
    @SerializedName("options") val options: List<String>? = null,
    @SerializedName("key") val key: String? = null,
)

/** A stored value of one field of a document. */
data class DocumentDetailsFieldValues(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("document_field_type_id") val documentFieldTypeId: Int? = null,
    @SerializedName("value") val value: String? = null,
)

/** A field of a document's type joined with its value (valueId names the stored value). */
data class DocumentDetailsFieldsWithValues(
    val valueId: Int? = null,
    val title: String = "",
    val helpText: String? = null,
    val mandatory: Boolean? = null,
    val inputType: String? = null,
    val options: List<String>? = null,
    val value: String? = null,
    val documentFieldTypeId: Int? = null,
    val key: String? = null,
)

/** A value typed into a field of the document form. */
data class DocumentValueObject(
    val value: String? = null,
    val valueId: Int? = null,
    val fieldTitle: String? = null,
    val mandatory: Boolean? = null,
)

/** What a create or update of a document sends: its type, field values, files and dropped file ids. */
data class DocumentDetailsRequest(
    val documentTypeId: Int,
    val documentFieldsList: List<DocumentDetailsFieldsWithValues>?,
    val attachmentList: List<attachment.Attachment2>?,
    val droppedIdList: List<Int>? = null,
)

/** An entity a document can belong to, as the search lists it (valuePoint1 is its name or number). */
data class DocumentSearch(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("value_point_1") val valuePoint1: String? = null,
    @SerializedName("value_point_2") val valuePoint2: String? = null,
) : DataExpiryModel(), BaseItem {
    override fun getUniqueId(): String = id.toString()

    override fun doesSearchPresent(searchText: String): Boolean =
        listOfNotNull(valuePoint1, valuePoint2).any { it.contains(searchText, true) }
}

/** A document type (template) of an entity and how many documents of it the entity has. */
data class Template(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("document_name") val documentName: String? = null,
    @SerializedName("document_count") val documentCount: Int? = null,
)

/** A document in the list of one template. */
data class TemplateDocument(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("is_active") val isActive: Boolean? = null,
    @SerializedName("updated_at") val updatedAt: Long? = null,
)

/** What the documents tab shows when there are no documents. */
data class DocumentEmptyStateModel(
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
)

/** The body of a request that adds an entity. */
abstract class AddEntityRequestModel

data class AddVehicleRequest(
    @SerializedName("name") val name: String?,
    @SerializedName("number") val number: String?,
    @SerializedName("icon_kind") val iconKind: String? = null,
) : AddEntityRequestModel()

data class AddDriverRequest(
    @SerializedName("name") val name: String?,
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("mob_no") val mobNo: String?,
) : AddEntityRequestModel()

data class AddConsignerRequest(
    @SerializedName("name") val name: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("mob_no") val mobNo: String?,
    @SerializedName("password") val password: String?,
    @SerializedName("confirm_password") val confirmPassword: String?,
) : AddEntityRequestModel()

data class AddUserRequest(
    @SerializedName("name") val name: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("mob_no") val mobNo: String?,
    @SerializedName("password") val password: String?,
    @SerializedName("confirm_password") val confirmPassword: String?,
) : AddEntityRequestModel()

/** Posted when an attachment at this position of a document is deleted. */
data class DeleteDocumentEventModel(val position: Int?, val attachment: attachment.Attachment2? = null)

/** The kinds of attachment row. */
enum class DocumentAttachmentType(val value: Int) { PDF(0), IMAGE(1) }
