package com.ixlevio.user.resetPassword.model

import com.google.gson.annotations.SerializedName

/** Ends every other session of this user. */
data class LogoutAccountRequest(
    @SerializedName("user_id") val userId: Int
)
