/*
 * Runs a password-reset request screen where the user enters either a phone number or an e-mail
 * address and switches between the two with a toggle. onViewCreated sets up the views, then
 * onContinueClicked reads whichever input is active, asks the view model to validate it and, if it
 * passes, observes the reset call. handleResetResponse restores the button, then either navigates
 * to "verify_phone" with the entered values and the returned IDs, or shows a toast. The
 * isEmailMode flag is the shared state that decides which input is shown, cleared and submitted.
 */
package app.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.user.resetPassword.model.ResetPasswordResponse
import com.yamme1.R
import app.binding.FragmentForgotPasswordBinding
import app.di.AppComponentHolder
import extensions.hide
import extensions.setVisible
import extensions.show
import javax.inject.Inject
import navigation.ActivityNavigator
import app.data.Resource
import util.ToastUtils
import viewmodel.ForgotPasswordViewModel

class ForgotPasswordFragment : BaseFragment() {

    companion object {
        /**
         * The "source" value is read again when the view is created and forwarded in the
         * navigation bundle; the value "profile" puts the screen into toolbar mode.
         */
        fun newInstance(source: String?): ForgotPasswordFragment {
            val fragment = ForgotPasswordFragment()
            val bundle = Bundle()
            bundle.putString("source", source)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    private lateinit var binding: FragmentForgotPasswordBinding
    private val viewModel by viewModels<ForgotPasswordViewModel>()
    private var phoneNumberController: PhoneNumberController? = null
    private var isEmailMode: Boolean = false

    init {
        // Injection runs in the initializer, so activityNavigator is set before any lifecycle
        // callback can use it.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    override fun setViewId(): Int = 0

    override fun onFragmentViewInflated() {
    }

    override fun setupComponents() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentForgotPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before setupPhoneNumberController, so phoneNumberController is still null here
        // and the phone reset is skipped; isEmailMode starts false, so only the e-mail text is
        // cleared.
        updateInputVisibility()
        setClickListeners()
        setupPhoneNumberController()
        // When opened from the profile, the activity toolbar shows the title, so the layout's own
        // back arrow and heading are hidden.
        if (arguments?.getString("source") == "profile") {
            (requireActivity() as? ToolbarActivity)?.setToolbarTitle(getString(R.string.title_forgot_password))
            binding.backArrowIv.hide()
            binding.forgotPwdHeading.hide()
        }
    }

    fun setClickListeners() {
        binding.continueButton.setOnClickListener { onContinueClicked(it) }
        binding.toggleTextView.setOnClickListener { onToggleModeClicked(it) }
        binding.backArrowIv.setOnClickListener { onBackClicked(it) }
    }

    private fun onBackClicked(view: View) {
        requireActivity().onBackPressed()
    }

    private fun setupPhoneNumberController() {
        phoneNumberController = PhoneNumberController(
            childFragmentManager,
            null,
            null,
            R.string.enter_phone_number,
            binding.phoneLayout
        )
        // Registering with viewLifecycleOwner ties the controller to the view's lifecycle rather
        // than the fragment's.
        viewLifecycleOwner.lifecycle.addObserver(phoneNumberController!!)
    }

    private fun onToggleModeClicked(view: View) {
        isEmailMode = !isEmailMode
        updateInputVisibility()
    }

    // Shows either the phone input or the e-mail input and clears the hidden one.
    private fun updateInputVisibility() {
        val phoneContainer = binding.phoneLayout.phoneWidgetLayout
        phoneContainer.setVisible(!isEmailMode)
        binding.inputLayout.setVisible(isEmailMode)

        // Entering e-mail mode clears the phone input and labels the toggle for phone; leaving it
        // clears the e-mail text and labels the toggle for e-mail, so the hidden field never keeps
        // stale input.
        binding.toggleTextView.text = if (isEmailMode) {
            phoneNumberController?.resetInput()
            getString(R.string.continue_phone)
        } else {
            binding.emailEditText.setText(null)
            getString(R.string.continue_email)
        }
    }

    private fun onContinueClicked(view: View) {
        var emailId: String? = null
        var countryCode: String? = null
        var phoneNo: String? = null

        if (isEmailMode) {
            emailId = binding.emailEditText.text.toString()
        } else {
            // Only when the first value of the returned triple is true are the country code and
            // number taken; otherwise both stay null and validateInput decides the outcome.
            phoneNumberController?.validatePhoneNumber(false)?.let { response ->
                if (response.first) {
                    countryCode = response.second?.country_code
                    phoneNo = response.third
                }
            }
        }

        if (viewModel.validateInput(emailId, countryCode, phoneNo, isEmailMode)) {
            // The button stays disabled until a response arrives, which blocks repeat submissions
            // while the request is in flight.
            binding.continueButton.isEnabled = false
            binding.progressBar.show()
            // Each emission calls handleResetResponse with the inputs captured at click time, not
            // the current field contents.
            viewModel.resetPassword(emailId, countryCode, phoneNo)?.observe(viewLifecycleOwner) {
                handleResetResponse(emailId, phoneNo, countryCode, it)
            }
        }
    }

    private fun handleResetResponse(
        emailId: String?,
        phoneNo: String?,
        countryCode: String?,
        resource: Resource<ResetPasswordResponse>
    ) {
        // This runs on every emission, success or error, so the button and progress bar are always
        // restored.
        binding.continueButton.isEnabled = true
        binding.progressBar.hide()
        val response = resource.data()
        // Any non-null data counts as success, whatever the error field holds.
        if (response != null) {
            activityNavigator.navigateTo(
                requireActivity(),
                "verify_phone",
                Bundle().apply {
                    putString("source", arguments?.getString("source"))
                    putString("USER_ID", response.data?.userID)
                    putString("PHONE", response.data?.phoneNumber)
                    putString("email_id", emailId)
                    putString("phone_no", phoneNo)
                    putString("country_code", countryCode)
                }
            )
        } else {
            // If neither data nor an error is present, the only visible effect is the restored
            // button.
            resource.error()?.let {
                ToastUtils.showToast(it.message ?: getString(R.string.something_went_wrong))
            }
        }
    }

    override fun getScreenName(): String = "Forgot Password"
}
