package com.ixlevio.taltazo_new.model

import com.google.gson.annotations.SerializedName

/** The answer to a toll-tag application: the payment page's link and the tag made for it. */
class TaltazoApplicationResponse(
    @SerializedName("deep_link") val deepLink: String? = null,
    @SerializedName("taltazo_id") val taltazoId: String? = null
)
