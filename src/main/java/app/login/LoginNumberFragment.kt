/*
 * Runs the phone-number sign-in screen. A validated number goes to PhoneLoginViewModel, and the
 * result comes back as a LoginEvent on the EventBus, which verifyEvents handles on the main
 * thread. The fragment is subscribed only between onStart and onStop, so results posted while it
 * is stopped do not reach it. For that reason onStop also clears requestInProgress and hides the
 * progress bar, so the next tap is not blocked. On success, the number and phoneId from the server
 * are passed on to the OTP screen.
 */
package app.login

import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import app.binding.FragmentNumberLoginBinding
import app.di.AppComponentHolder
import app.user.ServerUrls
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.user.data.model.ValidateNumberResponse
import com.yamme1.R
import extensions.hide
import extensions.registerEventBus
import extensions.unregisterEventBus
import javax.inject.Inject
import login.viewmodel.PhoneLoginViewModel
import navigation.ActivityNavigator
import network.NetworkUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.databinding.DataBindingUtil
import prefs.SharedPrefs
import util.ToastUtils

class LoginNumberFragment: BaseFragment() {

    companion object {
        fun newInstance(): LoginNumberFragment {
            return LoginNumberFragment()
        }
    }

    lateinit var binding: FragmentNumberLoginBinding
    private val viewModel: PhoneLoginViewModel by viewModels()
    private var phoneNumberController: PhoneNumberController? = null
    @Inject
    lateinit var sharedPrefNonDeleting: dagger.Lazy<SharedPrefs>
    @Inject
    lateinit var activityNavigator: ActivityNavigator
    private var requestInProgress = false
    private var startTimeMillis = 0L

    init {
        injectDependencies()
    }

    private fun injectDependencies() {
        AppComponentHolder.getInstance().component.inject(this)
    }

    /**
     * The saved language name fills the language_string format. "English" is used when nothing is
     * stored under "user_language_name".
     */
    private fun setLanguageText() {
        binding.bottomBar.languageText.text =
            String.format(
                getString(R.string.language_string),
                sharedPrefNonDeleting.get().getString(
                    "user_language_name",
                    "English"
                )
            )
    }


    private fun setClickListeners() {
        // Without a network, only the no_internet toast is shown and no validation is attempted.
        binding.nextButton.setOnClickListener {
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.showToast(R.string.no_internet)
                return@setOnClickListener
            }
            sendNumberForValidation()
        }
        binding.supportButton.setOnClickListener { ActivityNavigator.openSupport(activity) }
        binding.bottomBar.loginButton.setOnClickListener {
            activityNavigator.openScreen(
                requireContext(),
                "login"
            )
        }
    }

    /**
     * If loading the drawable throws, the plain primary_06 colour is used so the screen still gets
     * a background.
     */
    private fun setLoginBackground() {
        try {
            binding.loginBackground.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_login_bg)
        } catch (e : Exception) {
            binding.loginBackground.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primary_06))
        }
    }

    private fun setupPhoneNumberController() {
        phoneNumberController = PhoneNumberController(
            supportFragmentManager,
            null,
            null,
            R.string.enter_phone_number,
            binding.phoneNumberWidget
        )
        // Observing viewLifecycleOwner ties the controller to the view's lifecycle, which ends at
        // onDestroyView, not to the fragment's lifecycle.
        viewLifecycleOwner.lifecycle.addObserver(phoneNumberController!!)
    }

    private fun sendNumberForValidation() {
        // This blocks repeated taps while a validation is pending. The flag is cleared by the
        // success and failure events below, and when the screen stops.
        if (requestInProgress) return
        // If the controller is not set up yet, or it returns null, the tap is ignored.
        val (isValid, countryCode, phoneNumber) = phoneNumberController
            ?.validatePhoneNumber(false) ?: return
        if (!isValid) {
            return
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.no_internet)
            return
        }
        binding.progressBar.visibility = View.VISIBLE
        // A missing country code is sent as an empty string. The flag is set only after the
        // request starts, so the early returns above leave it clear.
        viewModel.loginWithPhone(countryCode?.country_code ?: "", phoneNumber)
        requestInProgress = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun verifyEvents(events: LoginEvent) {
        // Events are matched by their message string. Other messages from the same repository,
        // such as the OTP events, fall through and are ignored here.
        when (events.message) {
            "number_received_success" -> {
                binding.progressBar.hide()
                requestInProgress = false
                // Safe casts turn a null or differently typed body into null values, and those
                // nulls are what reach configureUrls and openOtp.
                val validateNumberResponse = events.`object` as? ValidateNumberResponse
                viewModel.configureUrls(validateNumberResponse as? ServerUrls)
                val message = validateNumberResponse?.validateNumberData?.message
                ToastUtils.showToast(message)
                val number = validateNumberResponse?.validateNumberData?.number
                val phoneId = validateNumberResponse?.validateNumberData?.phoneId
                activityNavigator.openOtp(requireActivity(), number,phoneId,"sign_in")
            }
            "number_received_failure" -> {
                // The failure payload is the message string built by the repository's
                // postErrorEvent.
                ToastUtils.showToast(events.`object` as String)
                binding.progressBar.hide()
                requestInProgress = false
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // A fragment destroyed before its view was made has no binding.
        if (::binding.isInitialized) binding.unbind()
    }


    /**
     * If bind returns null, binding stays unassigned, which is why onStop and onDestroy check
     * isInitialized.
     */
    override fun initViewBindingWithView(view: View) {
        DataBindingUtil.bind<FragmentNumberLoginBinding>(
            view
        )?.let { binding = it }
    }

    override fun setViewId(): Int =
        R.layout.fragment_number_login

    override fun getScreenName(): String? =
        null


    override fun setupComponents() {

    }

    private fun trackScreenExit() {
        // Measures time from the latest onStart. For example, onStart at 10_000 ms and onStop at
        // 25_000 ms reports 15_000.
        val time = System.currentTimeMillis() - startTimeMillis
        AnalyticsTracker.track(
            AnalyticsConstants.loginDurationEvent(),
            AnalyticsParams().put(AnalyticsConstants.loginDurationKey(), time),
            AnalyticsTracker.AnalyticsProvider.FLURRY
        )
        AnalyticsTracker.ScreenTracking.trackScreen("Sign-Up", null)
    }

    /**
     * Registering here pairs with unregistering in onStop, so events are received only while the
     * screen is started.
     */
    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
        registerEventBus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }

    /**
     * trackScreenExit runs on every stop, so each start/stop cycle reports its own duration.
     */
    override fun onStop() {
        super.onStop()
        trackScreenExit()
        unregisterEventBus()
        requestInProgress = false
        if (::binding.isInitialized) binding.progressBar.hide()
    }

    /**
     * Every step here reads binding, so it must already be assigned by initViewBindingWithView.
     */
    override fun onFragmentViewInflated() {
        setLanguageText()
        setClickListeners()
        setupPhoneNumberController()
        setLoginBackground()
    }
}
