/*
 * Runs the KYC fetch, create and update calls against ApiService and exposes each result as
 * LiveData. Every method makes a fresh Resource and MutableLiveData, enqueues the call with a
 * callback that holds both, and returns the LiveData at once, before any response arrives. The
 * callback later fills the Resource with data or an error and assigns it to the LiveData, so
 * observers get at most one value per call. The three callback classes behave the same and differ
 * only in name.
 */
package app.imageviewer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import app.data.Resource
import com.ixlevio.taltazo.kycFlow.model.KycDetailResponse
import com.ixlevio.network.http.HttpCallback
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response

class KycRepository(private val httpApiService: ApiService) {

    /**
     * Each call returns a new LiveData, so observers of an earlier result never see later fetches.
     */
    fun fetchKycDetails(): LiveData<Resource<KycDetailResponse>> {
        val kycData = Resource<KycDetailResponse>()
        val kycLiveData = MutableLiveData<Resource<KycDetailResponse>>()
        val apiCall = httpApiService.getKyc()

        apiCall.enqueue(
            KycFetchCallback(
                kycData,
                kycLiveData
            )
        )
        return kycLiveData
    }

    fun createKycDetails(
        partMap: HashMap<String, RequestBody>,
        panMultipart: MultipartBody.Part?,
        aadhaarFrontMultipart: MultipartBody.Part?,
        aadhaarBackMultipart: MultipartBody.Part?
    ): LiveData<Resource<KycDetailResponse>> {
        val kycData = Resource<KycDetailResponse>()
        val kycLiveData = MutableLiveData<Resource<KycDetailResponse>>()
        // Null parts are handed to submitKyc as they are; the map carries the text fields.
        val apiCall = httpApiService.submitKyc(partMap, panMultipart,
            aadhaarFrontMultipart,
            aadhaarBackMultipart)
        apiCall.enqueue(
            KycCreateCallback(
                kycData,
                kycLiveData
            )
        )
        return kycLiveData
    }

    fun updateKycDetails(
        partMap: HashMap<String, RequestBody>,
        panMultipart: MultipartBody.Part?,
        aadhaarFrontMultipart: MultipartBody.Part?,
        aadhaarBackMultipart: MultipartBody.Part?
    ): LiveData<Resource<KycDetailResponse>> {
        val kycData = Resource<KycDetailResponse>()
        val kycLiveData = MutableLiveData<Resource<KycDetailResponse>>()
        // Same shape as createKycDetails, but the request goes through updateKyc.
        val apiCall =
            httpApiService.updateKyc(partMap, panMultipart, aadhaarFrontMultipart, aadhaarBackMultipart)
        apiCall.enqueue(
            KycUpdateCallback(
                kycData,
                kycLiveData
            )
        )
        return kycLiveData
    }

    /**
     * Owns the Resource and LiveData of one fetch; neither is shared with other calls.
     */
    class KycFetchCallback(
        private val kycData: Resource<KycDetailResponse>,
        private val kycLiveData: MutableLiveData<Resource<KycDetailResponse>>
    ) : HttpCallback<KycDetailResponse>() {
        override fun handleSuccess(
            call: Call<KycDetailResponse>?,
            response: Response<KycDetailResponse>?
        ) {
            // A success with a null body emits nothing, so the LiveData stays without a value and
            // observers waiting on it are never called.
            response?.body()?.let {
                kycData.data = it
                // Assigned through value rather than postValue, which LiveData allows only on the
                // main thread.
                kycLiveData.value = kycData
            }
        }

        override fun handleFailure(call: Call<KycDetailResponse>?, error: Throwable?) {
            // The Throwable may be null and is passed to setError unchanged.
            kycData.setError(error)
            kycLiveData.value = kycData
        }
    }

    class KycCreateCallback(
        private val kycData: Resource<KycDetailResponse>,
        private val kycLiveData: MutableLiveData<Resource<KycDetailResponse>>
    ) : HttpCallback<KycDetailResponse>() {
        override fun handleSuccess(
            call: Call<KycDetailResponse>?,
            response: Response<KycDetailResponse>?
        ) {
            response?.body()?.let {
                kycData.data = it
                kycLiveData.value = kycData
            }
        }

        override fun handleFailure(call: Call<KycDetailResponse>?, error: Throwable?) {
            kycData.setError(error)
            kycLiveData.value = kycData
        }
    }

    class KycUpdateCallback(
        private val kycData: Resource<KycDetailResponse>,
        private val kycLiveData: MutableLiveData<Resource<KycDetailResponse>>
    ) : HttpCallback<KycDetailResponse>() {
        override fun handleSuccess(
            call: Call<KycDetailResponse>?,
            response: Response<KycDetailResponse>?
        ) {
            response?.body()?.let {
                kycData.data = it
                kycLiveData.value = kycData
            }
        }

        override fun handleFailure(call: Call<KycDetailResponse>?, error: Throwable?) {
            kycData.setError(error)
            kycLiveData.value = kycData
        }
    }
}
