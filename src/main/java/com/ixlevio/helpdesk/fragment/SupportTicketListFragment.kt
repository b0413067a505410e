/*
 * Shows a helpdesk list of support tickets with filter tabs, a debounced search box,
 * swipe-to-refresh and an empty-state panel, and opens a ticket screen on a row tap or on the add
 * button. initViews3 wires it all up: LiveData observers on the view model switch the list,
 * progress bar, tabs and no-data views, while tab, search and swipe actions write filter state
 * into the view model and call refreshList. A view model scoped to the helpdesk nav graph carries
 * a loading flag, and onViewCreated turns it into a success toast and a refresh. View references
 * are cleared in onDestroyView, so every view access goes through the nullable binding.
 */
package com.ixlevio.helpdesk.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapters.SupportTicketAdapter
import app.support.ContactUsDialog
import databinding.SupportTicketListBinding

import filtertabs.FilterTabsAdapter
import mapper.TabMapper

import com.ixlevio.R
import com.ixlevio.common.base.BaseNavigationFragment

import extensions.searchTextView
import extensions.hideView
import extensions.setVisible

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

import tabs.CustomTabsBar
import tabs.FilterTabListener

import util.ThemeColors
import dialogs.AutoDismissToastDialog

import helpdesk.HelpdeskNavGraphViewModel
import helpdesk.SupportTicketListFragmentViewModel

class SupportTicketListFragment : BaseNavigationFragment(), FilterTabListener {

    private val viewModel: SupportTicketListFragmentViewModel by viewModels()
    private var binding: SupportTicketListBinding? = null
    private var filterTabsAdapter: FilterTabsAdapter? = null
    private var filterTabs: CustomTabsBar? = null
    /**
     * Holds the pending debounced search coroutine, so each keystroke can cancel the previous one
     * before it fires.
     */
    private var searchJob: Job? = null
    /**
     * The adapter is created once per fragment instance, stored in the view model and reused when
     * the view is recreated. Its click handler is made by this fragment.
     */
    private val ticketAdapter: SupportTicketAdapter by lazy {
        createSupportTicketAdapter().also { adapter ->
            // Tickets loaded before the fragment was recreated carry over; the view model loads
            // them only once.
            viewModel.dataSource?.let { adapter.appendPage(it.getItems().toList()) }
            viewModel.dataSource = adapter
        }
    }

    private fun createSupportTicketAdapter() = SupportTicketAdapter { data ->
        navigateTo(
            R.id.action_supportTicketListFragment_to_supportTicketFragment,
            Bundle().apply {
                putString("ticket_name", data.ticketNumber)
                // A ticket without an id is sent as 0 instead of leaving the key out, so the
                // destination always gets a ticket_id.
                putInt("ticket_id", data.id ?: 0)
            }
        )
    }

    private fun setupRecyclerView() {
        val layoutManager =
            LinearLayoutManager(binding?.root?.context, RecyclerView.VERTICAL, false)
        binding?.supportTicketListRv?.apply {
            this.layoutManager = layoutManager
            adapter = ticketAdapter
            // The listener comes from the view model and is bound to this layout manager, so a
            // recreated view gets a fresh listener tied to its own manager.
            addOnScrollListener(viewModel.createScrollListener(layoutManager))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_helpdesk, menu)
        // Only the contact-us item is shown from the shared helpdesk menu; this screen uses its
        // own ticketSearchView instead of the menu search item.
        menu.findItem(R.id.action_contact_us)?.isVisible = true
        menu.findItem(R.id.verify_driver)?.isVisible = false
        menu.findItem(R.id.action_search)?.isVisible = false
        ThemeColors.applyMenuTheme(menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SupportTicketListBinding.inflate(inflater)
        // Without this call onCreateOptionsMenu and onOptionsItemSelected are never invoked.
        setHasOptionsMenu(true)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view in the view model, so it is detached here to keep it from
        // referencing the destroyed RecyclerView.
        binding?.supportTicketListRv?.adapter = null
        binding = null
        // The tabs bar and its adapter are rebuilt by setFilterTabs for the next view.
        filterTabs = null
        filterTabsAdapter = null
        searchJob = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The isAdded check keeps a second tap from showing the same dialog instance again, which
        // the fragment manager would reject.
        if (item.itemId == R.id.action_contact_us && !contactUsDialog.isAdded)
            contactUsDialog.show(supportFragmentManager, "Support ticket Fragment")
        // Returns true for every item, so no selection is passed on to other handlers.
        return true
    }

    private val contactUsDialog: ContactUsDialog by lazy { ContactUsDialog.newInstance() }

    private val sharedViewModel: HelpdeskNavGraphViewModel by navGraphViewModels(R.id.nav_graph_helpdesk)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is read once and then reset, so the toast and refresh happen a single time;
        // search and tabs stay hidden until the loading observer reports loading has finished.
        if (sharedViewModel.loading) {
            AutoDismissToastDialog.newInstance(
                "success",
                getString(R.string.ticket_created_success_message)
            ).show(childFragmentManager, "Auto Dismiss Toast Dialog")
            viewModel.refreshList()
            setSearchAndTabsVisible(false)
            sharedViewModel.loading = false
        }
    }

    /**
     * setFilterTabs runs before observeTicketCount, but it creates the tabs adapter
     * asynchronously, so the first counts may arrive before that adapter exists.
     */
    override fun initViews3() {
        setActivityTitle(getString(R.string.helpdesk_title))
        setupRecyclerView()
        setupAddTicketButton()
        observeLoading()
        setupSwipeRefresh()
        observeEmptyState()
        observeRefreshing()
        observeProgress()
        setFilterTabs()
        setupSearch()
        observeTicketCount()
    }

    private fun observeRefreshing() {
        viewModel.refreshingLiveData().observe(viewLifecycleOwner) {
            // Any emission stops the swipe spinner; the emitted value is not read.
            binding?.swipeRefresh?.isRefreshing = false
        }
    }

    private fun observeLoading() {
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding?.tabsLayout?.setVisible(isLoading)
            binding?.supportTicketListRv?.setVisible(!isLoading)
            binding?.noData?.root?.hideView()
            when (isLoading) {
                false -> setSearchAndTabsVisible(true)
                true -> {}
            }
        }
    }

    private fun observeProgress() {
        viewModel.spinner.apply {
            // An observer is added only when none is attached; observers tied to
            // viewLifecycleOwner are removed with the view, so a recreated view registers again.
            if (!hasObservers()) {
                observe(viewLifecycleOwner) {
                    binding?.progressBar?.setVisible(it)
                }
            }
        }
    }

    private fun observeEmptyState() {
        viewModel.empty.apply {
            if (!hasObservers()) {
                observe(viewLifecycleOwner) {
                    // Empty-state changes are applied only while no refresh is running.
                    if (viewModel.isRefreshing.not()) {
                        binding?.tabsLayout?.hideView()
                        val isListEmpty = it
                        // The All count decides which empty message is shown: a count of 0 or no
                        // value yet means nothing has been added at all.
                        val totalCountAll = viewModel.ticketCount.value?.all ?: 0
                        updateEmptyState(isListEmpty, totalCountAll <= 0)
                    }
                }
            }
        }
    }

    private fun observeTicketCount() {
        val liveData = viewModel.ticketCount
        if (!liveData.hasObservers()) {
            // Uses the fragment as owner, so this observer survives view recreation and the
            // hasObservers check prevents duplicates; counts that arrive while filterTabsAdapter
            // is null are skipped.
            liveData.observe(this) {
                filterTabsAdapter?.setItems(TabMapper.getFilterTabsWithCount(it))
            }
        }
    }

    private fun refreshTickets() {
        // A refresh already running is not started again.
        if (viewModel.refreshingLiveData().value == true) {
            return
        }
        setSearchAndTabsVisible(false)
        viewModel.refreshList()
    }

    private fun setupAddTicketButton() {
        binding?.addTicketButton?.setOnClickListener {
            navigateTo(
                R.id.action_supportTicketListFragment_to_supportTicketFragment,
                Bundle().apply {
                    putString("entry_source", "source_landing_activity")
                }
            )
        }
    }

    private fun setFilterTabs() {
        lifecycleScope.launchWhenStarted {
            // Runs once the fragment is started, so the tabs bar is built only after the binding
            // exists.
            filterTabs = binding?.tabsContainer?.let { CustomTabsBar(requireContext(), it) }
            filterTabsAdapter =
                filterTabs?.let { tabsBar ->
                    FilterTabsAdapter(TabMapper.getFilterTabs(), tabsBar, this@SupportTicketListFragment)
                }
            // Restores the last selected tab id kept in the view model by onTabSelected into the
            // new adapter.
            filterTabsAdapter?.totalItems = viewModel.totalItems
        }
    }

    private fun setupSearch() {
        binding?.ticketSearchView?.clearFocus()
        binding?.ticketSearchView?.searchTextView()?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    sequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Each keystroke cancels the pending job, so only text left unchanged for 500
                    // ms reaches the view model; typing "abc" quickly gives one update with "abc".
                    searchJob?.cancel()
                    searchJob = lifecycleScope.launchWhenStarted {
                        // Debounce typing before applying the search text
                        delay(500L)
                        viewModel.searchText = sequence.toString()
                        // The text is always stored, but the list refreshes only while the field
                        // has focus; text changed without focus waits for the next refresh.
                        if (binding?.ticketSearchView?.searchTextView()?.hasFocus() == true) {
                            viewModel.refreshList()
                            setSearchAndTabsVisible(true)
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        }
    }

    private fun setupSwipeRefresh() {
        binding?.swipeRefresh?.setOnRefreshListener {
            // If the view model is already refreshing, the gesture's spinner is cleared and no
            // second refresh starts.
            if (viewModel.isRefreshing) {
                binding?.swipeRefresh?.isRefreshing = false
            } else {
                binding?.swipeRefresh?.isRefreshing = true
                refreshTickets()
            }
        }
    }

    override fun getScreenTitle(): String = SCREEN_TITLE

    override fun setViewId(): Int = R.layout.fragment_support_ticket_list_fragment

    protected fun getScreenClass(): String = SCREEN_CLASS

    override fun onTabSelected(tab: CustomTabsBar.FilterTab) {
        // Tab id -1 clears the category filter and any other id becomes the filter; in both cases
        // the id is saved in totalItems for setFilterTabs.
        if (tab.id == -1) {
            viewModel.categoryFilter = null
        } else {
            viewModel.categoryFilter = tab.id
        }
        viewModel.totalItems = tab.id
        viewModel.refreshList()
        setSearchAndTabsVisible(true)
    }

    override fun onTabReselected(tab: CustomTabsBar.FilterTab) {
    }

    override fun onTabUnselected(tab: CustomTabsBar.FilterTab) {
    }

    /**
     * With an empty list and an All count of 0, the "no ticket added yet" image shows and search
     * is hidden; with an empty list and an All count of 5, the no-results image shows and search
     * follows the tabs' visibility.
     */
    private fun updateEmptyState(isListEmpty: Boolean, isAllTabSelected: Boolean) {
        binding?.apply {
            val showNoData = isListEmpty
            supportTicketListRv.setVisible(!showNoData)
            // Search stays hidden when nothing has been added at all; otherwise it follows the filter tabs
            val isFilterTabSelected =
                !(isListEmpty && isAllTabSelected) && ticketFilterTabs.visibility == View.VISIBLE
            ticketSearchView.setVisible(isFilterTabSelected)
            noData.root.setVisible(showNoData)
            if (isAllTabSelected) {
                noData.noDataIv.setImageResource(R.drawable.ic_not_ticket_found)
                noData.noDataHeadingTv.text = getString(R.string.no_ticket_added_yet)
            } else {
                noData.noDataIv.setImageResource(R.drawable.ic_no_search_result_found)
                // getText keeps any styling in the string resource, unlike the getString call
                // above.
                noData.noDataHeadingTv.text = getText(R.string.no_tickets_found)
            }
        }
    }

    private fun setSearchAndTabsVisible(visible: Boolean) {
        binding?.ticketSearchView?.setVisible(visible)
        // Search and filter tabs are always shown or hidden together.
        binding?.ticketFilterTabs?.setVisible(visible)
    }

    companion object {
        private const val SCREEN_CLASS = "Home"
        private const val SCREEN_TITLE = "App_HELPDESK_Mainpage"
    }
}
