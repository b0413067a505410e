package tracking

import analytics.AnalyticsParams
import analytics.AnalyticsTracker

/** Taps on list cards, with the card's position. */
object ClickAnalytics {
    object Tracker {
        fun trackEventWithCount(eventName: String, count: Int) = AnalyticsTracker.track(
            eventName, AnalyticsParams().putInt("count", count), AnalyticsTracker.AnalyticsProvider.FLURRY
        )
    }
}
