package com.ixlevio.landing.vehiclefragment.model

/** What the vehicle manager keeps in memory of each stored vehicle. */
data class InitVehicleDataModel(
    var vehicleId: Long? = null,
    var vehicleNumber: String? = null,
    var motionsStatus: Int = 0,
    var isExpired: Boolean? = null,
    var isExpiring: Boolean? = null,
    var hasSubscription: Boolean? = null,
    var hasGps: Boolean? = null,
)
