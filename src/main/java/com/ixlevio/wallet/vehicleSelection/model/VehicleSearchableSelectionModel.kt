package com.ixlevio.wallet.vehicleSelection.model

/** A vehicle in the vehicle picker, by number, and whether it is picked. */
class VehicleSearchableSelectionModel(val vehicleNumber: String, var isSelected: Boolean)
