/*
 * Shows one image in a bottom sheet dialog, with a close button tinted white that cancels the
 * dialog. newInstance stores the image Uri as a string argument. onCreate inflates the binding
 * before calling super. onCreateView then tints the button, wires its click and loads the image
 * before handing off to the base class, which gets the layout from getContentView.
 */
package app.imageviewer

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.base.BaseBottomSheetDialogFragment
import app.binding.ImageDisplayBinding
import com.yamme1.R
import utils.loadImage
import utils.tint

class ImageDisplayFragment : BaseBottomSheetDialogFragment() {

    companion object {
        fun newInstance(imageUri: Uri) = ImageDisplayFragment().apply {
            arguments = Bundle().apply {
                putString("image_uri", imageUri.toString())
            }
        }
    }

    override fun getDialogTheme(): Int {
        return 0
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isCancelable(): Boolean {
        return true
    }

    override fun getContentView(): View {
        return imageDisplayBinding.root
    }

    lateinit var imageDisplayBinding: ImageDisplayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate, so the lateinit binding is already set for
        // getContentView and onCreateView. It uses the activity's inflater because no parent view
        // exists yet.
        imageDisplayBinding = ImageDisplayBinding.inflate(this.requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        tint(
            imageDisplayBinding.imageDisplayCloseIv,
            ContextCompat.getColor(requireContext(), R.color.white)
        )

        imageDisplayBinding.imageDisplayCloseIv.setOnClickListener {
            onCloseClicked(it)
        }

        // If the argument is missing, the image view stays empty. The stored string goes to
        // loadImage as it is and is not parsed back into a Uri.
        requireArguments().getString("image_uri")?.let {
            loadImage(imageDisplayBinding.imageDisplayIv, it)
        }


        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * cancel() is used rather than dismiss(), so the dialog's cancel listener runs before it is
     * dismissed.
     */
    private fun onCloseClicked(view: View) = requireDialog().cancel()



}
