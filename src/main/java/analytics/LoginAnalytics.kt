package analytics

import tracking.AnalyticsManager

/** Reports a completed login or sign-up, with the user's login id and how they signed in. */
object LoginAnalytics {

    fun trackLogin(loginId: String, source: String = AnalyticsConstants.passwordLoginSource()) =
        track(AnalyticsConstants.loginEvent(), loginId, source)

    fun trackSignUp(loginId: String, source: String) = track(AnalyticsConstants.signUpEvent(), loginId, source)

    private fun track(event: String, loginId: String, source: String) = AnalyticsManager.logEvent(
        event,
        AnalyticsParams().put(AnalyticsConstants.loginIdKey(), loginId).put(AnalyticsConstants.loginSourceKey(), source),
        AnalyticsManager.AnalyticsProvider.FIREBASE
    )
}
