package com.ixlevio.landing.vehiclefragment.model

import com.google.gson.annotations.SerializedName

/** A vehicle as the vehicle endpoints send it: its id and its data. */
data class Vehicle(
    @SerializedName("id") val uniqueId: String = "",
    @SerializedName("data") val vehicleDataModel: VehicleDataModel = VehicleDataModel(),
)
