package com.ixlevio.user.resetPassword.model

import com.google.gson.annotations.SerializedName

/** A reply of the password-reset steps: the user it is for, the number the OTP went to, a new token. */
data class ResetPasswordResponse(
    @SerializedName("data") var data: ResetPasswordData? = null,
    @SerializedName("message") var message: String? = null
)

data class ResetPasswordData(
    @SerializedName("user_id") var userID: String? = null,
    @SerializedName("phone_number") var phoneNumber: String? = null,
    @SerializedName("token") var token: String? = null
)
