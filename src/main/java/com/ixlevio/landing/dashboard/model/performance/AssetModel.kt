package com.ixlevio.landing.dashboard.model.performance

import com.google.gson.annotations.SerializedName

/** One of the dashboard's dynamic cards: its kind and title. */
class AssetModel(
    @SerializedName("type") val type: String?,
    @SerializedName("title") val title: String?
)
