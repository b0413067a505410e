/*
 * Declares the unauthenticated HTTP endpoints as a Retrofit interface. Each method maps to a path
 * relative to the client's base URL and returns a Call that does nothing until it is executed or
 * enqueued. Bodies go through whatever converter the Retrofit instance was built with, and query
 * values are appended to the URL.
 */
package app.api

import com.ixlevio.common.model.CountryCodesModel
import com.ixlevio.landing.updater.model.UpdateResponse
import com.ixlevio.language.model.LanguageResponseModel
import com.ixlevio.user.data.model.ValidateNumberResponse
import com.ixlevio.user.login.model.Credentials
import com.ixlevio.user.login.model.LoginResponseData
import com.ixlevio.user.login.model.TrueCallerLoginModel
import com.ixlevio.user.resetPassword.model.ForgotPasswordRequest
import com.ixlevio.user.resetPassword.model.UnAuthResetPasswordResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthApi {

    @POST("email_login")
    fun emailLogin(@Body credentials: Credentials): Call<LoginResponseData>

    /**
     * Both values travel as query parameters even though this is a POST, and Retrofit leaves out
     * any query parameter whose value is null.
     */
    @POST("phone_login")
    fun phoneLogin(@Query("country_code") countryCode: String?, @Query("phone_number") phoneNumber: String?): Call<ValidateNumberResponse>

    @POST("truecaller_login")
    fun trueCallerLogin(@Body trueCallerLoginModel: TrueCallerLoginModel): Call<LoginResponseData>

    @GET("token_exists")
    fun tokenExists(@Query("authentication_token") authToken: String?): Call<LoginResponseData>

    @POST("forgot_password/generate_otp")
    fun generateForgotPasswordOtp(@Body request: ForgotPasswordRequest): Call<UnAuthResetPasswordResponse>

    @GET("version_info")
    fun getVersionInfo(@Query("current_version") version: Int): Call<UpdateResponse>

    //Auth API
    @GET("country_codes")
    fun getCountryCodes(): Call<List<CountryCodesModel>>

    @GET("locales")
    fun getLocales(): Call<List<LanguageResponseModel>>
}
