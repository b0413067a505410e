package com.ixlevio.notificationCentre.model

import com.google.gson.annotations.SerializedName

/** How many notifications arrived since the given time. */
data class NotificationCountResponse(@SerializedName("count") val count: Int)
