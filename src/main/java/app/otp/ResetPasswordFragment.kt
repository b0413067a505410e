/*
 * Lets a user set a new password and submit it for the user id passed in the fragment arguments.
 * Clicks on the icons, the submit button and the two back buttons are wired in setClickListeners.
 * Submitting goes to the view model, and the LiveData it returns comes back to
 * handleResetResponse. On success that method opens a dialog and stores the returned user id in
 * shared preferences. The "source" argument decides whether the screen shows its own back arrow
 * and heading or the toolbar title.
 */
package app.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.user.resetPassword.model.ResetPasswordResponse
import com.yamme1.R
import app.binding.ResetPasswordBinding
import app.di.AppComponentHolder
import app.dialogs.LogoutDialog
import prefs.SharedPrefs
import extensions.hide
import extensions.show
import extensions.togglePasswordVisibility
import app.data.Resource
import util.PasswordMatcher
import util.ToastUtils
import viewmodel.ResetPasswordViewModel
import javax.inject.Inject

class ResetPasswordFragment : BaseFragment() {
    companion object {
        /**
         * Both values are stored as nullable strings, so submitting later needs "USER_ID" to hold
         * a numeric string.
         */
        fun newInstance(
            source: String?,
            userId: String?,
        ) = ResetPasswordFragment().apply {
            arguments =
                bundleOf(
                    "source" to source,
                    "USER_ID" to userId,
                )
        }
    }

    private lateinit var binding: ResetPasswordBinding

    @Inject
    lateinit var sharedPref: dagger.Lazy<SharedPrefs>
    private val viewModel by viewModels<ResetPasswordViewModel>()

    /**
     * The Dagger injection runs in the constructor, so sharedPref is set before any lifecycle
     * callback uses it.
     */
    init {
        AppComponentHolder.instance.appComponent.inject(this)
    }

    private fun togglePasswordVisibility(view: View) {
        binding.password.togglePasswordVisibility(binding.imgShowPass)
    }

    private fun toggleConfirmPasswordVisibility(view: View) {
        binding.confirmPassword.togglePasswordVisibility(binding.imgShowConfirmPass)
    }

    private fun submitResetPassword(view: View) {
        // When the two fields do not match, the method does nothing and gives the user no
        // feedback.
        if (PasswordMatcher.matches(binding.password.text.toString(), binding.confirmPassword.text.toString())) {
            binding.progressBar.show()
            binding.submitButton.isEnabled = false
            // A missing "USER_ID" makes the cast throw, and a value such as "abc" makes toInt
            // throw before any request starts.
            val userId = arguments?.getString("USER_ID")?.toInt() as Int
            // Each tap that passes the match check makes a new request and adds a new observer
            // tied to the view lifecycle.
            viewModel.resetPassword(userId, binding.password.text.toString()).observe(
                viewLifecycleOwner,
            ) { resetPasswordResponse ->
                handleResetResponse(resetPasswordResponse)
            }
        }
    }

    /**
     * This runs for every value the LiveData emits, and each call hides the progress bar and turns
     * the submit button back on.
     */
    private fun handleResetResponse(resource: Resource<ResetPasswordResponse>) {
        binding.progressBar.hide()
        binding.submitButton.isEnabled = true
        val resetPasswordData = resource.data
        // Any non-null data counts as success; the elvis branch covers the case with no data, and
        // with no error as well only the reset of the views above happens.
        resetPasswordData?.let {
            val source = requireArguments().getString("source") ?: ""
            LogoutDialog
                .newInstance(
                    source = source,
                ).show(
                    childFragmentManager,
                    "success_change_password_dialog_tag",
                )
            // If the response has no userID it writes 0; a userID such as "42" is stored as 42.
            val userId = resetPasswordData.data?.userID?.toInt() ?: 0
            sharedPref.get().putInt("user_id", userId)
        } ?: resource.error?.let { error ->
            ToastUtils.showToast(error.message)
        }
    }

    private fun goBack(view: View) {
        requireActivity().onBackPressed()
    }

    private fun goBackFromToolbar(view: View) {
        requireActivity().onBackPressed()
    }

    private fun setClickListeners() {
        binding.run {
            imgShowPass.setOnClickListener { v ->
                togglePasswordVisibility(v)
            }
            imgShowConfirmPass.setOnClickListener { v ->
                toggleConfirmPasswordVisibility(v)
            }
            submitButton.setOnClickListener { v ->
                submitResetPassword(v)
            }
            backArrowIv.setOnClickListener { v ->
                goBack(v)
            }
            backButton.setOnClickListener { v ->
                goBackFromToolbar(v)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ResetPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setClickListeners()
        setupComponents()

        // Only the exact value "profile" uses the toolbar title and hides the back arrow and
        // heading.
        if (arguments?.getString("source") == "profile") {
            (requireActivity() as? ToolbarActivity)?.setToolbarTitle(getString(R.string.reset_password))
            binding.run {
                backArrowIv.hide()
                resetPwdHeading.hide()
            }
        }
    }

    override fun getScreenName(): String? = "Reset Password"

    override fun setViewId() = 0

    override fun setupComponents() {
    }
}
