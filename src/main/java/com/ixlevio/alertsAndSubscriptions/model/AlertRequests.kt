package com.ixlevio.alertsAndSubscriptions.model

import com.google.gson.annotations.SerializedName

/** A page of one alert type's alerts (vehicleId holds the alert type's id, as the details screen sets it), narrowed by filters. */
data class AlertDataRequestModel(
    @SerializedName("alert_id") val vehicleId: Long?,
    @SerializedName("page_no") val pageNo: Int,
    @SerializedName("page_size") val pageSize: Int,
    @SerializedName("filters") val filters: HashMap<String, Any?>?
)

data class BatchAlertCountDataRequestModel(@SerializedName("kinds") val kinds: List<String>? = null)

data class AlertCountResponseDataModel(@SerializedName("counts") val counts: Map<String, Int>? = null)

/** The alert reports of the user's fleet. */
data class AlertsResponseModel(@SerializedName("alerts") val alerts: List<AlertDetail>? = null)

/** The dash-cam clip of an alert's event. */
data class EvvaLixResponseModel(
    @SerializedName("video_status") val videoStatus: String? = null,
    @SerializedName("video_detail") val videoDetail: EvvaLixVideoDetail? = null
)

data class EvvaLixVideoDetail(@SerializedName("video_url") val videoUrl: String? = null)

data class RequestSuccessDataResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null
)
