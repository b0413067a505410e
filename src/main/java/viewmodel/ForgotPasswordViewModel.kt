package viewmodel

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.data.Resource
import app.di.AppComponentHolder
import app.otp.ResetPasswordRepository
import com.ixlevio.user.resetPassword.model.ResetPasswordResponse
import com.yamme1.R
import javax.inject.Inject
import util.ToastUtils

/** Asks for a password-reset OTP for the account with the given e-mail or phone number. */
class ForgotPasswordViewModel : ViewModel() {

    @Inject
    lateinit var resetPasswordRepository: ResetPasswordRepository

    init {
        AppComponentHolder.getInstance().inject(this)
    }

    /**
     * An e-mail must look like one; a phone number must have passed the phone widget's check (which
     * already told the user otherwise), so it arrives with its country code.
     */
    fun validateInput(emailId: String?, countryCode: String?, phoneNo: String?, isEmailMode: Boolean): Boolean {
        if (isEmailMode) {
            val valid = !emailId.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(emailId).matches()
            if (!valid) ToastUtils.showToast(R.string.enter_valid_email)
            return valid
        }
        return !countryCode.isNullOrBlank() && !phoneNo.isNullOrBlank()
    }

    fun resetPassword(emailId: String?, countryCode: String?, phoneNo: String?): LiveData<Resource<ResetPasswordResponse>>? =
        resetPasswordRepository.forgotPassword(emailId, countryCode, phoneNo)
}
