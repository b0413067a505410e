package com.ixlevio.ixdetix.model

import androidx.annotation.Keep
import c8.Active
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel

/**
 * Both fields stay null when the response omits them, so callers must null-check.
 */
@Keep
data class VehicleLiteDataModel(
    @Active("success")
    val success: Boolean? = null,
    @Active("data")
    val vehicleList: List<VehicleDataModel>? = null,
)
