package com.ixlevio.reports.model

import com.google.gson.annotations.SerializedName

/** Where a report entry took place, as the backend sends it: the address and when it was received (epoch ms). */
class ReportLocation(
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("received_ts")
    var receivedTs: Long? = null
)
