package com.ixlevio.landing.vehiclefragment.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.model.UnitModel

/** Running, stoppage and idling seconds and the distance covered in a period. */
data class TodayReport(
    @SerializedName("running_time") var runningTime: Long? = null,
    @SerializedName("stoppage_time") var stoppageTime: Long? = null,
    @SerializedName("idling_time") var idlingTime: Long? = null,
    @SerializedName("distance") var distance: UnitModel? = null,
)
