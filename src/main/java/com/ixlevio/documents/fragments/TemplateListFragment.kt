/*
 * Shows the templates available for one entity and routes a tap on a template to either that
 * template's document list or a create-document screen. The starting entity comes from the
 * fragment arguments in initViews3, and a later one can arrive through onEntitySelected. Both
 * paths go through bindHeaderAndLoad, which sets the header and then calls loadTemplates.
 * loadTemplates observes the view model's data for that entity and rebuilds the list adapter on
 * each emission. The binding exists only between onCreateView and onDestroyView, so every view
 * access uses a safe call and does nothing once the view is gone.
 */
package com.ixlevio.documents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.TemplateListBinding
import app.di.AppComponentHolder
import app.document.viewmodel.TemplateViewModel
import com.ixlevio.R
import com.ixlevio.common.base.BaseNavigationFragment
import com.ixlevio.documents.models.Template
import adapter.TemplateAdapter
import extensions.hideView
import extensions.showView
import navigation.ActivityNavigator

class TemplateListFragment : BaseNavigationFragment() {

    /**
     * Read only by the two open methods, and only when entry_source is
     * "vehicle_details_to_per_template". As a lateinit, it throws if it is read before being
     * assigned.
     */
    lateinit var activityNavigator: ActivityNavigator

    private val viewModel by viewModels<TemplateViewModel>()
    /**
     * Set in onCreateView and cleared in onDestroyView. Code that runs outside that window, such
     * as the observer below, sees null and skips the view update.
     */
    private var binding: TemplateListBinding? = null

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this@TemplateListFragment)
    }

    /**
     * Reloads for a newly selected entity with no value or heading, so both header views are
     * hidden. onDone runs on each data emission rather than just once.
     */
    override fun onEntitySelected(
        entityId: String,
        entity: String,
        onDone: (() -> Unit)?,
    ) {
        super.onEntitySelected(
            entityId,
            entity,
            onDone,
        )
        bindHeaderAndLoad(
            entityId = entityId,
            entityValue = null,
            entityHeading = null,
            entityType = entity,
            onLoaded = onDone,
        )
    }

    /**
     * A null value or heading hides its TextView, and a non-null one shows it and fills in the
     * text. The hide step is needed because a view shown for an earlier entity would otherwise
     * keep its old text.
     */
    private fun bindHeaderAndLoad(
        entityType: String,
        entityId: String,
        entityValue: String?,
        entityHeading: String?,
        onLoaded: (() -> Unit)?,
    ) {
        // Header label/value from args
        if (entityValue != null) {
            binding?.categoryValueTv?.showView()
            binding?.categoryValueTv?.text = entityValue
        } else {
            binding?.categoryValueTv?.hideView()
        }

        if (entityHeading != null) {
            binding?.categoryHeadingTv?.showView()
            // The heading is the format argument of the str_colon string resource.
            binding?.categoryHeadingTv?.text = String.format(getString(R.string.str_colon), entityHeading)
        } else {
            binding?.categoryHeadingTv?.hideView()
        }

        // Load the templates for this entity
        loadTemplates(
            entityType = entityType,
            entityId = entityId,
            entityValue = entityValue,
            entityHeading = entityHeading,
            onLoaded = onLoaded,
        )
    }

    /**
     * Shows the loader, gets the entity's template data from the view model and attaches one
     * observer tied to the view lifecycle. The loader is hidden only when an emission carries
     * non-null data.
     */
    private fun loadTemplates(
        entityType: String,
        entityId: String,
        entityValue: String?,
        entityHeading: String?,
        onLoaded: (() -> Unit)? = null,
    ) {
        binding?.loader?.llLoader?.showView()

        val templatesData = viewModel.getTemplates(
            entityName = entityType,
            entityId = entityId,
        )
        // viewLifecycleOwner throws if there is no view yet. Tying the observer to it removes the
        // observer when the view is destroyed.
        val lifecycleOwner = viewLifecycleOwner
        // Observe only when nothing is observing yet
        if (!templatesData.hasActiveObservers()) {
            templatesData.observe(lifecycleOwner) { resource ->
                onLoaded?.invoke()
                resource.data?.let { templates ->
                    binding?.loader?.llLoader?.hideView()
                    // The layout manager and adapter are replaced on every emission, so the list
                    // always shows the latest template list in full.
                    binding?.rvTemplates?.layoutManager = LinearLayoutManager(requireContext())
                    binding?.rvTemplates?.adapter = TemplateAdapter(templates) { pos ->
                        val item = templates[pos]
                        // A template with existing documents opens its document list. For example,
                        // documentCount 3 goes to openPerTemplateList, while 0 goes straight to
                        // the create-document screen.
                        if (item.documentCount != 0) {
                            openPerTemplateList(entityType, entityId, entityValue, entityHeading, item.id.toString(), item.documentName.toString())
                        } else {
                            openDocumentDetails(entityType, entityId, entityValue, entityHeading, item.id.toString(), item.documentName.toString())
                        }
                    }
                }
            }
        }
    }

    /** Open “Create Document” screen with template side */
    private fun openDocumentDetails(
        entityType: String,
        entityId: String,
        entityValue: String?,
        entityHeading: String?,
        documentTypeId: String,
        templateName: String,
    ) {
        // requireArguments throws if the fragment has no arguments. Only this entry source leaves
        // the current graph: it starts the document-templates graph through activityNavigator and
        // rewrites entry_source so the next screen knows it came from here.
        if (requireArguments().getString("entry_source") == "vehicle_details_to_per_template") {
            activityNavigator.navigate(
                context = requireContext(),
                basicInfo = createArguments(
                    entityType,
                    entityId,
                    entityValue,
                    entityHeading,
                    documentTypeId,
                    templateName,
                ).apply {
                    putString("entry_source", "vehicle_details_to_doc_details")
                    putInt("nav_graph_res", R.navigation.nav_graph_document_templates)
                    putString("open_details_type", "create_document")
                },
            )
        } else {
            // For every other source, this stays in the same navigation graph and uses the action
            // to the details fragment.
            navigateTo(
                R.id.action_templateListFragment_to_documentDetailsFragment,
                createArguments(
                    entityType,
                    entityId,
                    entityValue,
                    entityHeading,
                    documentTypeId,
                    templateName,
                ).apply {
                    // important: tell DetailsFragment this is "create document" flow
                    putString("open_details_type", "create_document")
                },
            )
        }
    }

    /** Open “Document List” screen for this template */
    private fun openPerTemplateList(
        entityType: String,
        entityId: String,
        entityValue: String?,
        entityHeading: String?,
        documentTypeId: String,
        templateName: String,
    ) {
        // Same split as openDocumentDetails. Here entry_source is passed on unchanged, and no
        // open_details_type is set, so the target is treated as a list rather than a create flow.
        if (requireArguments().getString("entry_source") == "vehicle_details_to_per_template") {
            activityNavigator.navigate(
                context = requireContext(),
                basicInfo = createArguments(
                    entityType,
                    entityId,
                    entityValue,
                    entityHeading,
                    documentTypeId,
                    templateName,
                ).apply {
                    putString("entry_source", "vehicle_details_to_per_template")
                    putInt("nav_graph_res", R.navigation.nav_graph_document_templates)
                },
            )
        } else {
            navigateTo(
                R.id.action_templateListFragment_to_perTemplateDocumentsListFragment,
                createArguments(
                    entityType,
                    entityId,
                    entityValue,
                    entityHeading,
                    documentTypeId,
                    templateName,
                ),
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = TemplateListBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * A missing entry_source reads as "" and a null arguments bundle gives null, so both fall to
     * the plain single pop.
     */
    override fun handleBack() {
        when (arguments?.getString("entry_source", "")) {
            "driver_profile" -> {
                requireActivity().finish()
            }

            "document_sheet_other" -> {
                requireActivity().finish()
            }

            "add_new_entity" -> {
                // Pops back to documentSearchFragment without removing it, which drops every
                // screen stacked above it.
                findNavController().popBackStack(R.id.documentSearchFragment, false)
            }

            else -> {
                findNavController().popBackStack()
            }
        }
    }

    companion object {
        /** Arguments Bundle for the next screen; entityId is passed as a String. */
        private fun createArguments(
            entityType: String,
            entityId: String,
            entityValue: String?,
            entityHeading: String?,
            documentTypeId: String,
            templateName: String,
        ): Bundle = Bundle().apply {
            putString("entity_type", entityType)
            putString("entity_id", entityId)
            putString("entity_value", entityValue)
            putString("entity_heading", entityHeading)
            putString("document_type_id", documentTypeId)
            putString("template_name", templateName)
        }
    }

    override fun getScreenTitle(): String = "Document Template List Fragment"

    override fun initViews3() {
        // For "others", loadTemplates runs here and again inside bindHeaderAndLoad below. The
        // guard in loadTemplates decides whether the second call adds another observer.
        if (requireArguments().getString("entity_type") == "others") {
            loadTemplates(
                entityId = requireArguments().getString("entity_id").orEmpty(),
                entityType = requireArguments().getString("entity_type").orEmpty(),
                entityValue = null,
                entityHeading = null,
            )
        }

        // Missing entity_id or entity_type become empty strings. Value and heading stay null,
        // which hides their header views.
        bindHeaderAndLoad(
            entityId = requireArguments().getString("entity_id").orEmpty(),
            entityType = requireArguments().getString("entity_type").orEmpty(),
            entityValue = requireArguments().getString("entity_value"),
            entityHeading = requireArguments().getString("entity_heading"),
            onLoaded = null,
        )

        // The title comes from the "category" argument and may be null.
        setActivityTitle(requireArguments().getString("category"))
    }
}
