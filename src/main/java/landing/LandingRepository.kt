/*
 * Loads landing-screen data from the API service in three ways. Branding and notification count
 * are suspend calls that return an ApiResult. Third-party links are enqueued, and their outcome is
 * pushed as an ApiState to a shared flow. Contact info is enqueued, and its fields are written
 * into preferences. Callers must collect eventFlow before calling fetchThirdPartyLinks, because
 * the flow keeps no replay.
 */
package landing

import app.api.ApiService
import app.content.ThirdPartyLink
import app.notification.NotificationUtils
import prefs.PreferenceManager
import util.CurrencyFormatter
import com.ixlevio.landing.landingdashboard.model.ContactInfo
import com.ixlevio.landing.landingdashboard.model.EntityBrandingResponse
import com.ixlevio.network.http.ApiCallHandler
import com.ixlevio.notificationCentre.model.NotificationCountResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import network.ApiResult
import network.ApiState
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LandingRepository(
    val httpApiService: ApiService,
    val defaultDispatcher: CoroutineDispatcher,
) {

    /**
     * Created with no replay or buffer, so an emit with no active collector is dropped, and an
     * emit waits while collectors are still handling the previous value.
     */
    private val _eventFlow = MutableSharedFlow<ApiState<ThirdPartyLink>>()
    val eventFlow: SharedFlow<ApiState<ThirdPartyLink>> get() = _eventFlow

    /**
     * Leaves wrapping and error mapping to ApiCallHandler.safeApiCall instead of catching anything
     * here.
     */
    suspend fun fetchEntityBranding(): ApiResult<EntityBrandingResponse> =
        ApiCallHandler.safeApiCall { httpApiService.getEntityBranding() }

    // Returns null when the request throws.
    suspend fun fetchNotificationCount(): ApiResult<NotificationCountResponse>? {
        return try {
            val response = httpApiService.getNotificationCount(
                CurrencyFormatter.getDeviceId(),
                NotificationUtils.getNotificationCountTimestamp()
            )

            // A successful status with an empty body counts as RandomFailure, while a non-success
            // status passes its error body through ServerFailure.
            when {
                response == null -> ApiResult.RandomFailure()
                response.isSuccessful -> response.body()?.let {
                    ApiResult.Success(
                        it
                    )
                } ?: ApiResult.RandomFailure()

                else -> ApiResult.ServerFailure(response.errorBody())
            }
        } catch (exception: Exception) {
            null
        }
    }

    fun fetchThirdPartyLinks() {
        return httpApiService.getThirdPartyLinks()
            .enqueue(object : Callback<ThirdPartyLink> {
                override fun onResponse(
                    call: Call<ThirdPartyLink>,
                    response: Response<ThirdPartyLink>
                ) {
                    // Retrofit callbacks are not suspend functions, so each result is emitted from
                    // a new coroutine on the injected dispatcher, and nothing keeps a reference to
                    // these scopes.
                    CoroutineScope(defaultDispatcher).launch {
                        // Retrofit gives a null body for non-2xx statuses, so HTTP errors also end
                        // up here as RandomFailure rather than ServerFailure.
                        if (response.body() == null)
                            _eventFlow.emit(ApiState.RandomFailure())
                        else {
                            _eventFlow.emit(ApiState.Success(response.body()!!))
                        }
                    }
                }

                override fun onFailure(call: Call<ThirdPartyLink>, t: Throwable) {
                    CoroutineScope(defaultDispatcher).launch {
                        // Only transport or conversion failures reach this point; the throwable's
                        // message is kept, but the throwable itself is not passed on.
                        _eventFlow.emit(ApiState.ServerFailure(t.message))
                    }
                }
            })
    }

    fun fetchContactInfo() {
        return httpApiService.getContactInfo()
            .enqueue(object : Callback<ContactInfo> {
                override fun onResponse(
                    call: Call<ContactInfo>,
                    response: Response<ContactInfo>
                ) {
                    // This is null when the body is missing or the status failed, and null is then
                    // passed for both preference keys.
                    val contactInfo = response.body()
                    PreferenceManager.getInstance().putString(
                        "phone_number",
                        contactInfo?.phoneNumber
                    )
                    PreferenceManager.getInstance().putString("email_id", contactInfo?.emailId)
                }

                override fun onFailure(call: Call<ContactInfo>, t: Throwable) {

                }
            })
    }
}
