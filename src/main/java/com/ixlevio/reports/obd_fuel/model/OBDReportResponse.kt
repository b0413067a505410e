package com.ixlevio.reports.obd_fuel.model

import com.google.gson.annotations.SerializedName

/** One row of a vehicle's OBD fuel log: where, the fuel level and when (as text). */
data class OBDReportResponse(
    @SerializedName("location") val location: String? = null,
    @SerializedName("fuel_level") val fuel_level: FuelLevel? = null,
    @SerializedName("time") val time: String? = null,
)

data class FuelLevel(
    @SerializedName("value") val value: String? = null,
)
