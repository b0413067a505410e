/*
 * Gson model for a vehicle, carrying only its optional id.
 */
package com.ixlevio.vehicleFilter.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VehicleModel(
    @SerializedName("vehicle_id")
    val vehicleId: Int? = null
) : BaseAutoCompleteValuesModel()
