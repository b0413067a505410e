/*
 * When a deep link starts the detail screen, waits where needed and acts on the fragment stored
 * under the tab key, then makes that tab active. Each step runs on the activity passed in, not on
 * the receiver.
 */
package com.ixlevio.vehicle1.activity

import com.ixlevio.vehicle1.location.fragment.LocationFragment
import app.coordinate.HistoryFragment
import kotlinx.coroutines.delay
import reports.ReportsFragment

suspend fun VehicleDetailActivity.processDeepLinkAction(
    startDeepLink: Boolean,
    tab: String?, activity: VehicleDetailActivity
) {
    // Without a deep link nothing runs, including the tab switch below.
    if (!startDeepLink) return
    when {
        tab == "location_fragment" -> {
            // Only the location and History branches pause for two seconds before reaching their
            // fragments; Reports acts at once.
            delay(2000)
            val fragment =
                (VehicleDetailActivity.getViewModelOf(activity).fragments["location_fragment"] as? LocationFragment)
            fragment?.expandBottomSheet()
        }
        tab == "History" -> {
            delay(2000)
            val fragment =
                (VehicleDetailActivity.getViewModelOf(activity).fragments["History"] as? HistoryFragment)
            fragment?.expandBottomSheet()
            (VehicleDetailActivity.getViewModelOf(activity).fragments["History"] as? HistoryFragment)?.applyFilter(VehicleDetailActivity.getFilters(activity))
        }
        tab == "Reports" -> {
            val fragment =
                (VehicleDetailActivity.getViewModelOf(activity).fragments["Reports"] as? ReportsFragment)
            fragment?.setReportTab(VehicleDetailActivity.getReportTab(activity))
        }
    }
    // Any non-null tab becomes active, even one that matches no branch; a null tab changes
    // nothing.
    tab?.let { VehicleDetailActivity.getViewModelOf(activity).setActiveTab(it) }
}
