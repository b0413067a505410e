package com.ixlevio.common.manager

import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import android.app.Activity

/** Logs named app events, alone or with the screen (activity) they happened on. */
object TrackingManager {

    fun logEvent(eventName: String) =
        AnalyticsTracker.track(eventName, null, AnalyticsTracker.AnalyticsProvider.FIREBASE)

    fun logEventWithActivity(activity: Activity?, eventName: String) =
        AnalyticsTracker.track(
            eventName,
            AnalyticsParams().putString(AnalyticsConstants.screenKey(), activity?.javaClass?.simpleName),
            AnalyticsTracker.AnalyticsProvider.FIREBASE
        )
}
