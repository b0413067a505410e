package com.ixlevio.user.login.model

import com.google.gson.annotations.SerializedName

/** The user id and password sent to email_login. */
data class Credentials(
    @SerializedName("login_id") val loginId: String,
    @SerializedName("password") val password: String
)
