/*
 * View model for the add-consigner form. It injects its documents repository when it is built and
 * hands that repository to the generic document-search base class. It also checks the form fields
 * in a fixed order and stops at the first failure.
 */
package app.document.viewmodel

import app.di.AppComponentHolder
import app.documents.DocumentSearchViewModel
import app.documents.DocumentsRepository
import com.ixlevio.documents.models.AddConsignerRequest
import com.yamme1.R
import util.ToastUtils
import javax.inject.Inject

class AddConsignerViewModel : DocumentSearchViewModel<AddConsignerRequest>() {
    @Inject
    lateinit var documentRepository: DocumentsRepository

    /**
     * Injection runs during construction, so the lateinit repository is set before any call can
     * reach getRepository.
     */
    init {
        AppComponentHolder.component().appComponent().inject(this)
    }

    override fun getRepository(): DocumentsRepository = documentRepository

    fun validateInputs(
        name: String?,
        address: String?,
        countryCode: String?,
        phone: String?,
        password: String?,
        confirmPassword: String?
    ): Boolean {
        // The order is name, then phone and address, then password, then confirmation; a blank
        // name and a blank password together show only the name toast.
        if (name.isNullOrBlank()) {
            ToastUtils.showToast(R.string.entity_name_error)
            return false
        } else if (phone.isNullOrBlank() || address.isNullOrBlank()) {
            // A blank phone or address returns false without showing any toast.
            return false
        } else if (password.isNullOrBlank()) {
            ToastUtils.showToast(R.string.password_cannot_be_empty)
            return false
        } else if (confirmPassword.isNullOrBlank()) {
            ToastUtils.showToast(R.string.confirm_pass_cannot_be_empty)
            return false
        }
        return true
    }
}
