/*
 * View model for the add-user form, built like the other add forms, with injection at construction
 * and the repository exposed to the document-search base class. Its check adds an email format
 * test through PasswordMatcher.
 */
package app.document.viewmodel

import app.di.AppComponentHolder
import app.documents.DocumentSearchViewModel
import app.documents.DocumentsRepository
import com.ixlevio.documents.models.AddUserRequest
import com.yamme1.R
import util.PasswordMatcher
import util.ToastUtils
import javax.inject.Inject

class AddUserViewModel : DocumentSearchViewModel<AddUserRequest>() {

    @Inject
    lateinit var documentRepository: DocumentsRepository

    init {
        AppComponentHolder.component().appComponent().inject(this)
    }

    override fun getRepository(): DocumentsRepository = documentRepository

    /**
     * The fields are checked in order and the method returns false at the first failure. A blank
     * phone number or country code shows no toast, while each later failure shows its own message.
     */
    fun validateInputs(
        name: String?,
        email: String?,
        countryCode: String?,
        phoneNumber: String?,
        password: String?,
        confirmPassword: String?
    ): Boolean {
        // The phone (number and country) is checked before email here, unlike the consigner form.
        return if (name.isNullOrBlank()) {
            ToastUtils.showToast(R.string.entity_name_error)
            false
        } else if (phoneNumber.isNullOrBlank() || countryCode.isNullOrBlank()) {
            false
        } else if (email.isNullOrBlank() || !PasswordMatcher.isValidEmail(email)) {
            ToastUtils.showToast(R.string.invalid_email)
            false
        } else if (password.isNullOrBlank()) {
            ToastUtils.showToast(R.string.password_cannot_be_empty)
            false
        } else if (confirmPassword.isNullOrBlank()) {
            ToastUtils.showToast(R.string.confirm_pass_cannot_be_empty)
            false
        } else {
            true
        }
    }
}
