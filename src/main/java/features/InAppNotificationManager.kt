package features

/**
 * The in-app campaign shown over a landing tab (0 dashboard, 1 toll tags, 2 vehicles, 3 reports):
 * a tab offered a campaign shows it once, and the landing's back press closes it first.
 */
object InAppNotificationManager {
    private val offeredTabs = mutableSetOf<Int>()
    private var showing = false

    /** A campaign waits for the tab. */
    fun offer(tabPosition: Int) {
        offeredTabs.add(tabPosition)
    }

    /** Whether the tab has a campaign to show now; asking takes it. */
    fun shouldShowForTab(tabPosition: Int): Boolean = offeredTabs.remove(tabPosition).also { if (it) showing = true }

    fun isShowing(): Boolean = showing

    fun dismiss() {
        showing = false
    }
}
