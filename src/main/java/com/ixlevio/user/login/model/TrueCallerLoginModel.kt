package com.ixlevio.user.login.model

import com.google.gson.annotations.SerializedName
import com.truecaller.android.sdk.TrueProfile

/** A Truecaller sign-in: the number the profile shared, and the profile's signed payload. */
data class TrueCallerLoginModel(
    @SerializedName("phone_number") val phoneNumber: String,
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("profile") val trueProfile: TrueProfile
)
