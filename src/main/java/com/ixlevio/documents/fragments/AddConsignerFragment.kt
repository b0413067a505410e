/*
 * Shows a form for adding a consigner under the document entity type named in the arguments,
 * checks the input through AddConsignerViewModel, sends it, and on success opens the document
 * template list for the new entity. initViews3 sets the title, pre-fills the name from
 * "entity_value", builds the phone controller and wires the buttons. onSubmitClick collects the
 * phone result and the field values, and only when validateInputs passes does it show the loader
 * and observe the LiveData returned by searchDocuments. handleAddResult then hides the loader and
 * either navigates or shows the error.
 */
package com.ixlevio.documents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.binding.AddConsignerFragmentBinding
import app.data.Resource
import app.document.viewmodel.AddConsignerViewModel
import app.documents.DocumentTypeLabels
import app.documents2.BaseDocumentFragment
import extensions.ViewExtensions.hide
import extensions.ViewExtensions.show
import extensions.togglePasswordVisibility
import util.ToastUtils
import com.ixlevio.R
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.documents.models.AddConsignerRequest
import com.ixlevio.documents.models.DocumentSearch

class AddConsignerFragment : BaseDocumentFragment() {

    private val viewModel: AddConsignerViewModel by viewModels()
    /**
     * Set in setupPhoneNumberController and cleared in onDestroyView; while it is null,
     * onSubmitClick passes null for both the ISD code and the phone.
     */
    private var phoneNumberController: PhoneNumberController? = null

    /**
     * Assigned in onCreateView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AddConsignerFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AddConsignerFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        phoneNumberController = null
    }

    override fun getScreenTitle() = "Document Add Consigner Fragment"

    /**
     * The phone controller needs the inflated binding and viewLifecycleOwner, so this setup can
     * only run once the view exists.
     */
    override fun initViews3() {
        setActivityTitle(DocumentTypeLabels.getDocumentTypeDetails(requireArguments().getString("entity_type")))
        setupPhoneNumberController()
        binding.consignerNameEt.setText(requireArguments().getString("entity_value"))
        binding.addConsignerButton.setOnClickListener { onSubmitClick(it) }
        binding.showPasswordIv.setOnClickListener { togglePasswordVisibility(it) }
        binding.showConfirmPasswordIv.setOnClickListener { toggleConfirmPasswordVisibility(it) }
    }

    private fun onSubmitClick(v: View) {
        // Result is (isValid, selected country, phone number)
        val phoneResult = phoneNumberController?.validatePhoneNumber(false)

        // Both stay null unless the controller reports a valid number, so validateInputs receives
        // nulls for an empty or invalid phone and makes the decision itself.
        var isdCode: String? = null
        var phone: String? = null

        if (phoneResult != null && phoneResult.first) {
            isdCode = phoneResult.second?.country_code
            phone = phoneResult.third
        }

        if (viewModel.validateInputs(
                binding.consignerNameEt.text.toString(),
                binding.addressEt.text.toString(),
                isdCode,
                phone,
                binding.passwordEt.text.toString(),
                binding.confirmPasswordEt.text.toString()
            )
        ) {
            // The loader stays visible until handleAddResult receives either data or an error.
            show(binding.progressView.llLoader)
            val liveData = viewModel.searchDocuments(
                requireArguments().getString("entity_type", ""),
                AddConsignerRequest(
                    binding.consignerNameEt.text.toString(),
                    binding.addressEt.text.toString(),
                    isdCode,
                    phone,
                    binding.passwordEt.text.toString(),
                    binding.confirmPasswordEt.text.toString()
                )
            )
            // An observer is added only when the LiveData has none, so a LiveData that is already
            // observed does not get a second callback for each value.
            if (!liveData.hasObservers())
                liveData.observe(viewLifecycleOwner) { consignerResource ->
                    handleAddResult(consignerResource)
                }
        }
    }

    private fun handleAddResult(consignerResource: Resource<DocumentSearch>) {
        consignerResource.data?.let { consigner ->
            hide(binding.progressView.llLoader)
            // One label serves both the toast text and the "entity_heading" passed on.
            val documentType = DocumentTypeLabels.getDocumentTypeName(requireArguments().getString("entity_type"))
            ToastUtils.showToast(
                java.lang.String.format(
                    getString(R.string.entity_added),
                    documentType,
                    binding.consignerNameEt.text
                )
            )
            // The new entity's id, converted to a string, and valuePoint1 go forward as
            // "entity_id" and "entity_value"; "entry_source" marks the entity as newly added.
            navigateTo(
                R.id.action_addConsignerFragment_to_documentTemplateListFragment,
                bundleOf(
                    "entity_type" to requireArguments().getString("entity_type"),
                    "entity_id" to consigner.id.toString(),
                    "entity_value" to consigner.valuePoint1,
                    "entity_heading" to documentType,
                    "entry_source" to "add_new_entity"
                )
            )
        }

        // Checked apart from data, so a Resource that carries both also shows the error toast.
        consignerResource.error?.let {
            hide(binding.progressView.llLoader)
            ToastUtils.showToast(it.message)
        }
    }

    private fun setupPhoneNumberController() {
        // Bound to phoneNumberLayout with the enter_phone_number string; it observes the view
        // lifecycle, so it follows this view rather than the fragment.
        phoneNumberController = PhoneNumberController(
            childFragmentManager,
            null,
            null,
            R.string.enter_phone_number,
            binding.phoneNumberLayout
        ).also {
            viewLifecycleOwner.lifecycle.addObserver(it)
        }
    }

    /**
     * Delegates to the EditText extension, which toggles masking on passwordEt together with its
     * eye icon.
     */
    private fun togglePasswordVisibility(v: View) =
        binding.passwordEt.togglePasswordVisibility(binding.showPasswordIv)

    private fun toggleConfirmPasswordVisibility(v: View) =
        binding.confirmPasswordEt.togglePasswordVisibility(binding.showConfirmPasswordIv)
}
