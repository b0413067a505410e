package app.emptystate

import app.documents.DocumentDataManager
import com.ixlevio.common.model.ActionableTab
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The tabs the documents' empty state offers: one per entity type that holds documents, with its count. */
object EmptyStateRepository {
    private val entityTypes = listOf("vehicle", "driver", "user", "company", "others")

    suspend fun getActionableTabs(): List<ActionableTab>? = withContext(Dispatchers.Default) {
        val documents = DocumentDataManager.getInstance().getDataList()
        entityTypes.mapIndexedNotNull { index, type ->
            val count = documents.count { it.entityType == type }
            if (count == 0) null else ActionableTab().apply {
                id = index
                name = type
                this.count = count
            }
        }
    }
}
