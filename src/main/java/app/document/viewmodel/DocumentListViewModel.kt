/*
 * Drives a paginated list of template documents for one entity: a header adapter and the document
 * data source are joined in one ConcatAdapter, and pages come from DocumentsRepository through
 * loadPage. The entity type, id and name must be set through the setters before a page is loaded,
 * because every fetch passes them along. User actions leave the view model only as SingleLiveEvent
 * values: actionEvent carries a string tag with an optional document id, and statusEvent carries
 * the requested active flag with the id.
 */
package app.document.viewmodel

import androidx.recyclerview.widget.ConcatAdapter
import app.di.AppComponentHolder
import app.documents.DocumentsRepository
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.ixlevio.common.base.BasePaginatedViewModel
import com.ixlevio.documents.models.TemplateDocument
import livedata.SingleLiveEvent
import documents.ui.DocumentAdapter
import documents.ui.DocumentDataSource
import listeners.DocumentActionListener
import javax.inject.Inject

class DocumentListViewModel: BasePaginatedViewModel<TemplateDocument>(){
    init {
        // Injection runs in init, so documentRepository is set before loadPage can use it; reading
        // the lateinit field before injection would throw.
        AppComponentHolder.getInstance().getComponent().inject(this)
    }
    private var entityType:String? = null
    private var entityId: String? = null
    private var entityName: String? = null
    @Inject
    lateinit var documentRepository:DocumentsRepository
    val templates= SingleLiveEvent<List<TemplateDocument>>()
    val actionEvent = SingleLiveEvent<Pair<String,Int?>>()
    val statusEvent = SingleLiveEvent<Pair<Boolean?,Int?>>()
    private val documentAdapter by lazy {
       // Header item whose click asks the screen to create a document, so its event carries no id.
       DocumentAdapter {
           actionEvent.value=Pair("create_document",null)
       }

    }
    val dataSource by lazy {
        DocumentDataSource(object :DocumentActionListener{
            override fun onDocumentClick(
                documentId: Int?,
                isStatusChange: Boolean?,
                isActive: Boolean?
            ) {
                // Only an explicit true counts as a status toggle; false or null opens the
                // document instead.
                if (isStatusChange==true){
                    statusEvent.value= Pair(isActive,documentId)

                }else
                actionEvent.value= Pair("show_document",documentId)
            }

            override fun onDocumentUpdated(
                id: String?,
                documentURL: String?,
                size: Long?,
                updatedAt: Long?,
                isactive: Boolean?
            ) {

            }

        })
    }

    val concatAdapter by lazy {
        // The header adapter is listed first, so it sits above the documents.
        ConcatAdapter(documentAdapter,dataSource)
    }

    fun setEntityName(entityName: String?) {
        this.entityName = entityName
    }

    fun setEntityId(entityId: String?) {
        this.entityId = entityId
    }

    fun setEntityType(entityType: String?) {
        this.entityType = entityType
    }

    override fun getPaginatedAdapter(): BasePaginatedListAdapter<TemplateDocument> {
        return dataSource
    }

    // A page shorter than the page size means the end of the list was reached.
    override fun hasMorePages(): Boolean {
        // With the page size of 50, a loadedCount of 50 keeps paging and a loadedCount of 37 stops
        // it.
        return !(loadedCount < getPageSize())
    }

    /**
     * Offset 100 with limit 50 requests page 3; an offset that is not a multiple of limit is
     * rounded down to the page that contains it.
     */
    override fun loadPage(
        offset: Int,
        limit: Int,
        forceLoad: Boolean
    ) {
        // A null result changes neither the loaded count nor templates, so isLastPage keeps using
        // the previous page's size.
        // The backend takes the page (from 1), not the offset.
        documentRepository.fetchTemplateDocuments(entityType,entityId,entityName,offset / limit + 1,limit, documentListResponseCallback = {
            it?.let {
                // An empty list is not null, so it still reaches here and reports a size of 0.
                this.onPageLoaded(it.size)
               templates.value=it
            }
        })

    }



    override fun getPageSize(): Int = 50
  }
