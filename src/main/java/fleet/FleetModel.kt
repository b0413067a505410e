/*
 * Gson model that reads the JSON keys fleet_type and fleet_size as two ints.
 */
package fleet

import com.google.gson.annotations.SerializedName

data class FleetModel(
    @SerializedName("fleet_type")
    val fleetType: Int,
    @SerializedName("fleet_size")
    val fleetSize: Int
)
