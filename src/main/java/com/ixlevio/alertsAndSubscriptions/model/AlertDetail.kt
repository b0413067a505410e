package com.ixlevio.alertsAndSubscriptions.model

import com.google.gson.annotations.SerializedName

/** One alert as the alert list and its detail sheet show it. */
data class AlertDetail(
    @SerializedName("id") val id: Int,
    @SerializedName("alert_class") val alertClass: String? = null,
    @SerializedName("vehicle_id") val vehicleId: Long? = null,
    @SerializedName("support_vt") val supportVt: Boolean? = null,
    @SerializedName("alert_data") val alertDataList: List<AlertData>? = null,
    @SerializedName("comment_count") var commentCount: Int? = null
)

/** One labelled value of an alert. */
data class AlertData(
    @SerializedName("label") val alertLabel: String? = null,
    @SerializedName("value") val alertValue: String? = null
)
