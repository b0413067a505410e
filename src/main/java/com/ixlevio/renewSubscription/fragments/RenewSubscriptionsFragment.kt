/*
 * Shows the subscriptions a user can renew as a selectable list, filtered by tabs into expired,
 * active or all, with search and swipe-to-refresh. Data comes from an activity-scoped
 * RenewSubscriptionNavGraphViewModel: initViews3 wires views and observers, then requests all
 * subscriptions, and each isLoading update refreshes tab counts, the list, the loader and search
 * visibility. Selection changes in SubscriptionSelectAdapter flow through calculateAmount into the
 * view model's subscriptions list. With online payment enabled, they also trigger a debounced
 * order summary update, whose totalAmount result fills the summary card. The summary button opens
 * RenewSubscriptionFragment as a child dialog.
 */
package com.ixlevio.renewSubscription.fragments

import app.renewsubscription.ui.SubscriptionSelectAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.EmptyResultCallback
import com.ixlevio.R
import com.ixlevio.common.base.BaseNavigationFragment
import com.ixlevio.common.controller.SearchController
import order.model.SubscriptionData2
import databinding.RenewSubscriptionsBinding
import extensions.animateText
import extensions.hide
import extensions.setButtonEnabled
import extensions.setVisible
import extensions.show
import filter.AllFilterItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.ListLoaderListener
import subscriptionfilters.ActiveSubscriptionFilter
import subscriptionfilters.ExpiredSubscriptionFilter
import subscriptionfilters.FilterController
import renewal2.RenewSubscriptionFragment
import tabs.CustomTabsBar
import tabs.FilterTabListener
import ui.ExpiryTabFactory
import util.CurrencyFormatter
import util.FeatureFlags
import renewsubscription.viewmodel.RenewSubscriptionNavGraphViewModel

class RenewSubscriptionsFragment : BaseNavigationFragment(), FilterTabListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access goes through ?. and does
     * nothing while no view exists.
     */
    private var binding: RenewSubscriptionsBinding? = null
    private val viewModel: RenewSubscriptionNavGraphViewModel by activityViewModels()
    /**
     * Outlives the view; getOrCreateAdapter reuses it on view recreation instead of building a new
     * one.
     */
    private var subscriptionAdapter: SubscriptionSelectAdapter? = null
    private var filterController: FilterController? = null
    private var filterTabs: CustomTabsBar? = null
    /**
     * Tab position remembered while the search view has focus; -1 until the first focus.
     */
    private var savedTabIndex = -1
    /**
     * Recreated in setupViewSummaryButton after onDestroyView nulls it, and passed to
     * setButtonEnabled when the summary button is re-enabled.
     */
    private var viewSummaryClickListener: View.OnClickListener? = View.OnClickListener { _ ->
        showOrderSummary()
    }
    /**
     * Lets repeated swipes issue one getAllSubscriptions call until stopRefreshing clears it.
     */
    private var isRefreshing = false
    /**
     * Stays true until the first non-empty result, which preselects every subscription.
     */
    private var firstLoad = true
    private var amountJob: Job? = null

    // --- Lifecycle ---

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = RenewSubscriptionsBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching unregisters the RecyclerView from the adapter, which this fragment keeps, so
        // the adapter does not hold the old view.
        binding?.subscriptionListRv?.adapter = null
        binding = null
        filterTabs = null
        filterController = null
        viewSummaryClickListener = null
        amountJob = null
    }

    // --- UI Setup ---

    override fun initViews3() {
        setActivityTitle(getString(R.string.renew_subscriptions))
        setupRecyclerView()
        setupViewSummaryButton()
        setupSwipeRefresh()
        setupFilterTabs()
        setupSearch()
        updateTotalLabel()
        observeLoading()
        observeTotalAmount()

        // Results of this fetch arrive through the isLoading observer attached just above.
        viewModel.getAllSubscriptions()
        setSearchVisible(true)
    }

    private fun setupRecyclerView() {
        binding?.subscriptionListRv?.apply {
            layoutManager = LinearLayoutManager(binding?.root?.context, LinearLayoutManager.VERTICAL, false)
            // With the default empty argument, a reused adapter has its items cleared here.
            adapter = getOrCreateAdapter()
        }
    }

    private fun setupViewSummaryButton() {
        viewSummaryClickListener = View.OnClickListener(::onSummaryButtonClick)
        binding?.orderSummaryCard?.viewSummaryButton?.setOnClickListener(::onSummaryButtonClick)
    }

    private fun onSummaryButtonClick(v: View) {
        showOrderSummary()
    }

    private fun setupFilterTabs() {
        // Built inside a coroutine, so filterController can still be null when loading updates
        // arrive; callers use ?. and fall back to tab 0.
        lifecycleScope.launch {
            filterTabs = binding?.filterTabsLayout?.let { container ->
                CustomTabsBar(requireContext(), container)
            }

            filterController = filterTabs?.let { tabs ->
                FilterController(
                    ExpiryTabFactory.createTabs(), tabs, this@RenewSubscriptionsFragment
                ).also { controller ->
                    controller.selectTab(controller.currentTabIndex())
                }
            }
        }
    }

    private fun updateTotalLabel() {
        // Picks the label with the same online payment flag that calculateAmount checks.
        binding?.orderSummaryCard?.tvTotalAmount?.text = getString(
            if (FeatureFlags.getInstance().isOnlinePaymentEnabled()) R.string.total_amount else R.string.selected_text
        )
    }

    private fun setupSearch() {
        val searchController = SearchController<SubscriptionData2> { query ->
            query.let {
                // Each query switches the adapter into search mode before passing the text on.
                subscriptionAdapter?.setSearchEnabled(true)
                subscriptionAdapter?.setSearchQuery(it)
            }
        }

        searchController.bindSearchView(binding?.subscriptionSearchView, false)
        viewLifecycleOwner.lifecycle.addObserver(searchController)

        binding?.subscriptionSearchView?.setOnQueryTextFocusChangeListener(searchFocusListener)
    }

    private fun setupSwipeRefresh() {
        binding?.swipeRefresh?.setOnRefreshListener(::onSwipeRefresh)
    }

    private fun onSwipeRefresh() = requestRefresh()

    // --- LiveData Observers ---

    private fun observeLoading() {
        val loadingData = viewModel.isLoading
        // Attach only when nothing observes the data yet
        if (!loadingData.hasObservers()) {
            // The view model is shared at activity scope, so an observer attached elsewhere on the
            // same data also keeps this one from being added.
            loadingData.observe(viewLifecycleOwner, ::onLoadingChanged)
        }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        // Only a true value rebuilds counts and list and ends the swipe refresh; false just shows
        // the list loader and hides search and tabs.
        if (isLoading) {
            updateFilterCounts()
            refreshList()
            stopRefreshing()
        }

        updateListLoader(!isLoading)

        // A false value hides search and tabs and clears the query through setSearchVisible.
        setSearchVisible(isLoading)
    }

    private fun observeTotalAmount() {
        val totalAmountData = viewModel.totalAmount
        // Attach only when nothing observes the data yet
        if (!totalAmountData.hasObservers()) {
            totalAmountData.observe(viewLifecycleOwner, ::updateSelectedQuantity)
        }
    }

    private fun updateSelectedQuantity(totalQuantity: Float?) {
        binding?.orderSummaryCard?.let { summaryCard ->
            val text = getString(
                R.string.str_s_str,
                CurrencyFormatter.getSymbol(viewModel.currency),
                totalQuantity.toString()
            )
            // Loader hiding and button re-enabling wait for the text animation, ending the
            // sequence calculateAmount starts by disabling them.
            summaryCard.selectedQuantityTv.animateText(text, lifecycleScope) {
                summaryCard.totalAmountLoader.hide()
                summaryCard.viewSummaryButton.setButtonEnabled(true, viewSummaryClickListener)
            }
        }
    }

    // --- Actions & Helpers ---

    private fun requestRefresh() {
        if (isRefreshing) return
        isRefreshing = true
        viewModel.getAllSubscriptions()
    }

    private fun showOrderSummary() {
        val summaryTag = "ORDER_SUMMARY_TAG"
        // The tag lookup keeps a second tap from stacking another dialog while one is shown.
        if (childFragmentManager.findFragmentByTag(summaryTag) == null) {
            RenewSubscriptionFragment.newInstance().show(childFragmentManager, summaryTag)
        }
    }

    private fun showTabContent(index: Int) {
        val adapter = subscriptionAdapter
        // Index 0 filters to expired, 1 to active, and any other index to all.
        when (index) {
            0 -> adapter?.applyFilter(ExpiredSubscriptionFilter())
            1 -> adapter?.applyFilter(ActiveSubscriptionFilter())
            else -> adapter?.applyFilter(AllFilterItem())
        }
    }

    private fun updateFilterCounts() {
        // Tabs are rebuilt with fresh counts, for example 2 expired and 3 active.
        filterController?.updateTabs(
            ExpiryTabFactory.createTabs(
                viewModel.expiredSubscriptions.size,
                viewModel.activeSubscriptions.size
            )
        )
    }

    private fun refreshList() {
        val allList = viewModel.expiredSubscriptions + viewModel.activeSubscriptions
        if (allList.isEmpty()) {
            updateEmptyState(true)
        } else {
            // firstLoad stays true after an empty result, so preselection waits for the first
            // non-empty one.
            if (firstLoad) {
                // Every loaded subscription starts selected, and calculateAmount pushes that
                // selection to the view model.
                subscriptionAdapter?.getSelectedSubscriptions()?.addAll(allList)
                firstLoad = false
                calculateAmount()
            }

            // Placeholder item with id -1 at the top of the list
            (allList as MutableList<SubscriptionData2>).add(0, SubscriptionData2(-1))
            // With 2 expired and 3 active the adapter gets 6 items, the placeholder first;
            // updateListLoader relies on that extra item.
            subscriptionAdapter?.setItems(allList)
        }

        // The current tab's filter is reapplied after each new list, using tab 0 if the controller
        // is not built yet.
        showTabContent(filterController?.currentTabIndex() ?: 0)
    }

    private val searchFocusListener = View.OnFocusChangeListener { _, hasFocus ->
        val query = binding?.subscriptionSearchView?.query

        // Tab hiding and restoring run only while the query is empty.
        if (query.isNullOrEmpty()) {
            binding?.subscriptionFilterTabs?.setVisible(!hasFocus)

            filterTabs?.let { tabs ->
                val savedTab = if (hasFocus) {
                    // Gaining focus saves the selected position and selects the tab at -1; losing
                    // focus selects the saved position again.
                    savedTabIndex = tabs.tabLayout.selectedTabPosition
                    -1
                } else {
                    savedTabIndex
                }
                tabs.tabLayout.selectTab(tabs.getTabAt(savedTab))
            }
        }
    }

    private fun stopRefreshing() {
        binding?.swipeRefresh?.isRefreshing = false
        // Clearing the flag lets the next swipe request data again.
        isRefreshing = false
    }

    private fun calculateAmount() {
        // The adapter's selection replaces the view model's list, which then drives the order
        // summary and the count label.
        viewModel.subscriptions.apply {
            clear()
            subscriptionAdapter?.getSelectedSubscriptions()?.let { addAll(it) }
        }

        binding?.orderSummaryCard?.let { card ->
            card.root.setVisible(viewModel.subscriptions.size > 0)

            // The card stays visible only while at least one subscription is selected.
            if (FeatureFlags.getInstance().isOnlinePaymentEnabled()) {
                card.viewSummaryButton.setButtonEnabled(false, null)
                card.totalAmountLoader.show()
                amountJob?.cancel()
                // Recalculate the order summary once selection changes settle
                amountJob = lifecycleScope.launch {
                    // A change within 500 ms cancels the earlier job, so a burst of taps yields
                    // one updateOrderSummary call.
                    delay(500)
                    viewModel.updateOrderSummary()
                }
            } else {
                // Without online payment no summary update is requested and the count label is
                // written at once.
                card.selectedQuantityTv.text = viewModel.getSubscriptionCountLabel()
            }
        }
    }

    private fun getOrCreateAdapter(list: List<SubscriptionData2> = emptyList()): SubscriptionSelectAdapter =
        subscriptionAdapter?.apply { setItems(list) } ?: SubscriptionSelectAdapter(
            list.toMutableList(),
            { calculateAmount() },
            object : ListLoaderListener {
                override fun onLoaderChanged(show: Boolean) {
                    // Adapter loader changes are forwarded only while the view model reports
                    // loading.
                    if (viewModel.isLoading.value == true) updateListLoader(show)
                }
            },
            object : EmptyResultCallback {
                override fun onResult(isEmpty: Boolean) {
                    updateEmptyState(isEmpty)
                }
            }
        ).also { subscriptionAdapter = it }

    private fun updateListLoader(isLoading: Boolean) {
        binding?.let { binding ->
            binding.subscriptionListLlLoader.setVisible(isLoading)
            // Size 1 or less counts as empty because of the -1 placeholder; a null currentList
            // leaves the views unchanged.
            if (isLoading.not()) subscriptionAdapter?.currentList?.let { list ->
                updateEmptyState((list.size <= 1))
            } else {
                binding.subscriptionListRv.hide()
                binding.layoutNoSubscription.root.hide()
            }
        }
    }

    /**
     * Runs as a coroutine on lifecycleScope and returns its Job; the same image and text are set
     * for both states.
     */
    private fun updateEmptyState(isEmpty: Boolean) = lifecycleScope.launch {
        binding?.apply {
            subscriptionListRv.setVisible(isEmpty.not())
            layoutNoSubscription.root.setVisible(isEmpty)
            layoutNoSubscription.ivNoSubscriptionFound.setImageResource(
                R.drawable.ic_no_search_result_found
            )
            layoutNoSubscription.tvNoResultDisclaimer.text =
                getText(R.string.no_data_found)
        }
    }

    private fun setSearchVisible(isLoading: Boolean) = binding?.let { binding ->
        binding.subscriptionSearchView.setVisible(isLoading)
        binding.subscriptionFilterTabs.setVisible(isLoading)
        // Hiding also clears the query and submits the empty text.
        if (!isLoading) binding.subscriptionSearchView.setQuery("", true)
    }

    override fun onTabSelected(tab: CustomTabsBar.FilterTab) {
        // Records the index with the controller, then filters the list to that tab.
        filterController?.onTabChanged(tab.getIndex())
        showTabContent(tab.getIndex())
    }

    override fun setViewId(): Int = R.layout.fragment_renew_subscriptions

    fun getScreenClass(): String = "Home"

    override fun getScreenTitle(): String = "App_RENEW_SUBSCRIPTION_LIST"

    /**
     * Only selection changes act; reselecting or unselecting a tab does nothing.
     */
    override fun onTabReselected(tab: CustomTabsBar.FilterTab) = Unit
    override fun onTabUnselected(tab: CustomTabsBar.FilterTab) = Unit
}
