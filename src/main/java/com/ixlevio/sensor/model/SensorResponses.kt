package com.ixlevio.sensor.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** A vehicle's current sensor values: data holds one entry per sensor id. */
data class SensorsDataResponseModel(
    @SerializedName("data") val data: JsonObject? = null,
)

/** The current sensor values of several vehicles. */
data class SensorAllVehicleResponse(
    @SerializedName("data") val data: List<VehicleSensorsData>? = null,
)

/** One vehicle's entry in SensorAllVehicleResponse: data holds one entry per sensor id. */
data class VehicleSensorsData(
    @SerializedName("truck_id") val truckID: Long? = null,
    @SerializedName("data") val data: JsonObject? = null,
)

/** A vehicle's sensors as the app keeps them. */
data class VehicleSensorsModel(
    val vehicleId: Int,
    var data: List<SensorData>,
)
