package tracking

import analytics.AnalyticsParams
import analytics.AnalyticsTracker

/** Taps on a screen's tabs, with the tab's title. */
object TabAnalytics {
    fun trackTab(tabTitle: String) = AnalyticsTracker.track(
        "tab_click", AnalyticsParams().putString("tab_name", tabTitle), AnalyticsTracker.AnalyticsProvider.FLURRY
    )
}
