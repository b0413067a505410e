/*
 * Runs the screen where a user changes their password. The fragment inflates a view binding and
 * wires click listeners for the show/hide icons, forgot-password navigation, submit and back. On
 * submit it reads the stored username and asks the view model to validate the three fields. If
 * both checks pass, it calls changePassword and observes the returned LiveData on the view
 * lifecycle. A result carrying data opens a logout dialog, and a result with an error shows a
 * toast. The "source" argument chooses the toolbar title and is handed on to the forgot-password
 * screen and the dialog.
 */
package app.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.FragmentChangePasswordBinding
import app.data.Resource
import app.di.AppComponentHolder
import app.dialogs.LogoutDialog
import extensions.hide as makeHidden
import extensions.show as makeVisible
import extensions.togglePasswordVisibility
import navigation.ActivityNavigator
import prefs.PreferenceManager
import util.ToastUtils
import app.viewmodel.ChangePasswordViewModel
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.user.resetPassword.model.ChangePasswordResponse
import com.yamme1.R
import javax.inject.Inject

class ChangePasswordFragment : BaseFragment() {
    /**
     * This is assigned in onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentChangePasswordBinding
    /**
     * This is filled by setupComponents during onCreate, which happens before any click listener
     * can fire.
     */
    @Inject
    lateinit var activityNavigator: ActivityNavigator
    /**
     * viewModels() scopes the view model to this fragment, so it outlives configuration changes of
     * the fragment's view.
     */
    private val viewModel: ChangePasswordViewModel by viewModels()

    companion object {
        // A null source is stored as a null string, so later the toolbar title is left alone and
        // orEmpty turns it into "" for the dialog.
        fun newInstance(source: String?) = ChangePasswordFragment().apply {
            arguments = Bundle().apply {
                putString("source", source)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupComponents()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentChangePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()

        // Update toolbar title
        arguments?.getString("source")?.let {
            // Only the "profile" source sets the title. The as? cast skips hosts that are not a
            // ToolbarActivity instead of throwing.
            if (it == "profile") {
                (requireActivity() as? ToolbarActivity)?.setToolbarTitle(getString(R.string.change_password))
            }
        }
    }

    override fun getScreenName(): String = "Change Password"
    override fun setupComponents() = AppComponentHolder.getInstance().getComponent().inject(this)
    override fun setViewId(): Int = 0

    private fun setupClickListeners() {
        binding.apply {
            // Each handler takes a View, so the function references fit View.OnClickListener
            // directly.
            forgotPassword.setOnClickListener(::onForgotPasswordClick)
            imgShowCurrentPass.setOnClickListener(::onToggleCurrentPasswordVisibility)
            imgShowPassword.setOnClickListener(::onTogglePasswordVisibility)
            imgShowConfirmPass.setOnClickListener(::onToggleConfirmPasswordVisibility)
            submitButton.setOnClickListener(::onSubmitClick)
            backButton.setOnClickListener(::onBackClick)
        }
    }

    private fun onForgotPasswordClick(view: View) {
        // The whole argument bundle, including source, is passed on. requireArguments throws if
        // the fragment was built without arguments, but newInstance always sets them.
        activityNavigator.navigateTo(
            requireActivity(),
            "forgot_password",
            requireArguments()
        )
    }

    private fun onToggleCurrentPasswordVisibility(view: View) {
        binding.currPassword.togglePasswordVisibility(binding.imgShowCurrentPass)
    }

    private fun onTogglePasswordVisibility(view: View) {
        binding.password.togglePasswordVisibility(binding.imgShowPassword)
    }

    private fun onToggleConfirmPasswordVisibility(view: View) {
        binding.confirmPassword.togglePasswordVisibility(binding.imgShowConfirmPass)
    }

    private fun onSubmitClick(view: View) {
        // An empty or null username ends the submit silently. Because && short-circuits,
        // validatePasswords runs only when a username exists.
        PreferenceManager.getInstance().getString("username", "")?.let { username ->
            if (username.isNotEmpty() && viewModel.validatePasswords(
                    binding.currPassword.text.toString(),
                    binding.password.text.toString(),
                    binding.confirmPassword.text.toString()
                )
            ) {
                handlePasswordChange(username)
            }
        }
    }

    private fun handlePasswordChange(username: String) {
        binding.apply {
            // The button stays disabled until onChangePasswordResult runs, so repeated taps cannot
            // start a second request while one is pending.
            submitButton.isEnabled = false
            progressBar.makeVisible()
            // The new password goes before the current one, matching the repository's (loginId,
            // password, currentPassword) order. Each submit observes a fresh LiveData bound to
            // viewLifecycleOwner.
            viewModel.changePassword(
                username,
                password.text.toString(),
                currPassword.text.toString()
            ).observe(viewLifecycleOwner) { resource ->
                onChangePasswordResult(resource)
            }
        }
    }

    private fun onChangePasswordResult(resource: Resource<ChangePasswordResponse>) {
        binding.apply {
            submitButton.isEnabled = true
            progressBar.makeHidden()

            // Data wins over error, so a toast appears only when data is null. A resource with
            // neither only re-enables the button and hides the spinner.
            resource.data?.let {
                val source = requireArguments().getString("source").orEmpty()
                LogoutDialog.newInstance(source).show(
                    childFragmentManager,
                    "success_change_password_dialog_tag"
                )
            } ?: resource.error?.let { throwable ->
                ToastUtils.showToast(throwable.message)
            }
        }
    }

    private fun onBackClick(view: View) {
        // Delegates to the activity's normal back handling.
        requireActivity().onBackPressed()
    }
}
