/*
 * Presents a bottom-sheet dialog with the support phone number and email from FeatureFlags.
 * onCreate inflates the binding. onCreateView then fills the texts, styles the card and wires the
 * clicks before the base class takes the view through createContentView and getContentView. The
 * clicks dismiss the dialog, share the displayed phone text, or send an email to the support
 * address through the injected ActivityNavigator.
 */
package app.support

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.DialogContactUsBinding
import com.yamme1.R
import util.FeatureFlags
import config.formattedPhoneNumber
import app.base.BaseBottomSheetDialogFragment
import app.di.AppComponentHolder
import javax.inject.Inject
import navigation.ActivityNavigator

class ContactUsDialog : BaseBottomSheetDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_contact_us
    }

    override fun shouldShowTitle(): Boolean {
        return false
    }

    override fun shouldShowCloseButton(): Boolean {
        return false
    }

    init {
        AppComponentHolder.getInstance().component.inject(this)
    }

    @Inject
    lateinit var activityNavigator: ActivityNavigator
    lateinit var binding: DialogContactUsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // binding is assigned before super.onCreate, so anything that reads it afterwards finds it
        // initialized; reading the lateinit earlier throws.
        binding = DialogContactUsBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // bindViews runs before the base view is created. If dialog is still null here, it skips
        // all binding, and the texts and click listeners stay unset.
        bindViews()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun createContentView(): View {
        return binding.root
    }

    override fun getContentView(): View = binding.root

    private fun bindViews() {
        dialog?.let {
            // Clears the window background so that only the card layout is drawn.
            it.window?.setBackgroundDrawableResource(android.R.color.transparent)
            setUpCard(binding.dialogCardLayout)
            updateCardBackground()
            setClickListeners()

            binding.apply {
                titleText.text = getString(R.string.contact_us)
                shareText.text = requireContext().formattedPhoneNumber(FeatureFlags.getSupportContactNumber())
                emailButton.text = FeatureFlags.getSupportEmail()
            }
        }
    }

    private fun setClickListeners() {
        binding.closeButton.setOnClickListener(::onCloseClick)
        binding.shareText.setOnClickListener(::onShareClick)
        binding.emailButton.setOnClickListener(::onEmailClick)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onShareClick(view: View) {
        activityNavigator.share(requireContext(), binding.shareText.text.toString())
    }

    private fun onEmailClick(view: View) {
        activityNavigator.sendEmail(requireContext(), FeatureFlags.getSupportEmail())
    }

    private fun updateCardBackground() {
        // The share text's GradientDrawable gets an 8dp or 0dp corner radius from the
        // rounded-corners flag. That same instance then becomes the email button's background, so
        // both views share one drawable. If the background is not a GradientDrawable, the email
        // button's background becomes null.
        val backgroundDrawable = binding.shareText.background as? GradientDrawable?

        backgroundDrawable?.let {
            it.cornerRadius = if (FeatureFlags.isRoundedCornersEnabled()) {
                resources.getDimension(R.dimen.dimen_08_dp)
            } else {
                resources.getDimension(R.dimen.dimen_00_dp)
            }
        }

        binding.emailButton.background = backgroundDrawable
    }

    companion object {
        fun newInstance(): ContactUsDialog {
            return ContactUsDialog()
        }
    }
}
