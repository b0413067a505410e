package com.ixlevio.newReports.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The reports the user may generate, as the reports tab lists them. */
@Keep
data class ReportListModel(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("data") val data: ArrayList<ReportData>? = null
)

/** One report type: its id, name and description, and when it was last generated. */
@Keep
data class ReportData(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val itemDescription: String? = null,
    /** The last run's time as an ISO-8601 UTC instant, or null when it never ran. */
    @SerializedName("last_generated_on") val lastGeneratedOn: String? = null
)

/** The columns ("labels") a report holds, shown in its details sheet. */
@Keep
data class ReportDetailModel(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("data") val data: ReportDetailData? = null
)

@Keep
data class ReportDetailData(
    @SerializedName("report_labels") val reportLabelList: ArrayList<String>? = null
)
