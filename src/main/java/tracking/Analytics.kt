/*
 * Turns app events into calls to AnalyticsTracker.track, each sent to the FLURRY provider. Event
 * names and parameter keys come from AnalyticsConstants, and the parameterised methods chain their
 * values onto a fresh AnalyticsParams per call. The no-argument helpers go through the private
 * logEvent with null parameters. The object keeps no state, so calls need no order.
 */
package tracking

import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import analytics.AnalyticsTracker

/**
 * Logs app events to Flurry through [AnalyticsTracker].
 */
object Analytics {
  /**
   * Sends a bare event with null parameters; the screen and session helpers use it, and the
   * differing argument count keeps it apart from the public logEvent.
   */
  private fun logEvent(value: String) {
    AnalyticsTracker.track(value, null, AnalyticsTracker.AnalyticsProvider.FLURRY)
  }

  /**
   * Logs the referral event with the referring string and a value.
   */
  fun logReferral (ref: String, value : Long) {
    AnalyticsTracker.track(AnalyticsConstants.referralEvent()
      , AnalyticsParams()
        .putString(AnalyticsConstants.refKey(), ref)
        .putLong(AnalyticsConstants.valueKey(), value)
      , AnalyticsTracker.AnalyticsProvider.FLURRY)
  }

  fun logScreenOpened() = logEvent(AnalyticsConstants.screenOpenedEvent())

  fun logScreenClosed() = logEvent(AnalyticsConstants.screenClosedEvent())

  /**
   * Puts ref, value and type under their three keys, e.g. ref "home", type "tap", value 1 become
   * three entries on the typed event.
   */
  fun logTypedEvent(ref: String, type : String, value : Long) {
    AnalyticsTracker.track(AnalyticsConstants.typedEvent()
      , AnalyticsParams()
          .putString(AnalyticsConstants.refKey(), ref)
          .putLong(AnalyticsConstants.valueKey(), value)
          .putString(AnalyticsConstants.typeKey(), type)
      , AnalyticsTracker.AnalyticsProvider.FLURRY)
  }

  fun logSessionEnd() = logEvent(AnalyticsConstants.sessionEndEvent())

  /**
   * The nullable detail goes under the type key, so the detail event carries it where the typed
   * event carries its type.
   */
  fun logDetailEvent(ref: String, detail: String?, value: Long) {
    AnalyticsTracker.track(AnalyticsConstants.detailEvent()
      , AnalyticsParams()
        .putString(AnalyticsConstants.refKey(), ref)
        .putLong(AnalyticsConstants.valueKey(), value)
        .putString(AnalyticsConstants.typeKey(), detail)
      , AnalyticsTracker.AnalyticsProvider.FLURRY)
  }

  fun logLanguageChange(ref: String, language: String,value: Long) {
    AnalyticsTracker.track(AnalyticsConstants.languageChangeEvent()
      , AnalyticsParams()
        .putString(AnalyticsConstants.refKey(), ref)
        .putLong(AnalyticsConstants.valueKey(), value)
        .putString(AnalyticsConstants.languageKey(), language)
      , AnalyticsTracker.AnalyticsProvider.FLURRY)
  }

  /**
   * Logs an event with the session info (screens) and the params (profile screen time).
   */
  fun logEvent(eventName: String, info: org.json.JSONObject?, params: AnalyticsParams) {
    // Hands each top-level key of info and its opt value to params.put before tracking; a null
    // info skips the loop and params goes out as passed.
    info?.keys()?.forEach { key -> params.put(key, info.opt(key)) }
    AnalyticsTracker.track(eventName, params, AnalyticsTracker.AnalyticsProvider.FLURRY)
  }
}
