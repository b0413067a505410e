/*
 * Sets a verified user's new password: resetPassword hands the user id and password to the
 * injected repository and returns the repository's LiveData unchanged.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.data.Resource
import app.di.AppComponentHolder
import app.otp.ResetPasswordRepository
import com.ixlevio.user.resetPassword.model.ResetPasswordResponse
import javax.inject.Inject

/** Sets the new password of a user whose reset OTP was verified. */
class ResetPasswordViewModel : ViewModel() {

    @Inject
    lateinit var resetPasswordRepository: ResetPasswordRepository

    /**
     * Injection runs in init, so resetPasswordRepository is set before resetPassword can be
     * called.
     */
    init {
        AppComponentHolder.getInstance().inject(this)
    }

    fun resetPassword(userId: Int, password: String): LiveData<Resource<ResetPasswordResponse>> =
        resetPasswordRepository.resetPassword(userId, password)
}
