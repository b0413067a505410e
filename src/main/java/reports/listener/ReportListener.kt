package reports.listener

import com.ixlevio.newReports.model.RecentGeneratedReportModel

/**
 * Callbacks that all receive the same model type, so implementations must handle all three.
 */
interface ReportListener {

    fun onReportFirst(recentGeneratedReportModel: RecentGeneratedReportModel)

    fun onReportSecond(recentGeneratedReportModel: RecentGeneratedReportModel)

    fun onReportThird(recentGeneratedReportModel: RecentGeneratedReportModel)
}
