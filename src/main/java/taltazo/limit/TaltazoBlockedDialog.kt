/*
 * Bottom sheet telling the user the taltazo is blocked, with fixed title and message strings and a
 * single dismiss button. It takes no arguments and has no injected services. The binding is
 * inflated in onCreate before super.onCreate, and setupViews fills it in onCreateView before the
 * base class's view is returned.
 */
package taltazo.limit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.TaltazoBlockedBinding
import app.base.BaseBottomSheetDialogFragment
import com.yamme1.R

/**
 * Tells the user the taltazo is blocked. It is shown instead of any limit action when IS_BLOCKED is
 * 1, and its only button dismisses it.
 */
class TaltazoBlockedDialog : BaseBottomSheetDialogFragment() {

    lateinit var binding: TaltazoBlockedBinding

    override fun getContentView(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This uses the activity's inflater because the binding is needed before onCreateView
        // provides one.
        binding = TaltazoBlockedBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setupViews()
        return super.onCreateView(inflater, container, savedInstanceState)!!
    }

    private fun setupViews() {
        binding.dismissButton.setOnClickListener { onDismissClick(it) }
        binding.titleTv.text = getString(R.string.taltazo_is_blocked)
        binding.messageTv.text = getString(R.string.unblock_to_set_limit)
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_taltazo_blocked
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isDraggable(): Boolean {
        return false
    }

    companion object {

        /**
         * Unlike the other factories in this package, it needs no id; the caller supplies the tag
         * when showing it.
         */
        fun create(): TaltazoBlockedDialog {
            return TaltazoBlockedDialog()
        }
    }
}
