/*
 * Wraps four ApiService reminder calls for a document, each returning its own LiveData that later
 * receives a Resource. Every method creates a fresh LiveData and Resource, enqueues the call
 * asynchronously and returns at once; callers get a result only by observing. On failure the
 * Resource carries the throwable. On success with a body, create and update store the reminder's
 * id and due date in DocumentDataManager and delete calls its one-argument updateReminder before
 * posting; fetch posts without touching it.
 */
package document.reminder.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import app.documents.DocumentDataManager
import com.ixlevio.valraVex.models.ValraVex
import com.ixlevio.valraVex.models.ValraVexListItem
import com.ixlevio.taltazo.model.SuccessMessageResponse
import com.ixlevio.network.http.HttpCallback
import app.data.Resource
import retrofit2.Call
import retrofit2.Response

class ValraVexRepository(httpApiService: ApiService) {

    private val apiService: ApiService = httpApiService

    fun createReminder(
        documentId: Int,
        reminder: ValraVex
    ): LiveData<Resource<ValraVex>> {
        // A new LiveData per request keeps one call's result from reaching observers of another.
        val liveData = MutableLiveData<Resource<ValraVex>>()
        // The single Resource is filled in by whichever callback runs, then posted.
        val resource = Resource<ValraVex>()
        apiService.createValraVex(documentId, reminder)
            .enqueue(object : HttpCallback<ValraVex>() {
                // postValue lets the callback deliver from any thread; observers receive the value
                // on the main thread.
                override fun handleFailure(
                    call: Call<ValraVex>?,
                    throwable: Throwable?
                ) {
                    resource.setError(throwable)
                    liveData.postValue(resource)
                }

                override fun handleSuccess(
                    call: Call<ValraVex>?,
                    apiResponse: Response<ValraVex>?
                ) {
                    // If the response or its body is null, nothing is posted and an observer never
                    // gets a value for this request.
                    if (apiResponse != null) {
                        val response: ValraVex? = apiResponse.body()
                        if (response != null) {
                            resource.success(response)
                            // The manager is updated before postValue, so by the time observers
                            // run it already holds the new id and due date.
                            DocumentDataManager.getInstance()
                                .updateReminder(
                                    documentId,
                                    ValraVexListItem(response.id, response.dueDate)
                                )
                            liveData.postValue(resource)
                        }
                    }
                }
            })
        return liveData
    }

    /**
     * On success the manager gets only the document id, with no list item, unlike create and
     * update.
     */
    fun deleteReminder(
        documentId: Int,
        reminderId: Int
    ): LiveData<Resource<SuccessMessageResponse>> {
        val liveData = MutableLiveData<Resource<SuccessMessageResponse>>()
        val resource = Resource<SuccessMessageResponse>()
        apiService.deleteValraVex(documentId, reminderId)
            .enqueue(object : HttpCallback<SuccessMessageResponse>() {
                override fun handleFailure(
                    call: Call<SuccessMessageResponse>?,
                    throwable: Throwable?
                ) {
                    resource.setError(throwable)
                    liveData.postValue(resource)
                }

                override fun handleSuccess(
                    call: Call<SuccessMessageResponse>?,
                    apiResponse: Response<SuccessMessageResponse>?
                ) {
                    // Same null handling as createReminder: no response or empty body means no
                    // post.
                    if (apiResponse != null) {
                        val response: SuccessMessageResponse? = apiResponse.body()
                        if (response != null) {
                            resource.success(response)
                            DocumentDataManager.getInstance().updateReminder(documentId)
                            liveData.postValue(resource)
                        }
                    }
                }
            })
        return liveData
    }

    /**
     * Read-only: a successful result is posted without updating DocumentDataManager.
     */
    fun fetchReminder(
        documentId: Int,
        reminderId: Int
    ): LiveData<Resource<ValraVex>> {
        val liveData = MutableLiveData<Resource<ValraVex>>()
        val resource = Resource<ValraVex>()
        apiService.getValraVex(documentId, reminderId)
            .enqueue(object : HttpCallback<ValraVex>() {
                override fun handleFailure(
                    call: Call<ValraVex>?,
                    throwable: Throwable?
                ) {
                    resource.setError(throwable)
                    liveData.postValue(resource)
                }

                override fun handleSuccess(
                    call: Call<ValraVex>?,
                    apiResponse: Response<ValraVex>?
                ) {
                    if (apiResponse != null) {
                        val response: ValraVex? = apiResponse.body()
                        if (response != null) {
                            resource.success(response)
                            liveData.postValue(resource)
                        }
                    }
                }
            })
        return liveData
    }

    /**
     * Sends the edited reminder with both ids; success refreshes the manager's entry with the
     * returned id and due date, as createReminder does.
     */
    fun updateReminder(
        documentId: Int,
        reminderId: Int,
        reminder: ValraVex
    ): LiveData<Resource<ValraVex>> {
        val liveData = MutableLiveData<Resource<ValraVex>>()
        val resource = Resource<ValraVex>()
        apiService.updateValraVex(
            documentId,
            reminderId,
            reminder
        ).enqueue(object : HttpCallback<ValraVex>() {
            override fun handleFailure(
                call: Call<ValraVex>?,
                throwable: Throwable?
            ) {
                resource.setError(throwable)
                liveData.postValue(resource)
            }

            override fun handleSuccess(
                call: Call<ValraVex>?,
                apiResponse: Response<ValraVex>?
            ) {
                // A missing response or body posts nothing, leaving observers waiting.
                if (apiResponse != null) {
                    val response: ValraVex? = apiResponse.body()
                    if (response != null) {
                        resource.success(
                            response
                        )
                        DocumentDataManager.getInstance().updateReminder(
                            documentId,
                            ValraVexListItem(response.id, response.dueDate)
                        )

                        liveData.postValue(resource)
                    }
                }
            }
        })
        return liveData
    }
}
