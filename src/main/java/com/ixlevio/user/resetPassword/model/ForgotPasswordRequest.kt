package com.ixlevio.user.resetPassword.model

import com.google.gson.annotations.SerializedName

/** Asks for a password-reset OTP for the user with this e-mail, or with this phone number. */
data class ForgotPasswordRequest(
    @SerializedName("email") val email: String?,
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("phone_number") val phoneNumber: String?
)
