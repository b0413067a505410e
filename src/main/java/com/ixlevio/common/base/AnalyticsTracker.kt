package com.ixlevio.common.base

/** A screen that names itself for the analytics events of the parts it hosts. */
interface AnalyticsTracker {
    val screenName: String?
}
