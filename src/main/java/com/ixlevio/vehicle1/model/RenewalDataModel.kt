package com.ixlevio.vehicle1.model

/** A vehicle offered for renewal: its id, number, and whether it has expired (else it expires soon). */
data class RenewalDataModel(val vehicleId: Long, val vehicleNumber: String?, val isExpired: Boolean)
