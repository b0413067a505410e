/*
 * Handles password login. login checks the fields, shows loading and calls the repository.
 * onReceiveUserDataAfterLogin runs the consent flow on a background dispatcher and handles each
 * emission in turn, or reports the generic error when no user arrives.
 */
package login.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixlevio.user.data.model.UserDataResponse
import com.ixlevio.user.login.model.Credentials
import com.yamme1.R
import extensions.getStringRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import analytics.LoginAnalytics

class LoginFragmentViewModel : BaseLoginViewModel() {

    override fun isSignUp(): Boolean = false

    override fun trackLoginId(loginId: String) = LoginAnalytics.trackLogin(loginId)

    fun onReceiveUserDataAfterLogin(userDataResponse: UserDataResponse?) {
        userDataResponse?.let { user ->
            viewModelScope.launch(Dispatchers.Default) {
                fetchConsentAgreement(user).collect {
                    handleResult(it)
                }
            }
        } ?: onLoadError(getStringRes(R.string.some_err_occ))
    }

    fun login(loginId: String?, password: String?) {
        if (loginId.isNullOrBlank() || password.isNullOrBlank()) {
            onLoadError(getStringRes(R.string.fill_empty_fields))
            return
        }
        (loadingData as MutableLiveData<Boolean>).value = true
        loginHttpApiService.login(Credentials(loginId, password))
    }
}
