package com.ixlevio.alertsAndSubscriptions.model

import com.google.gson.annotations.SerializedName

/** A comment on an alert. */
data class AlertDetailCommentsModel(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("comment") val comment: String? = null,
    @SerializedName("user_name") val userName: String? = null,
    @SerializedName("created_at") val createdAt: Long? = null
)

/** A page of an alert's comments. */
data class AlertDetailCommentsListResponse(@SerializedName("data") val data: AlertDetailCommentsData? = null)

data class AlertDetailCommentsData(@SerializedName("comments") val commentsList: List<AlertDetailCommentsModel>? = null)

/** The reply to a posted comment. */
data class AlertDetailAddCommentResponseModel(@SerializedName("success") val success: Boolean? = null)
