package com.ixlevio.wallet.vehicleSelection.model

/** The vehicles picked (their numbers), and whether all of them are. */
class SelectionModel(val selectedVehicleList: ArrayList<String>?, val isAllSelected: Boolean?)
