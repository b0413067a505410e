/*
 * Drives a paginated, searchable list of support tickets on top of BasePaginatedViewModel. Each
 * page request is launched with the current searchText and categoryFilter. The pages come back on
 * the repository's supportTicketListFlow, which this model collects for its lifetime. Each
 * successful page is written into the attached adapter, which is cleared first after a refresh,
 * and the page size is reported to the base class so it can decide whether to load more. The
 * ticket count is posted separately.
 */
package helpdesk

import app.adapters.SupportTicketAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.ixlevio.common.base.BasePaginatedViewModel
import com.ixlevio.helpdesk.models.SupportTicket
import com.ixlevio.helpdesk.models.SupportTicketCountModel
import com.ixlevio.helpdesk.models.SupportTicketResponseModel
import app.di.AppComponentHolder
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import network.ApiState
import helpdesk.repository.HelpdeskSupportRepository
import util.ToastUtils

class SupportTicketListFragmentViewModel : BasePaginatedViewModel<SupportTicket>() {

    /**
     * Set from outside; while it is null, loaded tickets are dropped and getPaginatedAdapter
     * returns null.
     */
    var dataSource: SupportTicketAdapter? = null

    /**
     * categoryFilter and searchText are read when a page is requested, so changes take effect on
     * the next request, such as one started by refreshList.
     */
    var categoryFilter: Int? = null

    @Inject
    lateinit var helpdeskSupportRepository: HelpdeskSupportRepository

    var searchText: String = ""

    // True while the first page is being reloaded, so the adapter is cleared before new tickets are appended
    private var refreshing = true
    private val ticketCountLiveData = MutableLiveData<SupportTicketCountModel?>()
    val ticketCount: LiveData<SupportTicketCountModel?> = ticketCountLiveData

    var totalItems: Int = -1


    init {
        // Injection must come first, because refreshList and the flow observer both use the
        // lateinit repository.
        AppComponentHolder.getInstance().getAppComponent().injectSupportTicketListFragmentViewModel(this)
        refreshList()
        observeSupportTicketListFlow()
    }

    private fun observeSupportTicketListFlow() {
        viewModelScope.launch {
            helpdeskSupportRepository.supportTicketListFlow
                .collect(SupportTicketListCollector(this@SupportTicketListFragmentViewModel))
        }
    }

    private class SupportTicketListCollector(private val viewModel: SupportTicketListFragmentViewModel) : FlowCollector<ApiState<SupportTicketResponseModel>> {
        override suspend fun emit(value: ApiState<SupportTicketResponseModel>) {
            viewModel.emitTicketsResult(value)
        }
    }

    private fun emitTicketsResult(result: ApiState<SupportTicketResponseModel>) {
        if (result is ApiState.Success) {
            val response = result.value
            // Only a response with a data list counts as a loaded page; the count is handled on
            // its own, so a response may update one without the other.
            response?.data?.let { tickets ->
                onTicketsLoaded(tickets)
                // Cleared after the first successful page so that later pages are appended instead
                // of replacing the list.
                refreshing = false
                onPageLoaded(tickets.size)
            }
            response?.count?.let { count ->
                ticketCountLiveData.postValue(count)
            }
        }
        if (result is ApiState.ServerFailure) {
            // A server failure only shows a toast; refreshing and the adapter stay as they were.
            ToastUtils.showToast(result.message)
        }

    }

    override fun getPaginatedAdapter(): BasePaginatedListAdapter<SupportTicket>? {
        return dataSource
    }


    override fun hasMorePages(): Boolean {
        // A full page means more may follow: with a page size of 50, a loadedCount of 50 gives
        // true and 37 gives false.
        return loadedCount >= getPageSize()
    }

    override fun getPageSize() = 50

    override fun loadPage(page: Int, pageSize: Int, resetRequest: Boolean) {
        viewModelScope.launch(context = Dispatchers.Default) {
            // The return value of this call is not used here; tickets reach the adapter through
            // supportTicketListFlow.
            helpdeskSupportRepository.getSupportTicketListFlowable(
                searchText,
                page,
                pageSize,
                categoryFilter
            )
        }

    }

    fun refreshList() {
        // Set before loading so that the next successful page clears the adapter first.
        refreshing = true
        loading.postValue(true)
        loadFirstPage()
    }

    private fun onTicketsLoaded(tickets: List<SupportTicket>) {
        if (refreshing) {
            dataSource?.clear()
        }
        dataSource?.appendPage(tickets)
    }

}
