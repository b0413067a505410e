package com.ixlevio.sensor.model

import com.google.gson.annotations.SerializedName

/**
 * One sensor of a vehicle as the backend reports it, keyed by its sensor id ("fuel",
 * "temperature"...). A fuel sensor that still needs setting up lists what it needs in
 * configurationRequired.
 */
data class SensorData(
    @SerializedName("sensor_id") var sensorId: String? = null,
    @SerializedName("uuid") var uuid: String? = null,
    @SerializedName("sensor_name") var sensorName: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("value") var value: String? = null,
    @SerializedName("unit") var unit: String? = null,
    @SerializedName("value_percentage") var valuePercentage: String? = null,
    @SerializedName("is_summarized") var isSummarized: Boolean? = null,
    @SerializedName("configuration_required") var configurationRequired: List<SensorConfiguration> = emptyList(),
)

/** A setting a sensor needs before it reports: its source type, and the fuel tank it is for. */
data class SensorConfiguration(
    @SerializedName("type") val type: String? = null,
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("fuel_tank_id") val fuelTankId: String? = null,
)
