/*
 * Makes the login-related HTTP calls and reports each result as a LoginEvent on the default
 * EventBus, named by a success or failure string, rather than returning a value. Calls made
 * without a session go through unAuthHttpApiService with UnAuthApiCallback, while the OTP and
 * number-creation calls use httpApiService with HttpCallback. Failure payloads are message
 * strings, with a generic error text used when the throwable has no message; verifyOtp is the
 * exception and may post null. Subscribers such as LoginNumberFragment choose events by name, so
 * the names here must match their when branches. fetchClusterUrl differs from the rest: it runs
 * synchronously and reports through a callback.
 */
package app.login

import app.api.ApiService
import app.api.AuthApi
import app.di.AppComponentHolder
import cluster.ClusterPreferences
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.network.http.UnAuthApiCallback
import com.ixlevio.user.data.model.AddNumberResponse
import com.ixlevio.user.data.model.ValidateNumberResponse
import com.ixlevio.user.login.model.Credentials
import com.ixlevio.user.login.model.LoginResponseData
import com.ixlevio.user.login.model.SignInOtpResponse
import com.ixlevio.user.login.model.TrueCallerLoginModel
import com.truecaller.android.sdk.TrueProfile
import com.yamme1.R
import extensions.getString
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response
import util.CurrencyFormatter
import util.FeatureFlags

class LoginRepository constructor(
    private val httpApiService: ApiService,
    private val unAuthHttpApiService: AuthApi
) {

    /**
     * Filled by the injection in init, because the constructor takes only the two API services.
     */
    @Inject
    lateinit var featureFlags: FeatureFlags


    init {
        AppComponentHolder.getInstance().component.inject(this)
    }

    /**
     * Sends the number without authentication. Success posts "number_received_success" with the
     * parsed body, and failure posts "number_received_failure" with error text;
     * LoginNumberFragment.verifyEvents handles both.
     */
    fun validateNumber(countryCode: String, phoneNumber: String) {
        unAuthHttpApiService.phoneLogin(countryCode, phoneNumber).enqueue(
            object : UnAuthApiCallback<ValidateNumberResponse>() {
                override fun handleFailure(
                    call: Call<ValidateNumberResponse>?,
                    throwable: Throwable?
                ) {
                    postErrorEvent(
                        "number_received_failure",
                        throwable?.message
                    )
                }

                override fun handleSuccess(
                    call: Call<ValidateNumberResponse>?,
                    response: Response<ValidateNumberResponse>?
                ) {
                    // body() is null when the response has no body, and the event then carries
                    // null.
                    val event = LoginEvent("number_received_success", response?.body())
                    EventBus.getDefault().post(event)
                }
            }
        )
    }

    fun loginWithTrueCaller(phoneNumber: String, trueProfile: TrueProfile) {
        // The country code comes from the profile object, not from the phoneNumber argument.
        val trueCallerModel = TrueCallerLoginModel(phoneNumber, trueProfile.countryCode,trueProfile)
        unAuthHttpApiService.trueCallerLogin(trueCallerModel).enqueue(
            object : UnAuthApiCallback<LoginResponseData>() {
                override fun handleFailure(
                    call: Call<LoginResponseData>?,
                    throwable: Throwable?
                ) {
                    postErrorEvent(
                        "TRUECALLER_LOGIN_FAILURE",
                        throwable?.message
                    )
                }

                override fun handleSuccess(
                    call: Call<LoginResponseData>?,
                    response: Response<LoginResponseData>?
                ) {
                    val event = LoginEvent("TRUECALLER_LOGIN_SUCCESS", response?.body())
                    EventBus.getDefault().post(event)
                }
            }
        )
    }

    // Does nothing when no token is stored
    fun fetchClusterUrl(clusterSuccessCallback: (Boolean) -> Unit) {
        // takeIf makes a stored empty token behave the same as no token.
        val token = FeatureFlags.sessionStore.getToken()?.takeIf { it.isNotEmpty() }
        token?.let {
            try {
                // execute() runs the request on the calling thread and blocks until it finishes,
                // so callers need to be off the Android main thread.
                val response = unAuthHttpApiService.tokenExists(it).execute()
                // Both a successful HTTP status and dataBody.success == true are required. A
                // successful status with success false or a missing body reports false.
                if (response.isSuccessful && (response.body()?.dataBody?.success == true)) {
                    ClusterPreferences.getInstance().saveClusterUrl(response.body()?.clusterUrl)
                    // The cluster URL is saved and committed before the callback reports true.
                    ClusterPreferences.getInstance().commit()
                    clusterSuccessCallback(true)
                    // Returning here skips the false callback below.
                    return
                }
                clusterSuccessCallback(false)
            } catch (exception: Exception) {
                clusterSuccessCallback(false)
            }
        }
    }

    /**
     * Email credentials login. The outcome is posted as "on_login_success" or "on_login_failure".
     */
    fun login(credentials: Credentials) {
        unAuthHttpApiService.emailLogin(credentials).enqueue(
            object : UnAuthApiCallback<LoginResponseData>() {
                override fun handleFailure(
                    call: Call<LoginResponseData>?,
                    throwable: Throwable?
                ) {
                    postErrorEvent(
                        "on_login_failure",
                        throwable?.message
                    )
                }

                override fun handleSuccess(
                    call: Call<LoginResponseData>?,
                    response: Response<LoginResponseData>?
                ) {
                    val event = LoginEvent("on_login_success", response?.body())
                    EventBus.getDefault().post(event)
                }
            }
        )
    }

    /**
     * sendOtp and resendOtp hit the same sendOtp endpoint. Only their event names differ, so
     * subscribers can tell a first send from a resend.
     */
    fun sendOtp(phoneId: Long?) {
        httpApiService.sendOtp(phoneId).enqueue(
            object : HttpCallback<AddNumberResponse>() {
                override fun handleFailure(
                    call: Call<AddNumberResponse>,
                    throwable: Throwable
                ) {
                    // Falls back to the generic error text, so this payload is never null.
                    val event =
                        LoginEvent("otp_request_sent_failure", throwable.message ?: getString(R.string.error_something_went_wrong))
                    EventBus.getDefault().post(event)
                }

                override fun handleSuccess(
                    call: Call<AddNumberResponse>,
                    response: Response<AddNumberResponse>
                ) {
                    val event = LoginEvent("otp_request_sent_success", response.body())
                    EventBus.getDefault().post(event)
                }
            }
        )
    }

    fun verifyOtp(phoneId: Long?, otp: String) {
        // The device id and device info from CurrencyFormatter are sent together with the OTP.
        val deviceId = CurrencyFormatter.getDeviceId()
        val deviceInfo = CurrencyFormatter.getDeviceInfo()
        httpApiService.verifyOtp(phoneId, otp, deviceInfo, deviceId).enqueue(
            object : HttpCallback<SignInOtpResponse>() {
                override fun handleFailure(
                    call: Call<SignInOtpResponse>,
                    throwable: Throwable
                ) {
                    // There is no fallback text on this path, so the payload is null when the
                    // throwable has no message.
                    val event =
                        LoginEvent("otp_validation_failure", throwable.message)
                    EventBus.getDefault().post(event)
                }

                override fun handleSuccess(
                    call: Call<SignInOtpResponse>,
                    response: Response<SignInOtpResponse>
                ) {
                    val event =
                        LoginEvent("otp_validation_success", response.body())
                    EventBus.getDefault().post(event)
                }
            }
        )
    }

    fun resendOtp(phoneId: Long?) {
        httpApiService.sendOtp(phoneId).enqueue(
            object : HttpCallback<AddNumberResponse>() {
                override fun handleFailure(
                    call: Call<AddNumberResponse>,
                    throwable: Throwable
                ) {
                    val event =
                        LoginEvent("otp_request_re_sent_failure", throwable.message ?: getString(R.string.error_something_went_wrong))
                    EventBus.getDefault().post(event)
                }

                override fun handleSuccess(
                    call: Call<AddNumberResponse>,
                    response: Response<AddNumberResponse>
                ) {
                    val event =
                        LoginEvent("otp_request_re_sent_success", response.body())
                    EventBus.getDefault().post(event)
                }
            }
        )
    }

    /**
     * requiresDeviceInfo is passed through unchanged to createPhoneNumber. The outcome is posted
     * as "number_added_success" or "number_added_failure".
     */
    fun requestOtp(requiresDeviceInfo: Boolean, countryCode: String, number: String) {
        httpApiService.createPhoneNumber(
            requiresDeviceInfo,
            countryCode,
            number
        ).enqueue(object : HttpCallback<AddNumberResponse>() {
            override fun handleFailure(call: Call<AddNumberResponse>, throwable: Throwable) {
                postErrorEvent("number_added_failure", throwable.message)
            }

            override fun handleSuccess(
                call: Call<AddNumberResponse>,
                response: Response<AddNumberResponse>
            ) {
                EventBus.getDefault().post(LoginEvent("number_added_success", response.body()))
            }
        })
    }

    /**
     * Shared failure poster. For example, a throwable with a null message becomes the
     * error_something_went_wrong text. getString here is the extensions helper and takes no
     * Context.
     */
    private fun postErrorEvent(eventName: String, message: String?) {
        val event = LoginEvent(
            eventName,
            message ?: getString(R.string.error_something_went_wrong)
        )
        EventBus.getDefault().post(event)
    }
}
