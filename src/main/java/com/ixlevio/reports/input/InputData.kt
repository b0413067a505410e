package com.ixlevio.reports.input

import com.google.gson.annotations.SerializedName

/** One span of a vehicle's digital input report (the input on), as the backend sends it: epoch seconds, duration in seconds. */
class InputData(
    @SerializedName("start_time")
    var startTs: Long? = null,
    @SerializedName("end_time")
    var endTs: Long? = null,
    @SerializedName("duration")
    var duration: Double = 0.0
)
