/*
 * Gives the UI the templates for one entity by passing its name and id to the DocumentsRepository
 * injected in init and returning the repository's LiveData of Resource.
 */
package app.document.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.di.AppComponentHolder
import app.documents.DocumentsRepository
import com.ixlevio.documents.models.Template
import app.data.Resource
import javax.inject.Inject

class TemplateViewModel: ViewModel() {
    init {
        AppComponentHolder.getInstance().getComponent().inject(this)
    }
    @Inject
    lateinit var documentRepository:DocumentsRepository

    fun  getTemplates(entityName: String,entityId:String): LiveData<Resource<List<Template>>> {
       return documentRepository.getTemplates(entityName, entityId)
    }
  }
