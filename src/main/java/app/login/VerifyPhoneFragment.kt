/*
 * Collects a phone number and starts OTP verification for it. onCreateView inflates the binding,
 * and onActivityCreated then builds a PhoneNumberController on its widget and wires the verify
 * button. A click validates the number and calls LoginRepository to request or resend an OTP while
 * showing progress. The result comes back as a LoginEvent on EventBus, subscribed only between
 * onStart and onStop, and it either opens the verification screen or shows a toast.
 */
package app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import prefs.PreferenceManager
import app.binding.FragmentVerifyPhoneNoBinding
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.user.data.model.AddNumberResponse
import com.yamme1.R
import util.ToastUtils
import app.di.AppComponentHolder
import extensions.hideView
import extensions.registerEventBus
import extensions.showView
import extensions.unregisterEventBus
import javax.inject.Inject
import navigation.ActivityNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VerifyPhoneFragment : BaseFragment2() {
    private lateinit var binding: FragmentVerifyPhoneNoBinding

    private var phoneNumberController: PhoneNumberController? = null
    private val preferences = PreferenceManager.getInstance()

    companion object {
        fun newInstance(source: String): VerifyPhoneFragment {
            val args = Bundle()
            args.putString("source", source)
            val fragment = VerifyPhoneFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var httpService: LoginRepository

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    /**
     * Injection runs in the constructor, so httpService and activityNavigator are set before any
     * lifecycle callback uses them.
     */
    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    private fun setupClickListener() {
        binding.verifyButton.setOnClickListener {
            onVerifyClicked(it)
        }
    }

    private fun onVerifyClicked(view: View) {
        // 0L is the default when no id is stored. phoneId is null if preferences is null.
        val phoneId = preferences?.getLong("user_phone_id", 0L)
        // The result is read as a validity flag, a country object supplying calling_code and
        // country_code, and the national number. Nothing happens when validation fails or the
        // controller is null.
        phoneNumberController?.validatePhoneNumber(isPhoneNumberOptional = false)?.let {
            if (it.first) {
                // A new OTP request is needed when there is no stored phone id or the number was edited
                if (phoneId != null && phoneId == 0L || isNumberChanged("+${it.second?.calling_code?.removePrefix("+")}${it.third}")) {
                    // The stored verified flag is cleared before the new OTP request goes out.
                    preferences?.putBoolean("is_phone_no_verified", false)
                    binding.progressBar.showView()
                    httpService.requestOtp(requiresDeviceInfo = true, countryCode = it.second?.country_code ?: "", number = it.third)
                } else {
                    binding.progressBar.showView()
                    // Reached only with a non-zero stored id and an unchanged number. A null
                    // phoneId fails the first test, and isNumberChanged then returns true.
                    httpService.sendOtp(phoneId)
                }
            }
        }
    }

    /**
     * For example, calling_code "91" or "+91" with number "9876543210" both give "+919876543210",
     * which is compared with the stored "user_number".
     */
    private fun isNumberChanged(mobileNumber: String) = preferences?.getString("user_number", "") != mobileNumber

    override fun getBindingRootView(): View {
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupPhoneController()
        setupClickListener()
    }

    private fun setupPhoneController() {
        phoneNumberController = PhoneNumberController(
            fragmentManager = childFragmentManager,
            phoneNumber = null,
            defaultCountryCode = null,
            hintResource = R.string.enter_phone_number,
            phoneNumberBinding = binding.phoneNumberWidget
        )
        // The controller observes the view lifecycle rather than the fragment's.
        viewLifecycleOwner.lifecycle.addObserver(phoneNumberController!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is assigned here, before setupUI and before onActivityCreated reads
        // binding.phoneNumberWidget.
        binding = FragmentVerifyPhoneNoBinding.inflate(inflater, container, false)
        return setupUI(inflater, container, R.layout.fragment_verify_phone_no)
    }

    override fun initSearch(searchView: SearchView?) {}

    override fun getScreenName(): String? {
        return null
    }

    override fun onStart() {
        super.onStart()
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        // This pairs with the registration in onStart, so the subscriber is removed on every stop.
        unregisterEventBus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun verifyEvents(events: LoginEvent) {
        // Progress is hidden for every LoginEvent, including messages that match no branch.
        binding.progressBar.hideView()
        // Success messages carry an AddNumberResponse and failure messages carry a String, so each
        // cast depends on the message.
        when (events.getMessage()) {
            "number_added_success", "otp_request_sent_success" -> navigateToVerification(events.getObject() as AddNumberResponse)
            "number_added_failure", "otp_request_sent_failure" -> ToastUtils.showToast(events.getObject() as String)
        }
    }

    private fun navigateToVerification(addNumberResponse: AddNumberResponse) {
        activityNavigator.startOtpVerification(
            requireActivity(),
            addNumberResponse.getNumber(),
            addNumberResponse.getId(),
            "verify_phone_num"
        )
        // The current activity is finished, so Back does not return to this screen.
        requireActivity().finish()
    }


}
