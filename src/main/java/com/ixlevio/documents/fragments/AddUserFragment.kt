/*
 * A form screen collects a name, email, phone number and two passwords, checks them through the
 * view model, and submits an add request for the entity type passed in the fragment arguments.
 * initViews3 wires the phone controller, fills the name from "entity_value" and attaches the click
 * handlers. onSubmitClick builds the request and observes the LiveData returned by the view model.
 * onAddUserResult hides the loader, then either shows the error or shows a success toast and
 * navigates to the template list. The binding must be inflated in onCreateView before initViews3
 * runs, since every handler reads from it.
 */
package com.ixlevio.documents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.documents2.BaseDocumentFragment
import com.ixlevio.R
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.documents.models.AddUserRequest
import com.ixlevio.documents.models.DocumentSearch
import app.binding.AddUserBinding
import app.documents.DocumentTypeLabels
import extensions.hide
import extensions.show
import extensions.togglePasswordVisibility
import app.data.Resource
import util.ToastUtils
import app.document.viewmodel.AddUserViewModel

class AddUserFragment : BaseDocumentFragment() {
    private val viewModel: AddUserViewModel by viewModels()
    /**
     * Null until setupPhoneNumberController runs; onSubmitClick uses safe calls, so a missing
     * controller yields null phone fields.
     */
    private var phoneNumberController: PhoneNumberController? = null
    lateinit var binding: AddUserBinding

    private fun onSubmitClick(view: View) {
        // validatePhoneNumber(false) returns a triple, and takeIf keeps it only when its first
        // element is true. An invalid number therefore leaves both countryCode and phoneNumber
        // null, and validateInputs judges the form with those nulls.
        val phoneResult = phoneNumberController
            ?.validatePhoneNumber(false)
            ?.takeIf { it.first }
        val countryCode = phoneResult?.second?.country_code
        val phoneNumber = phoneResult?.third

        // The request is built on every tap but is only sent when validateInputs returns true.
        val request = AddUserRequest(
            name = binding.userNameInput.text.toString(),
            email = binding.userEmailInput.text.toString(),
            countryCode = countryCode,
            mobNo = phoneNumber,
            password = binding.passwordInput.text.toString(),
            confirmPassword = binding.confirmPasswordInput.text.toString()
        )

        val isFormValid = viewModel.validateInputs(
            name = binding.userNameInput.text.toString(),
            email = binding.userEmailInput.text.toString(),
            countryCode = countryCode,
            phoneNumber = phoneNumber,
            password = binding.passwordInput.text.toString(),
            confirmPassword = binding.confirmPasswordInput.text.toString()
        )

        if (isFormValid) {
            binding.progressView.llLoader.show()
            // The entity type falls back to an empty string when the argument is absent.
            val liveData = viewModel.searchDocuments(requireArguments().getString("entity_type", ""), request)
            // Attach the result observer only once
            if (!liveData.hasObservers()) {
                // The observer is bound to viewLifecycleOwner, so results stop arriving once the
                // view is destroyed.
                liveData.observe(
                    viewLifecycleOwner,
                    ::onAddUserResult
                )
            }
        }
    }

    private fun onAddUserResult(it: Resource<DocumentSearch>) {
        // The loader is hidden only inside the data and error branches, so a Resource carrying
        // neither leaves it showing.
        it.data?.let { response ->
            binding.progressView.llLoader.hide()
            val title = DocumentTypeLabels.getDocumentTypeName(requireArguments().getString("entity_type"))
            // The two format slots in entity_added are filled with the type name and the current
            // text of the name field.
            ToastUtils.showToast(
                String.format(
                    getString(
                        R.string.entity_added
                    ),
                    title,
                    binding.userNameInput.text
                )
            )

            // The bundle carries the entity type, the new id, valuePoint1 and the title on to the
            // template list, and entry_source marks that the user arrived from the add flow.
            val bundle = Bundle()
            bundle.putString("entity_type", requireArguments().getString("entity_type"))
            bundle.putString("entity_id", response.id.toString())
            bundle.putString("entity_value", response.valuePoint1)
            bundle.putString("entity_heading", title)
            bundle.putString("entry_source", "add_new_entity")
            navigateTo(R.id.action_addUserFragment_to_documentTemplateListFragment, bundle)
        }
        it.error?.let { error ->
            binding.progressView.llLoader.hide()
            ToastUtils.showToast(error.message)
        }
    }

    private fun togglePasswordVisibility(view: View) {
        binding.passwordInput.togglePasswordVisibility(binding.showPasswordIcon)
    }

    private fun toggleConfirmPasswordVisibility(view: View) {
        binding.confirmPasswordInput.togglePasswordVisibility(binding.showConfirmPasswordIcon)
    }

    private fun setupPhoneNumberController() {
        // Both nulls are passed positionally to the controller, and the hint comes from
        // enter_phone_number.
        val controller = PhoneNumberController(
            childFragmentManager,
            null,
            null,
            R.string.enter_phone_number,
            binding.phoneNumberInclude
        )
        // The controller follows the view's lifecycle, not the fragment's lifecycle.
        viewLifecycleOwner.lifecycle.addObserver(controller)
        phoneNumberController = controller
    }

    override fun getScreenTitle(): String = "Document Add User Fragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without a parent, so it is not attached to the container.
        binding = AddUserBinding.inflate(inflater)
        return binding.rootLayout
    }

    override fun initViews3() {
        setActivityTitle(
            DocumentTypeLabels.getDocumentTypeDetails(
                requireArguments().getString(
                    "entity_type"
                )
            )
        )
        setupPhoneNumberController()
        binding.userNameInput.setText(requireArguments().getString("entity_value"))
        binding.addUserButton.setOnClickListener(::onSubmitClick)
        binding.showPasswordIcon.setOnClickListener(::togglePasswordVisibility)
        binding.showConfirmPasswordIcon.setOnClickListener(::toggleConfirmPasswordVisibility)
    }
}
