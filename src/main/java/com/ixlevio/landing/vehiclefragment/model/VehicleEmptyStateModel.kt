package com.ixlevio.landing.vehiclefragment.model

/** What the vehicles tab shows when the account has no vehicle (nothing reads its fields yet). */
class VehicleEmptyStateModel
