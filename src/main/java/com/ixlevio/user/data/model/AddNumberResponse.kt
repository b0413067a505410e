package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

/** The user's phone number an OTP was sent to, and its id for the verify call. */
data class AddNumberResponse(
    @SerializedName("id") private val id: Long? = null,
    @SerializedName("number") private val number: String? = null
) {
    fun getId(): Long? = id

    fun getNumber(): String? = number
}
