package hosts

/** The parent of the alert list, which shows a progress while the list refreshes. */
interface AlertsHost {
    fun showProgress()

    fun hideProgress()
}
