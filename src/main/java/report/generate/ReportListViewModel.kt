/*
 * Loads the report list and the details of a single report through the repository.
 * loadReportDetails makes sure one collector on the details flow is active and then requests the
 * fetch. The collector copies only successful responses with labels into reportDetails and shows
 * failures as toasts. Both repository flows are also exposed directly, so callers may collect them
 * alongside the internal collector.
 */
package report.generate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlevio.newReports.model.ReportDetailModel
import com.ixlevio.newReports.model.ReportListModel
import app.di.AppComponentHolder
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import network.ApiState
import report.repository.ReportRepository
import util.ToastUtils

class ReportListViewModel : ViewModel() {

    @Inject
    lateinit var reportRepository: ReportRepository

    init {
        AppComponentHolder.appComponent().viewModelComponent().inject(this)
    }

    private val reportDetailsEvent = MutableLiveData<ReportDetailModel>()
    val reportDetails: LiveData<ReportDetailModel>
        get() = reportDetailsEvent

    /**
     * A completed or cancelled job lets observeReportDetails launch a fresh collector; an active
     * one is reused.
     */
    private var reportDetailsJob: Job? = null

    private fun observeReportDetails() {
        if (reportDetailsJob?.isActive == true) return
        reportDetailsJob = viewModelScope.launch {
            reportRepository.reportHeadersFlow.collect(ReportDetailsCollector(this@ReportListViewModel))
        }
    }

    private class ReportDetailsCollector(private val reportListViewModel: ReportListViewModel) :
        FlowCollector<ApiState<ReportDetailModel>> {
        override suspend fun emit(value: ApiState<ReportDetailModel>) {
            if (value is ApiState.Success) {
                // The success flag must be exactly true, so null counts as failure; rejected
                // responses leave reportDetails holding the previous details.
                if (value.value.success == true) {
                    if (!value.value.data?.reportLabelList.isNullOrEmpty()) {
                        reportListViewModel.reportDetailsEvent.value = value.value
                    }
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

    fun getReportListFlow(): SharedFlow<ApiState<ReportListModel>> {
        return reportRepository.reportListFlow
    }

    fun clearReports() {
        // This requests the report list again, and the result arrives on the flow returned by
        // getReportListFlow.
        reportRepository.fetchReportList()
    }

    /**
     * This is the same flow the internal collector reads, so a caller collecting it also sees the
     * emissions that the collector leaves out of reportDetails.
     */
    fun getReportDetailsFlow(): SharedFlow<ApiState<ReportDetailModel>> {
        return reportRepository.reportHeadersFlow
    }

    fun loadReportDetails(reportId: Int) {
        // The collector is started before the fetch so the emitted details are received. Only one
        // collector is kept active.
        observeReportDetails()
        reportRepository.fetchReportDetails(reportId)
    }
}
