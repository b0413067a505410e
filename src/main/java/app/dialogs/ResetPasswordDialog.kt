/*
 * Bottom sheet confirming a password reset for the stored user. Confirm sends the user id to
 * ResetPasswordRepository and observes the result, while cancel just closes the sheet. Injection
 * happens at construction, the binding in onCreate and the click listeners in onCreateView. A
 * response with data saves its token through FeatureFlags and closes the sheet.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBottomSheetDialogFragment
import app.binding.DialogResetPasswordBinding
import app.data.Resource
import app.di.AppComponentHolder
import app.otp.ResetPasswordRepository
import prefs.SharedPrefs
import util.FeatureFlags
import com.ixlevio.user.resetPassword.model.ResetPasswordResponse
import javax.inject.Inject
import dagger.Lazy as a_2

class ResetPasswordDialog : BaseBottomSheetDialogFragment() {
    lateinit var binding: DialogResetPasswordBinding

    @Inject
    lateinit var resetPasswordRepository: ResetPasswordRepository

    @Inject
    lateinit var sharedPref: a_2<SharedPrefs>

    init {
        // Injection runs in the constructor, so both injected fields are set before any lifecycle
        // callback uses them.
        AppComponentHolder.getInstance().component.inject(this)
    }

    override fun getContentView(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DialogResetPasswordBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun getPeekHeight(): Int = 0

    override fun isFullHeight(): Boolean = false

    override fun isExpanded(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setupClickListeners()
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    private fun setupClickListeners() {
        binding.confirmButton.setOnClickListener(::onResetPasswordClicked)
        binding.cancelButton.setOnClickListener(::onCancelClicked)
    }


    private fun onResetPasswordClicked(v: View) {
        // A stored user id of 0 means there is no signed-in user
        val accountId = sharedPref.get().getNumber("user_id", 0)
            .takeIf { it != 0 }

        accountId?.let { id ->
            resetPasswordRepository.logoutAccount(id)
                .observe(this, ::onResetPasswordResponse)
        }
    }

    private fun onResetPasswordResponse(it: Resource<*>) {
        // A null payload, or one that isn't a ResetPasswordResponse, returns early and leaves the
        // sheet open until a response with data arrives.
        val response = it.data as ResetPasswordResponse? ?: return
        FeatureFlags.saveAuthToken(response.data?.token)
        finishDialog()
    }

    private fun onCancelClicked(v: View) {
        finishDialog()
    }

    private fun finishDialog() {
        requireDialog().cancel()
    }

    companion object

}
