package analytics

/** Logs the wallet and payment screens' events to Flurry through AnalyticsTracker. */
object Analytics {

    fun logEvent(eventName: String, params: AnalyticsParams) =
        AnalyticsTracker.track(eventName, params, AnalyticsTracker.AnalyticsProvider.FLURRY)

    /** The event with the screen it was logged on. */
    fun logEvent(eventName: String, screen: String, params: AnalyticsParams) =
        logEvent(eventName, params.putString(AnalyticsConstants.screenKey(), screen))

    fun logEvent(eventName: String, provider: AnalyticsTracker.AnalyticsProvider, params: AnalyticsParams) =
        AnalyticsTracker.track(eventName, params, provider)

    /** The event with the session's default properties added to its own. */
    fun logEvent(eventName: String, properties: AnalyticsParams, params: AnalyticsParams) {
        properties.toMap().forEach { (key, value) -> params.put(key, value) }
        logEvent(eventName, params)
    }

    // The labels of the actions on a service reminder.
    fun serviceReminderViewDetailsEvent() = "service_reminder_view_details"

    fun serviceReminderEditEvent() = "service_reminder_edit"

    fun serviceReminderDeleteEvent() = "service_reminder_delete"

    fun serviceReminderViewScheduleEvent() = "service_reminder_view_schedule"

    fun serviceReminderMarkCompleteEvent() = "service_reminder_mark_complete"

    // The landing's overflow menu, opened from a tab and an entry picked.
    fun logOverflowMenuOpened(tabName: String) =
        logEvent("App_SideDraw_ThreeDot_open", AnalyticsParams().put("tab", tabName))

    fun logOverflowItemClicked(tabName: String?, title: String) =
        logEvent("App_SideDraw_item_click", AnalyticsParams().put("tab", tabName).put("item", title))

    // An event logged on a screen (the vehicle list's status tabs).
    fun logEvent(screen: String, eventName: String) =
        logEvent(eventName, screen, AnalyticsParams())

    // A result sheet shown (the schedule success sheet), with the arguments it was opened with.
    fun trackArguments(firstArgument: String?, argumentValue: String?, screenName: String?) =
        logEvent(
            AnalyticsConstants.screenOpenedEvent(),
            AnalyticsParams().put(AnalyticsConstants.firstArgumentKey(), firstArgument)
                .put(AnalyticsConstants.argumentValueKey(), argumentValue)
                .put(AnalyticsConstants.screenNameKey(), screenName)
        )
}
