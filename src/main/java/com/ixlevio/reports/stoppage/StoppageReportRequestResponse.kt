package com.ixlevio.reports.stoppage

import com.google.gson.annotations.SerializedName
import com.ixlevio.reports.model.ReportLocation

/** One stop of a vehicle's stoppage report, as the backend sends it: epoch seconds, duration in seconds. */
class StoppageReportRequestResponse(
    @SerializedName("start_time")
    var startTs: Long? = null,
    @SerializedName("end_time")
    var endTs: Long? = null,
    @SerializedName("duration")
    var duration: Double = 0.0,
    @SerializedName("location")
    var location: ReportLocation? = null
)
