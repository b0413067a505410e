/*
 * Runs a Truecaller-based login. A shared profile's phone number is parsed and validated, then
 * sent to the login service. The login or sign-up response then starts a consent fetch whose
 * results go to the base class's handleResult. The newUser flag set by
 * onReceiveLoginSignUpResponse decides both isSignUp and whether analytics records a sign-up or a
 * login.
 */
package viewmodels

import analytics.AnalyticsConstants
import analytics.LoginAnalytics
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.user.data.model.UserDataResponse
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import com.truecaller.android.sdk.TruecallerSDK
import com.yamme1.R
import app.data.Resource
import app.di.AppComponentHolder
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.model.ConsentResponse
import login.viewmodel.BaseLoginViewModel
import extensions.getString

class SubLoginActivityViewModel : BaseLoginViewModel() {

    /**
     * Stays false until a login or sign-up response arrives.
     */
    private var newUser = false

    init {
        AppComponentHolder.getComponent().component().inject(this)
    }

    private val trueCallback = object : ITrueCallback {
        override fun onSuccessProfileShared(profile: TrueProfile) {
            try {
                // The profile's country code is the default region, so a number without a plus
                // prefix still parses; parse failures throw and are caught below.
                val phoneNumber = phoneNumberUtil.parse(profile.phoneNumber, profile.countryCode)
                if (phoneNumberUtil.isValidNumber(phoneNumber)) {
                    (loadingData as MutableLiveData<Boolean>).postValue(true)
                    loginHttpApiService.loginWithTrueCaller(
                        phoneNumber.nationalNumber.toString(),
                        profile
                    )
                } else {
                    (errorData as MutableLiveData<String>).postValue(getString(R.string.some_err_occ))
                }
            } catch (error: Exception) {
                (errorData as MutableLiveData<String>).postValue(getString(R.string.some_err_occ))
            }
        }

        // Failure and verification-required callbacks do nothing, so no loading or error state is
        // posted for them.
        override fun onFailureProfileShared(error: TrueError) {}

        override fun onVerificationRequired(trueError: TrueError?) {}
    }

    init {
        // The Truecaller SDK delivers the shared profile to this callback (SubLoginActivity passes
        // the Truecaller app's result on to the SDK).
        TruecallerSDK.init(trueCallback)
    }

    override fun trackLoginId(loginId: String) {
        if (newUser) {
            LoginAnalytics.trackSignUp(loginId, AnalyticsConstants.truecallerLoginSource())
        } else {
            LoginAnalytics.trackLogin(loginId, AnalyticsConstants.truecallerLoginSource())
        }
    }

    fun onReceiveLoginSignUpResponse(data: UserDataResponse?, newUser: Boolean) {
        // Stored before the consent fetch so that isSignUp and trackLoginId see the flag for this
        // response.
        this.newUser = newUser
        data?.let {
            // A null response skips the fetch and reports the generic error instead.
            viewModelScope.launch(Dispatchers.Default) {
                fetchConsentAgreement(it).collect(LoginStateCollector())
            }
        } ?: onLoadError(getString(R.string.some_err_occ))
    }

    override fun isSignUp(): Boolean = newUser

    /**
     * Passes each consent-flow emission to the base class's handleResult.
     */
    private inner class LoginStateCollector: FlowCollector<Resource<ConsentResponse>> {

        override suspend fun emit(value: Resource<ConsentResponse>) {
            handleResult(value)
        }

    }

    /**
     * Created only on first use, when a profile is handled.
     */
    private val phoneNumberUtil: PhoneNumberUtil by lazy { PhoneNumberUtil.createInstance(LocoApplication.getInstance()) }

}
