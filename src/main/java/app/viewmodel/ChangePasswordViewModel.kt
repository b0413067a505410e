package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.data.Resource
import app.di.AppComponentHolder
import app.otp.ResetPasswordRepository
import com.ixlevio.user.resetPassword.model.ChangePasswordResponse
import com.yamme1.R
import javax.inject.Inject
import util.PasswordMatcher
import util.ToastUtils

/** Changes the signed-in user's password, once the three fields pass the checks. */
class ChangePasswordViewModel : ViewModel() {

    @Inject
    lateinit var resetPasswordRepository: ResetPasswordRepository

    init {
        AppComponentHolder.getInstance().inject(this)
    }

    /** The current password must be given, and the new one meet the rule twice; else the user is told why. */
    fun validatePasswords(currentPassword: String, password: String, confirmPassword: String): Boolean {
        val error = when {
            currentPassword.isEmpty() || password.isEmpty() || confirmPassword.isEmpty() -> R.string.fill_empty_fields
            password.length < PasswordMatcher.MIN_LENGTH -> R.string.password_too_short
            !PasswordMatcher.matches(password, confirmPassword) -> R.string.passwords_do_not_match
            else -> return true
        }
        ToastUtils.showToast(error)
        return false
    }

    fun changePassword(loginId: String, password: String, currentPassword: String): LiveData<Resource<ChangePasswordResponse>> =
        resetPasswordRepository.changePassword(loginId, password, currentPassword)
}
