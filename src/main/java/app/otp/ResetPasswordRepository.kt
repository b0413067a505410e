/*
 * Wraps the password-related network calls: forgot-password OTP generation, OTP verification,
 * password reset, logout and password change. Each method builds a request object and enqueues it
 * asynchronously through Retrofit. It then returns a new MutableLiveData, which later receives one
 * Resource with error set on failure or data set when the response has a body. Only forgotPassword
 * picks between the authenticated and unauthenticated API, based on login state. On the
 * unauthenticated path it also writes the returned cluster URL into ClusterPreferences and calls
 * updateBaseUrl before publishing.
 */
package app.otp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import app.api.AuthApi
import cluster.ClusterPreferences
import app.data.Resource
import app.di.AppComponentHolder
import retrofit2.Call as ApiCall
import retrofit2.Response as ApiResponse
import util.FeatureFlags
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.network.http.UnAuthApiCallback
import com.ixlevio.user.resetPassword.model.ChangePasswordRequest
import com.ixlevio.user.resetPassword.model.ChangePasswordResponse
import com.ixlevio.user.resetPassword.model.ForgotPasswordRequest
import com.ixlevio.user.resetPassword.model.LogoutAccountRequest
import com.ixlevio.user.resetPassword.model.ResetPasswordRequest
import com.ixlevio.user.resetPassword.model.ResetPasswordResponse
import com.ixlevio.user.resetPassword.model.UnAuthResetPasswordResponse
import com.ixlevio.user.resetPassword.model.VerifyAccountRequest
import javax.inject.Inject

/**
 * The authenticated service serves every method. The unauthenticated one is used only by
 * forgotPassword when the user is logged out.
 */
class ResetPasswordRepository(
    private val httpApiService: ApiService,
    private var unAuthHttpApiService: AuthApi,
) {
    /**
     * This is only read by forgotPassword, to decide which API to call.
     */
    @Inject
    lateinit var userUtil: FeatureFlags

    init {
        // Injection runs during construction, after the constructor properties are set, so
        // userUtil is ready before any method can be called.
        AppComponentHolder.getInstance().getComponent().inject(this)
    }

    fun forgotPassword(
        loginId: String?,
        password: String?,
        deviceId: String?,
    ): LiveData<Resource<ResetPasswordResponse>> {
        // One Resource per call is filled by the callback and posted. postValue hands the value to
        // the main thread, so it works whichever thread the callback runs on.
        val resource: Resource<ResetPasswordResponse> = Resource()
        val mutableLiveData: MutableLiveData<Resource<ResetPasswordResponse>> = MutableLiveData()
        val forgotPasswordRequest = ForgotPasswordRequest(loginId, password, deviceId)

        // Logged-in users go through the authenticated API, others through the unauthenticated one
        if (userUtil.isLoggedIn()) {
            httpApiService.generateResetOtp(
                forgotPasswordRequest
            ).enqueue(object : HttpCallback<ResetPasswordResponse>() {
                override fun handleFailure(
                    call: ApiCall<ResetPasswordResponse>,
                    throwable: Throwable,
                ) {
                    resource.error = throwable
                    mutableLiveData.postValue(resource)
                }

                override fun handleSuccess(
                    call: ApiCall<ResetPasswordResponse>,
                    apiResponse: ApiResponse<ResetPasswordResponse>?,
                ) {
                    // When the response or its body is null, nothing is posted and observers never
                    // receive a value.
                    apiResponse?.body()?.let {
                        resource.data = it
                        mutableLiveData.postValue(resource)
                    }
                }
            })
        } else {
            // The unauthenticated response carries clusterUrl next to dataBody. Only dataBody is
            // published, so both branches deliver the same ResetPasswordResponse type to callers.
            unAuthHttpApiService.generateForgotPasswordOtp(forgotPasswordRequest)
                .enqueue(object : UnAuthApiCallback<UnAuthResetPasswordResponse>() {
                    override fun handleFailure(
                        call: ApiCall<UnAuthResetPasswordResponse>,
                        throwable: Throwable,
                    ) {
                        resource.error = throwable
                        mutableLiveData.postValue(resource)
                    }

                    override fun handleSuccess(
                        call: ApiCall<UnAuthResetPasswordResponse>,
                        apiResponse: ApiResponse<UnAuthResetPasswordResponse>?,
                    ) {
                        // Store the cluster returned by the server before handing out the data
                        val clusterPreferences = ClusterPreferences.getInstance()
                        val clusterUrl = apiResponse?.body()?.clusterUrl
                        // The assignment is unconditional, so a missing body or clusterUrl writes
                        // null into the preferences before updateBaseUrl runs.
                        clusterPreferences.clusterUrl = clusterUrl
                        clusterPreferences.updateBaseUrl()
                        val dataBody = apiResponse?.body()?.dataBody
                        // As in the authenticated branch, a missing dataBody posts nothing.
                        dataBody?.let {
                            resource.data = it
                            mutableLiveData.postValue(resource)
                        }
                    }
                })
        }
        return mutableLiveData
    }

    /**
     * This always uses the authenticated service, sending the userId and OTP exactly as given.
     */
    fun verifyAccount(userId: Int, otp: String): LiveData<Resource<ResetPasswordResponse>> {
        val resource: Resource<ResetPasswordResponse> = Resource()
        val mutableLiveData: MutableLiveData<Resource<ResetPasswordResponse>> = MutableLiveData()
        httpApiService.verifyResetOtp(VerifyAccountRequest(userId, otp)).enqueue(object :
            HttpCallback<ResetPasswordResponse>() {
            override fun handleFailure(
                call: ApiCall<ResetPasswordResponse>,
                throwable: Throwable,
            ) {
                resource.error = throwable
                mutableLiveData.postValue(resource)
            }

            override fun handleSuccess(
                call: ApiCall<ResetPasswordResponse>,
                apiResponse: ApiResponse<ResetPasswordResponse>?,
            ) {
                apiResponse?.body()?.let {
                    resource.data = it
                    mutableLiveData.postValue(resource)
                }
            }
        })
        return mutableLiveData
    }

    /**
     * The password is sent unchanged, with no validation in this method.
     */
    fun resetPassword(
        userId: Int,
        password: String
    ): LiveData<Resource<ResetPasswordResponse>> {
        val resource: Resource<ResetPasswordResponse> = Resource()
        val mutableLiveData: MutableLiveData<Resource<ResetPasswordResponse>> = MutableLiveData()
        httpApiService.resetPassword(
            ResetPasswordRequest(
                userId,
                password
            )
        )
            .enqueue(object : HttpCallback<ResetPasswordResponse>() {
                override fun handleFailure(
                    call: ApiCall<ResetPasswordResponse>,
                    throwable: Throwable,
                ) {
                    resource.error = throwable
                    mutableLiveData.postValue(resource)
                }

                override fun handleSuccess(
                    call: ApiCall<ResetPasswordResponse>,
                    apiResponse: ApiResponse<ResetPasswordResponse>?,
                ) {
                    apiResponse?.body()?.let {
                        resource.data = it
                        mutableLiveData.postValue(resource)
                    }
                }
            })
        return mutableLiveData
    }

    /**
     * keepAllTasks is passed straight into LogoutAccountRequest, and the reply reuses the
     * ResetPasswordResponse type.
     */
    fun logoutAccount(keepAllTasks: Int): LiveData<Resource<ResetPasswordResponse>> {
        val resource: Resource<ResetPasswordResponse> = Resource()
        val mutableLiveData: MutableLiveData<Resource<ResetPasswordResponse>> = MutableLiveData()
        httpApiService.logoutAccount(
            LogoutAccountRequest(
                keepAllTasks
            )
        )
            .enqueue(object : HttpCallback<ResetPasswordResponse>() {
                override fun handleFailure(
                    call: ApiCall<ResetPasswordResponse>,
                    throwable: Throwable,
                ) {
                    resource.error = throwable
                    mutableLiveData.postValue(resource)
                }

                override fun handleSuccess(
                    call: ApiCall<ResetPasswordResponse>,
                    apiResponse: ApiResponse<ResetPasswordResponse>?,
                ) {
                    apiResponse?.body()?.let {
                        resource.data = it
                        mutableLiveData.postValue(resource)
                    }
                }
            })
        return mutableLiveData
    }

    /**
     * The order is loginId, new password, then current password, which is the order
     * ChangePasswordFragment passes.
     */
    fun changePassword(loginId: String, password: String, currentPassword: String): LiveData<Resource<ChangePasswordResponse>> {
        val resource: Resource<ChangePasswordResponse> = Resource()
        val mutableLiveData: MutableLiveData<Resource<ChangePasswordResponse>> = MutableLiveData()

        httpApiService.changePassword(
            ChangePasswordRequest(
                loginId,
                password,
                currentPassword
            )
        ).enqueue(object : HttpCallback<ChangePasswordResponse>() {
            override fun handleFailure(
                call: ApiCall<ChangePasswordResponse>,
                throwable: Throwable
            ) {
                // The throwable's message is what ChangePasswordFragment shows in its toast.
                resource.error = throwable
                mutableLiveData.postValue(resource)
            }

            override fun handleSuccess(
                call: ApiCall<ChangePasswordResponse>,
                apiResponse: ApiResponse<ChangePasswordResponse>?
            ) {
                // When the body is null, nothing is posted, so the fragment's button stays
                // disabled and its spinner stays visible.
                apiResponse?.body()?.let {
                    resource.data = it
                    mutableLiveData.postValue(resource)
                }
            }
        })

        return mutableLiveData
    }

}
