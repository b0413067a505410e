package com.ixlevio.renewSubscription.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import binding.OrderListBinding

import com.ixlevio.R
import com.ixlevio.common.base.BaseNavigationFragment
import com.ixlevio.common.base.PaginatedResponse
import com.ixlevio.renewSubscription.controllers.OrderListFilterController
import com.ixlevio.renewSubscription.dataModels.FilterResponseModel
import com.ixlevio.renewSubscription.dataModels.OrderDetailModel
import com.ixlevio.renewSubscription.dataModels.StaticTranslationApiResponse

import extensions.GONE
import extensions.VISIBLE
import extensions.etInput

import filters.FilterTabsHelper

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.d

import orders.OrderListViewModel

import renewsubscription.viewmodel.RenewSubscriptionNavGraphViewModel

import tabs.CustomTabsBar
import tabs.FilterTabListener

class OrderListFragment : BaseNavigationFragment(), FilterTabListener {

    private val orderViewModel by viewModels<OrderListViewModel>()
    private val filterViewModel by activityViewModels<RenewSubscriptionNavGraphViewModel>()
    private var binding: OrderListBinding? = null
    private var tabsHelper: CustomTabsBar? = null
    private var filterController: OrderListFilterController? = null
    /**
     * Holds the pending debounced search. Each keystroke replaces it, so at most one search waits
     * at a time.
     */
    private var searchJob: Job? = null

    companion object {
        /**
         * Milliseconds the text must stay unchanged before a search runs. Typing "abc" within 500
         * ms sends one search, for "abc".
         */
        private const val DEBOUNCE_DELAY = 500L
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Binding is nulled in onDestroyView. Every access uses ?., so late callbacks do nothing
        // once the view is gone.
        binding = OrderListBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        searchJob = null
    }

    override fun initViews3() {
        setActivityTitle(getString(R.string.orders))
        setupSearchListener()
        setupRecycler()
        // Must run before observeViewModels. With translations already cached, orders load right
        // away. Otherwise the translation observer calls refreshOrders when they arrive.
        fetchStaticTranslations()
        observeViewModels()
        binding?.noData?.noDataHeadingTv?.text = getString(R.string.no_order_found)
    }

    override fun getScreenTitle() = "ORDER_LIST_FRAGMENT"

    private fun setupSearchListener() {
        binding?.searchView?.etInput()?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Debounce: drop the pending search and start a new delayed one
                searchJob?.cancel()
                searchJob = lifecycleScope.b {
                    // A cancel during this delay is what stops earlier keystrokes from fetching.
                    // The filter is set before fetchOrders so the request uses the new text.
                    delay(DEBOUNCE_DELAY)
                    orderViewModel.setStatusFilter(s.toString())
                    orderViewModel.fetchOrders()
                    setListLoading(true)
                    setEmptyStateVisible(false)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun setupRecycler() {
        binding?.orderListRecyclerView?.apply {
            // The scroll listener gets this same instance, so it reads positions from the manager
            // actually attached to the list.
            val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            this.layoutManager = layoutManager
            adapter = orderViewModel.getPaginator()
            addOnScrollListener(orderViewModel.getScrollListener(layoutManager))
        }
    }


    private fun fetchStaticTranslations() {
        // The view model is activity-scoped, so translations loaded by another screen of the
        // activity are reused here.
        if (filterViewModel.getStaticTranslation() != null) {
            refreshOrders()
        } else {
            lifecycleScope.e {
                filterViewModel.getStaticTranslationFlow().d()
            }
        }
    }

    private fun refreshOrders() {
        val translations = filterViewModel.getStaticTranslation()
        // Translations reach the paginator before any fetch, so the first rows are rendered with
        // them.
        orderViewModel.getPaginator().updateTranslations(translations)
        orderViewModel.fetchFilters()
        orderViewModel.fetchOrders()
    }

    private fun observeViewModels() {
        filterViewModel.getStaticTranslationData().let { data ->
            if (!data.g()) {
                data.observe(viewLifecycleOwner) { response ->
                    onTranslationLoaded(response)
                }
            }
        }
        orderViewModel.getFilterData().let { data ->
            if (!data.g()) {
                data.observe(viewLifecycleOwner) { response ->
                    onFilterResponse(response)
                }
            }
        }
        orderViewModel.getLoadingState().let { data ->
            if (!data.g()) {
                data.observe(viewLifecycleOwner) { loading ->
                    onLoadingChanged(loading)
                }
            }
        }
        orderViewModel.getEmptyState().let { data ->
            if (!data.g()) {
                data.observe(viewLifecycleOwner) { empty ->
                    onEmptyStateChanged(empty)
                }
            }
        }
        orderViewModel.getOrderResults().let { data ->
            if (!data.g()) {
                data.observe(viewLifecycleOwner) { response ->
                    onOrderDetailEvent(response)
                }
            }
        }
    }

    private fun onOrderDetailEvent(response: PaginatedResponse<OrderDetailModel>) {
        // A first-page response replaces the list and later pages append. A null isFirstCall
        // counts as a later page.
        if (response.isFirstCall == true) {
            orderViewModel.getPaginator().clearItems()
        }
        orderViewModel.addOrders(response.responseList)
    }

    private fun onFilterResponse(response: FilterResponseModel) {
        // A false or null status, or a missing filter list, leaves the tab loader as it is.
        if (response.status == true) {
            response.filterDataModel?.allowedOrderFilters?.filterList?.let {
                setupFilterTabs(it)
                setFilterTabsLoading(false)
            }
        }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        setListLoading(isLoading)
    }

    private fun onEmptyStateChanged(isEmpty: Boolean) {
        setEmptyStateVisible(isEmpty)
    }

    private fun onTranslationLoaded(response: StaticTranslationApiResponse) {
        // Refreshes only on a successful response that carries translation data.
        if (response.status == true && response.staticTranslationDataModel != null) {
            refreshOrders()
        }
    }

    private fun setupFilterTabs(statusList: List<String?>) {
        lifecycleScope.e {
            tabsHelper = binding?.filterTabsContainer?.let { tabsContainer ->
                CustomTabsBar(requireContext(), tabsContainer)
            }

            filterController = tabsHelper?.let { tabs ->
                val translatedLabels = FilterTabsHelper.toTranslatedFilterLabels(
                    statusList,
                    filterViewModel.getStaticTranslation()
                )
                OrderListFilterController(
                    translatedLabels,
                    tabs,
                    this@OrderListFragment
                ).apply {
                    // The controller follows the fragment's lifecycle, not the view's.
                    this@OrderListFragment.lifecycle.addObserver(this)
                    selectTab(getDefaultTab())
                }
            }
        }
    }

    override fun onTabSelected(tab: CustomTabsBar.FilterTab) {
        filterController?.setSelectedIndex(tab.getIndex())
        selectFilterTab(tab.getIndex())
    }

    override fun onTabUnselected(tab: CustomTabsBar.FilterTab) {
    }

    override fun onTabReselected(tab: CustomTabsBar.FilterTab) {
    }

    private fun selectFilterTab(tabIndexSelected: Int) {
        // -1 means no tab and maps to an empty status. Any other index must lie inside the filter
        // list, or get throws. A missing model or list also gives an empty status.
        val status = if (tabIndexSelected == -1) {
            ""
        } else {
            orderViewModel.getCurrentFilterModel()
                ?.let { it.filterDataModel?.allowedOrderFilters?.filterList?.get(tabIndexSelected) }
                ?: ""
        }
        orderViewModel.setSearchKeyword(status)
        setEmptyStateVisible(false)
        setListLoading(true)
        orderViewModel.apply {
            // Items are cleared and the page reset to 0 before fetching, so the new filter starts
            // from the first page instead of appending to the old results.
            getPaginator().clearItems()
            setPage(0)
            fetchOrders()
        }
    }

    private fun setFilterTabsLoading(visible: Boolean) {
        binding?.apply {
            orderFilterTabs.GONE(!visible)
            filterLlLoader.VISIBLE(visible, false)
        }
    }

    private fun setListLoading(isLoading: Boolean) {
        binding?.apply {
            orderListRecyclerView.GONE(!isLoading)
            llLoader.GONE(isLoading)
        }
    }

    private fun setEmptyStateVisible(isEmpty: Boolean) {
        binding?.noData?.root?.GONE(isEmpty)
    }
}
