package app.documents

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.documents.models.AddEntityRequestModel
import com.ixlevio.documents.models.DocumentSearch
import app.data.Resource

abstract class DocumentSearchViewModel<T : AddEntityRequestModel>() : ViewModel() {

    /**
     * Get Repository from child class
     */
    abstract fun getRepository(): DocumentsRepository

    /**
     * @param entity entity type
     * @param addEntityRequest [AddEntityRequestModel]
     * Sends the add entity request through the repository
     **/
    fun searchDocuments(
        entity: String,
        addEntityRequest: T
    ): LiveData<Resource<DocumentSearch>> {
        // Searching goes through addEntity, so results come from the same repository call that
        // adds an entity.
        return getRepository().addEntity(entity, addEntityRequest)
    }
}
