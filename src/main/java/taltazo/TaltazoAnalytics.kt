package taltazo

import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import analytics.AnalyticsTracker

/**
 * The events carry the screen name "Taltazo Detail", which matches
 * TaltazoDetailFragment.getScreenName. They are sent only to Flurry, and null ids are passed
 * through unchanged.
 */
object TaltazoAnalytics {
    fun trackDetailClick(taltazoId: String?) {
        AnalyticsTracker.track(
            AnalyticsConstants.detailEventName(),
            AnalyticsParams()
                .put(AnalyticsConstants.argumentValueKey(), taltazoId)
                .put(AnalyticsConstants.screenNameKey(), "Taltazo Detail"),
            AnalyticsTracker.AnalyticsProvider.FLURRY
        )
    }

    /** An event of the detail's limit section, with the screen name. */
    fun track(eventName: String) {
        AnalyticsTracker.track(
            eventName,
            AnalyticsParams().put(AnalyticsConstants.screenNameKey(), "Taltazo Detail"),
            AnalyticsTracker.AnalyticsProvider.FLURRY
        )
    }

    /** A block or unblock toggle. */
    fun logEvent(eventName: String) {
        AnalyticsTracker.logEvent(eventName, provider = AnalyticsTracker.AnalyticsProvider.FLURRY)
    }

    fun trackTransactionClick(transactionId: String?) {
        AnalyticsTracker.track(
            AnalyticsConstants.transactionEventName(),
            AnalyticsParams()
                .put(AnalyticsConstants.transactionIdKey(), transactionId)
                .put(AnalyticsConstants.screenNameKey(), "Taltazo Detail"),
            AnalyticsTracker.AnalyticsProvider.FLURRY
        )
    }
}
