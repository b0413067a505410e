/*
 * Holds the strings as const vals, which the compiler copies into each caller. The first group
 * names properties attached to an event, and the second names the events themselves.
 */
package tracking

/**
 * Event names and property keys used by analytics.AnalyticsTracker's screen, counter, detail and
 * action events.
 */
object AnalyticsConstants {
    /**
     * These are property keys; an event's params map each key to its value.
     */
    const val screenKey = "screen"
    const val additionalDataKey = "additional_data"
    const val countKey = "count"
    const val detailInfoKey = "detail_info"
    const val detailAltInfoKey = "detail_alt_info"

    /**
     * These are event names. The numbered screen events differ only by their suffix, so each value
     * must stay unique to keep the events apart.
     */
    const val screenEvent = "screen_view"
    const val firstScreenEvent = "screen_event_1"
    const val secondScreenEvent = "screen_event_2"
    const val thirdScreenEvent = "screen_event_3"
    const val fourthScreenEvent = "screen_event_4"
    const val fifthScreenEvent = "screen_event_5"
    const val sixthScreenEvent = "screen_event_6"
    const val counterEvent = "counter_event"
    const val counterWithCountEvent = "counter_with_count_event"
    const val detailEvent = "detail_event"
    const val detailAltEvent = "detail_alt_event"
    const val actionEvent = "action_event"
}
