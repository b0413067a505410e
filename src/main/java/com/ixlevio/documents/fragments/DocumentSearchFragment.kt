/*
 * Shows a searchable list of drivers, users, vehicles or companies, chosen by the "entity_type"
 * argument. From that list the user either opens document templates for an entry or goes to the
 * add screen for that entity type. initViews3 fills the entity config and then subscribes to the
 * view model's results. Each usable emission builds a new adapter and a new SearchController whose
 * query listener filters that adapter. The adapter calls back here to show progress, to toggle the
 * add-new panel and to open templates.
 */
package com.ixlevio.documents.fragments

import adapters.DocumentSearchAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import binding.DocumentSearchBinding
import com.ixlevio.R
import com.ixlevio.common.base.BaseNavigationFragment
import com.ixlevio.common.controller.SearchController
import com.ixlevio.documents.models.DocumentSearch
import common.AlertAdapterListener
import extensions.setVisible
import app.documents.DocumentTypeLabels
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.FeatureFlags
import app.document.viewmodel.DocumentSearchViewModel

open class DocumentSearchFragment : BaseNavigationFragment() {

    /**
     * Set to null in onDestroyView. Every access uses safe calls, so callbacks that arrive after
     * the view is gone do nothing.
     */
    private var binding: DocumentSearchBinding? = null

    private lateinit var searchHint: String
    private lateinit var addNewText: String
    private var navActionId: Int = 0
    /**
     * Only set to true, and not reset in onDestroyView. Returning to this screen with a result
     * that is still empty therefore shows the empty list instead of jumping to the add screen
     * again.
     */
    private var autoNavigatedToAdd = false
    /**
     * The value must be set by setEntityConfig before observeDocuments reads it. If "entity_type"
     * matches none of the four cases, that first read throws UninitializedPropertyAccessException.
     */
    private lateinit var searchEntity: String

    private var searchController: SearchController<DocumentSearch>? = null

    private val viewModel: DocumentSearchViewModel by viewModels()

    companion object {
        // Passed to adapter.setSearchMode on every non-null query.
        private const val SEARCH_MODE = true
    }

    private fun setEntityConfig(
        actionId: Int,
        searchHint: String,
        searchEntity: String,
        addNewText: String
    ) {
        this.navActionId = actionId
        this.searchHint = searchHint
        this.searchEntity = searchEntity
        this.addNewText = addNewText
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DocumentSearchBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The controller was tied to the destroyed view's lifecycle, so it is dropped together
        // with the binding.
        searchController = null
    }

    override fun initViews3() {
        val entityType = requireArguments().getString("entity_type")

        // Each case sets the add-screen action, the hint, the search key and the add-button text.
        // The key, such as "drivers", also drives hasWritePermission.
        when (entityType) {
            "driver" -> setEntityConfig(
                R.id.action_documentSearchFragment_to_addDriverFragment,
                getString(R.string.search_driver),
                "drivers",
                getString(R.string.taptoadd_driver),
            )

            "user" -> setEntityConfig(
                R.id.action_documentSearchFragment_to_addUserFragment,
                getString(R.string.search_user),
                "users",
                getString(R.string.taptoadd_user),
            )

            "vehicle" -> setEntityConfig(
                R.id.action_documentSearchFragment_to_addVehicleFragment,
                getString(R.string.search_vehicle),
                "vehicles",
                getString(R.string.taptoadd_vehicle),
            )

            "company" -> setEntityConfig(
                R.id.action_documentSearchFragment_to_addConsignerFragment,
                getString(R.string.search_consigner),
                "companies",
                getString(R.string.taptoadd_consigner),
            )
        }

        // Must run after the when block, because both observeDocuments and its permission check
        // read searchEntity.
        observeDocuments()
        setActivityTitle(requireArguments().getString("category"))
    }

    private fun observeDocuments() {
        val liveData =
            viewModel.searchDocuments(searchEntity)

        // Only attach an observer once
        if (!liveData.hasObservers()) {
            // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed. An
            // emission whose data is null is ignored.
            liveData.observe(viewLifecycleOwner) { resource ->
                val documents = resource.data ?: return@observe

                // The first empty result sends a user who may add entities straight to the add screen.
                // Without that right, an empty list is shown instead.
                if (documents.isEmpty() && hasWritePermission() && !autoNavigatedToAdd) {
                    // Set before navigating, so any later empty emission falls through to the
                    // normal list path.
                    autoNavigatedToAdd = true
                    navigateToAddEntity()
                    return@observe
                }

                // Every emission with data replaces the adapter, its layout manager and the search
                // controller.
                val adapter = createAdapter(documents)

                binding?.recyclerView?.layoutManager =
                    LinearLayoutManager(requireContext())

                binding?.recyclerView?.adapter = adapter

                setupSearchController(adapter)
            }
        }
    }

    private fun createAdapter(
        documents: List<DocumentSearch>
    ): DocumentSearchAdapter<DocumentSearch> {

        // The callbacks, in order, toggle the progress layout, show or hide the add-new panel with
        // a message, and open templates for a tapped entry and then clear the query.
        return DocumentSearchAdapter(
            documents,
            object : AlertAdapterListener {
                override fun setProgressVisibility(progressBarVisibility: Boolean) {
                    binding?.progressLayout?.setVisible(progressBarVisibility)
                }
            },
            { isVisible, message ->
                setAddNewEntityView(isVisible, message)
            },
            {
                openDocumentTemplates(it)
                clearSearchResults()
            }
        )
    }

    private fun setupSearchController(
        adapter: DocumentSearchAdapter<DocumentSearch>
    ) {
        val controller = SearchController<DocumentSearch>(
            getSearchQueryListener(adapter = adapter)
        )

        controller.bindSearchView(binding?.searchView)
        controller.setSearchHint(searchHint)

        // Lets the controller follow the view lifecycle.
        viewLifecycleOwner.lifecycle.addObserver(controller)
        searchController = controller
    }

    /**
     * A null entityValue means the call came from auto-navigation, so "entry_source" is the fixed
     * add-from-document value. Otherwise the value is forwarded from this fragment's arguments.
     * For example, the add button with message "ABC" passes "ABC" and the original entry_source.
     */
    private fun navigateToAddEntity(entityValue: String? = null) {
        navigateTo(
            navActionId,
            bundleOf(
                "entity_value" to entityValue,
                "entity_type" to requireArguments().getString("entity_type"),
                "entry_source" to if (entityValue == null) "add_new_entity_from_add_document" else requireArguments().getString(
                    "entry_source"
                )

            )
        )
    }

    /**
     * Passes the entry's id as a string and valuePoint1 as the value. The heading is looked up
     * from entity_type.
     */
    private fun openDocumentTemplates(documentSearch: DocumentSearch) {
        navigateTo(
            R.id.action_documentSearchFragment_to_documentTemplateListFragment,
            bundleOf(
                "entity_type" to requireArguments().getString("entity_type"),
                "entity_id" to documentSearch.id.toString(),
                "entity_value" to documentSearch.valuePoint1,
                "entity_heading" to DocumentTypeLabels.getDocumentTypeName(
                    requireArguments().getString("entity_type")
                )
            )
        )
    }

    private fun setAddNewEntityView(
        isVisible: Boolean,
        message: String
    ) {
        // The view updates run on the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            binding?.addNewEntityLayout?.setVisible(isVisible)
            binding?.recyclerView?.setVisible(!isVisible)

            // Without write permission the panel is still shown, but its message and button are
            // not set.
            if (isVisible && hasWritePermission()) {
                binding?.messageText?.text = message
                binding?.addNewButton?.text = addNewText
                binding?.addNewButton?.setOnClickListener {
                    navigateToAddEntity(message)
                    clearSearchResults()
                }
            }
        }
    }

    /**
     * Returns true only for a matching entity whose permission object exists and is writable. Any
     * other entity returns false, except vehicles, which always returns true. For example, "users"
     * with null userPermissions fails all three checks and is not "vehicles", so the result is
     * false.
     */
    private fun hasWritePermission(): Boolean {
        if (searchEntity == "drivers" && FeatureFlags.driverPermissions()?.isWritable == true)
            return true
        if (searchEntity == "companies" && FeatureFlags.companyPermissions()?.isWritable == true)
            return true
        if (searchEntity == "users" && FeatureFlags.userPermissions()?.isWritable == true)
            return true
        // Vehicles need no write permission check
        return searchEntity == "vehicles"
    }

    private fun clearSearchResults() {
        searchController?.clearSearch()
    }

    private fun getSearchQueryListener(
        adapter: DocumentSearchAdapter<DocumentSearch>
    ): (String?) -> Unit {
        // A null query is ignored. Any other query turns on search mode and filters the adapter.
        return { query ->
            query?.let {
                adapter.setSearchMode(SEARCH_MODE)
                adapter.filter(it)
            }
        }
    }

    /**
     * A fixed title string that does not depend on the entity type.
     */
    override fun getScreenTitle(): String = "Document Search Fragment"
}
