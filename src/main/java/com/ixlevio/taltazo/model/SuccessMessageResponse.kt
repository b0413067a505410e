package com.ixlevio.taltazo.model

import com.google.gson.annotations.SerializedName

/** A reply that only says whether the request succeeded, with a message to show. */
data class SuccessMessageResponse(
    @SerializedName("success") var success: Boolean? = null,
    @SerializedName("message") var message: String? = null
)
