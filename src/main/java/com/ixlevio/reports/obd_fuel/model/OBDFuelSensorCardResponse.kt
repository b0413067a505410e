package com.ixlevio.reports.obd_fuel.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.sensor.model.SensorData

/** A vehicle's OBD fuel card: its fuel sensor as now reported. */
data class OBDFuelSensorCardResponse(
    @SerializedName("data") val data: SensorData? = null,
)
