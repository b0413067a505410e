/*
 * Switches to the reports tab. It records a reports event unless isFromInApp() is true, sets the
 * title and tag, stores VEHICLE_REPORT_ICON as 0 and marks the reports icon. It then awaits the
 * vehicle data to choose a fragment.
 */
package com.ixlevio.vehicle1.activity

import androidx.core.content.ContextCompat
import com.ixlevio.R
import events.VehicleEvents
import prefs.PreferenceStore

suspend fun ReportsNavigation(activity: VehicleDetailActivity) {
    if (!activity.isFromInApp()) {
        activity.getViewModelOf().setScreenEvent(
            VehicleEvents.reportsEvent()
        )
    }
    activity.getViewModelOf().setScreenTitle("Reports")
    activity.getViewModelOf().setSelectedTag("Reports")
    activity.updateMenuIconsFor()
    PreferenceStore.getInstance().putInt(
        "VEHICLE_REPORT_ICON",
        0
    )
    val reportsItem = activity.getReportsItem()
    reportsItem?.icon = ContextCompat.getDrawable(
        activity.applicationContext,
        R.drawable.ic_reports_blue
    )
    val vehicle = activity.getViewModelOf().getVehicleDataAsync().await()
    // Null vehicle data is handled explicitly here and also leads to no_gps_fragment.
    if (vehicle != null) {
        if (vehicle.isGpsInstalled == true && vehicle.isExpired == true) {
            activity.showFragment("expired_fragment")
        } else if (vehicle.isGpsInstalled == true) {
            activity.showFragment("Reports")
            // The bridge is dismissed only on the Reports path, not on the expired or no-GPS
            // paths.
            activity.dismissInAppBridge(activity.getViewModelOf().getFragmentMap()["Reports"])
        } else {
            activity.showFragment("no_gps_fragment")
        }
    } else {
        activity.showFragment("no_gps_fragment")
    }
}
