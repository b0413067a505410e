package com.ixlevio.user.login.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.model.UserDataResponse

/** The reply to a verified OTP: the user, and whether the number signed up a new user. */
data class SignInOtpResponse(
    @SerializedName("is_sign_up") val isSignUp: Boolean = false,
    @SerializedName("user") val userDataResponse: UserDataResponse? = null
)
