package com.ixlevio.user.resetPassword.model

import com.google.gson.annotations.SerializedName

/** Changes the signed-in user's password, given the current one. */
data class ChangePasswordRequest(
    @SerializedName("login_id") val loginId: String,
    @SerializedName("password") val password: String,
    @SerializedName("current_password") val currentPassword: String
)
