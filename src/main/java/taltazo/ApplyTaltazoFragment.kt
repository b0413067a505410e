/*
 * The fragment builds an ApplyTaltazoController over its binding and passes itself in as the
 * callback. When the controller asks for an image, the fragment launches the system content
 * picker, decodes the chosen file into a bitmap and hands it back through addImage. The controller
 * exists from onCreateView until onDestroyView, where it is released and dropped.
 */
package taltazo

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.fuel.ApplyTaltazoController
import app.binding.ApplyTaltazoBinding
import app.di.AppComponentHolder
import navigation.ActivityNavigator

/** The apply-for-a-toll-tag form of one tag (its id in the arguments); the controller runs it. */
class ApplyTaltazoFragment : BaseFragment(), ApplyTaltazoCallback {

    /**
     * This is filled by the component's inject call in onCreateView. Reading it before then
     * throws.
     */
    lateinit var imageHelper: ActivityNavigator
    private var controller: ApplyTaltazoController? = null

    /**
     * The launcher is registered in a field initializer, so it exists before the fragment is
     * created, as the Activity Result API requires. A cancelled pick gives a null uri, and a
     * stream that cannot be opened or decoded gives a null bitmap. Both are ignored.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        val bitmap = uri?.let { requireContext().contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) }
        // The controller is null after onDestroyView, so a result that arrives then is dropped.
        bitmap?.let { controller?.addImage(it) }
    }

    override fun getScreenName(): String = "apply_taltazo"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppComponentHolder.getInstance().getComponent().inject(this)
        val binding = ApplyTaltazoBinding.inflate(inflater, container, false)
        // If the tag id argument is absent, null is passed to the controller.
        controller = ApplyTaltazoController(binding, childFragmentManager, arguments?.getString(TALTAZO_ID), this)
            .also { it.start() }
        return binding.root
    }

    override fun onDestroyView() {
        controller?.release()
        controller = null
        super.onDestroyView()
    }

    override fun onAddImageRequested() = pickImage.launch("image/*")

    companion object {
        private const val TALTAZO_ID = "taltazo_id"

        fun newInstance(taltazoId: String?) = ApplyTaltazoFragment().apply {
            arguments = Bundle().apply { putString(TALTAZO_ID, taltazoId) }
        }
    }
}
