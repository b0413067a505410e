package analytics

import tracking.AnalyticsConstants
import tracking.AnalyticsManager
import tracking.AnalyticsParams

/**
 * AnalyticsTracker sends analytics events to Flurry.
 */
object AnalyticsTracker {

    /**
     * Tracks an event with optional data.
     *
     * @param eventName The name of the event.
     * @param data Optional data sent under the screen key.
     * @param params Optional params to add the data to; new params are used when null.
     */
    fun trackEvent(eventName: String, data: String?, params: AnalyticsParams? = null) {
        // Caller-supplied params get the screen key added; when params is null, a fresh
        // AnalyticsParams is used instead.
        AnalyticsManager.logEvent(
            eventName,
            (params ?: AnalyticsParams()).putString(AnalyticsConstants.screenKey, data),
            AnalyticsManager.AnalyticsProvider.FLURRY
        )
    }

    /**
     * Provides methods for tracking screens and screen events.
     */
    object ScreenTracking {

        /**
         * Tracks a screen.
         *
         * @param screen The name of the screen.
         * @param additionalData Additional data associated with the screen.
         */
        fun trackScreen(screen: String, additionalData: String?) {
            // Every screen shares one event name. The screen name goes under screenKey and the
            // extra data under additionalDataKey.
            AnalyticsManager.logEvent(
                AnalyticsConstants.screenEvent,
                AnalyticsParams()
                    .putString(AnalyticsConstants.screenKey, screen)
                    .putString(AnalyticsConstants.additionalDataKey, additionalData),
                AnalyticsManager.AnalyticsProvider.FLURRY
            )
        }

        /**
         * Tracks the first screen event.
         *
         * @param data Optional data associated with the event.
         */
        fun trackFirst(data: String?) {
            // trackFirst to trackSixth differ only in event name; each sends data under screenKey
            // through trackEvent.
            trackEvent(AnalyticsConstants.firstScreenEvent, data)
        }

        /**
         * Tracks the second screen event.
         *
         * @param data Optional data associated with the event.
         */
        fun trackSecond(data: String?) {
            trackEvent(AnalyticsConstants.secondScreenEvent, data)
        }

        /**
         * Tracks the third screen event.
         *
         * @param data Optional data associated with the event.
         */
        fun trackThird(data: String?) {
            trackEvent(AnalyticsConstants.thirdScreenEvent, data)
        }

        /**
         * Tracks the fourth screen event.
         *
         * @param data Optional data associated with the event.
         */
        fun trackFourth(data: String?) {
            trackEvent(AnalyticsConstants.fourthScreenEvent, data)
        }

        /**
         * Tracks the fifth screen event.
         *
         * @param data Optional data associated with the event.
         */
        fun trackFifth(data: String?) {
            trackEvent(AnalyticsConstants.fifthScreenEvent, data)
        }

        /**
         * Tracks the sixth screen event.
         *
         * @param data Optional data associated with the event.
         */
        fun trackSixth(data: String?) {
            trackEvent(AnalyticsConstants.sixthScreenEvent, data)
        }
    }

    /**
     * Provides methods for tracking counter-related events.
     */
    object CounterEvents {

        /**
         * Tracks a simple counter event.
         *
         * @param eventType The type of counter event.
         */
        fun trackSimple(eventType: String?) {
            // The event type is stored under screenKey, the same key screen names use.
            AnalyticsManager.logEvent(
                AnalyticsConstants.counterEvent,
                AnalyticsParams()
                    .putString(AnalyticsConstants.screenKey, eventType),
                AnalyticsManager.AnalyticsProvider.FLURRY
            )
        }

        /**
         * Tracks a counter event with a specific count.
         *
         * @param eventType The type of counter event.
         * @param count The count associated with the event.
         */
        fun trackWithCount(eventType: String?, count: Int) {
            // A separate event name from trackSimple. The count is sent as an int under countKey,
            // beside the event type.
            AnalyticsManager.logEvent(
                AnalyticsConstants.counterWithCountEvent,
                AnalyticsParams()
                    .putInt(AnalyticsConstants.countKey, count)
                    .putString(AnalyticsConstants.screenKey, eventType),
                AnalyticsManager.AnalyticsProvider.FLURRY
            )
        }
    }

    /**
     * Provides methods for tracking detailed events.
     */
    object DetailEvents {

        /**
         * Tracks a detailed event.
         *
         * @param eventType The type of event.
         * @param additionalInfo Additional information associated with the event.
         */
        fun trackDetail(eventType: String?, additionalInfo: String?) {
            // Detail info goes under detailInfoKey; trackDetailAlt uses its own event and key, so
            // the two never share a field.
            AnalyticsManager.logEvent(
                AnalyticsConstants.detailEvent,
                AnalyticsParams()
                    .putString(AnalyticsConstants.detailInfoKey, additionalInfo)
                    .putString(AnalyticsConstants.screenKey, eventType),
                AnalyticsManager.AnalyticsProvider.FLURRY
            )
        }

        /**
         * Tracks an alternative detailed event.
         *
         * @param eventType The type of event.
         * @param additionalInfo Additional information associated with the event.
         */
        fun trackDetailAlt(eventType: String?, additionalInfo: String?) {
            // Same shape as trackDetail but with detailAltEvent and detailAltInfoKey.
            AnalyticsManager.logEvent(
                AnalyticsConstants.detailAltEvent,
                AnalyticsParams()
                    .putString(AnalyticsConstants.detailAltInfoKey, additionalInfo)
                    .putString(AnalyticsConstants.screenKey, eventType),
                AnalyticsManager.AnalyticsProvider.FLURRY
            )
        }
    }

    /**
     * Provides methods for tracking action events.
     */
    object ActionEvents {

        /**
         * Tracks an action event.
         *
         * @param actionType The type of action.
         */
        fun trackAction(actionType: String?) {
            // The action type is also stored under screenKey.
            AnalyticsManager.logEvent(
                AnalyticsConstants.actionEvent,
                AnalyticsParams()
                    .putString(AnalyticsConstants.screenKey, actionType),
                AnalyticsManager.AnalyticsProvider.FLURRY
            )
        }
    }
}
