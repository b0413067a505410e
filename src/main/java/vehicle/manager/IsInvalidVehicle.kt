package vehicle.manager

internal fun VehicleFragmentDataManager.isInvalidVehicle(vehicleId: Long?): Boolean {
    // A null id counts as valid.
    vehicleId ?: return false
    // Vehicles missing from the init data are treated as invalid
    val networkVehicle = accessInitDataMap()?.get(vehicleId) ?: return true
    // Null flags count as neither expired nor missing GPS.
    val hasSubscriptionExpired = networkVehicle.isExpired == true
    val isGpsNotInstalled = networkVehicle.hasGps == false
    return hasSubscriptionExpired || isGpsNotInstalled
}
