package com.ixlevio.notification

import analytics.AnalyticsParams
import analytics.AnalyticsTracker

/** Views of in-app campaigns: the screen the user left, how long it was shown, the campaign. */
object InAppNotifEvents {
    fun logInAppNotifViewEvent(duration: Long, maxTimesScreenVisibility: Int, campaignName: String?, screenName: String) =
        AnalyticsTracker.track(
            "in_app_notif_view",
            AnalyticsParams().putLong("duration", duration).putInt("max_times_screen_visibility", maxTimesScreenVisibility)
                .putString("campaign_name", campaignName).putString("screen", screenName),
            AnalyticsTracker.AnalyticsProvider.FLURRY,
        )
}
