/*
 * The reply to a user update: whether it succeeded, and a message.
 */
package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

data class UserUpdateResponse(
    @SerializedName("success") var success: Boolean? = null,
    @SerializedName("message") var message: String? = null
)
