/*
 * Reacts to an invalid-vehicle flag. When the flag is true and the title is not "Documents" (case
 * ignored), it awaits the vehicle data and shows the expired or no-GPS screen, or finishes the
 * activity. Otherwise it shows the active fragment again.
 */
package com.ixlevio.vehicle1.activity

suspend fun InvalidVehicleObserver(it: Boolean?,activity: VehicleDetailActivity) {
    if (it == true && !"Documents".equals(
            activity.getViewModelOf().getCurrentTitle(),
            true
        )
    ) {
        val vehicleDataModel = activity.getViewModelOf().getVehicleDataAsync().await()
        when {
            // A loaded vehicle that is installed and not expired matches no branch, so the screen
            // stays as it is.
            vehicleDataModel?.isGpsInstalled == true && vehicleDataModel.isExpired == true -> {
                activity.showFragment(
                    "expired_fragment"
                )
            }
            vehicleDataModel?.isGpsInstalled == false -> {
                activity.showFragment(
                    "no_gps_fragment"
                )
            }
            vehicleDataModel == null -> activity.finish()
        }
    } else {
        activity.showFragment(activity.getViewModelOf().getActiveFragmentTag())
    }
}
