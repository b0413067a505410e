/*
 * Handles the OTP step. The repository calls resend the code by SMS, request it by voice, or
 * verify it. The verification response then goes to onReceiveLoginSignUpResponse, which starts the
 * shared consent and loading sequence on a background dispatcher.
 */
package login.viewmodel

import androidx.lifecycle.viewModelScope
import com.ixlevio.user.login.model.SignInOtpResponse
import com.yamme1.R
import extensions.getStringRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import analytics.LoginAnalytics
import analytics.AnalyticsConstants

class EnterOtpFragmentViewModel : BaseLoginViewModel() {

    private var signUp = false

    override fun isSignUp(): Boolean = signUp

    override fun trackLoginId(loginId: String) {
        if (signUp) {
            LoginAnalytics.trackSignUp(loginId, AnalyticsConstants.otpLoginSource())
        } else {
            LoginAnalytics.trackLogin(loginId, AnalyticsConstants.otpLoginSource())
        }
    }

    fun resendSms(uniqueId: Long?) = loginHttpApiService.sendOtp(uniqueId)

    fun requestVoiceOtp(uniqueId: Long?) = loginHttpApiService.resendOtp(uniqueId)

    fun verifyOtp(loginIdLong: Long?, otp: String) = loginHttpApiService.verifyOtp(loginIdLong, otp)

    fun onReceiveLoginSignUpResponse(response: SignInOtpResponse) {
        // Set before the consent flow starts, because saving the session, tracking, and choosing
        // regions versus feature gating all read isSignUp.
        signUp = response.isSignUp
        response.userDataResponse?.let { user ->
            viewModelScope.launch(Dispatchers.Default) {
                fetchConsentAgreement(user).collect {
                    handleResult(it)
                }
            }
        } ?: onLoadError(getStringRes(R.string.some_err_occ))
    }
}
