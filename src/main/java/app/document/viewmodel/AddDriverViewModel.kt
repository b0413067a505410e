/*
 * View model for the add-driver form: it passes its injected repository to the document-search
 * base class and runs a three-field check that reports only a blank name by toast.
 */
package app.document.viewmodel

import app.di.AppComponentHolder
import app.documents.DocumentSearchViewModel
import app.documents.DocumentsRepository
import com.ixlevio.documents.models.AddDriverRequest
import com.yamme1.R
import util.ToastUtils
import javax.inject.Inject

class AddDriverViewModel : DocumentSearchViewModel<AddDriverRequest>() {

    @Inject
    lateinit var documentRepository: DocumentsRepository

    init {
        AppComponentHolder.component().appComponent().inject(this)
    }

    override fun getRepository(): DocumentsRepository = documentRepository

    fun validateInputs(
        name: String?,
        phone: String?,
        license: String?
    ): Boolean {
        return if (name.isNullOrBlank()) {
            ToastUtils.showToast(R.string.entity_name_error)
            false
        } else if (phone.isNullOrBlank() || license.isNullOrBlank()) {
            false
        } else {
            true
        }
    }
}
