package com.ixlevio.wallet.model

import com.google.gson.annotations.SerializedName

/** Where a created passbook statement can be downloaded, once performed. */
class PassbookDownloadUrlResponse(
    @SerializedName("performed") val performed: Boolean?,
    @SerializedName("url") val url: String?
)
