package com.ixlevio.vt.liveStream.model

import com.google.gson.annotations.SerializedName

/** Asks for a vehicle's live camera stream at a resolution; the action "extend" prolongs a session. */
data class LiveStreamConnectionRequestModel(
    @SerializedName("vehicle_id") val vehicleId: Long,
    @SerializedName("resolution") val resolution: String,
    @SerializedName("action") val action: String? = null
)

/** A live stream session: its state, its time left, the cameras' stream URLs and the banner timings. */
data class LiveStreamConnectionData(
    @SerializedName("session_id") val sessionId: String? = null,
    @SerializedName("status") val liveStreamConnectStatus: String? = null,
    @SerializedName("session_alive_remaining_time") val sessionAliveRemainingTimeInSeconds: Int? = null,
    @SerializedName("keep_watching_banner_time") val keepWatchingBannerTimeInSeconds: Long? = null,
    @SerializedName("retry_buffer_time") val retryLiveStreamBufferInSeconds: Long? = null,
    @SerializedName("front_camera_url") val frontCameraVideoUrl: String? = null,
    @SerializedName("back_camera_url") val backCameraVideoUrl: String? = null
)

data class LiveStreamConnectionResponse(
    @SerializedName("live_stream") val liveStreamConnectionData: LiveStreamConnectionData? = null
)
