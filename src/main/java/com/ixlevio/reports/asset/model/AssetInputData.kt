package com.ixlevio.reports.asset.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.reports.model.ReportLocation

/** One reading of an asset's fuel or temperature report, as the backend sends it. */
class AssetInputData(
    @SerializedName("location")
    var location: ReportLocation? = null,
    @SerializedName("fuel_level")
    var fuelLevel: Float? = null,
    @SerializedName("temperature")
    var temperature: Float? = null
)
