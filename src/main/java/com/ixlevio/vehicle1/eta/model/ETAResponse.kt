package com.ixlevio.vehicle1.eta.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.model.UnitModel

/** A vehicle's way to a place: the route as an encoded polyline, the time (seconds) and the distance. */
class ETAResponse(
    @SerializedName("polyline_points") val polylinePoints: String? = null,
    @SerializedName("eta") val eta: Int? = null,
    @SerializedName("distance_with_unit") val distance: UnitModel? = null,
)
