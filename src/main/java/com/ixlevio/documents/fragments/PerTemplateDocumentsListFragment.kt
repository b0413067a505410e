package com.ixlevio.documents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.document.viewmodel.DocumentListViewModel
import com.ixlevio.R
import com.ixlevio.common.base.BaseNavigationFragment
import com.ixlevio.documents.models.Document
import databinding.TemplateListBinding
import extensions.hideView
import extensions.setVisible

/**
 * The documents of one template that an entity holds (TemplateListFragment opens it for a template
 * with documents, DocumentDetailsFragment after a document is saved), page by page on
 * DocumentListViewModel's adapters: the head row starts a new document of the template, a row
 * opens its document. The arguments are those of the template list's row.
 */
class PerTemplateDocumentsListFragment : BaseNavigationFragment() {

    private val viewModel by viewModels<DocumentListViewModel>()
    private var binding: TemplateListBinding? = null

    override fun getScreenTitle(): String = "Per Template Documents List Fragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TemplateListBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initViews3() {
        val args = requireArguments()
        setActivityTitle(args.getString(Document.TEMPLATE_NAME))
        val heading = args.getString(Document.ENTITY_HEADING)
        binding?.categoryHeadingTv?.setVisible(heading != null)
        binding?.categoryHeadingTv?.text = String.format(getString(R.string.str_colon), heading)
        binding?.categoryValueTv?.text = args.getString(Document.ENTITY_VALUE)

        viewModel.setEntityType(args.getString(Document.ENTITY_TYPE))
        viewModel.setEntityId(args.getString(Document.ENTITY_ID))
        viewModel.setEntityName(args.getString("document_type_id"))
        val layoutManager = LinearLayoutManager(requireContext())
        binding?.rvTemplates?.layoutManager = layoutManager
        binding?.rvTemplates?.adapter = viewModel.concatAdapter
        binding?.rvTemplates?.addOnScrollListener(viewModel.createScrollListener(layoutManager))
        viewModel.templates.observe(viewLifecycleOwner) {
            binding?.loader?.llLoader?.hideView()
            viewModel.getPaginatedAdapter().appendPage(it)
        }
        viewModel.actionEvent.observe(viewLifecycleOwner) { (type, documentId) ->
            navigateTo(R.id.action_perTemplateDocumentsListFragment_to_documentDetailsFragment, Bundle(args).apply {
                putString("open_details_type", type)
                putString(Document.DOCUMENT_ID, documentId?.toString())
            })
        }
        // Shown again (back from a document): the list is loaded afresh.
        viewModel.getPaginatedAdapter().clear()
        viewModel.loadFirstPage()
    }
}
