/*
 * Keeps the document cache as a singleton and fills it from DocumentsRepository.
 * observeDocumentCount fetches the per-type counts, fetchDocumentsByCount requests pages of 100 on
 * an IO coroutine kept in job, and onDocumentsLoaded hands the gathered list to updateAllData,
 * posts a DocumentRefreshEvent and calls softInit. Single edits and removals also post a refresh
 * event. The suspend getters filter a copy of the data on the Default dispatcher.
 */
package app.documents

import app.di.AppComponentHolder
import com.ixlevio.common.manager.BaseDataManager
import com.ixlevio.common.manager.InitialisingEvent
import com.ixlevio.common.manager.ManagerDependency
import com.ixlevio.valraVex.models.ValraVexListItem
import com.ixlevio.documents.models.Document
import com.ixlevio.documents.models.DocumentCount
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class DocumentDataManager : BaseDataManager<Document>() {

    @Inject
    lateinit var documentsRepository: DocumentsRepository

    /**
     * Set only by fetchDocumentsByCount; observeDocumentCount checks it to skip a second load, and
     * destroyManager cancels it.
     */
    var job: Job? = null
        private set
    companion object {
        private var instance: DocumentDataManager? = null

        fun getInstance(): DocumentDataManager {
            // The second null test inside the lock stops two threads that both saw null from each
            // creating a manager.
            return instance ?: synchronized(DocumentDataManager::class.java) {
                //create object of singleton class
                instance ?: DocumentDataManager().also { instance = it }
            }
        }
    }

    init {
        // Injection fills documentsRepository before any fetch method can use it.
        AppComponentHolder.getInstance().getComponent().inject(this)
    }

    override fun onInit(): Boolean {
        return true
    }

    override fun destroyManager() {
        // Clearing the singleton makes the next getInstance build and inject a new manager;
        // cancelling job stops page requests at the next isActive check.
        instance = null
        job?.cancel()
    }

    override fun provideInitialisingEvent(): InitialisingEvent {
        return InitialisingEvent("document_data_manager_initialised", this)
    }

    override fun getAndFetch(uniqueId: String): Document? {
        return getDocumentById(uniqueId)
    }

    override fun provideDependencies(): List<ManagerDependency> {
        return listOf()
    }


    fun getDataList(): List<Document> {
        // Returns a copy, so callers and the filter methods iterate a snapshot rather than the
        // live collection.
        return ArrayList(allData)
    }

    fun removeDocument(id: String) {
        if(myDataMap.containsKey(id)) myDataMap.remove(id)
        // The refresh event is posted even when the id was not present.
        EventBus.getDefault().post(DocumentRefreshEvent("refresh_document_list"))
    }



    /**
     * Fetch Document Count from the repository and load the documents,
     * unless a load is already running.
     */
    fun observeDocumentCount() {
        if (job?.isActive == true)
            return
        // A null count result starts no load, so job keeps its earlier value.
        documentsRepository.fetchDocumentCount {
            it?.let { documentCount -> fetchDocumentsByCount(documentCount) }
        }
    }

    /**
     * Fetch documents in pages of 100 based on the total count
     * @param documentCount [DocumentCount] Holds the vehicle, driver, consigner, user, other counts
     */
    private fun fetchDocumentsByCount(documentCount: DocumentCount) {

        val count = documentCount.vehicle + documentCount.company + documentCount.driver + documentCount.others + documentCount.user
        // Rounds up to whole pages: 250 documents give 2 full pages plus 1, so 3; 200 give exactly
        // 2; 0 gives 0, so the loop body never runs and an empty list reaches onDocumentsLoaded.
        val iterations = if (count % 100 == 0) count / 100 else (count / 100) + 1

        val documentList = ArrayList<Document>()
        job = CoroutineScope(Dispatchers.IO).launch {
            for (i in 1..iterations) {
                // Stops requesting pages once the job is cancelled, either by destroyManager or by
                // a page callback that received null.
                // (The coroutine's own state: job is not yet assigned when it starts.)
                if (!isActive)
                    break
                // Page i (from 1) of 100 documents.
                documentsRepository.fetchDocuments(i, 100) {
                    if (it != null) {
                        documentList.addAll(it)
                    } else {
                      job?.cancel()
                    }
                }
            }
            // Runs once the loop ends, whether every page was requested or the loop broke after
            // cancellation, with whatever pages were added to documentList.
            onDocumentsLoaded(documentList)
        }

    }

    /**
     * Executed when document data is loaded
     */
    private fun onDocumentsLoaded(documentList: MutableCollection<Document>) {

        // The list goes to updateAllData before doc_list_fetched is posted, and softInit runs only
        // after both.
        updateAllData(documentList)
        EventBus.getDefault().post(DocumentRefreshEvent("doc_list_fetched"))
        softInit()
    }

    suspend fun getDocumentsFromEntityId(entityId: Int) = withContext(Dispatchers.Default) {
        val docsFilteredList = ArrayList<Document>()
        getDataList().forEach { doc -> if (doc.entityId == entityId) {docsFilteredList.add(doc)}}
        return@withContext docsFilteredList
    }

    suspend fun getConsignerDocuments() = withContext(Dispatchers.Default) {
        val documents = mutableListOf<Document>()
        // Consigner documents are the ones stored with entity type company.
        getDataList().forEach { if (it.entityType == "company") documents.add(it) }
        return@withContext documents

    }

    suspend fun getDriverDocuments() = withContext(Dispatchers.Default) {
        val documents = mutableListOf<Document>()
        getDataList().forEach { if (it.entityType == "driver") documents.add(it) }
        return@withContext documents

    }

    suspend fun getOtherDocuments() = withContext(Dispatchers.Default) {
        val documents = mutableListOf<Document>()
        getDataList().forEach { if (it.entityType == "others") documents.add(it) }
        return@withContext documents
    }

    suspend fun getUserDocuments() = withContext(Dispatchers.Default) {
        val documents = mutableListOf<Document>()
        getDataList().forEach { if (it.entityType == "user") documents.add(it) }
        return@withContext documents
    }

    suspend fun getVehicleDocuments() = withContext(Dispatchers.Default) {
        val documents = mutableListOf<Document>()
        getDataList().forEach { if (it.entityType == "vehicle") documents.add(it) }
        return@withContext documents
    }

    fun getDocumentById(id: String): Document? {
        return getDataObject(id)
    }

    fun updateDocument(document: Document) {
        updateData(document)
        EventBus.getDefault().post(DocumentRefreshEvent("refresh_document_list"))
    }
    /**
     * Looks the document up by the string form of documentId, sets reminder on the object from
     * Document.getNewDocumentToUpdateInDocumentManager, and saves it through updateDocument, which
     * posts refresh_document_list. With the default null argument, the saved document has no
     * reminder.
     */
    fun updateReminder(
        documentId: Int,
        reminder: ValraVexListItem? = null
    ) {
        val documentById =
            getDocumentById(documentId.toString())
        val newDocumentToUpdateInDocumentManager =
            Document.getNewDocumentToUpdateInDocumentManager(documentById)
                .also { it.reminder = reminder }
        updateDocument(newDocumentToUpdateInDocumentManager)
    }

}
