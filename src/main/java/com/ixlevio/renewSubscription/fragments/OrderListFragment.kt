/*
 * Shows a paginated list of orders with a search box and a row of filter tabs built from filter
 * values the server returns. Order pages come from OrderListViewModel LiveData, and observers
 * clear or append rows in its paginator, which is also the RecyclerView adapter. The same
 * observers switch the loading and empty-state views. The first load waits for static
 * translations, held by an activity-scoped view model, because refreshOrders hands them to the
 * paginator before filters and orders are fetched. A tab selection or a search stores a filter
 * string on the view model and reloads from the first page.
 */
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

import com.yamme1.R
import com.ixlevio.common.base.BaseNavigationFragment
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.renewSubscription.controllers.OrderListFilterController
import com.ixlevio.renewSubscription.dataModels.FilterResponseModel
import com.ixlevio.renewSubscription.dataModels.OrderDetailModel
import com.ixlevio.renewSubscription.dataModels.StaticTranslationApiResponse

import extensions.GONE
import extensions.VISIBLE
import extensions.searchTextView

import filters.FilterTabsHelper

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import orders.OrderListViewModel

import renewsubscription.viewmodel.RenewSubscriptionNavGraphViewModel

import tabs.CustomTabsBar
import tabs.FilterTabListener

/**
 * Also receives tab events from CustomTabsBar, passed in as the listener when
 * OrderListFilterController is built.
 */
class OrderListFragment : BaseNavigationFragment(), FilterTabListener {

    private val orderViewModel by viewModels<OrderListViewModel>()
    private val filterViewModel by activityViewModels<RenewSubscriptionNavGraphViewModel>()
    private var binding: OrderListBinding? = null
    private var tabsHelper: CustomTabsBar? = null
    private var filterController: OrderListFilterController? = null
    /**
     * Holds the pending debounced search, so the next keystroke can cancel it before it runs.
     */
    private var searchJob: Job? = null

    companion object {
        /**
         * Milliseconds of typing pause before a search fires.
         */
        private const val DEBOUNCE_DELAY = 500L
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        binding = OrderListBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        searchJob = null
    }

    /**
     * Order matters here: the adapter is attached before any refresh, and observers are registered
     * after the translation check, so a successful translation response can still start the load.
     */
    override fun initViews3() {
        setActivityTitle(getString(R.string.orders))
        setupSearchListener()
        setupRecycler()
        fetchStaticTranslations()
        observeViewModels()
        binding?.noData?.noDataHeadingTv?.text = getString(R.string.no_order_found)
    }

    override fun getScreenTitle() = "ORDER_LIST_FRAGMENT"

    private fun setupSearchListener() {
        binding?.searchView?.searchTextView()?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // For example, typing "a" then "b" within 500 ms cancels the "a" job, so only one
            // refresh runs, with "ab", half a second after the last keystroke.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Debounce: drop the pending search and start a new delayed one
                searchJob?.cancel()
                searchJob = lifecycleScope.launch {
                    delay(DEBOUNCE_DELAY)
                    orderViewModel.statusFilter = s.toString()
                    orderViewModel.refreshOrders()
                    setListLoading(true)
                    setEmptyStateVisible(false)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun setupRecycler() {
        binding?.orderListRecyclerView?.apply {
            val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            this.layoutManager = layoutManager
            // The paginator serves as the adapter, and the view model's scroll listener uses this
            // layout manager to decide when to page further.
            adapter = orderViewModel.paginator
            addOnScrollListener(orderViewModel.createScrollListener(layoutManager))
        }
    }


    /**
     * If translations are cached in the shared view model, orders load at once; otherwise the flow
     * is collected once when the fragment starts.
     */
    private fun fetchStaticTranslations() {
        if (filterViewModel.staticTranslation != null) {
            refreshOrders()
        } else {
            lifecycleScope.launchWhenStarted {
                filterViewModel.getStaticTranslationFlow().first()
            }
        }
    }

    /**
     * Translations go to the paginator first so rows are labelled before data arrives; filters and
     * orders are then fetched together.
     */
    private fun refreshOrders() {
        val translations = filterViewModel.staticTranslation
        orderViewModel.paginator.setStaticTranslations(translations)
        orderViewModel.fetchFilterData()
        orderViewModel.refreshOrders()
    }

    /**
     * Each LiveData is observed only when it has no observers yet; if another owner is already
     * observing staticTranslationData, this fragment gets no callbacks from it.
     */
    private fun observeViewModels() {
        filterViewModel.staticTranslationData.let { data ->
            if (!data.hasObservers()) {
                data.observe(viewLifecycleOwner) { response ->
                    onTranslationLoaded(response)
                }
            }
        }
        orderViewModel.filterData.let { data ->
            if (!data.hasObservers()) {
                data.observe(viewLifecycleOwner) { response ->
                    response?.let { onFilterResponse(it) }
                }
            }
        }
        orderViewModel.loading.let { data ->
            if (!data.hasObservers()) {
                data.observe(viewLifecycleOwner) { loading ->
                    onLoadingChanged(loading)
                }
            }
        }
        orderViewModel.empty.let { data ->
            if (!data.hasObservers()) {
                data.observe(viewLifecycleOwner) { empty ->
                    onEmptyStateChanged(empty)
                }
            }
        }
        orderViewModel.orderResults.let { data ->
            if (!data.hasObservers()) {
                data.observe(viewLifecycleOwner) { response ->
                    response?.let { onOrderDetailEvent(it) }
                }
            }
        }
    }

    private fun onOrderDetailEvent(response: PaginatedResponseModel<OrderDetailModel>) {
        // A first-page response replaces the list instead of adding to stale rows; later pages
        // append.
        if (response.isFirstCall == true) {
            orderViewModel.paginator.clear()
        }
        orderViewModel.appendReports(response.responseList)
    }

    /**
     * Tabs are built only when the status flag is true and a filter list is present; otherwise the
     * tab loader is left as is.
     */
    private fun onFilterResponse(response: FilterResponseModel) {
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

    /**
     * Loading starts only on a successful response that carries translation data.
     */
    private fun onTranslationLoaded(response: StaticTranslationApiResponse) {
        if (response.status == true && response.staticTranslationDataModel != null) {
            refreshOrders()
        }
    }

    private fun setupFilterTabs(statusList: List<String?>) {
        // Deferred until the fragment is started; each filter response builds a fresh tab bar and
        // controller.
        lifecycleScope.launchWhenStarted {
            tabsHelper = binding?.filterTabsContainer?.let { tabsContainer ->
                CustomTabsBar(requireContext(), tabsContainer)
            }

            filterController = tabsHelper?.let { tabs ->
                val translatedLabels = FilterTabsHelper.toTranslatedFilterLabels(
                    statusList,
                    filterViewModel.staticTranslation
                )
                OrderListFilterController(
                    translatedLabels,
                    tabs,
                    this@OrderListFragment
                ).apply {
                    // The controller follows the view's lifecycle, not the fragment's.
                    this@OrderListFragment.viewLifecycleOwner.lifecycle.addObserver(this)
                    // Picks the controller's default tab right after creation, so a filter is
                    // applied without user input.
                    selectTab(getDefaultTab())
                }
            }
        }
    }

    /**
     * The controller's index is updated before the reload, so both stay in step.
     */
    override fun onTabSelected(tab: CustomTabsBar.FilterTab) {
        filterController?.setSelectedIndex(tab.getIndex())
        selectFilterTab(tab.getIndex())
    }

    override fun onTabUnselected(tab: CustomTabsBar.FilterTab) {
    }

    override fun onTabReselected(tab: CustomTabsBar.FilterTab) {
    }

    private fun selectFilterTab(tabIndexSelected: Int) {
        // Index -1 means no filter and maps to an empty string; any other index must lie within
        // filterList.
        val status = if (tabIndexSelected == -1) {
            ""
        } else {
            // A missing filter model or list also gives an empty string.
            orderViewModel.currentFilterModel
                ?.let { it.filterDataModel?.allowedOrderFilters?.filterList?.get(tabIndexSelected) }
                ?: ""
        }
        orderViewModel.searchKeyword = status
        setEmptyStateVisible(false)
        setListLoading(true)
        // The paginator is cleared here before the refresh, so old rows don't show while the
        // filtered first page loads.
        orderViewModel.apply {
            paginator.clear()
            refreshOrders()
        }
    }

    /**
     * Passes opposite flags to the tabs and their loader, so one is shown while the other is
     * hidden.
     */
    private fun setFilterTabsLoading(visible: Boolean) {
        binding?.apply {
            orderFilterTabs.GONE(!visible)
            filterLlLoader.VISIBLE(visible, false)
        }
    }

    /**
     * The list and its loader get opposite flags, so only one of them is toggled on at a time.
     */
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
