/*
 * Loads the alert filter list through a view model scoped to this fragment and shows a loading
 * layout until the response arrives. It then fills a searchable list with the filters. Tapping an
 * entry stores it in the view model shared across the create subscription nav graph, then advances
 * the parent's step and navigates to the details screen. The parent CreateSubscriptionFragment is
 * reached through the hosting NavHostFragment, both for stepping and for the toolbar title.
 */
package com.ixlevio.alertsAndSubscriptions.framgents

import adapter.CategoryAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevio.R
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionAlertFilter
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionFilterListResponse
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.controller.SearchController
import listeners.AlertAdapterListener
import app.data.Resource
import databinding.CreateSubscriptionPickCategoryBinding
import extensions.setVisible
import extensions.applySearchStyle
import model.DataExpiryModel
import util.ToastUtils
import alert.viewmodel.SubscriptionFilterViewModel
import alert.viewmodel.SubscriptionViewModel

/**
 * Lets the user pick a [SubscriptionAlertFilter] while creating a subscription.
 */
class CreateSubscriptionPickCategoryFragment : BaseFragment(), AlertAdapterListener {

    // Shared with the other steps of the create subscription nav graph.
    private val sharedViewModel: SubscriptionViewModel by navGraphViewModels(R.id.nav_graph_create_subscription)
    private val categoryViewModel: SubscriptionFilterViewModel by viewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView, so every view access uses safe calls and
     * does nothing while no view exists.
     */
    private var binding: CreateSubscriptionPickCategoryBinding? = null

    override fun getScreenTitle(): String = "Create subscription pick category"

    private fun navigateToEnterDetails() {
        // The safe casts skip the step advance if the host chain differs, but navigation below
        // still runs; requireParentFragment itself throws when there is no parent.
        val navHostFragment = requireParentFragment() as? NavHostFragment
        val createSubscriptionFragment =
            navHostFragment?.requireParentFragment() as? CreateSubscriptionFragment
        createSubscriptionFragment?.moveToNextStep()

        navigateTo(R.id.action_createSubscriptionPickCategoryFragment_to_createSubscriptionEnterDetailsFragment)
    }

    private fun populateList(list: List<SubscriptionAlertFilter>) {
        // Runs on each successful response, replacing any earlier layout manager, adapter and
        // search controller.
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        val adapter = CategoryAdapter(list, this) {
            // Picking another category drops what was entered for the previous one.
            if (it != sharedViewModel.getSelectedFilter()) {
                sharedViewModel.clearSubscriptionData()
            }
            sharedViewModel.setSelectedFilter(it)
            navigateToEnterDetails()
        }
        binding?.recyclerView?.adapter = adapter
        setupSearch(adapter)
    }

    private fun setupSearch(adapter: CategoryAdapter) {
        binding?.searchView?.applySearchStyle()
        val controller = SearchController<DataExpiryModel> { query: String? ->
            query?.let {
                adapter.setSearching(true)
                adapter.search(it)
            }
        }
        controller.bindSearchView(binding?.searchView)
        controller.setSearchHint(getString(R.string.search_alert_categories))
        // Ties the controller to the view lifecycle rather than the fragment's, so it follows each
        // view recreation.
        viewLifecycleOwner.lifecycle.addObserver(controller)
    }

    private fun observeFilters() {
        setLoading(true)
        val filterList = categoryViewModel.getFilterList()
        // Any existing observer blocks registration, so a repeated call does not attach the
        // response handler twice.
        if (!filterList.hasObservers()) {
            filterList.observe(viewLifecycleOwner, ::onFilterListResponse)
        }
    }

    private fun onFilterListResponse(result: Resource<SubscriptionFilterListResponse?>) {
        // The answer ends the loading state that observeFilters began.
        setLoading(false)
        val list = result.data?.alertFilterDataList
        // A missing response body or filter list shows the error message instead, leaving the list
        // without an adapter.
        if (list != null) {
            populateList(list)
        } else {
            ToastUtils.showToast(result.error?.message)
        }
    }

    /**
     * The loading layout and the list with its search box are shown one at a time, never together.
     */
    override fun setLoading(isLoading: Boolean) {
        binding?.loadingLayout?.setVisible(isLoading)
        binding?.recyclerView?.setVisible(!isLoading)
        binding?.searchView?.setVisible(!isLoading)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CreateSubscriptionPickCategoryBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun setupViews() {
        observeFilters()
        val navHostFragment = requireParentFragment() as? NavHostFragment
        val createSubscriptionFragment =
            navHostFragment?.requireParentFragment() as? CreateSubscriptionFragment
        // The title is null when the parent chain is not the expected one.
        setActivityTitle(createSubscriptionFragment?.getToolbarTitle())
    }
}
