/*
 * Shows the username or number sign-in screen named by the "sub_login_fragments" intent extra and
 * finishes Truecaller sign-in. LiveData from the view model drives toasts, the loader overlay and
 * the jump to the home screen. EventBus delivers language changes, which restart the activity, and
 * Truecaller login events. On a successful Truecaller login, the auth token and server URLs go to
 * viewModel.authenticate, and the loaded user data goes back through onReceiveLoginSignUpResponse.
 */
package com.ixlevio.user.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import app.binding.SubLoginBinding
import app.di.AppComponentHolder
import app.login.LoginEvent
import app.login.LoginFragment
import app.login.LoginNumberFragment
import app.user.ServerUrls
import com.ixlevio.R
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.user.data.model.UserDataResponse
import com.ixlevio.user.login.model.LoginResponseData
import com.truecaller.android.sdk.TruecallerSDK
import events.LanguageEvent
import extensions.registerEventBus
import extensions.setVisible
import extensions.unregisterEventBus
import javax.inject.Inject
import viewmodels.SubLoginActivityViewModel
import navigation.FragmentSwitcher
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.data.Resource
import util.CurrencyFormatter
import util.SessionUtils
import util.ToastUtils

/**
 * Activity that hosts sub-login fragments
 */
open class SubLoginActivity : ToolbarActivity() {

    @Inject
    lateinit var currencyFormatter: CurrencyFormatter

    private lateinit var viewBinding: SubLoginBinding
    private val viewModel by viewModels<SubLoginActivityViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
        // Registered here and unregistered in onDestroy, so both subscriber methods receive events
        // for the whole lifetime of the activity.
        registerEventBus(this)

        viewBinding = SubLoginBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Needs the content view set above, because the fragment is committed into frame_container
        // from that layout.
        loadFragmentFromIntent()
        observeErrors()
        observeUnauthorized()
        observeLoaderState()
        onViewReady()
    }

    private fun injectDependencies() {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    private fun onViewReady() {
    }

    private fun observeErrors() {
        viewModel.errorData.observe(this) {
            ToastUtils.showToast(it)
        }
    }

    private fun observeUnauthorized() {
        // Leaves for the home screen only when success is true and SessionUtils reports no active
        // session; any other emission is ignored.
        viewModel.successData.observe(this) { isSuccess ->
            if (isSuccess && !SessionUtils.isSessionActive(this)) {
                navigator.openHomeScreen(this)
                finish()
            }
        }
    }

    private fun observeLoaderState() {
        viewModel.loadingData.observe(this) { showLoader ->
            showLoader(showLoader)
        }
    }

    fun loadFragmentFromIntent() {
        val fragment = intent.getStringExtra("sub_login_fragments")
        showLoginFragment(fragment)
    }

    /**
     * Maps the keys "username_login" and "number_login" to their fragment factories and commits
     * the selected one into frame_container. A null key returns without touching the fragment
     * manager.
     */
    private fun showLoginFragment(fragment: String?) {
        if (fragment == null) return

        FragmentSwitcher(supportFragmentManager, "sub_login_fragments").apply {
            register("username_login", R.string.sign_in) {
                createUsernameLoginFragment()
            }
            register("number_login", R.string.sign_in) {
                createNumberLoginFragment()
            }

            select(fragment).commit(R.id.frame_container, false)
        }
    }

    private fun createUsernameLoginFragment(): Fragment {
        return LoginFragment.newInstance()
    }

    private fun createNumberLoginFragment(): Fragment {
        return LoginNumberFragment.newInstance()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 is forwarded to the Truecaller SDK, and any exception it throws is
        // caught here and not propagated.
        if (requestCode == 100) {
            try {
                TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data)
            } catch (e: Exception) {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops EventBus delivery to this instance, matching the registration in onCreate, and
        // then clears the Truecaller SDK instance.
        unregisterEventBus(this)
        TruecallerSDK.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLanguageChanged(event: LanguageEvent) {
        // Only the palette and dialog messages trigger a restart; any other LanguageEvent message
        // is ignored.
        when (event.message) {
            "language_changed_from_palette", "language_changed_from_dialog" -> {
                restartActivity()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // When an existing instance receives a new intent, it swaps in the fragment named by that
        // intent's extra; a null extra keeps the current fragment.
        showLoginFragment(intent.getStringExtra("sub_login_fragments"))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTrueCallerLoginEvent(event: LoginEvent) {
        when (event.message) {
            "TRUECALLER_LOGIN_SUCCESS" -> {
                // A payload that is not LoginResponseData casts to null, which leaves the cluster
                // URL and token null, so no authentication starts.
                val data = event.getObject() as? LoginResponseData
                val clusterUrl = data?.clusterUrl
                val authToken = data?.dataBody?.user?.authToken

                // Authentication needs both values. If either is missing, only the success
                // analytics event below is recorded.
                if (clusterUrl != null && authToken != null) {
                    // Create a LiveData from viewmodel for authentication
                    val userDataLiveData = viewModel.authenticate(authToken, data as? ServerUrls)

                    // Create observer
                    val userDataObserver = Observer<Resource<UserDataResponse>> { resource ->
                        onUserDataLoaded(this, data, resource)
                    }

                    // Observe LiveData if not already observing
                    if (!userDataLiveData.hasObservers()) {
                        userDataLiveData.observe(this, userDataObserver)
                    }
                }

                AnalyticsTracker.trackEvent(
                    "login_success",
                    AnalyticsParams().put("Source", "Truecaller"),
                    AnalyticsTracker.AnalyticsProvider.FIREBASE
                )
            }

            "TRUECALLER_LOGIN_FAILURE" -> {
                val message = event.getObject() as? String
                // Without a String message, neither the toast nor the loader reset happens, though
                // the failure event is still tracked.
                message?.let {
                    ToastUtils.showToast(it)
                    showLoader(false)
                }

                AnalyticsTracker.trackEvent(
                    "login_failed",
                    AnalyticsParams().put("Source", "Truecaller"),
                    AnalyticsTracker.AnalyticsProvider.FIREBASE
                )
            }
        }
    }

    private fun onUserDataLoaded(
        activity: SubLoginActivity,
        data: LoginResponseData?,
        resource: Resource<UserDataResponse>
    ) {
        // A resource may hold both an error and data. The error toast and loader reset run first,
        // and any data is still forwarded afterwards, with isSignUp defaulting to false when the
        // payload or its body is absent.
        val error = resource.error
        if (error != null) {
            ToastUtils.showToast(error.message)
            activity.showLoader(false)
        }

        resource.data?.let { userData ->
            activity.viewModel.onReceiveLoginSignUpResponse(
                userData,
                data?.dataBody?.isSignUp ?: false
            )
        }
    }

    private fun showLoader(show: Boolean) {
        viewBinding.viewLoader.llLoader.setVisible(show)
    }

    private fun restartActivity() {
        // Relaunches with the current intent so the same sub-login fragment is shown again, then
        // finishes this instance; overridePendingTransition(0, 0) removes the switch animation.
        startActivity(intent)
        finish()
        overridePendingTransition(0, 0)
    }

    companion object
}
