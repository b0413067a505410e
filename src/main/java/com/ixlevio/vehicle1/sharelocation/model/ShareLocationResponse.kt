package com.ixlevio.vehicle1.sharelocation.model

import com.google.gson.annotations.SerializedName

/** A link that shows the vehicle's live location until it expires. */
data class ShareLocationResponse(@SerializedName("url") var url: String? = null)
