package com.ixlevio.landing.dashboard.model

import com.google.gson.annotations.SerializedName

/** The dashboard card with the product's video. */
class DashboardIxlevioBenefitsCardResponse(
    @SerializedName("title") val title: String?,
    @SerializedName("video_url") val videoUrl: String?
)
