/*
 * Shows a form for adding a driver under the document entity type named in the arguments, checks
 * the name and phone through AddDriverViewModel, sends them, and on success opens the document
 * template list for the new driver. initViews3 sets the title, pre-fills the name and builds the
 * phone controller. onSubmitClick shows the loader and observes the returned LiveData only when
 * validation passes. handleAddResult then hides the loader and either navigates or shows the
 * error.
 */
package com.ixlevio.documents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.binding.AddDriverFragmentBinding
import app.data.Resource
import app.document.viewmodel.AddDriverViewModel
import app.documents.DocumentTypeLabels
import app.documents2.BaseDocumentFragment
import extensions.ViewExtensions.hide
import extensions.ViewExtensions.show
import util.ToastUtils
import com.ixlevio.R
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.documents.models.AddDriverRequest
import com.ixlevio.documents.models.DocumentSearch

class AddDriverFragment : BaseDocumentFragment() {

    private val viewModel: AddDriverViewModel by viewModels()
    /**
     * Live from setupPhoneNumberController until onDestroyView; while it is null, submitting sends
     * null for both the ISD code and the phone.
     */
    private var phoneNumberController: PhoneNumberController? = null

    lateinit var binding: AddDriverFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run before initViews3, which reads driverNameEt and driverPhoneNoLayout from this
        // binding.
        binding = AddDriverFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        phoneNumberController = null
    }

    override fun getScreenTitle() = "Document Add Driver Fragment"

    override fun initViews3() {
        setActivityTitle(DocumentTypeLabels.getDocumentTypeDetails(requireArguments().getString("entity_type")))
        setupPhoneNumberController()
        binding.driverNameEt.setText(requireArguments().getString("entity_value"))
        binding.addDriverButton.setOnClickListener { onSubmitClick(it) }
    }

    private fun onSubmitClick(v: View) {
        // Result is (isValid, selected country, phone number)
        val phoneResult = phoneNumberController?.validatePhoneNumber(false)

        // These stay null unless the controller reports a valid number, so the view model judges a
        // missing or invalid phone.
        var isdCode: String? = null
        var phone: String? = null

        if (phoneResult != null && phoneResult.first) {
            isdCode = phoneResult.second?.country_code
            phone = phoneResult.third
        }

        if (viewModel.validateInputs(
                binding.driverNameEt.text.toString(),
                isdCode,
                phone
            )
        ) {
            // Hidden again only in handleAddResult, once data or an error arrives.
            show(binding.progressView.llLoader)
            val liveData = viewModel.searchDocuments(
                requireArguments().getString("entity_type", ""),
                AddDriverRequest(
                    binding.driverNameEt.text.toString(),
                    isdCode,
                    phone
                )
            )
            // Skips registration when the LiveData already has an observer, so each value triggers
            // handleAddResult only once.
            if (!liveData.hasObservers())
                liveData.observe(viewLifecycleOwner) { driverResource ->
                    handleAddResult(driverResource)
                }
        }
    }

    private fun handleAddResult(driverResource: Resource<DocumentSearch>) {
        driverResource.data?.let { driver ->
            hide(binding.progressView.llLoader)
            // The same type label is used in the toast and as "entity_heading" for the next
            // screen.
            val documentType = DocumentTypeLabels.getDocumentTypeName(requireArguments().getString("entity_type"))
            ToastUtils.showToast(
                java.lang.String.format(
                    getString(R.string.entity_added),
                    documentType,
                    binding.driverNameEt.text
                )
            )
            // The driver's id, as a string, and valuePoint1 are passed to the template list along
            // with "add_new_entity" as the entry source.
            navigateTo(
                R.id.action_addDriverFragment_to_documentTemplateListFragment,
                bundleOf(
                    "entity_type" to requireArguments().getString("entity_type"),
                    "entity_id" to driver.id.toString(),
                    "entity_value" to driver.valuePoint1,
                    "entity_heading" to documentType,
                    "entry_source" to "add_new_entity"
                )
            )
        }

        // Handled independently of data, so a Resource holding both shows the error toast after
        // navigating.
        driverResource.error?.let {
            hide(binding.progressView.llLoader)
            ToastUtils.showToast(it.message)
        }
    }

    private fun setupPhoneNumberController() {
        // Uses driverPhoneNoLayout with the enter_phone_number string; the two nulls and
        // childFragmentManager are passed as the controller expects.
        phoneNumberController = PhoneNumberController(
            childFragmentManager,
            null,
            null,
            R.string.enter_phone_number,
            binding.driverPhoneNoLayout
        ).also {
            // The observer goes on the view lifecycle, so it is released with this view.
            viewLifecycleOwner.lifecycle.addObserver(it)
        }
    }
}
