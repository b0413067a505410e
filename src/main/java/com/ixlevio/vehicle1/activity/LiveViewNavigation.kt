/*
 * Switches to the live view tab: sets the title and tag, marks the live icon, then awaits the
 * vehicle data and shows the expired, location or no-GPS fragment.
 */
package com.ixlevio.vehicle1.activity

import androidx.core.content.ContextCompat
import com.ixlevio.R

suspend fun LiveViewNavigation(activity: VehicleDetailActivity) {
    activity.getViewModelOf().setScreenTitle("Live View")
    activity.getViewModelOf().setSelectedTag("location_fragment")
    activity.updateMenuIconsFor()
    activity.getLocationItem()?.icon = ContextCompat.getDrawable(
        activity.applicationContext,
        R.drawable.ic_live_blue
    )
    val vehicle = activity.getViewModelOf().getVehicleDataAsync().await()
    activity.setVehicleDataModel(vehicle)
    if (activity.getVehicleDataModel()?.isGpsInstalled == true && activity.getVehicleDataModel()?.isExpired == true) {
        activity.showFragment("expired_fragment")
    } else if (activity.getVehicleDataModel()?.isGpsInstalled == true) {
        // Live view is prepared only for an installed, unexpired device, and before its fragment
        // is shown.
        activity.getViewModelOf().prepareLiveView()
        activity.showFragment("location_fragment")
    } else {
        activity.showFragment("no_gps_fragment")
    }
    // Looks up location_fragment whichever fragment was shown; the lookup is null if it was never
    // cached.
    activity.dismissInAppBridge(activity.getViewModelOf().getFragmentMap()["location_fragment"])
}
