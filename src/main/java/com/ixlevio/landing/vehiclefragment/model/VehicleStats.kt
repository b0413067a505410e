package com.ixlevio.landing.vehiclefragment.model

import com.google.gson.annotations.SerializedName

/** Statistics of a vehicle: its report of the past hour. */
data class VehicleStats(
    @SerializedName("last_one_hour") var lastOneHourReport: TodayReport? = null,
)
