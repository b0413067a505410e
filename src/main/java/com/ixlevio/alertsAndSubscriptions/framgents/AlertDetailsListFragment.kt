/*
 * Shows a paginated list of alert details with a search box, a filter entry with a count badge,
 * empty-state messages and a detail bottom sheet. Pages arrive as EventBus `AlertListEvents` while
 * the view exists, and each page is passed to `filterViewModel.updateAlertsList`. `initViews3`
 * reads the arguments into both view models, wires the search box and the LiveData observers,
 * attaches the view model's pager as the adapter, then starts loading with `applyFilters`. The
 * activity-scoped `detailViewModel` holds `savedParams`, `requestParams` and the time range, so
 * they are shared with the filters screen this fragment navigates to.
 */
package com.ixlevio.alertsAndSubscriptions.framgents

import analytics.AnalyticsTracker
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.alerts.commentssheet.AlertDetailBottomSheet
import callbacks.AlertDetailsView
import com.ixlevio.R
import com.ixlevio.alertsAndSubscriptions.model.AlertDetail
import com.ixlevio.alertsAndSubscriptions.model.AlertListEvents
import com.ixlevio.common.base.BaseNavigationFragment
import com.ixlevio.common.base.PaginatedResponseModel
import databinding.AlertDetailsListFragmentBinding
import extensions.configureSearch
import extensions.gone
import extensions.registerEventBus
import extensions.searchTextView
import extensions.showIf
import extensions.unregisterEventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.ToastUtils
import alert.viewmodel.AlertFiltersViewModel
import viewmodel.AlertDetailListViewModel

class AlertDetailsListFragment :
    BaseNavigationFragment(),
    AlertDetailsView {

    /**
     * Set in `onCreateView` and cleared in `onDestroyView`; every access uses `?.`, so callbacks
     * that run with no view do nothing.
     */
    private var binding: AlertDetailsListFragmentBinding? = null
    private val filterViewModel by viewModels<AlertDetailListViewModel>()
    /**
     * Scoped to the activity, so its filter and time state outlives this fragment, unlike the
     * fragment-scoped `filterViewModel`.
     */
    private val detailViewModel by activityViewModels<AlertFiltersViewModel>()

    /**
     * Holds the pending search; each text change cancels it before starting a new one.
     */
    private var debounceJob: Job? = null
    private var alertTitle: String = ""

    override fun getScreenTitle(): String = "Alerts details fragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AlertDetailsListFragmentBinding.inflate(layoutInflater)
        // Registration here and removal in `onDestroyView` limit event delivery to the lifetime of
        // the view.
        registerEventBus()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus()
        binding = null
    }

    /**
     * Delivered on the main thread, so LiveData and views can be touched directly; messages other
     * than the two below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivedAlertsEvent(alertListEvents: AlertListEvents) {
        when (alertListEvents.message) {
            "alert_detail_list_received" -> {
                @Suppress("UNCHECKED_CAST")
                val responses = alertListEvents.`object` as PaginatedResponseModel<AlertDetail>
                filterViewModel.updateAlertsList(
                    responses.responseList,
                    responses.isFirstCall
                )
                // When the fragment's arguments carry an event id, the detail sheet opens once on
                // the first received page and the id is then removed. supportVt and alertClass are
                // null when that id is not in this page.
                val id = requireArguments().getString("key_event_id")
                if (id != null) {
                    requireArguments().remove("key_event_id")
                    val response =
                        responses.responseList.firstOrNull { it.id.toString() == id }
                    showDetailBottomSheet(
                        id,
                        response?.supportVt,
                        response?.alertClass
                    )
                }
            }
            "alert_list_received_failed" -> {
                // The safe cast turns a non-String payload into null before it reaches
                // `showToast`.
                ToastUtils.showToast(alertListEvents.`object` as? String)
            }
        }
    }

    /**
     * Called from the event handler above and, as `AlertDetailsView`, from the pager, which gets
     * this fragment as its listener in `setupRecycler`.
     */
    override fun showDetailBottomSheet(id: String?, supportVt: Boolean?, alertClass: String?) {
        AlertDetailBottomSheet.newInstance(
            id,
            supportVt,
            alertClass
        ).showBottomSheet(childFragmentManager, "ALERT_DETAIL_BOTTOM_SHEET")
    }

    /**
     * `readArguments` runs first so the pager title and ids are set before the recycler and the
     * first `applyFilters` call use them; loading starts last, once the observers and adapter
     * exist.
     */
    override fun initViews3() {
        readArguments()
        initViews2()
        setupSearch()
        observeCount()
        observeSelection()
        observeListVisibility()
        observeProgress()
        observeEmptyAlerts()
        observeAdapterRefresh()
        setupRecycler()
        filterViewModel.applyFilters(detailViewModel.savedParams)
    }

    private fun initViews2() {
        // The filter container stays hidden until `updateEmptyViews` decides whether to show it.
        binding?.emptyLayout?.emptyContainer?.gone()
        binding?.emptyLayout?.countBadge?.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.circle_red_10dp
        )
        binding?.emptyLayout?.emptyContainer?.setOnClickListener { onFilterClicked(it) }
        val args = requireArguments()
        // The time range from the arguments is applied only when the shared view model has no
        // vehicle selection; missing keys read as 0.
        if (!detailViewModel.vehicleSelected) {
            detailViewModel.applyTimeRange(
                interval = args.getInt("key_selected_date_index"),
                startTime = args.getLong("key_selected_start_time"),
                endTime = args.getLong("key_selected_end_time"),
                isApplying = true
            )
        }
    }

    private fun onFilterClicked(view: View) {
        AnalyticsTracker.logEvent(
            "App_Alert_Data_Filter_Click",
            provider = AnalyticsTracker.AnalyticsProvider.FIREBASE
        )
        // Copies the applied filters into the request map so the filters screen opens with the
        // current selection.
        detailViewModel.requestParams.putAll(detailViewModel.savedParams)
        navigateToFilters()
    }

    private fun readArguments() {
        alertTitle = requireArguments().getString("key_alert_title")
            ?: getString(R.string.passbook_alerts)
        // `getLong` yields 0 when the key is absent; the same id is copied into
        // `filterViewModel.vehicleId`.
        detailViewModel.filterListId =
            requireArguments().getLong("key_alert_id")
        filterViewModel.vehicleId = detailViewModel.filterListId
        setActivityTitle(alertTitle)
        // The title also goes to the pager and becomes the shared `selectedFilterKey`.
        filterViewModel.pager.setAlertTitle(alertTitle)
        detailViewModel.selectedFilterKey = alertTitle
    }

    private fun observeListVisibility() {
        val loadingState = filterViewModel.loadingState
        val owner = viewLifecycleOwner
        val observer = Observer { isLoading: Boolean ->
            isLoading.run(::updateListVisibility)
        }
        // Observe only when no observer is attached yet
        if (!loadingState.hasObservers()) {
            loadingState.observe(owner, observer)
        }
    }

    private fun updateListVisibility(isLoading: Boolean) {
        // `loadingState` is also fed from `selection` through `forwardSelection`, so either source
        // toggles the list container.
        binding?.listContainer?.showIf(isLoading)
    }

    private fun observeCount() {
        val filterCount = filterViewModel.filterCount
        val owner = viewLifecycleOwner
        val observer = Observer { count: Int? ->
            count.run(::updateCount)
        }
        // The guard checks for any observer, not just one from this fragment.
        if (!filterCount.hasObservers()) {
            filterCount.observe(owner, observer)
        }
    }

    private fun updateCount(count: Int?) {
        binding?.emptyLayout?.countBadge?.text = count.toString()
        // The badge hides only when the count is exactly 0; for example, 3 shows "3", and null
        // keeps the badge visible.
        binding?.emptyLayout?.countBadge?.showIf(count == null || count != 0)
    }

    private fun observeSelection() {
        val selection = filterViewModel.selection
        val owner = viewLifecycleOwner
        val observer = Observer { selected: Boolean ->
            selected.run(::forwardSelection)
        }
        if (!selection.hasObservers()) {
            selection.observe(owner, observer)
        }
    }

    private fun forwardSelection(isSelected: Boolean) {
        // `postValue` hands the value to the main thread asynchronously, so `loadingState` updates
        // after this call returns.
        filterViewModel.loadingState.postValue(isSelected)
    }

    private fun observeProgress() {
        val progress = filterViewModel.progress
        val owner = viewLifecycleOwner
        val observer = Observer { isProgress: Boolean ->
            isProgress.run(::updateProgress)
        }
        if (!progress.hasObservers()) {
            progress.observe(owner, observer)
        }
    }

    private fun updateProgress(isProgress: Boolean) {
        binding?.progressBar?.showIf(isProgress)
    }

    private fun observeEmptyAlerts() {
        val emptyAlerts = filterViewModel.emptyAlerts
        val owner = viewLifecycleOwner
        val observer = Observer { empty: Boolean ->
            empty.run(::updateEmptyState)
        }
        if (!emptyAlerts.hasObservers()) {
            emptyAlerts.observe(owner, observer)
        }
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        // The empty state needs both the flag and an empty pager; with the flag true but 5 items
        // loaded, the list stays visible.
        updateEmptyViews(isEmpty && filterViewModel.pager.items.size == 0)
    }

    private fun observeAdapterRefresh() {
        // This LiveData belongs to the activity-scoped view model, so an observer attached by
        // another screen in the same activity makes the guard below skip this one.
        val filterCount = detailViewModel.filterCount
        val owner = viewLifecycleOwner
        val observer = Observer { count: Int? ->
            count.run(::refreshAdapter)
        }
        if (!filterCount.hasObservers()) {
            filterCount.observe(owner, observer)
        }
    }

    private fun refreshAdapter(count: Int?) {
        // Only a count of exactly 1 redraws the whole adapter; null, 0 and values above 1 do
        // nothing.
        if (count != null && count == 1) {
            filterViewModel.pager.notifyDataSetChanged()
        }
    }

    private fun navigateToFilters() {
        navigateTo(R.id.action_alertDetailsFragment_to_alertFiltersFragment)
    }

    private fun setupRecycler() {
        val manager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding?.recyclerView?.run {
            layoutManager = manager
            // The adapter lives in the view model, so its items survive view recreation; the
            // fragment is re-registered as its listener each time.
            adapter = filterViewModel.pager.apply {
                setListener(this@AlertDetailsListFragment)
            }
            // The scroll listener is built by the view model around this layout manager.
            addOnScrollListener(filterViewModel.createScrollListener(manager))
        }
    }

    private fun showEmptyMessage(iconRes: Int, message: String) {
        // The icon goes in the top slot (start, top, end, bottom), so it sits above the message
        // text.
        binding?.emptyMessage?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            ContextCompat.getDrawable(requireContext(), iconRes),
            null,
            null
        )
        binding?.emptyMessage?.text = message
    }

    private fun setupSearch() {
        // The search box starts hidden; `updateEmptyViews` decides when it reappears.
        binding?.searchView?.gone()
        binding?.searchView?.configureSearch()
        binding?.searchView?.searchTextView()
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    text: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    debounceJob?.cancel()
                    // `lifecycleScope` cancels the job when the fragment is destroyed, and
                    // `launchWhenCreated` suspends it while the lifecycle is below CREATED.
                    debounceJob = lifecycleScope.launchWhenCreated {
                        delay(500)
                        // The text is stored even when the field has lost focus, but the reload
                        // below runs only while it still has focus.
                        filterViewModel.vehicleNumber = text.toString()
                        if (binding?.searchView?.searchTextView()?.hasFocus() == true) {
                            // The reload runs only after 500 ms without further typing; for
                            // example, typing "AB" quickly cancels the "A" job and searches once
                            // for "AB".
                            filterViewModel.applyFilters(detailViewModel.savedParams)
                            binding?.emptyMessage?.gone()
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) = Unit
            })
    }

    private fun updateEmptyViews(isEmpty: Boolean) {
        binding?.emptyMessage?.showIf(isEmpty)
        binding?.recyclerView?.showIf(!isEmpty)

        // A non-empty search text means the empty list is a search miss, so the no-result message
        // replaces the no-alert message.
        if (!filterViewModel.vehicleNumber.isNullOrEmpty()) {
            showEmptyMessage(
                R.drawable.ic_no_result,
                getString(R.string.no_data_found)
            )
        } else {
            showEmptyMessage(
                R.drawable.ic_no_data,
                getString(R.string.no_alert_present)
            )
        }
        val isVisible =
            filterViewModel.filterCount.value != 0 || !isEmpty || filterViewModel.vehicleNumber != null
        binding?.emptyLayout?.emptyContainer?.showIf(isVisible)
        binding?.searchView?.showIf(isVisible)
    }
}
