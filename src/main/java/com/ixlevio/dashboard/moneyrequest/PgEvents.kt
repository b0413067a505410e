package com.ixlevio.dashboard.moneyrequest

import analytics.AnalyticsParams
import analytics.AnalyticsTracker

/** Analytics of the add-money flow: each press of the load-money button with its outcome. */
object PgEvents {
    const val VALUE_PROCESSING = "processing"
    const val VALUE_SUCCESS = "success"
    const val VALUE_FAILED = "failed"

    fun sendLoadMoneyClick(errorType: String?, amount: String?) {
        AnalyticsTracker.track(
            "load_money_click",
            AnalyticsParams().putString("error_type", errorType).putString("amount", amount),
            AnalyticsTracker.AnalyticsProvider.FLURRY
        )
    }
}
