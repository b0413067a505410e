package reports

/** Whether the reports tab is the landing's current tab (a report screen opened from it goes back to it). */
object ReportsSession {
    var isActive: Boolean = false
        private set

    fun setActive(active: Boolean) {
        isActive = active
    }
}
