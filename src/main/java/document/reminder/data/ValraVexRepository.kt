package document.reminder.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.e0_2
import app.api.ApiService
import app.documents.DocumentDataManager
import com.ixlevio.valraVex.models.ValraVex
import com.ixlevio.valraVex.models.ValraVexListItem
import com.ixlevio.taltazo.model.SuccessMessageResponse
import com.ixlevio.network.http.HttpCallback
import state.Resource
import network.ApiCall
import network.ApiResponse

class ValraVexRepository(httpApiService: ApiService) {

    private val apiService: ApiService = httpApiService

    fun createReminder(
        documentId: Int,
        reminder: ValraVex
    ): LiveData<Resource<ValraVex>> {
        // Each call gets its own LiveData, which emits at most once.
        val liveData = e0_2<Resource<ValraVex>>()
        val resource = Resource<ValraVex>()
        apiService.createValraVex(documentId, reminder)
            .enqueue(object : HttpCallback<ValraVex>() {
                override fun handleFailure(
                    call: ApiCall<ValraVex>?,
                    throwable: Throwable?
                ) {
                    // Failures always emit, with the error set on the resource.
                    resource.setError(throwable)
                    liveData.m(resource)
                }

                override fun handleSuccess(
                    call: ApiCall<ValraVex>?,
                    apiResponse: ApiResponse<ValraVex>?
                ) {
                    // A null response or a null body emits nothing, so observers get no value for
                    // this call.
                    if (apiResponse != null) {
                        val response: ValraVex? = apiResponse.body()
                        if (response != null) {
                            resource.setData(response)
                            // The DocumentDataManager cache is updated before emitting, so
                            // observers see the new reminder there as well.
                            DocumentDataManager.getInstance()
                                .updateReminder(
                                    documentId,
                                    ValraVexListItem(response.id, response.dueDate)
                                )
                            liveData.m(resource)
                        }
                    }
                }
            })
        return liveData
    }

    fun deleteReminder(
        documentId: Int,
        reminderId: Int
    ): LiveData<Resource<SuccessMessageResponse>> {
        val liveData = e0_2<Resource<SuccessMessageResponse>>()
        val resource = Resource<SuccessMessageResponse>()
        apiService.deleteValraVex(documentId, reminderId)
            .enqueue(object : HttpCallback<SuccessMessageResponse>() {
                override fun handleFailure(
                    call: ApiCall<SuccessMessageResponse>?,
                    throwable: Throwable?
                ) {
                    resource.setError(throwable)
                    liveData.m(resource)
                }

                override fun handleSuccess(
                    call: ApiCall<SuccessMessageResponse>?,
                    apiResponse: ApiResponse<SuccessMessageResponse>?
                ) {
                    if (apiResponse != null) {
                        val response: SuccessMessageResponse? = apiResponse.body()
                        if (response != null) {
                            resource.setData(response)
                            // The cache is updated before the result is emitted.
                            DocumentDataManager.getInstance().updateReminder(documentId)
                            liveData.m(resource)
                        }
                    }
                }
            })
        return liveData
    }

    fun fetchReminder(
        documentId: Int,
        reminderId: Int
    ): LiveData<Resource<ValraVex>> {
        val liveData = e0_2<Resource<ValraVex>>()
        val resource = Resource<ValraVex>()
        // Fetching only reads. It leaves the DocumentDataManager cache unchanged.
        apiService.getValraVex(documentId, reminderId)
            .enqueue(object : HttpCallback<ValraVex>() {
                override fun handleFailure(
                    call: ApiCall<ValraVex>?,
                    throwable: Throwable?
                ) {
                    resource.setError(throwable)
                    liveData.m(resource)
                }

                override fun handleSuccess(
                    call: ApiCall<ValraVex>?,
                    apiResponse: ApiResponse<ValraVex>?
                ) {
                    if (apiResponse != null) {
                        val response: ValraVex? = apiResponse.body()
                        if (response != null) {
                            resource.setData(response)
                            liveData.m(resource)
                        }
                    }
                }
            })
        return liveData
    }

    fun updateReminder(
        documentId: Int,
        reminderId: Int,
        reminder: ValraVex
    ): LiveData<Resource<ValraVex>> {
        val liveData = e0_2<Resource<ValraVex>>()
        val resource = Resource<ValraVex>()
        apiService.updateValraVex(
            documentId,
            reminderId,
            reminder
        ).enqueue(object : HttpCallback<ValraVex>() {
            override fun handleFailure(
                call: ApiCall<ValraVex>?,
                throwable: Throwable?
            ) {
                resource.setError(throwable)
                liveData.m(resource)
            }

            override fun handleSuccess(
                call: ApiCall<ValraVex>?,
                apiResponse: ApiResponse<ValraVex>?
            ) {
                if (apiResponse != null) {
                    val response: ValraVex? = apiResponse.body()
                    if (response != null) {
                        resource.setData(
                            response
                        )
                        // The cached list item takes the id and dueDate from the server response,
                        // not from the request.
                        DocumentDataManager.getInstance().updateReminder(
                            documentId,
                            ValraVexListItem(response.id, response.dueDate)
                        )

                        liveData.m(resource)
                    }
                }
            }
        })
        return liveData
    }
}
