package com.ixlevio.sensor.model

import com.google.gson.annotations.SerializedName

/** Asks for a vehicle's fuel statistics in a time range (seconds), at an interval in seconds. */
data class FuelStatisticRequestModel(
    @SerializedName("time_range") val timeRange: TimeRange?,
    @SerializedName("vehicle_id") val vehicleId: Long?,
    @SerializedName("interval") val interval: Int,
    @SerializedName("sensor_ids") val sensorIds: List<Long>,
)

/** A range of epoch seconds. */
data class TimeRange(
    @SerializedName("start") val startTimeRange: Long?,
    @SerializedName("end") val endTimeRange: Long?,
)

data class FuelStatisticResponseData(
    @SerializedName("data") val data: FuelGraphDataModel? = null,
)

/** The fuel statistics of a range: the fuel level readings, the alerts, totals and figures. */
data class FuelGraphDataModel(
    @SerializedName("sensors") val sensors: List<SensorValue>? = null,
    @SerializedName("alerts") val alerts: FuelAlerts? = null,
    @SerializedName("fuel_sensors") val fuelSensors: List<FuelSensor>? = null,
    @SerializedName("total_refuel") val totalRefuel: UnitValue? = null,
    @SerializedName("total_fuel_theft") val totalFuelTheft: UnitValue? = null,
    @SerializedName("fuel_capacity") val fuelCapacity: UnitValue? = null,
    @SerializedName("fuel_consumption") val fuelConsumption: UnitValue? = null,
    @SerializedName("distance_travelled") val distanceTravelled: UnitValue? = null,
    @SerializedName("fuel_efficiency") val fuelEfficiency: UnitValue? = null,
    @SerializedName("average_speed") val averageSpeed: UnitValue? = null,
    /** Epoch seconds. */
    @SerializedName("installation_ts") val installationTs: Long? = null,
    /** Epoch seconds. */
    @SerializedName("fuel_capacity_updated_ts") val fuelCapacityUpdatedTs: Long? = null,
    @SerializedName("show_can_data") val showCanData: Boolean? = null,
)

/** A figure as the backend formats it, with its short and its full unit. */
data class UnitValue(
    @SerializedName("value_with_unit") val valueWithUnit: String? = null,
    @SerializedName("value_with_full_unit") val valueWithFullUnit: String? = null,
)

/** One fuel level reading at a time in epoch seconds. */
data class SensorValue(
    @SerializedName("ts") val timeStamp: Long? = null,
    @SerializedName("value") val value: Double? = null,
)

data class FuelAlerts(
    @SerializedName("refueling") val refuelingAlert: List<AlertsDataModel>? = null,
    @SerializedName("possible_fuel_theft") val possibleFuelTheftAlert: List<AlertsDataModel>? = null,
)

/** A refuel or possible theft: when (epoch seconds), the fuel level, the quantity and where. */
data class AlertsDataModel(
    @SerializedName("ts") val timeStamp: Long? = null,
    @SerializedName("value") val value: Double? = null,
    @SerializedName("quantity") val quantity: UnitValue? = null,
    @SerializedName("lat") val latitude: Double? = null,
    @SerializedName("lng") val longitude: Double? = null,
    @SerializedName("address") val address: String? = null,
)

/** A fuel tank sensor a vehicle's statistics can be narrowed to. */
data class FuelSensor(
    @SerializedName("sensor_id") val sensorId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("fuel_tank_id") val fuelTankId: String?,
    @SerializedName("capacity") val capacity: UnitValue?,
)
