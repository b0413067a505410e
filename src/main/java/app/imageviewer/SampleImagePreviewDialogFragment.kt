/*
 * Built through newInstance, which puts the heading and a drawable resource id into the arguments.
 * onCreateDialog reads both back and shows the image in an alert dialog whose OK button only
 * dismisses it.
 */
package app.imageviewer

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Shows a sample of the document photo a form asks for, under its heading. */
class SampleImagePreviewDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws if no arguments were set, as when the fragment is made without
        // newInstance.
        val image = ImageView(requireContext()).apply { setImageResource(requireArguments().getInt(IMAGE)) }
        return AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString(HEADING))
            .setView(image)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        private const val HEADING = "heading"
        private const val IMAGE = "image"

        fun newInstance(heading: String, imageRes: Int) = SampleImagePreviewDialogFragment().apply {
            arguments = Bundle().apply {
                putString(HEADING, heading)
                putInt(IMAGE, imageRes)
            }
        }
    }
}
