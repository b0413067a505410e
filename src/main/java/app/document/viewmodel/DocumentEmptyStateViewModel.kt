/*
 * Backs the empty state shown when there are no documents. It reads actionable tabs from
 * EmptyStateRepository, exposes the repository's emptyState flow, and starts a new empty-state
 * fetch through the injected DocumentsRepository, which init supplies.
 */
package app.document.viewmodel

import androidx.lifecycle.ViewModel
import app.di.AppComponentHolder
import app.documents.DocumentDataManager
import app.documents.DocumentsRepository
import app.emptystate.EmptyStateRepository
import com.ixlevio.common.model.ActionableTab
import com.ixlevio.documents.models.DocumentEmptyStateModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import network.ApiState

class DocumentEmptyStateViewModel : ViewModel() {

    @Inject
    internal lateinit var documentRepository: DocumentsRepository

    init {
        AppComponentHolder.get().component().inject(this)
    }

    suspend fun getActionableTabs(): List<ActionableTab>? = EmptyStateRepository.getActionableTabs()

    /**
     * Calls observeDocumentCount on the shared DocumentDataManager instance.
     */
    fun clearDocumentCache() {
        DocumentDataManager.getInstance().observeDocumentCount()
    }

    fun getEmptyStateFlow(): Flow<ApiState<DocumentEmptyStateModel>> = documentRepository.emptyState

    fun refreshDocuments() {
        documentRepository.fetchDocumentEmptyState()
    }
}
