/*
 * Three actions start requests through the view model: verify (from the button or a full
 * four-digit entry), resend SMS, and voice OTP, and each shows the progress bar first. Replies
 * come back by two routes. LoginEvent messages arrive on the EventBus, and only between onStart
 * and onStop. The view model's LiveData carries errors, loading and the final sign-in success.
 * Verify disables its button, so a second submit is ignored until a failure event enables it
 * again.
 */
package app.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.FragmentEnterOtpBinding
import app.di.AppComponentHolder
import com.ixlevio.user.login.model.SignInOtpResponse
import com.yamme1.R
import extensions.hide
import extensions.registerEventBus
import extensions.show
import extensions.unregisterEventBus
import javax.inject.Inject
import login.viewmodel.EnterOtpFragmentViewModel
import navigation.ActivityNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.PreferenceManager
import util.ToastUtils

/**
 * OTP entry for a phone number the backend sent an OTP to. With source "sign_in" a verified OTP
 * signs the user in (then the landing screen opens); with "verify_phone_num" it marks the signed-in
 * user's number verified and closes. Arguments: PHONE (shown), phone_id, source.
 */
class EnterOtpFragment : Fragment() {

    /**
     * Filled by the injection in init, which runs at construction, before any lifecycle method
     * reads it.
     */
    @Inject
    lateinit var activityNavigator: ActivityNavigator

    private lateinit var binding: FragmentEnterOtpBinding
    private val viewModel: EnterOtpFragmentViewModel by viewModels()

    /**
     * getLong returns 0 for a missing key, so an absent phone_id becomes null rather than 0.
     */
    private val phoneId: Long? get() = arguments?.getLong("phone_id")?.takeIf { it != 0L }
    private val source: String? get() = arguments?.getString("source")

    init {
        AppComponentHolder.getInstance().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEnterOtpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.enterOtpText.text = getString(R.string.enter_otp_to, arguments?.getString("PHONE").orEmpty())
        binding.verifyButton.setOnClickListener { verifyOtp() }
        binding.resendText.setOnClickListener { showProgress(); viewModel.resendSms(phoneId) }
        binding.voiceOtpText.setOnClickListener { showProgress(); viewModel.requestVoiceOtp(phoneId) }
        binding.etOtp.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The fourth digit submits, as on the password-reset OTP screen.
                if (s?.length == OTP_LENGTH) verifyOtp()
            }
        })
        viewModel.errorData.observe(viewLifecycleOwner) { hideProgress(); ToastUtils.showToast(it) }
        viewModel.loadingData.observe(viewLifecycleOwner) { if (it) showProgress() else hideProgress() }
        // Only a true value opens the landing screen; the isFinishing check keeps a repeated
        // success from opening it again once the activity is closing.
        viewModel.successData.observe(viewLifecycleOwner) { success ->
            if (success && !requireActivity().isFinishing) {
                activityNavigator.openHomeScreen(requireActivity())
                requireActivity().finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means events posted while the fragment is
        // stopped are not received by it.
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }

    private fun verifyOtp() {
        val otp = binding.etOtp.text?.toString().orEmpty()
        // The length check and the enabled flag together stop a double send: typing the fourth
        // digit and then tapping Verify sends one request, because the first call disables the
        // button.
        if (otp.length != OTP_LENGTH || !binding.verifyButton.isEnabled) return
        binding.verifyButton.isEnabled = false
        showProgress()
        viewModel.verifyOtp(phoneId, otp)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        // Messages not listed here are ignored. The success object is cast with as?, so a reply of
        // another type arrives as null.
        when (event.message) {
            "otp_validation_success" -> onOtpVerified(event.`object` as? SignInOtpResponse)
            "otp_validation_failure" -> {
                // Re-enabling the button lets the user correct the code and submit again.
                binding.verifyButton.isEnabled = true
                hideProgress()
                ToastUtils.showToast(event.`object` as? String)
            }
            "otp_request_sent_success", "otp_request_re_sent_success" -> {
                hideProgress()
                ToastUtils.showToast(R.string.otp_sent)
            }
            "otp_request_sent_failure", "otp_request_re_sent_failure" -> {
                hideProgress()
                ToastUtils.showToast(event.`object` as? String)
            }
        }
    }

    private fun onOtpVerified(response: SignInOtpResponse?) {
        // Only sign_in together with a reply goes to the view model; every other case marks the
        // number verified and closes the activity.
        if (source == "sign_in" && response != null) {
            // Stays in progress until the view model reports the signed-in user ready.
            viewModel.onReceiveLoginSignUpResponse(response)
            return
        }
        hideProgress()
        PreferenceManager.getInstance().putBoolean("is_phone_no_verified", true)
        ToastUtils.showToast(R.string.phone_verified)
        requireActivity().finish()
    }

    private fun showProgress() = binding.progressBar.show()

    private fun hideProgress() = binding.progressBar.hide()

    companion object {
        // The digit count that both the auto-submit and verifyOtp require; a code of any other
        // length is never sent.
        private const val OTP_LENGTH = 4
    }
}
