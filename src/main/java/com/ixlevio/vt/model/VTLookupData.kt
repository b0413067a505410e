package com.ixlevio.vt.model

import com.google.gson.annotations.SerializedName

/**
 * The dash-cam settings the backend offers: the states of an event video and of a live stream
 * (the backend's values for each), and the formats and resolutions a DVR clip may be requested in.
 */
data class VTLookupData(
    @SerializedName("video_status") val videoStatus: Map<String, List<String>>? = null,
    @SerializedName("live_stream_status") val liveStreamStatus: Map<String, List<String>>? = null,
    @SerializedName("video_formats") val videoFormat: List<LookupItem>? = null,
    @SerializedName("resolutions") val resolutions: List<LookupItem>? = null
) {
    data class LookupItem(
        @SerializedName("label") val label: String? = null,
        @SerializedName("value") val value: String? = null
    )
}
