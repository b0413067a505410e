package com.ixlevio.landing.landingdashboard.model

import com.google.gson.annotations.SerializedName

/** The support contact shown to the user. */
data class ContactInfo(
    @SerializedName("phone_number") val phoneNumber: String?,
    @SerializedName("email_id") val emailId: String?
)
