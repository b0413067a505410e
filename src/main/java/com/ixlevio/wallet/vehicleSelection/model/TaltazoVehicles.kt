package com.ixlevio.wallet.vehicleSelection.model

import com.google.gson.annotations.SerializedName

/** The numbers of the vehicles that have a toll tag. */
class TaltazoVehicles(@SerializedName("vehicle_numbers") val vehicle_numbers: List<String>?)
