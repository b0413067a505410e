package dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Asks to confirm a change, with a box under the title (its text the sub title) to apply it to all
 * vehicles; tells the host activity, a VehicleIconSelectListener, the answer.
 */
class ConfirmDialogFragment : DialogFragment() {

    private val listener get() = activity as? VehicleIconSelectListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val applyToAll = CheckBox(requireContext()).apply { text = args.getString(SUB_TITLE) }
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(TITLE))
            .setView(applyToAll)
            .setPositiveButton(args.getString(POSITIVE)) { _, _ -> listener?.onConfirm(applyToAll.isChecked) }
            .setNegativeButton(args.getString(NEGATIVE)) { _, _ -> listener?.onCancel() }
            .create()
    }

    /** Closed without an answer (back or a touch outside): the change is not made. */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel()
    }

    companion object {
        private const val TITLE = "title"
        private const val SUB_TITLE = "sub_title"
        private const val POSITIVE = "positive_text"
        private const val NEGATIVE = "negative_text"

        fun newInstance(title: String, subTitle: String, positiveText: String, negativeText: String) =
            ConfirmDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                    putString(SUB_TITLE, subTitle)
                    putString(POSITIVE, positiveText)
                    putString(NEGATIVE, negativeText)
                }
            }
    }
}
