/*
 * Handles an activity result carrying a Place. On RESULT_OK with that extra, it builds a LocoPlace
 * from the address and coordinates and opens the ETA screen with the vehicle id and icon.
 */
package com.ixlevio.vehicle1.activity

import android.app.Activity
import android.content.Intent
import com.ixlevio.vehicle1.eta.model.LocoPlace
import com.google.android.libraries.places.api.model.Place

suspend fun PlaceSelectedResult(resultCode: Int, data: Intent?,activity: VehicleDetailActivity) {
    if (resultCode == Activity.RESULT_OK) {
        if (data != null && data.hasExtra("selected_place_model")) {
            // A null parcel returns early, so no ETA screen opens.
            val place: Place =
                data.getParcelableExtra("selected_place_model")
                    ?: return
            val locoPlace =
                LocoPlace(
                    place.address,
                    place.latLng?.latitude,
                    place.latLng?.longitude
                )
            activity.getReportsNavigator().openEtaScreen(
                activity,  activity.getVehicleId().toLong(), locoPlace,
                activity.getViewModelOf().getVehicleDataAsync().await()?.vehicleIcon
            )
        }
    }
}
