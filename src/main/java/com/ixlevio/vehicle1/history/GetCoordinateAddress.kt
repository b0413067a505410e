package com.ixlevio.vehicle1.history

import com.ixlevio.landing.vehiclefragment.model.VehicleAddress

/** The addresses found at a route point, nearest first. */
data class GetCoordinateAddress(val addresses: List<VehicleAddress>? = null)
