package com.ixlevio.reports.speed

import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.model.UnitModel

/** One speed band of a vehicle's speed report, as the backend sends it: the band and the distance driven in it. */
class SpeedReportRequestResponse(
    @SerializedName("speed_range")
    var speedRange: String? = null,
    @SerializedName("distance")
    var distance: UnitModel? = null
)
