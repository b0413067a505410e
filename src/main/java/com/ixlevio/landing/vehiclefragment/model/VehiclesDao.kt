/*
 * Declares the reads and writes on stored VehicleDataModel rows (counts, filtered lists, lookups
 * by id, inserts, updates and deletes), plus one LiveData of every row. Every method but
 * getAllData answers once, at the moment of the call.
 */
package com.ixlevio.landing.vehiclefragment.model

/** The stored vehicles (the vehicle_data table), as the vehicle manager reads and writes them. */
interface VehiclesDao {
    /** One stored vehicle, or null when none is stored. */
    fun anyVehicleExist(): VehicleDataModel?

    fun doesVehicleExists(vehicleId: Long): Boolean

    fun getExpiredVehiclesCount(): Int

    fun getExpiringVehiclesCount(): Int

    fun getListOfAllVehicle(): List<VehicleDataModel>

    fun getNonGpsVehicleList(): List<VehicleDataModel>

    fun getActiveGpsVehicleList(): List<VehicleDataModel>

    fun getUnexpiredVehicleList(): List<VehicleDataModel>

    fun getFilteredVehiclesByMovementStatus(movementStatus: Int): List<VehicleDataModel>

    fun getVehicleNumberList(): List<String>

    fun getDataById(vehicleId: Long?): VehicleDataModel?

    fun insertAllData(vehicles: List<VehicleDataModel>)

    fun updateData(vehicles: Array<VehicleDataModel>)

    fun deleteAllData()

    fun anyVehicleHavingGps(): Boolean

    fun doesAnyVehicleExistWithGps(): Boolean

    fun doesTableExists(): Boolean

    /**
     * Unlike the other list methods, this returns a LiveData, so observers get the rows again
     * after each change instead of reading them once.
     */
    fun getAllData(): androidx.lifecycle.LiveData<List<VehicleDataModel>>

    fun getVehiclesNameList(): List<String>

    fun insert(model: VehicleDataModel)

    /**
     * Takes any number of models, so one call covers a single vehicle or a whole spread array.
     */
    fun insertOrUpdateData(vararg dataModel: VehicleDataModel)

    fun updateIfVehicleIsExpiring(vehicleId: Long)

    fun updateVehicleMovementStatus(statusSince: Long, movementStatus: Int)

    fun deleteData(dataModel: VehicleDataModel)

    fun deleteVehicles(vehicleData: VehicleDataModel)
}
