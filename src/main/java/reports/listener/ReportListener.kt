package reports.listener

import com.ixlevio.newReports.model.RecentGeneratedReportModel

/**
 * The actions on a row of recent generated reports: view, share and delete the run.
 */
interface ReportListener {

    fun onViewReport(recentGeneratedReportModel: RecentGeneratedReportModel)

    fun onShareReport(recentGeneratedReportModel: RecentGeneratedReportModel)

    fun onDeleteReport(recentGeneratedReportModel: RecentGeneratedReportModel)
}
