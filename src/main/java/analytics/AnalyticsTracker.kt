package analytics

import tracking.AnalyticsConstants
import tracking.AnalyticsManager

/**
 * AnalyticsTracker sends analytics events to Flurry.
 */
object AnalyticsTracker {

    // The screen last viewed, named in the next screen view's event; taps on a screen's
    // overflow (three dots) menu and on its entries
    var currentScreenName = ""

    fun trackOverflowMenuClick(screen: String) =
        track("overflow_menu_click", AnalyticsParams().putString("screen", screen), AnalyticsProvider.FLURRY)

    fun trackOverflowItemClick(screen: String?, action: String?) = track(
        "overflow_item_click", AnalyticsParams().putString("screen", screen).putString("action", action), AnalyticsProvider.FLURRY
    )

    /**
     * The analytics service an event is meant for.
     */
    enum class AnalyticsProvider { FLURRY, FIREBASE }

    /**
     * Sends an event with its params (none when null) to the given provider.
     */
    fun track(eventName: String, params: AnalyticsParams?, provider: AnalyticsProvider) {
        AnalyticsManager.logEvent(
            eventName,
            params,
            AnalyticsManager.AnalyticsProvider.valueOf(provider.name)
        )
    }

    fun trackEvent(eventName: String, params: AnalyticsParams? = null, provider: AnalyticsProvider) =
        track(eventName, params, provider)

    fun logEvent(eventName: String, params: AnalyticsParams? = null, provider: AnalyticsProvider) =
        track(eventName, params, provider)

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

    // Login and account: the signed-in user, as the providers know it.

    /** Tells the provider who the user is, and whether they have just signed up. */
    fun identifyUser(userId: String?, slug: String?, isSignUp: Boolean, provider: AnalyticsProvider) =
        track("identify_user", AnalyticsParams().put("user_id", userId).put("slug", slug).put("is_sign_up", isSignUp), provider)

    fun setUserProperties(params: AnalyticsParams, provider: AnalyticsProvider) = track("user_properties", params, provider)

    /** Properties the provider adds to every later event. */
    fun setSuperProperties(params: AnalyticsParams, provider: AnalyticsProvider) = track("super_properties", params, provider)

    /** The name under which the provider's own user id is reported. */
    fun getProviderId(provider: AnalyticsProvider): String = provider.name.lowercase()

    // Screen names for time-on-screen events: the screen shown now, and the one before.
    @Volatile
    private var currentScreen: String = ""

    @Volatile
    private var lastScreen: String = ""

    fun getCurrentScreen(): String = currentScreen

    fun setCurrentScreen(screen: String) {
        currentScreen = screen
    }

    fun getLastScreen(): String = lastScreen

    fun setLastScreen(screen: String) {
        lastScreen = screen
    }

    // The screen shown now, as the passbook and payment screens set and read it
    fun currentScreen(): String = currentScreen

    /** Makes this the current screen, the one before it becoming the last. */
    fun trackScreen(screen: String) {
        lastScreen = currentScreen
        currentScreen = screen
    }

    fun setScreenName(screen: String) = trackScreen(screen)

    fun defaultProvider(): AnalyticsProvider = AnalyticsProvider.FLURRY

    /** What every event carries about the session: the current and the last screen. */
    fun defaultProperties(): AnalyticsParams =
        AnalyticsParams().putString("current_screen", currentScreen).putString("last_screen", lastScreen)

    /** What events add about the session: the screen shown now and the one before it. */
    fun getAdditionalinfoJsonObject(): org.json.JSONObject =
        org.json.JSONObject().put("current_screen", currentScreen).put("last_screen", lastScreen)
}
