package analytics

/** Logs a screen's event with the label of what was done (none when null). */
object AnalyticsLogger {
    fun logEvent(eventName: String, label: String?) = AnalyticsTracker.trackEvent(eventName, label)
}
