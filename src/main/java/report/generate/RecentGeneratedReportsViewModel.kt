/*
 * Backs a paged list of recent generated reports. The base class calls loadPage, which records
 * whether the page is a first page, starts one long-lived collector on the repository's
 * recent-reports flow and then asks the repository for the page. That collector wraps each
 * successful result with the first-page flag into paginatedReports and shows failures as toasts.
 * Row actions from the adapter and overflow-menu choices are turned into LiveData events the view
 * observes. Deletion runs through the repository in a coroutine and removes the row only on
 * success.
 */
package report.generate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import callback.MutableStateHolder
import com.ixlevio.common.base.BasePaginatedViewModel
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.newReports.model.RecentGeneratedReportModel
import com.ixlevio.newReports.model.RecentReportsResponse
import app.di.AppComponentHolder
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import list.ReportAdapter
import reports.listener.ReportListener
import livedata.SingleLiveEvent
import menu.OverflowMenuItemModel
import network.ApiState
import report.repository.ReportRepository
import util.ToastUtils

class RecentGeneratedReportsViewModel : BasePaginatedViewModel<RecentGeneratedReportModel>() {

    /**
     * Each of these action events holds the last report the user acted on, and a newly attached
     * observer receives that last value.
     */
    private val viewReportEvent = MutableLiveData<RecentGeneratedReportModel>()
    val viewReport: LiveData<RecentGeneratedReportModel>
        get() = viewReportEvent

    private val shareReportEvent = MutableLiveData<RecentGeneratedReportModel>()
    val shareReport: LiveData<RecentGeneratedReportModel>
        get() = shareReportEvent

    private val deleteReportEvent = MutableLiveData<RecentGeneratedReportModel>()
    val deleteReport: LiveData<RecentGeneratedReportModel>
        get() = deleteReportEvent

    /**
     * The first value is the lowercase format "pdf", "csv" or "xlsx" chosen in onReportEvent; the
     * second is the report that was selected.
     */
    private val reportFormatEvent = MutableLiveData<Pair<String, RecentGeneratedReportModel>>()
    val reportFormat: LiveData<Pair<String, RecentGeneratedReportModel>>
        get() = reportFormatEvent

    @Inject
    lateinit var reportsRepository: ReportRepository

    /**
     * Exposed as read-only but created as a SingleLiveEvent, which the collector casts back to
     * MutableLiveData to set; each value pairs one page of data with the first-page flag.
     */
    val paginatedReports: LiveData<PaginatedResponseModel<RecentGeneratedReportModel>> =
        SingleLiveEvent()

    /**
     * Built on first access, so eventListener, declared below, is already initialized when the
     * adapter is created after construction.
     */
    val adapter: ReportAdapter by lazy {
        ReportAdapter(this.eventListener, object : ReportListener {
            override fun onViewReport(recentGeneratedReportModel: RecentGeneratedReportModel) {
                viewReportEvent.value = recentGeneratedReportModel
            }

            override fun onShareReport(recentGeneratedReportModel: RecentGeneratedReportModel) {
                shareReportEvent.value = recentGeneratedReportModel
            }

            override fun onDeleteReport(recentGeneratedReportModel: RecentGeneratedReportModel) {
                deleteReportEvent.value = recentGeneratedReportModel
            }
        })
    }

    /**
     * Built around a reference to onReportEvent and handed to the adapter.
     */
    private val eventListener: MutableStateHolder<OverflowMenuItemModel> =
        MutableStateHolder(::onReportEvent)

    init {
        // Injection happens during construction, so reportsRepository is set before any method on
        // this instance runs.
        AppComponentHolder.appComponent().viewModelComponent().inject(this)
    }

    /** Whether the page asked for last is a first page; the one collector tags the page with it. */
    private var pageIsFirstCall = false
    /**
     * Once true it stays true, so later loadPage calls only update pageIsFirstCall and never
     * launch a second collector.
     */
    private var collectingRecentReports = false

    private fun observeRecentReportsFlow(isFirstCall: Boolean) {
        // Set before the early return, so even while a collector is already running the next
        // emitted page is tagged with the newest flag.
        pageIsFirstCall = isFirstCall
        if (collectingRecentReports) return
        collectingRecentReports = true
        // Collection lives in viewModelScope and ends only when the ViewModel is cleared.
        viewModelScope.launch {
            reportsRepository.recentReportsFlow.collect(
                RecentReportsCollector(
                    this@RecentGeneratedReportsViewModel
                )
            )
        }
    }

    /**
     * A nested class may read the outer class's private pageIsFirstCall and paginatedReports,
     * which is why it holds the ViewModel.
     */
    private class RecentReportsCollector(
        private val recentGeneratedReportsViewModel: RecentGeneratedReportsViewModel
    ) :
        FlowCollector<ApiState<RecentReportsResponse>> {
        override suspend fun emit(value: ApiState<RecentReportsResponse>) {
            if (value is ApiState.Success) {
                // A Success whose data is null posts nothing.
                value.value.data?.let {
                    (recentGeneratedReportsViewModel.paginatedReports as MutableLiveData<PaginatedResponseModel<RecentGeneratedReportModel>>).value =
                        PaginatedResponseModel(
                            recentGeneratedReportsViewModel.pageIsFirstCall,
                            it
                        )
                }
            }

            if (value is ApiState.ServerFailure) {
                val message = value.message
                val throwable = value.throwable
                ToastUtils.showToast(message)
            }

            if (value is ApiState.RandomFailure) {
                // A RandomFailure without a message shows no toast.
                value.message?.let { ToastUtils.showToast(it) }
            }
        }

    }

    // Maps the chosen overflow menu type to the download format of the selected report.
    private fun onReportEvent(position: Int, menuItemModel: OverflowMenuItemModel) {
        // The selection is cleared before the type is checked, so it resets even when no report
        // was selected or the type matches none of the formats.
        val selectedReport = adapter.getSelectedReport()
        adapter.clearSelection()

        selectedReport?.let {
            // Comparison ignores case: a type of "Report_Csv" falls to the second branch and posts
            // ("csv", report); any other type posts nothing.
            if ("REPORT_PDF".equals(menuItemModel.type, true)) {

                reportFormatEvent.value = Pair("pdf", it)
            } else if ("REPORT_CSV".equals(
                    menuItemModel.type,
                    true
                )
            ) {

                reportFormatEvent.value = Pair("csv", it)
            } else if ("REPORT_XLSX".equals(
                    menuItemModel.type,
                    true
                )
            ) {

                reportFormatEvent.value = Pair("xlsx", it)
            }
        }
    }

    override fun getPaginatedAdapter() = adapter

    /**
     * Each request asks for 50 items, and hasMorePages compares the loaded count against this same
     * number.
     */
    override fun getPageSize() = 50

    override fun loadPage(start: Int, pageSize: Int, isFirstCall: Boolean) {
        // Collection is started (once) before the fetch is requested so a result emitted by that
        // fetch has a collector.
        observeRecentReportsFlow(isFirstCall)
        // No value comes back from this call; the page reaches the view through the collector
        // started above.
        reportsRepository.getRecentReports(start, pageSize)
    }

    /** Another page may follow while the last one came back full. */
    override fun hasMorePages(): Boolean = loadedCount == getPageSize()

    /** Deletes a run; its row goes once the backend has removed it. */
    fun deleteGeneratedReport(report: RecentGeneratedReportModel) {
        // A report without a token is skipped and nothing is posted.
        val token = report.token ?: return
        viewModelScope.launch {
            // The Boolean result decides the branch, and it is checked inside the coroutine before
            // the adapter is touched.
            if (reportsRepository.deleteReport(token)) {
                adapter.removeItem(report)
                // Deleting the only remaining row leaves itemCount at 0, which sets empty to true.
                empty.value = adapter.itemCount == 0
            } else {
                ToastUtils.showToast(null)
            }
        }
    }

}
