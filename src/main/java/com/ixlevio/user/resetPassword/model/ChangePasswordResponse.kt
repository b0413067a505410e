/*
 * The reply to a password change: whether it succeeded, and a message.
 */
package com.ixlevio.user.resetPassword.model

import com.google.gson.annotations.SerializedName

data class ChangePasswordResponse(
    @SerializedName("success") var success: Boolean? = null,
    @SerializedName("message") var message: String? = null
)
