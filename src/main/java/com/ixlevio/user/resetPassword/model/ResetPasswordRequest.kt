package com.ixlevio.user.resetPassword.model

import com.google.gson.annotations.SerializedName

/** Sets a new password for a user whose reset OTP was verified. */
data class ResetPasswordRequest(
    @SerializedName("user_id") val userId: Int,
    @SerializedName("password") val password: String
)
