/*
 * Explains one sensor in a one-button dialog. newInstance stores the name and description in the
 * arguments, and onCreateDialog reads them back as title and message. Because the text lives in
 * the arguments, a recreated dialog shows the same text.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ixlevio.R

/** Tells what a sensor measures: its name as the title, its description as the message. */
class SensorInfoDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString(ARG_NAME))
            .setMessage(requireArguments().getString(ARG_DESCRIPTION))
            .setPositiveButton(R.string.got_it, null)
            .create()

    companion object {
        // These keys are shared by newInstance and onCreateDialog; renaming one side alone makes
        // the title or message come out null.
        private const val ARG_NAME = "sensor_name"
        private const val ARG_DESCRIPTION = "sensor_description"

        fun newInstance(name: String, description: String) = SensorInfoDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_NAME, name)
                putString(ARG_DESCRIPTION, description)
            }
        }
    }
}
