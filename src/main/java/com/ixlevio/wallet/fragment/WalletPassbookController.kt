/*
 * Drives an older wallet's passbook: fetchPassbook only starts the request, and the page comes
 * back as a MessageEvent. onDashboardEvent turns its WalletPassbookData entries into
 * NewPassbookData rows, moves the paging counters and shows the empty state when the list has no
 * items. A pull down cancels the pending call and starts again from offset 0. The load-money,
 * filter and download controls are hidden from construction.
 */
package com.ixlevio.wallet.fragment

import adapter.YesWalletPassbookAdapter
import app.binding.FragmentWalletPassbookBinding
import app.events.MessageEvent
import com.ixlevio.common.manager.data.WalletDataManager
import com.ixlevio.wallet.model.NewPassbookData
import com.ixlevio.wallet.model.WalletPassbookData
import com.yamme1.R
import extensions.hide
import extensions.show
import retrofit2.Call
import utils.AmountFormatter

/**
 * The passbook of a wallet other than the toll-tag one: its balance and its entries, page after
 * page, without filters.
 */
class WalletPassbookController(viewBinding: FragmentWalletPassbookBinding, pageIndex: Int) :
    BasePassbookController(viewBinding, pageIndex) {

    private val adapter = YesWalletPassbookAdapter()
    /**
     * Kept so a refresh can cancel the request in flight.
     */
    private var call: Call<List<WalletPassbookData>>? = null

    init {
        binding.textLoadMoney.hide()
        binding.filterButton.hide()
        binding.downloadButton.hide()
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        binding.recyclerView.adapter = adapter
    }

    override fun updateBalanceText() {
        binding.balanceTitleTv.setText(R.string.passbook)
        // A missing wallet or balance shows as 0.
        val balance = WalletDataManager.getInstance().getWalletOrNull(passbookType.toString())?.balance
        binding.balanceTv.text = String.format(
            context.getString(R.string.price_format), balance?.toDouble()?.let { AmountFormatter.format(it) } ?: "0"
        )
    }

    override fun onDashboardEvent(dashboardEventBus: MessageEvent) {
        when (dashboardEventBus.message) {
            "get_wallet_passbook_received" -> {
                @Suppress("UNCHECKED_CAST")
                val entries = dashboardEventBus.`object` as? List<WalletPassbookData> ?: emptyList()
                hideLoader()
                setLoading(false)
                // The page size moves offset forward and gates further loads: 20 entries at offset
                // 0 give offset 20, and reaching the list's end asks for more; fewer than 20 stops
                // scrolling from loading.
                setTotalCount(entries.size)
                notifyPageLoaded()
                adapter.setData(entries.map {
                    // Only title, amount, the credit flag and the time carry over; an entry not
                    // marked as credit gets a null type.
                    NewPassbookData(
                        it.title, null, null, it.amount?.toString(),
                        if (it.isCredit == true) YesWalletPassbookAdapter.CREDIT else null, it.createdAt?.toString()
                    )
                })
                if (adapter.itemCount == 0) {
                    emptyState.show(
                        context.getString(R.string.no_transactions),
                        context.getString(R.string.wall_txns_display),
                        context.getString(R.string.pull_to_refresh)
                    )
                    emptyState.display()
                } else {
                    emptyState.hide()
                }
            }
            "get_wallet_passbook_declined" -> showError()
        }
    }

    override fun fetchPassbook() {
        progressBar.show()
        // No dates or filters are sent, only the wallet type and the current offset.
        call = walletRepository.getWalletPassbook(passbookType, offset, 0)
    }

    override fun onRefreshRequested() {
        call?.cancel()
        adapter.clear()
        resetAdapter()
        // The base resetAdapter leaves offset alone, so without this the first page after a
        // refresh would start where the old list ended.
        offset = 0
        fetchPassbook()
    }

    override fun resetAdapter() {
        super.resetAdapter()
        adapter.clear()
    }
}
