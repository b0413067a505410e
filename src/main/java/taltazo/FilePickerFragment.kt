/*
 * The dialog builds its two items from the source argument and maps the tapped position to a
 * DefaultOpenTarget for the listener. The listener is a plain field, not part of the arguments, so
 * the caller sets it after createInstance.
 */
package taltazo

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import attachment.picker.AttachmentSourceType
import com.yamme1.R

/**
 * Asks where to take a file from: the camera, and the gallery (or the files, when opened for
 * AttachmentSourceType.CAMERAFILE); the listener gets the choice.
 */
class FilePickerFragment : DialogFragment() {

    /**
     * While this is null, a tap closes the dialog and the choice is dropped.
     */
    var listener: ((DefaultOpenTarget) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The source is compared by ordinal.
        // createInstance(AttachmentSourceType.CAMERAFILE.ordinal) offers files, and any other
        // value offers the gallery.
        val files = requireArguments().getInt(SOURCE) == AttachmentSourceType.CAMERAFILE.ordinal
        val items = arrayOf(getString(R.string.attachment_camera), getString(if (files) R.string.attachment_files else R.string.attachment_gallery))
        return AlertDialog.Builder(requireContext()).setItems(items) { _, which ->
            listener?.invoke(
                when {
                    // Position 0 is always the camera. Position 1 is files or gallery, decided by
                    // the same flag that chose its label.
                    which == 0 -> DefaultOpenTarget.OPEN_DEFAULT_CAMERA
                    files -> DefaultOpenTarget.OPEN_DEFAULT_FILE
                    else -> DefaultOpenTarget.OPEN_DEFAULT_GALLERY
                }
            )
        }.create()
    }

    companion object {
        private const val SOURCE = "source"

        fun createInstance(source: Int) = FilePickerFragment().apply { arguments = Bundle().apply { putInt(SOURCE, source) } }
    }
}
