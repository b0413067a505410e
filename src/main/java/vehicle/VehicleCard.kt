package vehicle

import com.google.gson.annotations.SerializedName

/** One vehicle's card on the dashboard's vehicle list. */
class VehicleCard(
    @SerializedName("vehicle_id") val vehicleId: Long?,
    @SerializedName("vehicle_number") val vehicleNumber: String?
)
