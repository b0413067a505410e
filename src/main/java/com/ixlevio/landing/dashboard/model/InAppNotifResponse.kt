package com.ixlevio.landing.dashboard.model

import com.google.gson.annotations.SerializedName

/** The in-app campaign to show the user, with its picture. */
class InAppNotifResponse(
    @SerializedName("id") val id: Int?,
    @SerializedName("image_path") val imagePath: String?
)
