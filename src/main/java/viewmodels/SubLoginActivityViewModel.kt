package viewmodels

import analytics.AnalyticsConstants
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.user.data.model.UserDataResponse
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import com.yamme1.R
import data.Resource
import app.di.AppComponentHolder
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import model.LoginState
import tracking.LoginTracker
import util.getString

class SubLoginActivityViewModel : BaseLoginViewModel() {

    private var newUser = false

    init {
        // Injection runs at construction, before any callback can use the injected services.
        AppComponentHolder.getComponent().component().inject(this)
    }

    private val trueCallback = object : ITrueCallback {
        override fun onSuccessProfileShared(profile: TrueProfile) {
            try {
                val phoneNumber = phoneNumberUtil.G(profile.phoneNumber, profile.countryCode)
                if (phoneNumberUtil.u(phoneNumber)) {
                    (loadingData as MutableLiveData<Boolean>).m(true)
                    loginHttpApiService.loginWithTruecaller(
                        phoneNumber.f().toString(),
                        profile
                    )
                } else {
                    (errorData as MutableLiveData<String>).m(getString(R.string.some_err_occ))
                }
            } catch (error: Error) {
                (errorData as MutableLiveData<String>).m(getString(R.string.some_err_occ))
            }
        }

        override fun onFailureProfileShared(error: TrueError) {}

        override fun onVerificationRequired(trueError: TrueError?) {}
    }

    override fun trackLoginId(loginId: String) {
        if (newUser) {
            LoginTracker.trackSignUp(loginId, AnalyticsConstants.loginSource())
        } else {
            LoginTracker.trackLogin(loginId, AnalyticsConstants.loginSource())
        }
    }

    fun onReceiveLoginSignUpResponse(data: UserDataResponse?, newUser: Boolean) {
        // Stored before the null check so that isSignUp and trackLoginId report sign-up versus
        // login even when the response is missing.
        this.newUser = newUser
        // A null response skips the consent fetch and only reports the generic error.
        data?.let {
            viewModelScope.launch(Dispatchers.a()) {
                fetchConsentAgreement(it).collect(LoginStateCollector())
            }
        } ?: onLoadError(getString(R.string.some_err_occ))
    }

    override fun isSignUp(): Boolean = newUser

    /**
     * Inner so each emitted result reaches the enclosing view model's handleResult, in emission
     * order.
     */
    private inner class LoginStateCollector: FlowCollector<Resource<LoginState>> {

        override suspend fun emit(value: Resource<LoginState>) {
            handleResult(value)
        }

    }

    /**
     * Created lazily on first use, so the phone utility is built only when a shared profile
     * arrives, after application startup.
     */
    private val phoneNumberUtil: PhoneNumberUtil by lazy { PhoneNumberUtil.createInstance(LocoApplication.f()) }

}
