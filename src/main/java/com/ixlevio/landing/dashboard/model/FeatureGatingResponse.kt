package com.ixlevio.landing.dashboard.model

import com.google.gson.annotations.SerializedName

/** The features switched on (true) or off for the signed-in user, by name. */
data class FeatureGatingResponse(
    @SerializedName("features") var features: Map<String, Boolean>? = null,
    /** What the user may do with each module (drivers, devices, access_control). */
    @SerializedName("permissions") var permissions: Map<String, com.ixlevio.accesscontrol.model.ReadWriteAssignPermissions>? = null
)
