package tracking

import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import analytics.AnalyticsTracker

/** Logs the passbook's taps and filters to Flurry. */
object EventTracker {

    fun trackEvent(eventName: String) =
        AnalyticsTracker.track(eventName, null, AnalyticsTracker.AnalyticsProvider.FLURRY)

    fun log(eventName: String) = trackEvent(eventName)

    /** The filters a passbook search was narrowed by, by name. */
    fun trackFilterNames(filterNames: List<String>) =
        AnalyticsTracker.track(
            "Yes_wallet_filter_applied",
            AnalyticsParams().putString(AnalyticsConstants.filterKey(), filterNames.joinToString(",")),
            AnalyticsTracker.AnalyticsProvider.FLURRY
        )

    // An event with its params
    fun trackEvent(eventName: String, params: AnalyticsParams?) =
        AnalyticsTracker.track(eventName, params, AnalyticsTracker.AnalyticsProvider.FLURRY)

    // A tap on a screen's button (the vehicle list's banner).
    object Clicks {
        fun track(screen: String, eventName: String) =
            trackEvent(eventName, AnalyticsParams().putString(AnalyticsConstants.screenKey(), screen))
    }
}
