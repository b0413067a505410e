/*
 * Fetches notification filters and paged notification lists from ApiService. Each request goes
 * through ApiCallHandler.safeApiCall, which returns an ApiResult to the caller.
 */
package app.notification

import app.api.ApiService
import com.ixlevio.network.http.ApiCallHandler
import com.ixlevio.notificationCentre.model.NotificationFilterResponse
import com.ixlevio.notificationCentre.model.NotificationResponse
import network.ApiResult
import util.CurrencyFormatter.getDeviceId

class NotificationRepository(var httpApiService: ApiService) {
    suspend fun getNotificationFilters(): ApiResult<NotificationFilterResponse> =
        ApiCallHandler.safeApiCall { httpApiService.getNotificationFilters() }

    suspend fun getNotificationsList(
        pageInt: Int,
        sizeInt: Int,
        kind: String?,
        typeIds: List<Long?>?,
    ): ApiResult<NotificationResponse> = ApiCallHandler.safeApiCall {
        // The device id is read on every request. A null kind or null typeIds is passed to the
        // service as-is.
        httpApiService.getNotifications(
            getDeviceId(),
            pageInt,
            sizeInt,
            kind,
            typeIds,
        )
    }
}
