package app.vt.manager

import app.api.ApiService
import com.ixlevio.network.http.ApiCallHandler
import com.ixlevio.vt.model.VTLookupData
import network.ApiResult

/** The dash-cam lookup data from the backend. */
class VtRepository(private val apiService: ApiService) {
    suspend fun fetchLookupData(): ApiResult<VTLookupData> = ApiCallHandler.safeApiCall { apiService.getVtLookupData() }
}
