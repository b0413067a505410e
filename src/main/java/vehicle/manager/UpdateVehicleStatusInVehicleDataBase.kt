package vehicle.manager

import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.ixlevio.landing.vehiclefragment.model.VehicleStatusCount
import motion.MotionStatus

internal suspend fun VehicleFragmentDataManager.updateVehicleStatusInVehicleDataBase(statusList: List<VehicleStatusCount>) {
    val dataToBeInsertedInDb = arrayListOf<VehicleDataModel>()
    val vehiclesToBeFetchFromServerId = arrayListOf<VehicleDataModel>()
    statusList.forEach { item ->
        if (item.motionStatusKey == MotionStatus.ALL.motionStatusString) {
            // Clear stored vehicles when the full list is missing or its size no longer matches
            if (item.vehicles == null || accessVehiclesDao().getListOfAllVehicle().size != item.vehicles?.size)
                accessVehiclesDao().deleteAllData()
        }
        // ALL only triggers the wipe above; vehicles are stored only from other recognised,
        // non-empty status entries.
        if (item.motionStatusKey != MotionStatus.ALL.motionStatusString && !item.vehicles.isNullOrEmpty() &&
            MotionStatus.isKnownStatus(item.motionStatusKey)
        ) {
            val isSubscriptionExpired = item.motionStatusKey == MotionStatus.SUBSCRIPTION_EXPIRED.motionStatusString
            val hasGpsInstalled = item.motionStatusKey != MotionStatus.NO_DEVICE.motionStatusString
            // Expired and no-device both clear hasSubscription; only no-device clears
            // gpsInstalled.
            val hasSubscription = item.motionStatusKey != MotionStatus.SUBSCRIPTION_EXPIRED.motionStatusString &&
                item.motionStatusKey != MotionStatus.NO_DEVICE.motionStatusString
            item.vehicles?.forEach { initVehicleDetails ->
                initVehicleDetails.vehicleId?.toLong()?.let { vehicleId ->
                    if (accessVehiclesDao().doesVehicleExists(vehicleId))
                        // Known vehicles are patched in place, so fields the status list does not
                        // carry keep their stored values.
                        getVehicleByIdAsync(vehicleId).await()?.let { vehicle ->
                            vehicle.number = initVehicleDetails.vehicleName
                            vehicle.vehicleMovementStatus?.movementStatus = MotionStatus.toMovementStatus(item.motionStatusKey)
                            vehicle.expired = isSubscriptionExpired
                            vehicle.hasSubscription = hasSubscription
                            vehicle.gpsInstalled = hasGpsInstalled
                            updateVehicleInDb(vehicle)
                        }
                    else vehiclesToBeFetchFromServerId.add(
                        createVehicleDataModel(
                            initVehicleDetails, item.motionStatusKey, isSubscriptionExpired,
                            hasSubscription, hasGpsInstalled
                        )
                    )
                }
            }
            dataToBeInsertedInDb.addAll(vehiclesToBeFetchFromServerId)
        }
    }
    // Unseen vehicles are inserted in one batch after every status entry is processed.
    if (dataToBeInsertedInDb.isNotEmpty()) accessVehiclesDao().insertAllData(dataToBeInsertedInDb)
    // Runs after the database writes, so it sees the updated rows.
    callInitialiseExpiringVehicles()
}
