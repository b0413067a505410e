package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

/** The body of a phone_login reply: the number an OTP went to, its id, and the message to show. */
data class ValidateNumberData(
    @SerializedName("message") var message: String? = null,
    @SerializedName("number") var number: String? = null,
    @SerializedName("phone_id") var phoneId: Long? = null
)
