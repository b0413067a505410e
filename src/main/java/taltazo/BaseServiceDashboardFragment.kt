/*
 * Base bottom sheet for dashboard dialogs. It inflates ServiceDashboardBinding in onCreate. At
 * view creation it wires the primary button to dismiss and then call onPrimaryAction, lets the
 * subclass fill the sheet through onSetupContent and the title, subtitle, icon and button helpers,
 * and reads two values from the arguments. Those values, together with getArgumentValue, are
 * copied into extras, and Analytics.trackArguments is called only when getArgumentValue is
 * non-null. The sheet can't be dragged or cancelled by a touch outside.
 */
package taltazo

import analytics.Analytics
import analytics.AnalyticsConstants
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBottomSheetDialogFragment
import com.yamme1.R
import databinding.ServiceDashboardBinding
import extensions.show

abstract class BaseServiceDashboardFragment : BaseBottomSheetDialogFragment() {

    /**
     * Set in onCreate and read by getContentView and every helper below, so it must exist before
     * any of them runs.
     */
    lateinit var binding: ServiceDashboardBinding

    open fun getArgumentValue(): String? {
        return null
    }

    private var firstArgument: String? = null
    private var secondArgument: String? = null

    /**
     * Filled by storeArguments on each view creation under the first-argument and argument-value
     * keys; either value may be null.
     */
    var extras = Bundle()

    override fun getContentView(): View {
        return binding.root
    }

    abstract fun onSetupContent()
    abstract fun onPrimaryAction()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate, so binding is already set if the base class asks for the
        // content view during creation.
        binding = ServiceDashboardBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initialize()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Order matters: onSetupContent runs after the default primary listener is set, so a
     * setPrimaryButton call there replaces it. readArguments runs before trackScreen so the
     * tracked values are already loaded.
     */
    private fun initialize() {
        setupClickListeners()
        onSetupContent()
        readArguments()
        trackScreen()
    }

    private fun setupClickListeners() {
        binding.btnPrimary.setOnClickListener { onPrimaryButtonClick(it) }
    }

    private fun onPrimaryButtonClick(v: View) {
        dismiss()
        onPrimaryAction()
    }

    private fun trackScreen() {
        if (getArgumentValue() != null) {
            Analytics.trackArguments(
                firstArgument,
                getArgumentValue(),
                secondArgument
            )
        }
    }

    private fun storeArguments() {
        extras.putString(AnalyticsConstants.firstArgumentKey(), firstArgument)
        extras.putString(AnalyticsConstants.argumentValueKey(), getArgumentValue())
    }

    private fun readArguments() {
        if (arguments != null) {
            firstArgument = requireArguments().getString(AnalyticsConstants.firstArgumentKey())
            secondArgument = requireArguments().getString(AnalyticsConstants.screenNameKey())
        }
        // Runs even when there are no arguments, storing null for the first argument.
        storeArguments()
    }

    fun setTitle(text: String?) {
        binding.title.show()
        binding.title.text = text
    }

    fun showSubtitle(text: String?) {
        binding.tvSubtitle.visibility = View.VISIBLE
        binding.tvSubtitle.text = text
    }

    fun showIcon(icon: Int) {
        binding.ivIcon.visibility = View.VISIBLE
        binding.ivIcon.setImageResource(icon)
    }

    /** Names the primary button; a tap closes the sheet, then runs the action. */
    fun setPrimaryButton(buttonText: String?, action: () -> Unit) {
        binding.btnPrimary.text = buttonText
        binding.btnPrimary.setOnClickListener {
            dismiss()
            action()
        }
    }

    /** Closes the sheet if it is still open; true, as the screen below is then shown. */
    fun canNavigateBack(): Boolean {
        if (isAdded) dismissAllowingStateLoss()
        return true
    }

    fun showButton(buttonText: String?, clickHandler: View.OnClickListener?) {
        binding.btnSecondary.visibility = View.VISIBLE
        binding.btnSecondary.text = buttonText
        binding.btnSecondary.setOnClickListener(clickHandler)
    }

    override fun isDraggable(): Boolean {
        return false
    }

    override fun isCancelableOnTouchOutside(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_service_dashboard
    }
}
