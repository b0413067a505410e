/*
 * Owns the adapter for the TaltaZo list and the UI around it: it builds the adapter from the data
 * manager's list, configures the RecyclerView and listens on the event bus. showList attaches the
 * adapter and then preselects a wallet, either at once if the wallet manager is initialised or
 * later when its initialised event arrives. showSearch and clearSearch toggle search mode,
 * disabling and re-enabling the adapter, while the attached SearchView feeds its text into the
 * adapter's query. Each sort method pairs its own filter with a sorter pair from the build
 * methods.
 */
package taltazo

import android.util.Pair
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.wallet.WalletListener
import com.ixlevio.common.base.ItemSorter
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.common.manager.data.WalletDataManager
import com.ixlevio.taltazo.model.TaltaZo
import com.ixlevio.initlializer.notify.WalletManagerNotifier
import com.yamme1.R
import extensions.ViewExtensions
import extensions.applySearchStyle
import listeners.AlertAdapterListener
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

/**
 * Drives the TaltaZo list, its search mode and wallet preselection. It registers on the event bus
 * when built, so the owner must call unregisterEventBus when it is done with it.
 */
class TaltaZoSelectionController(
    private val recyclerView: RecyclerView,
    private var searchView: SearchView?,
    private val loader: View,
    private val cardWalletSelection: WalletListener,
    private val showHideNonSearchViews: (Boolean) -> Unit
) {
    private var adapter: TaltaZoAdapter? = null
    /**
     * Set by showSearch and cleared by clearSearch, and read through isSearchActive.
     */
    private var searchActive = false
    private var searchViewAttached = false

    /**
     * Lets the adapter drive the shared loader view through setLoaderVisible.
     */
    private val visibilityListener = object : AlertAdapterListener {
        override fun showLoader(visible: Boolean) {
            setLoaderVisible(visible)
        }
    }

    init {
        setupRecyclerView()
        ViewExtensions.registerEventBus(this)
    }

    private fun setupRecyclerView() {
        // The adapter stays null when the data list is not a List<TaltaZo>. The public methods then
        // do nothing through their safe calls, and showList sets the RecyclerView adapter to null.
        adapter = (TaltaZoDataManager.getInstance().getDataList() as? List<TaltaZo>)?.let {
            TaltaZoAdapter(it, visibilityListener)
        }
        // With no item animator and a fixed size, adapter content changes are not animated and do
        // not resize the RecyclerView itself.
        recyclerView.itemAnimator = null
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
    }

    fun unregisterEventBus() {
        ViewExtensions.unregisterEventBus(this)
    }

    fun attachSearch(searchView: SearchView?) {
        // The new SearchView replaces any earlier one, and its hint is set before the query
        // listener and style are applied.
        this.searchView = searchView
        updateQueryHint()
        attachSearchView()
        searchViewAttached = true
    }

    fun setCloseCallback(action: (() -> Unit)?) {
        adapter?.setCloseCallback(action)
    }

    fun showList() {
        recyclerView.adapter = adapter
        initWalletManager()
    }

    fun isAdapterAttached(): Boolean {
        // This is also true when both the adapter and the RecyclerView's adapter are null.
        return recyclerView.adapter == adapter
    }

    fun setAdapterEnabled(enabled: Boolean) {
        adapter?.setEnabledState(enabled)
    }

    fun clearAdapterSelection() {
        adapter?.clearSelection()
    }

    fun getAdapter(): TaltaZoAdapter? {
        return adapter
    }

    fun isSearchActive(): Boolean {
        return searchActive
    }

    fun setLoaderVisible(visible: Boolean) {
        ViewExtensions.setVisibilityAnimated(loader, visible, true)
    }

    fun showSearch() {
        searchActive = true
        setAdapterEnabled(false)
        clearAdapterSelection()
        showHideNonSearchViews(false)
    }

    fun clearSearch() {
        searchActive = false
        setAdapterEnabled(true)
        // The adapter query is reset directly, and the SearchView text is cleared with submit off,
        // so onQueryTextSubmit does not fire.
        onSearchTextChanged("")
        searchView?.setQuery("", false)
        showHideNonSearchViews(true)
    }

    /**
     * Each sort method builds a new filter and hands it, with the given sorter pair, to
     * filterAndSort; this one uses TaltaZoStatusFilter.
     */
    fun sortByStatus(sort: Pair<ItemSorter<TaltaZo>, Boolean>) {
        adapter?.filterAndSort(TaltaZoStatusFilter(), sort)
    }

    fun sortByPlate(sort: Pair<ItemSorter<TaltaZo>, Boolean>) {
        adapter?.filterAndSort(TaltaZoStatusTwelveFilter(), sort)
    }

    fun sortByCount(sort: Pair<ItemSorter<TaltaZo>, Boolean>) {
        adapter?.filterAndSort(TaltaZoStatusOneOrZeroFilter(), sort)
    }

    fun sortByDate(sort: Pair<ItemSorter<TaltaZo>, Boolean>) {
        adapter?.filterAndSort(FastTagStatusFilter(), sort)
    }

    fun sortByAmount(sort: Pair<ItemSorter<TaltaZo>, Boolean>) {
        adapter?.filterAndSort(TaltaZoIncludeFilter(), sort)
    }

    fun sortByName(sort: Pair<ItemSorter<TaltaZo>, Boolean>) {
        adapter?.filterAndSort(TaltaZoExcludeFilter(), sort)
    }

    private fun initWalletManager() {
        val walletManager = WalletDataManager.getInstance()
        if (walletManager.isInitialised) {
            selectWalletIfAvailable()
        } else {
            // Selection then waits for the initialised event in onEventReceived.
            walletManager.softInit()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(walletManagerNotifier: WalletManagerNotifier) {
        // Delivered on the main thread, and any other message is ignored.
        if (walletManagerNotifier.message == "notify_wallet_manager_initialised") {
            selectWalletIfAvailable()
        }
    }

    private fun selectWalletIfAvailable() {
        adapter?.let {
            // The wallet key is the adapter's view type count as a string, and if no wallet
            // matches, nothing is selected.
            val wallet = WalletDataManager.getInstance().getWalletOrNull(it.getViewTypeCount().toString())
            // only wallets of type 2 are handed to the card selection
            if (wallet != null && wallet.type == 2) {
                cardWalletSelection.onWalletChanged(wallet)
            }
        }
    }

    fun buildSortOptionStatus(state: Boolean): Pair<ItemSorter<TaltaZo>, Boolean> {
        return Pair(TaltaZoSorterPrimary(), state)
    }

    fun buildSortOptionPlate(state: Boolean): Pair<ItemSorter<TaltaZo>, Boolean> {
        return Pair(TaltaZoSorterSecondary(), state)
    }

    /**
     * The default sorter is always paired with true.
     */
    fun buildDefaultSortOption(): Pair<ItemSorter<TaltaZo>, Boolean> {
        return Pair(TaltaZoSorter(), true)
    }

    fun onSearchTextChanged(text: String?) {
        // Any text change re-enables the adapter, even in search mode after showSearch disabled
        // it, and a null text becomes an empty query.
        adapter?.setEnabledState(true)
        adapter?.setSearchQuery(text ?: "")
    }

    private fun createQueryListener(): SearchView.OnQueryTextListener {
        return object : SearchView.OnQueryTextListener {
            /**
             * Text changes and submits both go to the same handler and return true to mark the
             * event handled.
             */
            override fun onQueryTextChange(newText: String): Boolean {
                onSearchTextChanged(newText)
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                onSearchTextChanged(query)
                return true
            }
        }
    }

    private fun attachSearchView() {
        searchView?.setOnQueryTextListener(createQueryListener())
        searchView?.applySearchStyle()
    }

    private fun updateQueryHint() {
        searchView?.apply {
            // The hint becomes null if the SearchView has no context.
            this.queryHint = context?.getString(R.string.search_card_title)
        }
    }
}
