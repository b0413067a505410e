package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

/** The timezones the user may choose from. */
data class TimezoneModel(
    @SerializedName("timezones") var timezones: List<String>? = null
)
