/*
 * Starts phone sign-in by passing the country code and number to the login repository for
 * validation, with no tracking.
 */
package login.viewmodel

class PhoneLoginViewModel : BaseLoginViewModel() {

    override fun isSignUp(): Boolean = false

    override fun trackLoginId(loginId: String) = Unit

    fun loginWithPhone(countryCode: String, phoneNumber: String) = loginHttpApiService.validateNumber(
            countryCode,
            phoneNumber
        )
}
