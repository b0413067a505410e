package app.coordinate

import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.model.UnitModel

/** A point of a vehicle's route: where and when (epoch seconds) it was, and its speed there. */
data class LocationCoordinates(
    @SerializedName("lat") val latitude: Double? = null,
    @SerializedName("lng") val longitude: Double? = null,
    @SerializedName("ts") val currentLocation: Long? = null,
    @SerializedName("speed") val currentSpeed: UnitModel? = null
)
