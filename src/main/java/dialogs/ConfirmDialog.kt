package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Told which button of a ConfirmDialog was pressed. */
interface ConfirmListener {
    fun onConfirm()

    fun onCancel()
}

/** Asks the user to confirm; shown as soon as it is created. An empty title shows none. */
class ConfirmDialog(
    context: Context,
    title: String,
    message: String,
    confirmButtonText: String,
    cancelButtonText: String,
    confirmListener: ConfirmListener,
    cancelable: Boolean = true
) {
    val dialog: AlertDialog = AlertDialog.Builder(context)
        .apply { if (title.isNotEmpty()) setTitle(title) }
        .setMessage(message)
        .setCancelable(cancelable)
        .setPositiveButton(confirmButtonText) { _, _ -> confirmListener.onConfirm() }
        .setNegativeButton(cancelButtonText) { _, _ -> confirmListener.onCancel() }
        .show()
}
