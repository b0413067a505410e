package com.ixlevio.vehicle1.model

import com.ixlevio.user.data.model.UnitModel

/**
 * this model holds the travelled distance together with its unit
 */
data class DistanceTravelledModel(val distance_travelled_with_unit: UnitModel?)
