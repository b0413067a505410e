/*
 * Builds message-only dialogs from a string resource. The resource id travels in the arguments
 * under "message", so a recreated dialog shows the same text, and OK only closes it.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Plain message dialogs with an OK button. */
object DialogFactory {
    /**
     * The key "message" must match the one MessageDialog reads.
     */
    fun create(@StringRes message: Int): DialogFragment = MessageDialog().apply {
        arguments = Bundle().apply { putInt("message", message) }
    }

    /**
     * A nested class with a public no-argument constructor, which the fragment manager needs to
     * recreate it.
     */
    class MessageDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getInt("message"))
                .setPositiveButton(android.R.string.ok, null)
                .create()
    }
}
