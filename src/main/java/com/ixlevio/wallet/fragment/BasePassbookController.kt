package com.ixlevio.wallet.fragment

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.FragmentWalletPassbookBinding
import app.di.AppComponentHolder
import app.events.MessageEvent
import com.ixlevio.common.manager.data.WalletDataManager
import com.ixlevio.initlializer.notify.WalletManagerNotifier
import com.ixlevio.wallet.model.WalletModel
import com.yamme1.R
import extensions.hide
import extensions.show
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import util.ToastUtils

/**
 * A wallet passbook screen's controller on the passbook layout: the balance, the transactions page
 * after page (the next one loads at the end of the list, pull down reloads), and the empty and
 * error states. It starts with its screen's lifecycle and hears the wallet's events until the
 * screen is destroyed; the transactions arrive as MessageEvents (onDashboardEvent).
 */
abstract class BasePassbookController(viewBinding: FragmentWalletPassbookBinding, pageIndex: Int) :
    LifecycleEventObserver {

    protected val binding: FragmentWalletPassbookBinding = viewBinding
    protected val context: Context = viewBinding.root.context
    /** The wallet type the passbook shows (2: the toll-tag wallet). */
    protected val passbookType: Int = pageIndex
    protected val swipeContainer: SwipeRefreshLayout = viewBinding.swipeContainer
    protected val progressBar: View = viewBinding.progressBar
    protected val emptyState = EmptyState(viewBinding)
    protected val walletRepository = AppComponentHolder.getInstance().walletRepository()
    protected val passbookApi = PassbookApi()

    protected var currentPage = 0
    /** How many transactions the pages so far held: where the next page starts. */
    protected var offset = 0
    protected var fromDate: Long? = null
    protected var toDate: Long? = null
    private var lastPageSize = 0
    private var loading = false

    /** Shows the wallet's balance. */
    abstract fun updateBalanceText()

    /** A passbook page's arrival (or failure). */
    abstract fun onDashboardEvent(dashboardEventBus: MessageEvent)

    /** Asks for the next page with the current filters. */
    abstract fun fetchPassbook()

    /** The user pulled the list down. */
    abstract fun onRefreshRequested()

    open fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!loading && lastPageSize >= PAGE_SIZE && !recyclerView.canScrollVertically(1)) {
                    setLoading(true)
                    fetchPassbook()
                }
            }
        })
        swipeContainer.setOnRefreshListener { onRefreshRequested() }
    }

    open fun resetAdapter() {
        currentPage = 0
        lastPageSize = 0
        setLoading(false)
    }

    protected fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /** The size of the page that just arrived; a full page means more may follow. */
    protected fun setTotalCount(count: Int) {
        lastPageSize = count
    }

    protected fun notifyPageLoaded() {
        offset += lastPageSize
    }

    protected fun hideLoader() {
        progressBar.hide()
        swipeContainer.isRefreshing = false
    }

    protected fun showError() {
        hideLoader()
        setLoading(false)
        ToastUtils.showToast(R.string.some_err_occ)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                setupRecyclerView()
                if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
                updateBalanceText()
                // The wallet is fetched again, so the balance shown is the current one.
                WalletDataManager.getInstance().getAndFetch(passbookType.toString())
                fetchPassbook()
            }
            Lifecycle.Event.ON_DESTROY -> {
                EventBus.getDefault().unregister(this)
                source.lifecycle.removeObserver(this)
            }
            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPassbookEvent(event: MessageEvent) = onDashboardEvent(event)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWalletChanged(notifier: WalletManagerNotifier) = updateBalanceText()

    /** The passbook's requests: a page from the current offset, filtered. */
    inner class PassbookApi {
        fun fetchWalletPassbook(
            fromDate: Long?,
            toDate: Long?,
            walletType: Int,
            filters: HashMap<String, String>,
            vehicles: List<String>?
        ): Call<WalletModel> {
            fromDate?.let { filters["from"] = it.toString() }
            toDate?.let { filters["to"] = it.toString() }
            return walletRepository.getYesWalletPassbook(walletType, offset, PAGE_SIZE, filters, vehicles)
        }
    }

    /** The list's empty state: a title, a message and a hint. */
    class EmptyState(private val binding: FragmentWalletPassbookBinding) {
        fun show(title: String, message: String, hint: String) {
            binding.emptyStateTitleTv.text = title
            binding.emptyStateMessageTv.text = message
            binding.emptyStateHintTv.text = hint
        }

        fun display() = binding.emptyStateLayout.show()

        fun hide() = binding.emptyStateLayout.hide()
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
