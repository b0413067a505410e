/*
 * Wraps one ApiService call per method in ApiCallHandler.safeApiCall, so every result reaches the
 * caller as an ApiResult. The repository keeps no state, so the session methods need the session
 * id on each call.
 */
package app.vt.manager

import app.api.ApiService
import com.ixlevio.network.http.ApiCallHandler
import com.ixlevio.vt.liveStream.model.LiveStreamConnectionRequestModel
import com.ixlevio.vt.liveStream.model.LiveStreamConnectionResponse
import com.ixlevio.vt.model.VTLookupData
import network.ApiResult

/** The dash-cam lookup data and live stream sessions from the backend. */
class VtRepository(private val apiService: ApiService) {
    /**
     * Like every method here it suspends, so it must be called from a coroutine.
     */
    suspend fun fetchLookupData(): ApiResult<VTLookupData> = ApiCallHandler.safeApiCall { apiService.getVtLookupData() }

    // A vehicle's live camera stream session
    suspend fun initiateLiveStream(request: LiveStreamConnectionRequestModel): ApiResult<LiveStreamConnectionResponse> =
        ApiCallHandler.safeApiCall { apiService.initiateLiveStream(request) }

    /**
     * Reads an existing session by its id and sends no request body.
     */
    suspend fun getLiveStreamSession(sessionId: String): ApiResult<LiveStreamConnectionResponse> =
        ApiCallHandler.safeApiCall { apiService.getLiveStreamSession(sessionId) }

    /**
     * Sends the same request model as initiateLiveStream, together with the id of the session to
     * extend.
     */
    suspend fun extendLiveStream(sessionId: String, request: LiveStreamConnectionRequestModel): ApiResult<LiveStreamConnectionResponse> =
        ApiCallHandler.safeApiCall { apiService.extendLiveStream(sessionId, request) }

    /**
     * Even the delete call answers with a LiveStreamConnectionResponse, which reaches the caller
     * wrapped in an ApiResult.
     */
    suspend fun deleteLiveStreamSession(sessionId: String): ApiResult<LiveStreamConnectionResponse> =
        ApiCallHandler.safeApiCall { apiService.deleteLiveStreamSession(sessionId) }
}
