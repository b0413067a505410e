/*
 * Gson model for a vehicle group, carrying only its optional id.
 */
package com.ixlevio.vehicleFilter.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VehicleGroupModel(
    @SerializedName("vehicle_group_id")
    val vehicleGroupId: Int? = null
) : BaseAutoCompleteValuesModel() {

}
