/*
 * Sends screen-scoped analytics events to the Flurry provider through AnalyticsTracker. Each
 * method builds an AnalyticsParams holding the screen key, plus a filter or search value where
 * given, and tracks it under the caller's event name.
 */
package app.analytics

import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import analytics.AnalyticsTracker

object ScreenEventLogger {
    fun logScreen(eventName: String, property: String?) {
        AnalyticsTracker.trackEvent(
            eventName,
            AnalyticsParams().put(AnalyticsConstants.screenKey(), property),
            AnalyticsTracker.AnalyticsProvider.FLURRY
        )
    }

    fun logScreenFilter(eventName: String, screen: String, filter: String) {
        AnalyticsTracker.trackEvent(
            eventName,
            AnalyticsParams().put(AnalyticsConstants.screenKey(), screen)
                .put(AnalyticsConstants.filterKey(), filter),
            AnalyticsTracker.AnalyticsProvider.FLURRY
        )
    }

    fun logSearch(eventName: String, property: String?, query: String?) {
        AnalyticsTracker.trackEvent(
            eventName,
            AnalyticsParams().put(AnalyticsConstants.searchKey(), query)
                .put(AnalyticsConstants.screenKey(), property),
            AnalyticsTracker.AnalyticsProvider.FLURRY
        )
    }

    /**
     * Callers can pass extra properties. The screen key is put onto them before tracking. Without
     * them, a fresh AnalyticsParams is used.
     */
    fun logEvent(
        eventName: String,
        property: String?,
        properties: AnalyticsParams = AnalyticsParams()
    ) {
        AnalyticsTracker.trackEvent(
            eventName,
            properties.put(AnalyticsConstants.screenKey(), property),
            AnalyticsTracker.AnalyticsProvider.FLURRY
        )
    }
}
