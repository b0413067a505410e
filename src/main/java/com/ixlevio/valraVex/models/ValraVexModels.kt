package com.ixlevio.valraVex.models

import com.google.gson.annotations.SerializedName
import notifications.ReminderNotification

/** A reminder set on a document: its due date (epoch ms), conditions and notifications. */
data class ValraVex(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("document_id") var documentId: Int? = null,
    @SerializedName("due_date") var dueDate: Long? = null,
    @SerializedName("reminder_conditions") var reminderConditions: List<ValraVexCondition>? = null,
    @SerializedName("reminder_notifications") var reminderNotifications: ArrayList<ReminderNotification>? = null,
)

/** A condition of a reminder; destroy marks a saved one for removal on update. */
data class ValraVexCondition(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("value") var value: String? = null,
    @SerializedName("_destroy") var destroy: Boolean? = null,
)

/** The reminder as a document in the list holds it. */
data class ValraVexListItem(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("over_due_date") val overDueDate: Long? = null,
)
