package com.ixlevio.wallet.model

import com.google.gson.annotations.SerializedName

/** A passbook statement request: scheduled with the statement's token, or refused with the errors. */
class PassbookReportResponse(
    @SerializedName("scheduled") val scheduled: Boolean?,
    @SerializedName("token") val token: String?,
    @SerializedName("errors") val errors: String?
)
