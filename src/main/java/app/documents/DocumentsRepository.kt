/*
 * Wraps the document endpoints of ApiService so that callers get results as LiveData, as callback
 * lambdas or through a shared flow. Most methods enqueue an asynchronous Retrofit call through
 * HttpCallback. They return a new MutableLiveData that gets one Resource through postValue when
 * the call succeeds with a body or fails. For entity-scoped operations, the entity name "others"
 * picks an endpoint that takes no entity id, and every other name uses the entity-id variant.
 * Deleting and fetching a single document also update the DocumentDataManager singleton, so that
 * shared store follows the server.
 */
package app.documents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixlevio.documents.models.AddConsignerRequest
import com.ixlevio.documents.models.AddDriverRequest
import com.ixlevio.documents.models.AddEntityRequestModel
import com.ixlevio.documents.models.AddUserRequest
import com.ixlevio.documents.models.AddVehicleRequest
import com.ixlevio.documents.models.Document
import com.ixlevio.documents.models.DocumentCount
import com.ixlevio.documents.models.DocumentDetail
import com.ixlevio.documents.models.DocumentDetailsField
import com.ixlevio.documents.models.DocumentEmptyStateModel
import com.ixlevio.documents.models.DocumentSearch
import com.ixlevio.documents.models.Template
import com.ixlevio.documents.models.TemplateDocument

import com.ixlevio.network.http.HttpCallback

import app.api.ApiService

import logging.Logger

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

import java.io.IOException

import app.data.Resource

import network.ApiState

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.Response

/**
 * Holds no per-request state apart from the empty-state flow, and defaultDispatcher is used only
 * to launch the coroutines that emit into that flow.
 */
class DocumentsRepository constructor(private val httpApiService: ApiService, internal val defaultDispatcher: CoroutineDispatcher) {
    /**
     * Created with no replay and no extra buffer, so emit suspends until every current subscriber
     * takes the value, and a value emitted while nobody is collecting is lost.
     */
    private val mutableEmptyState: MutableSharedFlow<ApiState<DocumentEmptyStateModel>> = MutableSharedFlow()
    /**
     * Read-only view for collectors; only fetchDocumentEmptyState feeds it.
     */
    val emptyState: SharedFlow<ApiState<DocumentEmptyStateModel>> = mutableEmptyState

    /**
     * Creates a document from multipart attachment and detail parts, for example entityName
     * "others" goes to createDocumentForEntityType and entityId is ignored, while "vehicle" goes
     * to createDocument with the id.
     */
    fun uploadDocument(
        entityName: String,
        entityId: String,
        attachmentParts: ArrayList<MultipartBody.Part>,
        docDetailsParts: ArrayList<MultipartBody.Part>,
    ): LiveData<Resource<DocumentDetail>> {
        // Each call gets its own LiveData and Resource, so observers of one upload never see
        // results of another.
        val liveData = MutableLiveData<Resource<DocumentDetail>>()
        val resource = Resource<DocumentDetail>()
        // "others" uses the endpoints that take no entity id
        (if (entityName == "others") httpApiService.createDocumentForEntityType(
            entityName,
            attachmentParts,
            docDetailsParts
        ) else httpApiService.createDocument(
            entityName,
            entityId,
            attachmentParts,
            docDetailsParts
        )).enqueue(object :
            HttpCallback<DocumentDetail>() {
            override fun handleSuccess(
                call: Call<DocumentDetail>?, response: Response<DocumentDetail>?
            ) {
                // A success response with a null body posts nothing, so the returned LiveData then
                // never emits.
                response?.body()?.let {
                    resource.setSuccess(it)
                    // postValue hands the value to the main thread, so it can be called from the
                    // callback thread; if several posts happen before that runs, only the last one
                    // is delivered.
                    liveData.postValue(resource)
                }
            }

            override fun handleFailure(call: Call<DocumentDetail>?, e: Throwable?) {
                resource.setError(e)
                liveData.postValue(resource)
            }
        })
        return liveData
    }

    /**
     * Deletes one document, using the id-less endpoint for "others" and the entity-scoped endpoint
     * otherwise.
     */
    fun deleteDocument(
        entityName: String,
        entityId: String,
        documentId: String,
    ): LiveData<Resource<DocumentDetail>> {
        val liveData = MutableLiveData<Resource<DocumentDetail>>()
        val resource = Resource<DocumentDetail>()

        (if (entityName == "others") httpApiService.deleteDocument(
            entityName, documentId
        ) else httpApiService.deleteEntityDocument(
            entityName, entityId, documentId
        )).enqueue(object :
            HttpCallback<DocumentDetail>() {
            override fun handleSuccess(
                call: Call<DocumentDetail>?, response: Response<DocumentDetail>?
            ) {
                response?.body()?.let {
                    resource.setSuccess(it)
                    // Removes the document from the shared store before posting, so observers that
                    // react to the result already see a store without it; a failure leaves the
                    // store untouched.
                    DocumentDataManager.getInstance().removeDocument(documentId)
                    liveData.postValue(resource)
                }
            }

            override fun handleFailure(call: Call<DocumentDetail>?, e: Throwable?) {
                resource.setError(e)
                liveData.postValue(resource)
            }
        })

        return liveData
    }

    /**
     * Returns nothing; the outcome arrives only through emptyState, so a collector must already be
     * subscribed or the emitted value is dropped.
     */
    fun fetchDocumentEmptyState() {
        httpApiService.getDocumentEmptyState().enqueue(object : HttpCallback<DocumentEmptyStateModel>() {
            override fun handleSuccess(
                call: Call<DocumentEmptyStateModel>,
                response: Response<DocumentEmptyStateModel>
            ) {
                // emit is a suspending call and the callback is not, so each result launches a new
                // coroutine on defaultDispatcher in a scope that is not tied to any lifecycle.
                CoroutineScope(defaultDispatcher).launch {
                    response.body()?.let {
                        // A response with a null body is reported as RandomFailure instead of
                        // being skipped, so collectors always receive one value per fetch.
                        mutableEmptyState.emit(ApiState.Success(it))
                    } ?: mutableEmptyState.emit(ApiState.RandomFailure())
                }
            }

            override fun handleFailure(call: Call<DocumentEmptyStateModel>, t: Throwable) {
                CoroutineScope(defaultDispatcher).launch {
                    // The throwable message can be null, and it is passed on as it is.
                    mutableEmptyState.emit(ApiState.ServerFailure(t.message))
                }
            }

        })
    }

    /**
     * Takes a numeric id, unlike the string ids used elsewhere, and writes the fetched document
     * into the shared store before posting it.
     */
    fun getDocument(documentId: Int): LiveData<Resource<Document>> {
        val liveData = MutableLiveData<Resource<Document>>()
        val resource = Resource<Document>()

        httpApiService.getDocument(documentId).enqueue(object : HttpCallback<Document>() {
            override fun handleSuccess(call: Call<Document>?, response: Response<Document>?) {
                response?.body()?.let {
                    resource.setSuccess(it)
                    DocumentDataManager.getInstance().updateDocument(it)
                    liveData.postValue(resource)
                }
            }

            override fun handleFailure(call: Call<Document>?, e: Throwable?) {
                resource.setError(e)
                liveData.postValue(resource)
            }
        })

        return liveData
    }

    /**
     * Loads the field definitions for a document's detail form, with the same null-body and error
     * handling as the other LiveData methods.
     */
    fun getDocumentFieldTypes(documentId: String): LiveData<Resource<List<DocumentDetailsField>>> {
        val liveData = MutableLiveData<Resource<List<DocumentDetailsField>>>()
        val resource = Resource<List<DocumentDetailsField>>()

        httpApiService.getDocumentFieldTypes(documentId)
            .enqueue(object : HttpCallback<List<DocumentDetailsField>>() {
                override fun handleSuccess(
                    call: Call<List<DocumentDetailsField>>?,
                    response: Response<List<DocumentDetailsField>>?
                ) {
                    response?.body()?.let {
                        resource.setSuccess(it)
                        liveData.postValue(resource)
                    }
                }

                override fun handleFailure(call: Call<List<DocumentDetailsField>>?, e: Throwable?) {
                    resource.setError(e)
                    liveData.postValue(resource)
                }
            })

        return liveData
    }

    // Blocking request; the caller must not be on the main thread
    fun fetchDocuments(page: Int, size: Int, documentResponseCallback: (List<Document>?) -> Unit) {
        try {
            // execute() runs the request on the current thread and returns only when the response
            // or an error arrives.
            val response = httpApiService.getDocuments(page, size).execute()
            if (response.isSuccessful) {
                // A successful response with a null body never invokes the callback.
                response.body()?.let {
                    documentResponseCallback.invoke(it)
                }
            } else {
                documentResponseCallback.invoke(null)
            }
        } catch (e: IOException) {
            documentResponseCallback.invoke(null)
            Logger.logError(e.message.toString())
        }
    }

    /**
     * Reports counts through the lambda, with null on failure and no call at all when a success
     * response has no body.
     */
    fun fetchDocumentCount(
        documentCountResponseCallback: (DocumentCount?) -> Unit,
    ) {
        httpApiService.getDocumentTypeCounts().enqueue(object :
            HttpCallback<DocumentCount>() {
            override fun handleSuccess(
                call: Call<DocumentCount>?,
                response: Response<DocumentCount>?,
            ) {
                response?.body()?.let {
                    documentCountResponseCallback.invoke(it)
                }
            }

            override fun handleFailure(call: Call<DocumentCount>?, e: Throwable?) {
                documentCountResponseCallback.invoke(null)
            }
        })

    }

    /**
     * Searches the documents of the given entity type and wraps the list in a Resource.
     */
    fun getDocumentSearch(entity: String): LiveData<Resource<List<DocumentSearch>>> {
        val liveData = MutableLiveData<Resource<List<DocumentSearch>>>()
        val resource = Resource<List<DocumentSearch>>()
        httpApiService.getDocumentEntities(entity).enqueue(object :
            HttpCallback<List<DocumentSearch>>() {
            override fun handleSuccess(
                call: Call<List<DocumentSearch>>?, response: Response<List<DocumentSearch>>?
            ) {
                response?.body()?.let {
                    resource.setSuccess(it)
                    liveData.postValue(resource)
                }
            }

            override fun handleFailure(call: Call<List<DocumentSearch>>?, e: Throwable?) {
                resource.setError(e)
                liveData.postValue(resource)
            }
        })

        return liveData
    }

    /**
     * Pages through documents of one type. entity is nullable, and since null is not equal to
     * "others", a null entity takes the entity-scoped getEntityDocuments path with whatever
     * entityId is passed.
     */
    fun fetchTemplateDocuments(
        entity: String?,
        entityId: String?,
        documentType: String?,
        page: Int,
        size: Int,
        documentListResponseCallback: (List<TemplateDocument>?) -> Unit,
    ) {

        (if (entity == "others") httpApiService.getDocumentsByType(
            entity, documentType, page, size
        ) else httpApiService.getEntityDocuments(
            entity, entityId, documentType, page, size
        )).enqueue(object : HttpCallback<List<TemplateDocument>>() {

            // The list is passed to the callback as the body gives it; an empty list still counts
            // as a result.
            override fun handleSuccess(
                call: Call<List<TemplateDocument>>?,
                response: Response<List<TemplateDocument>>?,
            ) {
                response?.body()?.let {
                    documentListResponseCallback.invoke(it)
                }
            }

            // Failure is reported as null, the same value used by fetchDocuments, so callers
            // cannot tell the two cases apart by that value.
            override fun handleFailure(call: Call<List<TemplateDocument>>?, e: Throwable?) {
                documentListResponseCallback.invoke(null)
            }
        })
    }

    /**
     * Fetches the templates offered for new documents, by entity type alone for "others" and by
     * entity and id otherwise.
     */
    fun getTemplates(entityName: String, entityId: String): LiveData<Resource<List<Template>>> {
        val liveData = MutableLiveData<Resource<List<Template>>>()
        val resource = Resource<List<Template>>()

        (if (entityName == "others") httpApiService.getEntityTemplates(entityName) else httpApiService.getDocumentTemplates(
            entityName, entityId
        )).enqueue(object : HttpCallback<List<Template>>() {
            override fun handleSuccess(
                call: Call<List<Template>>?, response: Response<List<Template>>?
            ) {
                response?.body()?.let {
                    resource.setSuccess(it)
                    liveData.postValue(resource)
                }
            }

            override fun handleFailure(call: Call<List<Template>>?, e: Throwable?) {
                resource.setError(e)
                liveData.postValue(resource)
            }
        })

        return liveData
    }

    /**
     * Loads the full detail of one document, choosing between getDocumentDetails and
     * getDocumentByEntity with the same "others" rule as delete and update.
     */
    fun getDocumentDetailById(
        entityName: String, entityId: String, documentId: String
    ): LiveData<Resource<DocumentDetail>> {
        val liveData = MutableLiveData<Resource<DocumentDetail>>()
        val resource = Resource<DocumentDetail>()

        (if (entityName == "others") httpApiService.getDocumentDetails(
            entityName, documentId
        ) else httpApiService.getDocumentByEntity(
            entityName, entityId, documentId
        )).enqueue(object :
            HttpCallback<DocumentDetail>() {
            override fun handleSuccess(
                call: Call<DocumentDetail>?, response: Response<DocumentDetail>?
            ) {
                response?.body()?.let {
                    resource.setSuccess(it)
                    liveData.postValue(resource)
                }
            }

            override fun handleFailure(call: Call<DocumentDetail>?, e: Throwable?) {
                resource.setError(e)
                liveData.postValue(resource)
            }
        })

        return liveData
    }

    /**
     * Replaces a document's attachments and detail fields. Unlike delete and getDocument, it
     * leaves the shared DocumentDataManager store unchanged.
     */
    fun updateDocument(
        entityName: String,
        entityId: String,
        documentId: String,
        attachmentParts: ArrayList<MultipartBody.Part>,
        docDetailsParts: ArrayList<MultipartBody.Part>,
    ): LiveData<Resource<DocumentDetail>> {
        val liveData = MutableLiveData<Resource<DocumentDetail>>()
        val resource = Resource<DocumentDetail>()
        (if (entityName == "others") httpApiService.updateDocument(
            entityName,
            documentId,
            attachmentParts,
            docDetailsParts
        ) else httpApiService.updateEntityDocument(
            entityName,
            entityId,
            documentId,
            attachmentParts,
            docDetailsParts
        )).enqueue(object : HttpCallback<DocumentDetail>() {
            override fun handleSuccess(
                call: Call<DocumentDetail>?,
                response: Response<DocumentDetail>?
            ) {
                response?.body()?.let {
                    resource.setSuccess(it)
                    liveData.postValue(resource)
                }
            }

            override fun handleFailure(call: Call<DocumentDetail>?, e: Throwable?) {
                resource.setError(e)
                liveData.postValue(resource)
            }
        })

        return liveData
    }

    /**
     * Picks the endpoint from the runtime type of the request, for example an AddDriverRequest
     * goes to addDriverToEntity. Any type not matched earlier is cast to AddUserRequest before
     * anything is enqueued, so a different subtype throws ClassCastException straight to the
     * caller.
     */
    fun <T : AddEntityRequestModel> addEntity(
        entity: String, addEntityRequest: T
    ): LiveData<Resource<DocumentSearch>> {
        val liveData = MutableLiveData<Resource<DocumentSearch>>()
        val resource = Resource<DocumentSearch>()
        (when (addEntityRequest) {
            is AddVehicleRequest -> httpApiService.addVehicleToEntity(
                entity, addEntityRequest
            )
            is AddDriverRequest -> httpApiService.addDriverToEntity(
                entity, addEntityRequest
            )
            is AddConsignerRequest -> httpApiService.addConsignerToEntity(
                entity, addEntityRequest
            )
            else -> httpApiService.addUserToEntity(
                entity, addEntityRequest as AddUserRequest
            )
        }).enqueue(object :
            HttpCallback<DocumentSearch>() {
            override fun handleSuccess(
                call: Call<DocumentSearch>?, response: Response<DocumentSearch>?
            ) {
                // The created entity comes back as a DocumentSearch, the same type the search list
                // holds, so the caller can add it to that list directly.
                response?.body()?.let {
                    resource.setSuccess(it)
                    liveData.postValue(resource)
                }
            }

            override fun handleFailure(call: Call<DocumentSearch>?, e: Throwable?) {
                // Network and server errors reach observers as an error Resource carrying the
                // throwable, which may be null.
                resource.setError(e)
                liveData.postValue(resource)
            }
        })

        return liveData
    }
}
