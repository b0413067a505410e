/*
 * Builds the argument Bundle for a reminder screen from nullable values under fixed keys.
 */
package document.reminder.data

import android.os.Bundle

object ReminderArgsBuilder {
    fun buildReminderArgs(
        pathToUri: String?,
        title: String?,
        documentName: String?,
        documentId: String?,
        reminderId: String?,
        expiryDate: Long?,
        dueDate: Long?,
        isEdit: Boolean?,
    ): Bundle {
        return Bundle().apply {
            putString("entity_value", pathToUri)
            putString("entity_heading", title)
            putString("template_name", documentName)
            putString("document_id", documentId)
            putString("reminder_id", reminderId)
            // The strings are put even when null, but the Long and Boolean values are only put
            // when non-null, so a reader can tell a missing value from 0 or false with
            // containsKey.
            expiryDate?.let { putLong("expiry_date", it) }
            dueDate?.let { putLong("due_date", it) }
            isEdit?.let { putBoolean("is_edit", it) }
        }
    }
}
