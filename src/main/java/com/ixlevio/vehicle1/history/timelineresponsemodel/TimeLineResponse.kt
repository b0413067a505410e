package com.ixlevio.vehicle1.history.timelineresponsemodel

import com.google.gson.annotations.SerializedName

/** A vehicle's timeline in a time range: its movements and stoppages, in order. */
data class TimeLineResponse(@SerializedName("timeline") var timeline: List<Timeline>? = null)

/** One stretch of the timeline: Moving, Stopped or Idling, from start to end (epoch seconds), and where. */
data class Timeline(
    @SerializedName("movement_status") var movementStatus: String? = null,
    @SerializedName("start_ts") var startTs: Long? = null,
    @SerializedName("end_ts") var endTs: Long? = null,
    @SerializedName("address") var address: String? = null
)
