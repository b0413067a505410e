package tabevents

/** A landing tab's page told that its tab was just selected. */
interface TabShownListener {
    fun onTabShown()
}
