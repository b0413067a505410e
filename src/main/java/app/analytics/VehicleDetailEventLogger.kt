/*
 * Tracks vehicle-detail analytics events to Flurry, stamping each with the fixed screen value
 * "Vehicle detail details screen". logEventWithKey wraps one key/value pair in new params and
 * passes them to logEventWithProperties, which adds the screen key before tracking.
 */
package app.analytics

import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import analytics.AnalyticsTracker

object VehicleDetailEventLogger {
    fun logScreenView(eventName: String) {
        AnalyticsTracker.trackEvent(
            eventName,
            AnalyticsParams().put(
                AnalyticsConstants.screenKey(),
                "Vehicle detail details screen"
            ),
            AnalyticsTracker.AnalyticsProvider.FLURRY
        )
    }

    fun logEventWithKey(eventName: String, key: String, value: String?) {
        logEventWithProperties(eventName, AnalyticsParams().put(key, value))
    }

    fun logEventWithProperties(eventName: String, properties: AnalyticsParams) {
        AnalyticsTracker.trackEvent(
            eventName,
            properties.put(
                AnalyticsConstants.screenKey(),
                "Vehicle detail details screen"
            ),
            AnalyticsTracker.AnalyticsProvider.FLURRY
        )
    }
}
