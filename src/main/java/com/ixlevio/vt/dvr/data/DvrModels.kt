package com.ixlevio.vt.dvr.data

import com.google.gson.annotations.SerializedName

/** A DVR clip request of a vehicle: when it was asked for, the clip's time, and its state. */
data class DvrItemModel(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("requested_at") val requestedAt: Long? = null,
    @SerializedName("created_at") val createdAt: Long? = null,
    @SerializedName("duration") val duration: Int? = null,
    @SerializedName("video_format") val videoFormat: String? = null,
    @SerializedName("resolution") val resolution: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("video_url") val videoUrl: String? = null
)

/**
 * A new DVR clip request: remarks carries the video format and fromLocation the resolution chosen
 * in the request screen, driver the clip's length in minutes, requestedAt the clip's start.
 */
data class DvrRequestModel(
    @SerializedName("video_format") val remarks: String? = null,
    @SerializedName("resolution") val fromLocation: String? = null,
    @SerializedName("duration") val driver: Int? = null,
    @SerializedName("requested_at") val requestedAt: Long? = null,
    @SerializedName("suppress_alarm") val suppressAlarm: Boolean? = null
)
