/*
 * Exposes document search to the UI by passing the query straight to the DocumentsRepository
 * injected in init, which returns LiveData wrapping the result list in a Resource.
 */
package app.document.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.di.AppComponentHolder
import app.documents.DocumentsRepository
import com.ixlevio.documents.models.DocumentSearch
import app.data.Resource
import javax.inject.Inject

class DocumentSearchViewModel : ViewModel() {


    init {
        AppComponentHolder.getInstance().getComponent().inject(this)
    }
    @Inject
    lateinit var documentRepository:DocumentsRepository


    fun searchDocuments(entity: String): LiveData<Resource<List<DocumentSearch>>> {
        return documentRepository.getDocumentSearch(entity)
    }
}
