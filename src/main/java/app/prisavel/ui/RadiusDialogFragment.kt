/*
 * A bottom sheet that reads a search radius, checks that it is between 1 and 15, and passes it to
 * the parent fragment. The hint, which includes the distance unit, and the click listeners are set
 * in onCreateView before it delegates to the base onCreateView.
 */
package app.prisavel.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ChangeRadiusBinding
import com.yamme1.R
import util.FeatureFlags
import app.base.BaseBottomSheetDialogFragment

class RadiusDialogFragment : BaseBottomSheetDialogFragment() {
    companion object

    private var binding: ChangeRadiusBinding? = null
    override fun getContentView(): View = requireNotNull(binding).root

    /**
     * Starts at 5 and then holds the last confirmed value.
     */
    private var radius: Int = 5

    override fun onCreate(savedInstanceState: Bundle?) {
        // getContentView throws while binding is null, so the binding is inflated before
        // super.onCreate runs.
        binding = ChangeRadiusBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        
        binding?.radiusTil?.hint = getString(R.string.radius_in_unit, FeatureFlags.Companion.distanceUnit())
        bindClickListeners()
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    private fun bindClickListeners() {
        binding?.tvSaveChanges?.setOnClickListener(::onConfirmClick)
        binding?.tvCancel?.setOnClickListener(::onCancelClick)
    }

    private fun onConfirmClick(view: View) {
        
        // For example, "15" passes, while "0", "16", "" and "abc" fail, because a non-number gives
        // null and null is not in the range.
        val isValid =
            binding?.radiusEt?.text?.isNotEmpty() == true &&
                binding?.radiusEt?.text?.toString()?.toIntOrNull() in 1..15
        if (isValid) {
            
            // The text was already parsed successfully above, so toInt does not throw here.
            radius = binding?.radiusEt?.text?.toString()?.toInt() ?: 5
            (parentFragment as? RadiusChangeListener)?.onRadiusChanged(radius)
            // The sheet closes after the confirm step whether or not the parent implements
            // RadiusChangeListener.
            this.requireDialog().cancel()
        } else {
            binding?.radiusTil?.error = getString(R.string.radius_validation, FeatureFlags.Companion.distanceUnit())
        }
    }

    private fun onCancelClick(view: View) {
        this.requireDialog().cancel()
    }

    override fun getDialogTheme(): Int {
        return 0
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isCancelable(): Boolean {
        return false
    }
}
