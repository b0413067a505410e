/*
 * Lets the user enter a four-digit code, verifies it through OtpViewModel and, on success, opens
 * the reset_password screen with the source and user id. The argument bundle built by newInstance
 * supplies the keys that the view setup, resend and verify paths read back. On view creation the
 * fragment wires listeners, starts a countdown and starts SMS listening. A "read_otp" event fills
 * the field, and its text watcher verifies as soon as four characters are present. EventBus
 * delivery is bound to onStart and onStop.
 */
package app.otp

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.binding.OtpVerifyBinding
import app.data.Resource
import app.di.AppComponentHolder
import app.events.MessageEvent
import extensions.hide as gone
import extensions.registerEventBus
import extensions.unregisterEventBus as unRegisterEventBus
import extensions.show as visible
import navigation.ActivityNavigator
import util.ToastUtils
import app.verification.OtpViewModel
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.user.resetPassword.model.ResetPasswordResponse
import com.yamme1.R
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OtpVerifyFragment : BaseFragment() {

    override fun setViewId(): Int {
        return 0
    }

    override fun onFragmentViewInflated() {
    }

    override fun setupComponents() {
    }

    override fun getScreenName(): String {
        return "Verify Password"
    }

    private val viewModel: OtpViewModel by viewModels()
    private lateinit var binding: OtpVerifyBinding
    /**
     * Counts resend taps, including ones whose request fails, because it is incremented before the
     * result arrives; it is read only when the countdown ends.
     */
    private var resendCount = 0
    @Inject lateinit var activityNavigator: ActivityNavigator

    /**
     * Injection runs at construction, so activityNavigator is already set before any lifecycle
     * callback uses it.
     */
    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = OtpVerifyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only from onStart to onStop, so parseOTP gets events only while the
        // fragment is started.
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unRegisterEventBus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        startResendTimer()
        startSmsRetriever()
        // For the profile flow the back arrow and heading are hidden; the safe cast leaves the
        // title untouched when the host is not a ToolbarActivity.
        if (arguments?.getString("source") == "profile") {
            (requireActivity() as? ToolbarActivity)?.setToolbarTitle(getString(R.string.verify_account))
            binding.backArrowIv.gone()
            binding.verifyAccHeading.gone()
        }
        // Without a PHONE argument the prompt keeps its layout text.
        arguments?.getString("PHONE")?.let { phone ->
            val temp = String.format(getString(R.string.enter_otp_to), phone)
            binding.enterOtpText.text = temp
        }
    }

    fun setupListeners() {
        binding.verifyButton.setOnClickListener { onVerifyClicked(it) }
        binding.resendText.setOnClickListener { onResendClicked(it) }
        binding.backArrowIv.setOnClickListener { onBackClicked(it) }
        binding.etOtp.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Verifying at exactly length four means a pasted or auto-filled code such as "1234"
            // submits without tapping the button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.length == 4)
                    verifyOtp()
            }
        })
    }

    private fun onVerifyClicked(view: View) {
        if (binding.etOtp.text?.length == 4) {
            verifyOtp()
        }
    }

    private fun onResendClicked(view: View) {
        resendCount++
        binding.progressBar.visible()
        // The observer is attached only when resendOtp returns non-null; the arguments may be null
        // because newInstance accepts nulls.
        viewModel.resendOtp(
            arguments?.getString("email_id"),
            arguments?.getString("country_code"),
            arguments?.getString("phone_no")
        )?.observe(
            viewLifecycleOwner,
            ::onResendResult
        )
    }

    private fun onResendResult(resource: Resource<ResetPasswordResponse>) {
        binding.progressBar.gone()
        // The countdown and SMS listener restart only when the response carries data; an error
        // just hides the progress bar.
        resource.data?.let {
            startResendTimer()
            startSmsRetriever()
        }
    }

    private fun onBackClicked(view: View) {
        requireActivity().onBackPressed()
    }

    private fun startResendTimer() {
        viewModel.startTimer(
            object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.otpTimer.gone()
                    binding.resendText.visible()
                    // Example: after two resend taps, resendCount is 2, so this countdown end
                    // greys the link and removes its click listener, blocking further resends.
                    if (resendCount >= 2) {
                        binding.resendText.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.smalltext_lightgrey_54
                            )
                        )
                        binding.resendText.setOnClickListener(null)
                    }

                }

                override fun onAnimationCancel(animation: Animator) {
                }

                // The timer text and the resend link swap visibility, so only one of them shows at
                // a time.
                override fun onAnimationStart(animation: Animator) {
                    binding.resendText.gone()
                    binding.otpTimer.visible()
                }
            },
            ::onTimerTick
        )
    }

    private fun onTimerTick(animator: ValueAnimator) {
        // requireContext throws when the fragment is not attached, so formatting runs only after
        // the isSafe() check passes.
        if (isSafe()) {
            val temp = String.format(
                requireContext().getString(R.string.request_in),
                animator.animatedValue
            )
            binding.otpTimer.text = temp
        }
    }

    private fun startSmsRetriever() {
        val smsRetrieverClient = SmsRetriever.getClient(requireContext())
        viewModel.listenForSms(smsRetrieverClient)
    }

    /**
     * Delivery on the main thread lets this touch views. setText fires the text watcher, so a
     * four-character code starts verification.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun parseOTP(event: MessageEvent) {
        if (event.message == "read_otp") {
            binding.etOtp.setText((event.`object` as String))
        }
    }

    private fun verifyOtp() {
        // A missing USER_ID makes the cast throw, and a non-numeric one makes toInt throw.
        val userId = arguments?.getString("USER_ID")?.toInt() as Int
        // The button stays disabled until onVerifyResult re-enables it, so repeated taps cannot
        // start overlapping requests.
        binding.verifyButton.isEnabled = false
        binding.progressBar.visible()
        viewModel
            .verifyOtp(userId, binding.etOtp.text.toString())
            .observe(viewLifecycleOwner, ::onVerifyResult)
    }

    private fun onVerifyResult(resource: Resource<ResetPasswordResponse>) {
        binding.verifyButton.isEnabled = true
        binding.progressBar.gone()
        if (resource.data != null) {
            val bundle = Bundle()
            // Only source and USER_ID are carried over to the next screen.
            bundle.putString("source", arguments?.getString("source"))
            bundle.putString("USER_ID", arguments?.getString("USER_ID"))
            activityNavigator.openScreen(
                requireActivity(),
                "reset_password",
                bundle
            )
        } else {
            // When neither data nor error is present, nothing is shown beyond hiding the progress
            // bar.
            resource.error?.let { ToastUtils.showToast(it.message) }
        }
    }

    companion object {
        /**
         * The bundle keys here must match the strings read elsewhere in this class, and null
         * values are stored as-is.
         */
        fun newInstance(
            source: String?,
            userId: String?,
            phone: String?,
            email: String?,
            phoneNo: String?,
            countryCode: String?
        ): OtpVerifyFragment {
            val fragment = OtpVerifyFragment()
            val bundle = Bundle()
            bundle.putString("source", source)
            bundle.putString("USER_ID", userId)
            bundle.putString("PHONE", phone)
            bundle.putString("email_id", email)
            bundle.putString("phone_no", phoneNo)
            bundle.putString("country_code", countryCode)
            fragment.arguments = bundle
            return fragment
        }
    }
}
