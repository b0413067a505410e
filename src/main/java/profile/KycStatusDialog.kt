/*
 * Builds the dialog in two steps: getInstance stores four resource ids as the fragment's
 * arguments, and onCreateView reads them back to set the background colour, the image and the two
 * texts. The OK button dismisses it. The arguments bundle is its only state.
 */
package profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.yamme1.R

/** Tells the user where the KYC stands (in review, verified): an image and a text on a colour. */
class KycStatusDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_kyc_status, container, false)
        // Build the dialog through getInstance, since requireArguments throws when no arguments
        // are set. Each value is a resource id; the background is a colour resource, so
        // ContextCompat.getColor resolves it to a colour first.
        val args = requireArguments()
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), args.getInt(ARG_BACKGROUND)))
        view.findViewById<ImageView>(R.id.iv_kyc_status).setImageResource(args.getInt(ARG_IMAGE))
        view.findViewById<TextView>(R.id.tv_kyc_status_title).setText(args.getInt(ARG_TITLE))
        view.findViewById<TextView>(R.id.tv_kyc_status_message).setText(args.getInt(ARG_MESSAGE))
        view.findViewById<View>(R.id.btn_kyc_status_ok).setOnClickListener { dismiss() }
        return view
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_BACKGROUND = "background_color"
        private const val ARG_IMAGE = "image"

        /**
         * The four ids are kept in arguments rather than fields so onCreateView can read them
         * back. Pass a string id for the title and message, a colour resource for the background
         * and a drawable for the image.
         */
        fun getInstance(title: Int, message: Int, backgroundColor: Int, image: Int) = KycStatusDialog().apply {
            arguments = Bundle().apply {
                putInt(ARG_TITLE, title)
                putInt(ARG_MESSAGE, message)
                putInt(ARG_BACKGROUND, backgroundColor)
                putInt(ARG_IMAGE, image)
            }
        }
    }
}
