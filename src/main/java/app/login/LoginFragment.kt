/*
 * Runs the login screen: the form fields, the password visibility toggle and the navigation links
 * all go through one click handler, which uses an injected ActivityNavigator. The login button
 * calls the view model, and results come back by two paths: LiveData observers registered in
 * onCreate, and EventBus LoginEvent messages. On a success event the fragment calls
 * viewModel.authenticate, observes the returned LiveData and passes any user data back to the view
 * model. Injection in setupComponents must happen before any click uses the lateinit fields. The
 * time between onStart and onStop is reported as the login duration.
 */
package app.login

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.binding.ActivityLoginBinding
import app.dialogs.ResetPasswordDialog
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.user.data.model.UserDataResponse
import com.ixlevio.user.login.model.LoginResponseData
import com.yamme1.R
import util.SessionUtils
import util.ToastUtils
import app.di.AppComponentHolder
import extensions.registerEventBus
import extensions.unregisterEventBus
import javax.inject.Inject
import android.app.ProgressDialog
import app.data.Resource
import app.user.ServerUrls
import login.viewmodel.LoginFragmentViewModel
import network.NetworkUtils
import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import analytics.AnalyticsTracker.AnalyticsProvider.FIREBASE
import navigation.ActivityNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.SharedPrefs

class LoginFragment : BaseFragment(), View.OnClickListener {

    lateinit var binding: ActivityLoginBinding

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    /**
     * dagger.Lazy defers building the SharedPrefs until get() is first called; setLanguageText
     * does this for the non-deleting instance.
     */
    @Inject
    lateinit var sharedPrefNonDeleting: dagger.Lazy<SharedPrefs>

    @Inject
    lateinit var sharedPrefDeleting: dagger.Lazy<SharedPrefs>

    private val viewModel: LoginFragmentViewModel by viewModels()

    private lateinit var dialog: ProgressDialog

    /**
     * Set in onStart and read in onStop; it stays 0 until the first onStart.
     */
    private var startTimeMillis: Long = 0

    private fun initProgressDialog() {
        dialog = ProgressDialog(context)
        dialog.setMessage(getString(R.string.signing_in))
        dialog.setCancelable(false)
    }

    override fun getScreenName(): String? {
        return null
    }

    private fun observeToastMessages() {
        // Each observer is bound to the fragment itself, not its view, so it is registered once in
        // onCreate and stays active until onDestroy.
        viewModel.errorData.observe(this) { message ->
            ToastUtils.showToast(message)
        }
    }

    private fun observeLoadingState() {
        viewModel.loadingData.observe(this) { isLoading ->
            if (isLoading) {
                dialog.show()
            } else {
                dialog.dismiss()
            }
        }
    }

    private fun observeLoginSuccess() {
        viewModel.successData.observe(this) { isSuccess ->
            navigateAfterLogin(isSuccess)
        }
    }

    private fun navigateAfterLogin(isSuccess: Boolean) {
        // Navigation happens only when success is true and SessionUtils reports no active session.
        // Finishing the activity removes the login screen from the back stack.
        if (isSuccess && !SessionUtils.isSessionActive(requireActivity())) {
            activityNavigator.openHomeScreen(requireActivity())
            requireActivity().finish()
        }
    }

    override fun setupComponents() {
        // This fills the @Inject lateinit fields; using them before this call throws
        // UninitializedPropertyAccessException.
        AppComponentHolder.getComponent().getUserComponent().inject(this)
    }

    override fun setViewId(): Int {
        return R.layout.activity_login
    }

    override fun initViewBindingWithView(view: View) {
        binding =
            ActivityLoginBinding.bind(view)
    }

    override fun onFragmentViewInflated() {
        initProgressDialog()
        setClickListeners()
        setLanguageText()
        setLoginBackground()
    }

    private fun setLoginBackground() {
        // If loading the drawable throws, the background falls back to a plain primary_06 colour.
        try {
            binding.loginBackground.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_login_bg)
        } catch (e: Exception) {
            binding.loginBackground.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.primary_06
                )
            )
        }
    }

    private fun setClickListeners() {
        binding.changeTv.setOnClickListener(this)
        binding.forgotPassword.setOnClickListener(this)
        binding.loginButton.setOnClickListener(this)
        binding.openMobileNumber.setOnClickListener(this)
        binding.headerLayout.showPassword.setOnClickListener(this)
    }

    private fun setLanguageText() {
        binding.headerLayout.languageText
            .text = String.format(
            getString(R.string.language_string),
            sharedPrefNonDeleting.get().getString("user_language_name", "English")
        )
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.change_tv -> activityNavigator.openScreen(requireContext(), "login")
            R.id.show_password -> togglePasswordVisibility()
            R.id.forgot_password -> {
                view.visibility = View.VISIBLE
                val bundle = Bundle()
                bundle.putString("source", "login")
                activityNavigator.openScreen(requireActivity(), "forgot_password", bundle)
            }
            R.id.login_button -> {
                // When offline, this shows a toast and returns early, so the view model is never
                // asked to log in.
                if (NetworkUtils.isNetworkAvailable().not()) {
                    ToastUtils.showToast(R.string.no_internet)
                    return
                }
                // A null Editable becomes a null argument rather than an empty string.
                viewModel.login(binding.usernameInput.text?.toString(), binding.passwordInput.text?.toString())
            }
            R.id.open_mobile_number -> {
                ActivityNavigator.openMobileNumber(requireActivity())
                // The host is finished only while the fragment is still attached to an activity.
                activity?.let { appCompatActivity.finish() }
            }
            else -> { }
        }
    }

    private fun togglePasswordVisibility() {
        // A null transformation method means the password is currently shown as plain text, so
        // this tap masks it again; otherwise the mask is removed and the icon swaps to match.
        if (binding.passwordInput.transformationMethod == null) {
            binding.passwordInput.transformationMethod = PasswordTransformationMethod()
            binding.showPasswordIcon.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_show_password_black)
        } else {
            binding.passwordInput.transformationMethod = null
            binding.showPasswordIcon.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_hide_password_black)
        }
        // Keeps the cursor at the end after the switch. For example, with 8 characters typed, the
        // cursor goes to position 8.
        binding.passwordInput.text?.length?.let { binding.passwordInput.setSelection(it) }
    }

    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        trackLoginDuration()
    }

    private fun trackLoginDuration() {
        AnalyticsTracker.track(
            AnalyticsConstants.loginDurationEvent(), AnalyticsParams().put(
                AnalyticsConstants.loginDurationKey(), System.currentTimeMillis() - startTimeMillis
            ), AnalyticsTracker.AnalyticsProvider.FLURRY
        )
        AnalyticsTracker.ScreenTracking.trackScreen("Login", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is registered from onCreate until onDestroy, so LoginEvents still arrive
        // while its view is destroyed.
        registerEventBus(this)
        observeToastMessages()
        observeLoadingState()
        observeLoginSuccess()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getLoginResponse(loginEvent: LoginEvent) {
        when (loginEvent.message) {
            "on_login_success" -> {
                // If the payload is not LoginResponseData, response is null and authentication is
                // skipped, but the success event is still tracked.
                val response = loginEvent.`object` as? LoginResponseData

                val clusterUrl = response?.clusterUrl
                val authToken = response?.dataBody?.user?.authToken
                // Authentication needs both the cluster URL and the auth token; if either is
                // missing, nothing is observed.
                if (clusterUrl != null && authToken != null) {
                    // The safe cast passes null when the response is not also a ServerUrls.
                    val loginResponse: LiveData<Resource<UserDataResponse>> =
                        viewModel.authenticate(authToken, response as? ServerUrls)
                    // While a view exists, observing with its lifecycle removes the observer when
                    // the view is destroyed; otherwise the fragment owns the observer.
                    val lifecycleOwner = viewLifecycleOwnerLiveData.value ?: this
                    // Attach the observer only once for the same result
                    if (loginResponse.hasActiveObservers().not()) {
                        loginResponse.observe(lifecycleOwner) { res ->
                            handleLoginResponse(res)
                        }
                    }
                }
                AnalyticsTracker.track(
                    "login_success", AnalyticsParams().put("Source", "Login_id"),
                    FIREBASE
                )
            }

            "on_login_failure" -> {
                // The payload is shown only if it is a String. Posting false to loadingData hides
                // the progress dialog through observeLoadingState.
                ToastUtils.showErrorToast(loginEvent.`object` as? String)
                (viewModel.loadingData as MutableLiveData<Boolean>).postValue(false)
                AnalyticsTracker.track(
                    "login_failed", AnalyticsParams().put("Source", "Login_id"),
                    FIREBASE
                )
            }

            "logout_from_other_accounts" -> {
                // The dialog is added to the child fragment manager, so it is tied to this
                // fragment's lifecycle.
                childFragmentManager
                    .beginTransaction()
                    .add(
                        ResetPasswordDialog(),
                        "logout_change_password_dialog_tag"
                    )
                    .commit()
            }
        }
    }

    private fun handleLoginResponse(loginResponse: Resource<UserDataResponse>) {
        // Error and data are checked separately, so a Resource that carries both shows the error
        // and also forwards the data.
        loginResponse.error?.let {
            ToastUtils.showErrorToast(it.message)
            (viewModel.loadingData as MutableLiveData<Boolean>).postValue(false)
        }
        loginResponse.data?.let { response ->
            viewModel.onReceiveUserDataAfterLogin(response)
        }
    }

    companion object {
        /**
         * Takes no arguments, so no Bundle is attached to the new fragment.
         */
        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }
}
