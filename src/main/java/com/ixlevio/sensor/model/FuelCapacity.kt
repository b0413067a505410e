package com.ixlevio.sensor.model

import com.google.gson.annotations.SerializedName

/** The capacity entered for one fuel tank of a sensor. */
data class FuelCapacity(
    @SerializedName("fuel_tank_id") val fuelTankId: String,
    @SerializedName("capacity") val capacity: Float,
)

/** Sets the capacities of a vehicle's fuel tanks. */
data class FuelCapacityRequest(
    @SerializedName("vehicle_id") val vehicleId: Long?,
    @SerializedName("fuel_tanks") val fuelTanks: List<FuelCapacity>,
)

/** The reply to a capacity setup: the fuel sensor as now configured. */
data class FuelCapacityResponse(
    @SerializedName("data") val data: FuelCapacityData? = null,
)

data class FuelCapacityData(
    @SerializedName("fuel_sensor_data") val fuelSensorData: SensorData? = null,
)
