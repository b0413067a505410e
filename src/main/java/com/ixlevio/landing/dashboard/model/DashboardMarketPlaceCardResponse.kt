package com.ixlevio.landing.dashboard.model

import com.google.gson.annotations.SerializedName

/** A marketplace offer card on the dashboard. */
class DashboardMarketPlaceCardResponse(
    @SerializedName("title") val title: String?,
    @SerializedName("image_path") val imagePath: String?,
    @SerializedName("deep_link") val deepLink: String?
)
