/*
 * Gson response wrapper holding a success flag and the vehicle list found under data; @Keep stops
 * shrinking from removing or renaming it.
 */
package com.ixlevio.ixdetix.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel

@Keep
data class VehicleLiteDataModel(
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("data")
    val vehicleList: List<VehicleDataModel>? = null,
)
