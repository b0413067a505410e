package app.api

import app.content.ThirdPartyLink
import app.rating.AppRatingRequest
import com.ixlevio.taltazo.model.SuccessMessageResponse
import com.ixlevio.landing.landingdashboard.model.ContactInfo
import com.ixlevio.landing.landingdashboard.model.EntityBrandingResponse
import com.ixlevio.notificationCentre.model.NotificationCountResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The signed-in backend API (Retrofit). Paths are relative to ClusterPreferences' base URL;
 * stubs/server serves each of them.
 */
interface ApiService {

    // Start and landing
    @GET("entity_branding")
    suspend fun getEntityBranding(): EntityBrandingResponse

    @GET("notifications/count")
    suspend fun getNotificationCount(@Query("device_id") deviceId: String, @Query("since") since: Long): Response<NotificationCountResponse>?

    @GET("third_party_links")
    fun getThirdPartyLinks(): Call<ThirdPartyLink>

    @GET("contact_info")
    fun getContactInfo(): Call<ContactInfo>

    @POST("app_ratings")
    suspend fun submitAppRating(@Body request: AppRatingRequest): SuccessMessageResponse

    // Login and account
    /** Sends (again) an OTP to the user's phone number with this id. */
    @retrofit2.http.POST("phone_numbers/send_otp")
    fun sendOtp(@retrofit2.http.Query("phone_id") phoneId: Long?): retrofit2.Call<com.ixlevio.user.data.model.AddNumberResponse>

    /** Checks the OTP sent to the phone number; on a match the reply carries the signed-in user. */
    @retrofit2.http.POST("phone_numbers/verify_otp")
    fun verifyOtp(
        @retrofit2.http.Query("phone_id") phoneId: Long?,
        @retrofit2.http.Query("otp") otp: String,
        @retrofit2.http.Query("device_info") deviceInfo: String?,
        @retrofit2.http.Query("device_id") deviceId: String?
    ): retrofit2.Call<com.ixlevio.user.login.model.SignInOtpResponse>

    /** Adds (or replaces) the signed-in user's phone number and sends it an OTP. */
    @retrofit2.http.POST("phone_numbers")
    fun createPhoneNumber(
        @retrofit2.http.Query("requires_device_info") requiresDeviceInfo: Boolean,
        @retrofit2.http.Query("country_code") countryCode: String,
        @retrofit2.http.Query("number") number: String
    ): retrofit2.Call<com.ixlevio.user.data.model.AddNumberResponse>

    @retrofit2.http.POST("reset_password/generate_otp")
    fun generateResetOtp(@retrofit2.http.Body request: com.ixlevio.user.resetPassword.model.ForgotPasswordRequest): retrofit2.Call<com.ixlevio.user.resetPassword.model.ResetPasswordResponse>

    @retrofit2.http.POST("reset_password/verify_otp")
    fun verifyResetOtp(@retrofit2.http.Body request: com.ixlevio.user.resetPassword.model.VerifyAccountRequest): retrofit2.Call<com.ixlevio.user.resetPassword.model.ResetPasswordResponse>

    @retrofit2.http.POST("reset_password")
    fun resetPassword(@retrofit2.http.Body request: com.ixlevio.user.resetPassword.model.ResetPasswordRequest): retrofit2.Call<com.ixlevio.user.resetPassword.model.ResetPasswordResponse>

    /** Ends the user's other sessions; the reply carries a new token for this one. */
    @retrofit2.http.POST("logout_other_sessions")
    fun logoutAccount(@retrofit2.http.Body request: com.ixlevio.user.resetPassword.model.LogoutAccountRequest): retrofit2.Call<com.ixlevio.user.resetPassword.model.ResetPasswordResponse>

    @retrofit2.http.POST("change_password")
    fun changePassword(@retrofit2.http.Body request: com.ixlevio.user.resetPassword.model.ChangePasswordRequest): retrofit2.Call<com.ixlevio.user.resetPassword.model.ChangePasswordResponse>

    @retrofit2.http.GET("user")
    fun getUser(): retrofit2.Call<com.ixlevio.user.data.model.UserDataResponse>

    @retrofit2.http.PUT("user")
    fun updateUser(@retrofit2.http.Body userData: com.ixlevio.user.data.model.UserDataResponse?): retrofit2.Call<com.ixlevio.user.data.model.UserUpdateResponse>

    @retrofit2.http.PUT("user/timezone")
    fun updateTimezone(@retrofit2.http.Query("timezone") timezone: String): retrofit2.Call<com.ixlevio.taltazo.model.SuccessMessageResponse>

    @retrofit2.http.GET("timezones")
    fun getTimezones(): retrofit2.Call<com.ixlevio.user.data.model.TimezoneModel>

    @retrofit2.http.GET("distance_units")
    fun getDistanceUnits(): retrofit2.Call<com.ixlevio.user.data.model.UnitsListModel>

    @retrofit2.http.PUT("user/distance_unit")
    fun updateDistanceUnit(@retrofit2.http.Body request: com.ixlevio.user.data.model.UnitChangeRequest): retrofit2.Call<com.ixlevio.user.data.model.UnitChangeResponse>

    @retrofit2.http.GET("regions")
    fun getRegions(): retrofit2.Call<List<com.ixlevio.user.data.model.RegionsModel>>

    @retrofit2.http.PUT("user/region")
    fun updateRegion(@retrofit2.http.Query("region_id") regionId: Int): retrofit2.Call<com.ixlevio.taltazo.model.SuccessMessageResponse>

    /** The features switched on for the signed-in user, loaded once login completes. */
    @retrofit2.http.GET("feature_gates")
    fun getFeatureGates(): retrofit2.Call<com.ixlevio.landing.dashboard.model.FeatureGatingResponse>

    // Login and account: consent, language, onboarding
    /** Whether the signed-in user must accept the current legal agreement. */
    @retrofit2.http.GET("legal_agreement")
    fun getLegalAgreement(): retrofit2.Call<app.model.ConsentDialogResponse>

    /** Records the user's consent to the current legal agreement. */
    @retrofit2.http.POST("legal_agreement/consent")
    fun submitLegalConsent(@retrofit2.http.Body request: app.model.ConsentRequest): retrofit2.Call<app.model.ConsentResponse>

    /** The languages the app offers to a signed-in user. */
    @retrofit2.http.GET("languages")
    fun getLanguages(): retrofit2.Call<List<com.ixlevio.language.model.LanguageResponseModel>>

    @retrofit2.http.PUT("user/language")
    fun updateUserLanguage(@retrofit2.http.Body language: com.ixlevio.language.model.UserLanguageModel): retrofit2.Call<okhttp3.ResponseBody>

    /** Stores the vehicle type and fleet size the user gave at onboarding. */
    @retrofit2.http.POST("user/fleet_info")
    fun uploadFleetInfo(@retrofit2.http.Body fleet: fleet.FleetModel): retrofit2.Call<com.ixlevio.taltazo.model.SuccessMessageResponse>
}
