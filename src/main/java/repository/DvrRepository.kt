package repository

import app.api.ApiService
import com.ixlevio.network.http.ApiCallHandler
import com.ixlevio.taltazo.model.SuccessMessageResponse
import com.ixlevio.vt.dvr.data.DvrItemModel
import com.ixlevio.vt.dvr.data.DvrRequestModel
import network.ApiResult

/** A vehicle's DVR clip requests: those made in a time range, and new ones. */
class DvrRepository(private val apiService: ApiService) {
    /** The requests made between the two times (epoch seconds). */
    suspend fun fetchDvrList(vehicleId: Long, from: Long, to: Long): ApiResult<List<DvrItemModel>?> =
        ApiCallHandler.safeApiCall { apiService.getDvrRequests(vehicleId, from, to) }

    suspend fun createDvrRequest(vehicleId: Long, request: DvrRequestModel): ApiResult<SuccessMessageResponse> =
        ApiCallHandler.safeApiCall { apiService.createDvrRequest(vehicleId, request) }
}
