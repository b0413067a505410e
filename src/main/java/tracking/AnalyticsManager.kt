package tracking

import analytics.AnalyticsParams
import android.util.Log

/**
 * Where analytics events end up. No analytics SDK is linked into this build, so each event is
 * written to the log under the tag "Analytics", with its provider, name and properties.
 */
object AnalyticsManager {

    enum class AnalyticsProvider { FLURRY, FIREBASE }

    private const val TAG = "Analytics"

    fun logEvent(eventName: String, params: AnalyticsParams?, provider: AnalyticsProvider) {
        Log.i(TAG, "[$provider] $eventName ${params ?: "{}"}")
    }

    // An event without properties, to the default provider.
    fun logEvent(eventName: String) = logEvent(eventName, null, AnalyticsProvider.FIREBASE)
}
