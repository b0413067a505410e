package com.ixlevio.helpdesk.models

import com.google.gson.annotations.SerializedName

/** A helpdesk issue category; a category with a parent is a sub-category. */
data class IssueCategoryModel(
    @SerializedName("id") val categoryId: Int? = null,
    @SerializedName("name") val categoryName: String? = null
)

data class IssueCategoryModelResponse(
    @SerializedName("data") val data: List<IssueCategoryModel>? = null
)

/** One row of the ticket list. Times are epoch seconds. */
data class SupportTicket(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("ticket_number") val ticketNumber: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("vehicle_number") val vehicleNumber: String? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("created_at") val createdAt: Long? = null,
    @SerializedName("updated_at") val updatedAt: Long? = null
)

/** The number of tickets in each status tab. */
data class SupportTicketCountModel(
    @SerializedName("all") val all: Int? = null,
    @SerializedName("open") val open: Int? = null,
    @SerializedName("in_progress") val inProgress: Int? = null,
    @SerializedName("resolved") val resolved: Int? = null
)

data class SupportTicketResponseModel(
    @SerializedName("data") val data: List<SupportTicket>? = null,
    @SerializedName("count") val count: SupportTicketCountModel? = null
)

data class IssueAttachment(
    @SerializedName("url") val url: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("uploaded_at") val uploadedAt: Long? = null
)

/** One ticket as its detail screen shows it. Times are epoch seconds. */
data class SupportTicketIssueDetails(
    @SerializedName("title") val title: String? = null,
    @SerializedName("category") val category: String? = null,
    @SerializedName("sub_category") val subCategory: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("resolution") val resolution: String? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("created_at") val createdAt: Long? = null,
    @SerializedName("updated_at") val updatedAt: Long? = null,
    @SerializedName("attachments") val attachments: List<IssueAttachment>? = null
)

data class SupportIssueTicketDetailsResponseModel(
    @SerializedName("data") val data: SupportTicketIssueDetails? = null
)

/** EventBus message of the helpdesk requests: the message names the result, obj carries it. */
class SupportTicketListEvents(val message: String, private val obj: Any?) {
    fun getObject(): Any? = obj
}
