package callbacks

/** A screen from which the user can report an issue. */
interface ReportIssueListener {
    fun openReportIssue()
}
