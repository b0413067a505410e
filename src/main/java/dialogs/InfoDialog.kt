/*
 * A title-and-message dialog whose OK button only closes it. newInstance puts both texts in the
 * arguments, and onCreateDialog reads them back. The texts therefore survive recreation.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Explains something: a heading and its description, with an OK button. */
class InfoDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString("heading"))
            .setMessage(requireArguments().getString("description"))
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        // The keys "heading" and "description" must match the ones onCreateDialog reads.
        fun newInstance(heading: String, description: String) = InfoDialog().apply {
            arguments = Bundle().apply {
                putString("heading", heading)
                putString("description", description)
            }
        }
    }
}
