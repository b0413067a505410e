/*
 * Switches the vehicle screen to the history tab. It records a history screen event unless
 * isFromInApp() is true, then sets the title and tag and stores VEHICLE_HISTORY_ICON as 1. After
 * marking the history icon, it awaits the vehicle data to choose the expired, History or no-GPS
 * fragment.
 */
package com.ixlevio.vehicle1.activity

import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.ixlevio.R
import events.VehicleEvents
import prefs.PreferenceStore

suspend fun HistoryNavigation(activity: VehicleDetailActivity,item: MenuItem) {
    if (!activity.isFromInApp()) {
        activity.getViewModelOf().setScreenEvent(
            VehicleEvents.historyEvent()
        )
    }
    activity.getViewModelOf().setScreenTitle("Performance")
    activity.getViewModelOf().setSelectedTag("History")
    activity.updateMenuIconsFor()
    PreferenceStore.getInstance().putInt(
        "VEHICLE_HISTORY_ICON",
        1
    )
    val historyItem = activity.getHistoryItem()
    historyItem?.icon = ContextCompat.getDrawable(
        activity.applicationContext,
        R.drawable.ic_history_blue
    )
    // Suspends until the vehicle data loads; a null result is stored as is and falls through to
    // no_gps_fragment below.
    val vehicleDataModel = activity.getViewModelOf().getVehicleDataAsync().await()
    activity.setVehicleDataModel(vehicleDataModel)

    // Expiry is checked first: isGpsInstalled=true with isExpired=true shows expired_fragment,
    // while true with false or null shows History.
    when {
        ((activity.getVehicleDataModel()?.isGpsInstalled == true) && activity.getVehicleDataModel()?.isExpired == true) -> {
            activity.showFragment("expired_fragment")
        }
        // check if gps is installed
        else -> {
            if (activity.getVehicleDataModel()?.isGpsInstalled == true) {
                activity.showFragment("History")
            } else {
                activity.showFragment(
                    "no_gps_fragment"
                )
            }
        }
    }
    // The History map entry is passed whichever fragment was shown, and the lookup is null if
    // History was never cached.
    activity.dismissInAppBridge(activity.getViewModelOf().getFragmentMap()["History"])
    // Checks the tapped item only after the fragment switch; the safe call skips this if the menu
    // has no item with that id.
    activity.getBottomNavigationView().menu.findItem(item.itemId)?.isChecked =
        true
}
