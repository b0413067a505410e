/*
 * Drives a wallet passbook screen: it fetches passbook pages through passbookApi and shows them in
 * a recycler list with credit and debit totals, a filter badge and an empty state. Filter state
 * lives in two maps built from resources. selectedFilters is the draft edited while the filter
 * dialog is open, and appliedFilters is what goes into every request and the badge count.
 * backupFilters copies applied into draft when the dialog opens, and onApplyFilters copies draft
 * back into applied. Results, date ranges, vehicle choices and PG notifications arrive as
 * MessageEvent or EventBus events, and most of these end in reloadPassbook, which resets the list
 * and fetches again.
 */
package com.ixlevio.wallet.fragment

import adapter.YesWalletPassbookAdapter
import analytics.AnalyticsConstants
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ixlevio.R
import com.ixlevio.common.manager.data.WalletDataManager
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse
import com.ixlevio.notification.NotificationEvent
import com.ixlevio.wallet.PassbookDownloadService
import com.ixlevio.wallet.model.FilterModel
import com.ixlevio.wallet.model.NewPassbookData
import com.ixlevio.wallet.model.TimeFilterModel
import com.ixlevio.wallet.model.WalletModel
import com.ixlevio.wallet.vehicleSelection.model.SelectionModel
import util.FeatureFlags
import app.binding.FragmentWalletPassbookBinding
import events.DatePickerEvent
import callback.DateRange
import app.di.AppComponentHolder
import extensions.hide
import extensions.show
import filterevents.FilterEvent
import app.wallet.filter.FilterCategories
import callbacks.PassbookActions
import callbacks.ApplyResetInterface
import app.events.MessageEvent
import retrofit2.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.wallet.passbook.PassbookDownloadDialog
import app.wallet.passbook.PassbookFilterDialog
import app.wallet.passbook.PassbookRepository
import dashboard.moneyrequest.ui.PgTransactionStatusFragment
import tracking.EventTracker
import passbook.PassbookFragment
import utils.AmountFormatter
import util.ToastUtils
import java.util.concurrent.TimeUnit

class YesWalletController(
    viewBinding: FragmentWalletPassbookBinding,
    pageIndex: Int,
    fragmentManager: FragmentManager?,
    walletPassbook: PassbookFragment,
    response: PgCheckStatusResponse?
) :
    BasePassbookController(viewBinding, pageIndex), ApplyResetInterface {
    /**
     * Category whose options the dialog is showing; when null, the next dialog open picks the
     * first category key.
     */
    private var selectedFilter: FilterModel? = null
    private var timeFilter: TimeFilterModel? = null
    private lateinit var yesWalletPassbookAdapter: YesWalletPassbookAdapter
    /**
     * Last page received in onDashboardEvent; while null, showPassbookPage shows the adapter
     * loader instead of data.
     */
    private var transactions: List<NewPassbookData>? = null
    /**
     * Kept so resetPassbookList can cancel a request still in flight before a new fetch starts.
     */
    private var walletCall: Call<WalletModel>? = null
    /**
     * Set from vehicle_filter_selected events; getSelectedVehicles empties this list in place
     * whenever allVehiclesSelected is true.
     */
    private var selectedVehicles: ArrayList<String>? = null
    private var allVehiclesSelected: Boolean? = false
    private val filterDialog: PassbookFilterDialog = PassbookFilterDialog(this)
    private val filterStore = FilterCategories()
    /**
     * Maps each filter category to all of its options; the dialog lists its keys as categories.
     */
    private var filterOptions: HashMap<FilterModel, ArrayList<FilterModel>>?
    private var selectedFilters: HashMap<FilterModel, ArrayList<FilterModel>>
    /**
     * Selections that are actually sent with fetches and downloads and counted on the badge.
     */
    private var appliedFilters: HashMap<FilterModel, ArrayList<FilterModel>>
    /**
     * Lateinit and not assigned here, so it must be set before downloadListener's methods are
     * called.
     */
    lateinit var passbookDownloadRepository: PassbookRepository
    private val timeFrameKey = "timeframe"
    private val viewBinding: FragmentWalletPassbookBinding
    private val fragmentManager: FragmentManager?
    private var pgStatusDialog: PgTransactionStatusFragment? = null
    private var walletPassbook: PassbookFragment

    /**
     * Download actions reuse the same filter params and vehicle list as the passbook fetch, so a
     * report matches the filtered list.
     */
    val downloadListener = object : PassbookActions {
        override fun requestPassbookReport() {
            passbookDownloadRepository.createPassbookReport(
                getFilterParams(),
                getSelectedVehicles()
            )
        }

        override fun sendPassbookEmail(token: String, email: String?) {
            passbookDownloadRepository.sendPassbookEmail(token, email)
        }
    }

    /**
     * The filter maps are built first because the button listeners and the badge read them; the PG
     * status dialog is shown only when a response was passed and a fragment manager exists.
     */
    init {
        this.viewBinding = viewBinding
        this.fragmentManager = fragmentManager
        this.walletPassbook = walletPassbook
        filterOptions = filterStore.createFilterMap(viewBinding.root.context.resources)
        selectedFilters = filterStore.createTypeFilters(viewBinding.root.context.resources)
        appliedFilters = filterStore.createTypeFilters(viewBinding.root.context.resources)
        setupFilterDialogButton()
        setupFilterButton()
        setupLoadMoneyButton()
        if (response != null) {
            pgStatusDialog = PgTransactionStatusFragment(response, null)
            fragmentManager?.let { pgStatusDialog!!.show(it, "transaction_dialog") }
        }
        swipeContainer.show()
        registerEventBus()
    }

    /**
     * The flag is true only when every category in appliedFilters is null or empty. For example,
     * {A: [], B: [x]} gives false, so the badge is shown.
     */
    private fun updateFiltersCountVisibility() {
        val isAnyFilterAvailable =
            appliedFilters.keys.all { key ->
                appliedFilters[key]?.isNullOrEmpty() ?: true
            }
        if (selectedVehicles.isNullOrEmpty()
            && allVehiclesSelected != true
            && isAnyFilterAvailable
        ) {
            hideFiltersCount()
        } else {
            showFiltersCount()
        }
    }

    /**
     * When all vehicles are selected, the stored list is cleared and that same empty list is
     * returned, so it stays empty afterwards.
     */
    private fun getSelectedVehicles(): ArrayList<String>? {
        if (allVehiclesSelected == true) {
            selectedVehicles?.clear()
        }
        return selectedVehicles
    }

    /**
     * Joins each non-empty category's option codes with commas under the category code. For
     * example, status: [ok, failed] with no time filter gives {"status": "ok,failed", "timeframe":
     * ""}. The timeframe key is always present, and a category with a null code is stored under
     * "".
     */
    private fun getFilterParams(): HashMap<String, String> {
        val params = HashMap<String, String>()

        appliedFilters.keys.forEach { filter ->
            appliedFilters[filter]?.let { codes ->
                if (codes.isNotEmpty()) {
                    val builder = StringBuilder()

                    codes.forEach { option ->
                        if (builder.isNotEmpty()) builder.append(",")
                        builder.append(option.code)
                    }

                    val key = filter.code ?: ""
                    val value = builder.toString()
                    params[key] = value
                }
            }
        }

        val timeCode = timeFilter?.value ?: ""
        params[timeFrameKey] = timeCode

        return params
    }

    /**
     * Falls back to a fresh, unstored empty list when no category is selected or it has no draft
     * entry.
     */
    private fun getSelectedFilterList() = selectedFilter?.let {
        selectedFilters[it]
    } ?: ArrayList()

    private fun setupLoadMoneyButton() {
        // Hides the button only when the flag is explicitly false; null permissions leave it
        // visible.
        if (FeatureFlags.fastTagsPermissions()?.addMoney == false) {
            binding.textLoadMoney.hide()
        } else {
            binding.textLoadMoney.show()
            binding.textLoadMoney.setOnClickListener {
                EventTracker.trackEvent(AnalyticsConstants.loadMoneyClick())
                walletPassbook.openLoadMoney()
            }
        }
    }

    /**
     * Each applied list is copied into a new ArrayList, so edits in the dialog do not touch
     * appliedFilters until apply.
     */
    private fun backupFilters() {
        appliedFilters.keys.forEach { filter ->
            selectedFilters[filter] = ArrayList(appliedFilters[filter] ?: ArrayList())
        }
    }

    /**
     * currentPage advances even when no data has arrived yet.
     */
    private fun showPassbookPage() {
        currentPage = currentPage + 1
        if (transactions != null) {
            setLoading(false);
            yesWalletPassbookAdapter.setData(transactions!!)
            notifyPageLoaded();
        } else yesWalletPassbookAdapter.setLoaderVisible(true);
    }

    /**
     * Iterates the draft keys but reads the applied values; the two maps are built from the same
     * createTypeFilters call.
     */
    private fun trackFilterNames() {
        val filterNames = ArrayList<String>()
        selectedFilters.keys.forEach { filter ->
            appliedFilters[filter]?.forEach { filterModel ->
                filterModel.name?.let {
                    filterNames.add(it)
                }
            }
        }
        EventTracker.trackFilterNames(filterNames)
    }

    /**
     * Cancelling walletCall and zeroing offset make the next fetchPassbook start from the first
     * page.
     */
    private fun resetPassbookList() {
        emptyState.hide()
        yesWalletPassbookAdapter.clear();
        resetAdapter();
        walletCall?.cancel();
        offset = 0;
    }

    private fun reloadPassbook() {
        resetPassbookList()
        fetchPassbook()
    }

    /**
     * Counts one for each category with applied options plus one for any vehicle selection. For
     * example, two filled categories with all vehicles selected shows 3.
     */
    private fun showFiltersCount() {
        var numberOfAppliedFilters = 0
        binding.filtersCountTv.show()
        appliedFilters.keys.forEach { filter ->
            if ((appliedFilters[filter] ?: ArrayList()).isNotEmpty()) {
                numberOfAppliedFilters += 1
            }
        }
        if (selectedVehicles?.isNotEmpty() == true || allVehiclesSelected == true) {
            numberOfAppliedFilters += 1
        }
        binding.filtersCountTv.text = numberOfAppliedFilters.toString()
    }

    /**
     * Wires the download button: it shows a toast while a download is running, and otherwise the
     * download dialog; it does nothing without a fragment manager.
     */
    private fun setupFilterButton() {
        binding.downloadButton.setOnClickListener { view ->
            val passbookFilterDialog: DialogFragment = PassbookDownloadDialog();
            if (fragmentManager != null) {
                if (PassbookDownloadService.isDownloadInProgress()) {
                    ToastUtils.showToast(context.getString(R.string.download_queued_toast));
                } else {
                    passbookFilterDialog.show(
                        fragmentManager,
                        "passbook_download_dialog_tag"
                    );
                }
            }
        }
    }

    private fun setupFilterDialogButton() {
        binding.filterButton.setOnClickListener {
            // When the dialog is already added, this dismisses it and returns without tracking or
            // showing it again.
            if (filterDialog.isAdded) {
                filterDialog.dismiss()
                return@setOnClickListener
            }
            EventTracker.trackEvent(AnalyticsConstants.filterDialogOpen())

            if (selectedFilter == null) {
                // Needs filterOptions to hold at least one category, because index 0 is read
                // directly.
                selectedFilter = ArrayList(filterOptions?.keys ?: ArrayList<FilterModel>())[0]
            }

            // Copies applied into the draft first, so the dialog opens showing what is currently
            // applied.
            backupFilters()
            filterDialog.setFilters(
                filterOptions,
                selectedFilter,
                getSelectedFilterList(),
                selectedVehicles,
                allVehiclesSelected
            )
            fragmentManager?.let {
                // showNow adds the dialog synchronously, so the isAdded check above is accurate on
                // the next click.
                filterDialog.showNow(
                    it,
                    "PASSBOOK_FILTER_DIALOG"
                )
            }
        }
    }

    /**
     * A null total is displayed as "0" in the price format instead of being left blank.
     */
    private fun updateTotals(totalCredits: Double?, totalDebits: Double?) {
        if (totalCredits == null) {
            binding.totalCreditsTv.text =
                String.format(context.getString(R.string.price_format), "0")
        } else {
            binding.totalCreditsTv.text =
                String.format(
                    context.getString(R.string.price_format),
                    AmountFormatter.format(totalCredits)
                )
        }

        if (totalDebits == null) {
            binding.totalDebitsTv.text =
                String.format(context.getString(R.string.price_format), "0")
        } else {
            binding.totalDebitsTv.text =
                String.format(
                    context.getString(R.string.price_format),
                    AmountFormatter.format(totalDebits)
                )
        }
    }

    private fun registerEventBus() {
        AppComponentHolder.getComponent().getEventComponent().inject(this)
    }

    private fun hideFiltersCount() {
        binding.filtersCountTv.hide()
    }

    private fun clearFilterSelection() {
        filterStore.clearFilterLists(selectedFilters)
        selectedFilter = null
    }

    override fun updateBalanceText() {
        binding.balanceTitleTv.setText(R.string.yes_wallet_balance)
        val wallet = WalletDataManager.getInstance()
            .getWalletOrNull("2")
        val balanceBig = wallet?.balance
        binding.balanceTv.text =
            String.format(
                context.getString(R.string.price_format),
                balanceBig?.toDouble()?.let { AmountFormatter.format(it) }
            )
    }

    /**
     * Clears the adapter as well as the base list state, so no stale rows remain before the next
     * page.
     */
    override fun resetAdapter() {
        super.resetAdapter()
        yesWalletPassbookAdapter.clear()
    }

    /**
     * The received object is cast directly to WalletModel, so this message must always carry one.
     */
    override fun onDashboardEvent(dashboardEventBus: MessageEvent) {
        when (dashboardEventBus.message) {
            "get_yes_wallet_passbook_received" -> {
                val model = dashboardEventBus.`object` as WalletModel
                updateTotals(model.totalCredits, model.totalDebits)
                transactions = model.transactions
                // The total count is the size of this page's transaction list, or 0 when that list
                // is null.
                setTotalCount(model.transactions?.size ?: 0)

                swipeContainer.show()
                swipeContainer.isRefreshing = false
                showPassbookPage()
                progressBar.hide()
                // itemCount is read after showPassbookPage has set the data, so the empty state
                // reflects the new page.
                if (yesWalletPassbookAdapter.itemCount == 0) {
                    emptyState.show(
                        context.getString(R.string.no_transactions),
                        context.getString(R.string.wall_txns_display),
                        context.getString(R.string.pull_to_refresh)
                    )
                    emptyState.display()
                    binding.recyclerView.hide()
                } else {
                    emptyState.hide()
                    binding.recyclerView.show()
                    yesWalletPassbookAdapter.notifyDataSetChanged()
                }
            }

            "get_yes_wallet_passbook_declined" -> showError()
        }
    }

    /**
     * The call is stored for cancellation; the progress bar shown here is hidden when a received
     * result is handled.
     */
    override fun fetchPassbook() {
        progressBar.show()
        walletCall =
            passbookApi.fetchWalletPassbook(
                fromDate,
                toDate,
                passbookType,
                getFilterParams(),
                getSelectedVehicles()
            )
    }

    /**
     * Resets the list before fetching, so a refresh replaces rows instead of appending to them.
     */
    override fun onRefreshRequested() {
        progressBar.show()
        resetPassbookList()
        hideLoader()
        fetchPassbook()
    }

    // Filter callbacks
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSpinnerSelectedItem(datePickerBus: DatePickerEvent) {
        // The range's millisecond bounds become seconds joined by "-". For example, 1000000 to
        // 2000000 ms gives "1000-2000". Both bounds must be Long, and a non-DateRange object is
        // ignored.
        val dateRange = datePickerBus.`object` as? DateRange<*, *>
        if (dateRange != null) {
            val timeFrame =
                "${
                    TimeUnit.MILLISECONDS.toSeconds(dateRange.start as Long)
                }-${
                    TimeUnit.MILLISECONDS.toSeconds(dateRange.end as Long)
                }"
            timeFilter = TimeFilterModel()
            timeFilter?.value = timeFrame
            timeFilter?.isSelectedDate = true
            reloadPassbook()
        }
    }

    /**
     * Draft lists are stored into appliedFilters, and the passbook reloads before the badge and
     * tracking read the new state.
     */
    override fun onApplyFilters() {
        selectedFilters.keys.forEach { filter ->
            appliedFilters[filter] = selectedFilters[filter] ?: ArrayList<FilterModel>()
        }
        filterDialog.dismiss()
        clearFilterSelection()
        reloadPassbook()
        updateFiltersCountVisibility()
        trackFilterNames()
    }

    @Subscribe
    fun onFilterSelected(filterEvent: FilterEvent) {
        selectedFilter = filterEvent.filter
        filterDialog.setFilters(
            filterOptions,
            selectedFilter,
            getSelectedFilterList(),
            selectedVehicles,
            allVehiclesSelected
        )
        filterDialog.refreshAdapters()
    }

    /**
     * Closing the dialog discards draft edits; appliedFilters is left as it was.
     */
    override fun onFilterClose() {
        EventTracker.trackEvent(AnalyticsConstants.filterReset())
        clearFilterSelection()
    }

    /**
     * Sends the current vehicle selection so the selection screen can open with it preselected.
     */
    override fun onVehicleFilterClick() {
        EventBus.getDefault().post(
            MessageEvent(
                "open_vehicle_selection_activity",
                SelectionModel(
                    selectedVehicles,
                    allVehiclesSelected
                )
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveDashboardEvent(dashboardEventBus: MessageEvent) {
        if (dashboardEventBus.message == "vehicle_filter_selected") {
            // A missing or mistyped object sets both vehicle fields to null, which counts as no
            // vehicle filter.
            val selectionModel = dashboardEventBus.`object` as? SelectionModel
            selectedVehicles = selectionModel?.selectedVehicleList
            allVehiclesSelected = selectionModel?.isAllSelected
            filterDialog.updateVehicleLabel(selectedVehicles, allVehiclesSelected)
        }
    }


    /**
     * Clears applied filters, the vehicle choice and the draft, then reloads and hides the badge
     * without recounting.
     */
    override fun onResetFilters() {
        EventTracker.trackEvent(AnalyticsConstants.filterClearAll())
        filterStore.clearFilterLists(appliedFilters)
        allVehiclesSelected = false
        filterDialog.dismiss()
        selectedVehicles?.clear()
        clearFilterSelection()
        reloadPassbook()
        hideFiltersCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePgNotification(event: NotificationEvent) {
        // Dismisses any PG status dialog and reloads, so the list picks up the transaction the
        // notification reported.
        if (event.message == "NOTIFICATION_PG_RECEIVED") {
            if (pgStatusDialog != null) pgStatusDialog!!.dismiss()
            reloadPassbook()
        }
    }

    /**
     * The adapter is lateinit and is assigned here, so every method that touches
     * yesWalletPassbookAdapter needs this to have run first.
     */
    override fun setupRecyclerView() {
        super.setupRecyclerView()
        yesWalletPassbookAdapter = YesWalletPassbookAdapter()
        binding.recyclerView.adapter = yesWalletPassbookAdapter
    }
}
