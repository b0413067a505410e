package base

import androidx.fragment.app.Fragment

/** A tab or drawer page of the landing screen, with the names analytics gives it. */
abstract class BaseLandingFragment : Fragment() {

    /** The event logged when the page is opened from the landing screen. */
    open fun getAnalyticsEventName(): String = ""

    open fun getScreenClass(): String = ""

    open fun getScreenName(): String = ""

    /** Whether the page is attached with its view, so it may touch context and views. */
    fun isSafe(): Boolean = isAdded && !isDetached && view != null

    // A page built from a binding, with pull to refresh (the device tab).

    /** The root of the page's binding; setupUI hands it back as the page's view. */
    open fun getBindingRootView(): android.view.View? = null

    /** The analytics event logged when the page's tab is clicked. */
    open fun getTabClickEventName(): String = ""

    /** The page's pull-to-refresh layout, if any: a pull refreshes a Refreshable page. */
    open fun getSwipeRefreshLayout(): androidx.swiperefreshlayout.widget.SwipeRefreshLayout? = null

    /** Called when the user comes back to the page from a screen it opened. */
    open fun refreshOnReturn() {}

    /** The page's view: its binding's root, or else the layout inflated; a pull refreshes it. */
    fun setupUI(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, layoutRes: Int): android.view.View {
        val root = getBindingRootView() ?: inflater.inflate(layoutRes, container, false)
        getSwipeRefreshLayout()?.setOnRefreshListener { onRefresh() }
        return root
    }

    /** A pull of the page's pull-to-refresh layout: a Refreshable page refreshes. */
    open fun onRefresh() {
        (this as? landing.tabs.Refreshable)?.refresh()
    }

    // A page inside another landing page tells it when its own tabs switch.

    fun getParentLandingFragment(): BaseLandingFragment? = parentFragment as? BaseLandingFragment

    open fun onTabChanged() {}

    fun stopSwipeRefresh() {
        getSwipeRefreshLayout()?.isRefreshing = false
    }

    // The landing screen that hosts the page, and its tab switches.

    /** The landing screen hosting this page, or null when the page is shown elsewhere. */
    fun getLandingHost(): app.landing.LandingHost? = activity as? app.landing.LandingHost

    /** Called when the user leaves this page's tab. */
    open fun onTabUnselected() {}

    /** Called before the page's tab is hidden (its players and timers stop). */
    open fun pauseTab() {}

    // The landing screen as the toll tab's empty state reaches it (its request-demo button).
    fun getHostActivity(): app.landing.LandingNavigationActivity? = activity as? app.landing.LandingNavigationActivity
}
