package com.ixlevio.newReports.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A request to run a report: its type, the date range (UTC millis) and the other filter values. */
@Keep
data class GenerateReportRequestModel(
    @SerializedName("report_type") val reportType: Int,
    @SerializedName("date_time") val dateTime: HashMap<String, Any?>,
    @SerializedName("other_params") val otherParams: HashMap<String, Any?>
)

/** The token of the run a generate request started; its file is fetched by that token. */
@Keep
data class GenerateRequestResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("token") val token: String? = null
)

@Keep
data class RecentReportsResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("data") val data: List<RecentGeneratedReportModel>? = null
)

/** A report run of the last days. */
@Keep
data class RecentGeneratedReportModel(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("report_id") val reportID: Long? = null,
    @SerializedName("report_name") val reportName: String? = null,
    @SerializedName("token") val token: String? = null,
    /** Epoch milliseconds of the run. */
    @SerializedName("created_at") val createdAt: Long? = null
)

/** Where a report run's file can be downloaded. */
@Keep
data class ReportDownloadFileResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("url") val url: String? = null
)

/** Sends a report run's file to the given addresses. */
@Keep
data class ReportEmailRequestModel(
    @SerializedName("token") val token: String?,
    @SerializedName("emails") val emails: List<String>
)

@Keep
data class ReportEmailResponseModel(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null
)
