package com.ixlevio.landing.updater.model

import com.google.gson.annotations.SerializedName

/** The backend's version info for the running app. */
data class UpdateResponse(
    @SerializedName("latest_version") val latestVersion: Int,
    @SerializedName("update_available") val updateAvailable: Boolean,
    @SerializedName("force_update") val forceUpdate: Boolean
)
