package language

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.yamme1.R

/** Offers the user, once, to choose the app's language; the host (a ChangeLanguageListener) opens the choice. */
class ChangeLanguageDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.change_language_prompt)
            .setPositiveButton(R.string.change_language) { _, _ -> (activity as? ChangeLanguageListener)?.onChangeLanguageClicked() }
            .setNegativeButton(R.string.later, null)
            .create()
}
