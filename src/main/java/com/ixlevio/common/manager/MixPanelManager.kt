package com.ixlevio.common.manager

import analytics.AnalyticsParams
import analytics.AnalyticsTracker

/** The analytics session's entry point: the screen the user's next events count from. */
object MixPanelManager {
    fun setEntryPoint(entryPoint: String) =
        AnalyticsTracker.setSuperProperties(AnalyticsParams().put("entry_point", entryPoint), AnalyticsTracker.AnalyticsProvider.FLURRY)
}
