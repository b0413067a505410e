package com.ixlevio.common.manager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixlevio.drivers.model.base.DriverModel
import prefs.PreferenceManager

/**
 * The data managers' copy of their items in the user's store, so a manager can show them at the
 * next start before its fetch returns. It goes with the user's store at logout.
 */
class DataManagerCache private constructor() {

    // Drivers, kept by unique id in the order they came.

    @Synchronized
    fun getCachedDrivers(): List<DriverModel> {
        val json = PreferenceManager.getInstance().getString(KEY_DRIVERS) ?: return emptyList()
        return Gson().fromJson(json, object : TypeToken<List<DriverModel>>() {}.type) ?: emptyList()
    }

    /** Replaces the cached drivers with these. */
    @Synchronized
    fun saveDrivers(drivers: List<DriverModel>?) {
        PreferenceManager.getInstance().putString(KEY_DRIVERS, Gson().toJson(drivers.orEmpty()))
    }

    /** A refreshed full list replaces the cached one. */
    fun refreshDrivers(drivers: List<DriverModel>?) = saveDrivers(drivers)

    /** Adds or replaces these drivers in the cache. */
    @Synchronized
    fun updateDrivers(drivers: List<DriverModel>?) {
        val byId = LinkedHashMap<String, DriverModel>()
        getCachedDrivers().forEach { byId[it.uniqueId] = it }
        drivers?.forEach { byId[it.uniqueId] = it }
        saveDrivers(ArrayList(byId.values))
    }

    fun updateDriver(driver: DriverModel?) = updateDrivers(listOfNotNull(driver))

    // The user's wallets, as last fetched.

    @Synchronized
    fun getWallets(): List<com.ixlevio.landing.dashboard.model.wallet.Wallet> {
        val json = PreferenceManager.getInstance().getString("CACHED_WALLETS") ?: return emptyList()
        return Gson().fromJson(json, object : TypeToken<List<com.ixlevio.landing.dashboard.model.wallet.Wallet>>() {}.type) ?: emptyList()
    }

    @Synchronized
    fun saveWallets(wallets: List<com.ixlevio.landing.dashboard.model.wallet.Wallet>?) {
        PreferenceManager.getInstance().putString("CACHED_WALLETS", Gson().toJson(wallets.orEmpty()))
    }

    // The fleet's vehicle states, as last fetched.

    @Synchronized
    fun getVehicleStates(): List<com.ixlevio.vehicle1.model.VehicleState> {
        val json = PreferenceManager.getInstance().getString("CACHED_VEHICLE_STATES") ?: return emptyList()
        return Gson().fromJson(json, object : TypeToken<List<com.ixlevio.vehicle1.model.VehicleState>>() {}.type) ?: emptyList()
    }

    @Synchronized
    fun saveVehicleStates(states: List<com.ixlevio.vehicle1.model.VehicleState>?) {
        PreferenceManager.getInstance().putString("CACHED_VEHICLE_STATES", Gson().toJson(states.orEmpty()))
    }

    // The toll tags (placeholders included), kept by unique id in the order they came.

    @Synchronized
    fun getFastags(): List<com.ixlevio.taltazo.model.TaltaZo> {
        val json = PreferenceManager.getInstance().getString("CACHED_FASTAGS") ?: return emptyList()
        return Gson().fromJson(json, object : TypeToken<List<com.ixlevio.taltazo.model.TaltaZo>>() {}.type) ?: emptyList()
    }

    @Synchronized
    fun saveFastags(tags: List<com.ixlevio.taltazo.model.TaltaZo?>?) {
        PreferenceManager.getInstance().putString("CACHED_FASTAGS", Gson().toJson(tags.orEmpty().filterNotNull()))
    }

    /** Adds or replaces these tags in the cache. */
    @Synchronized
    fun updateFastags(tags: List<com.ixlevio.taltazo.model.TaltaZo?>?) {
        val byId = LinkedHashMap<String, com.ixlevio.taltazo.model.TaltaZo>()
        getFastags().forEach { byId[it.uniqueId] = it }
        tags?.filterNotNull()?.forEach { byId[it.uniqueId] = it }
        saveFastags(ArrayList(byId.values))
    }

    fun updateTaltazo(tag: com.ixlevio.taltazo.model.TaltaZo?) = updateFastags(listOfNotNull(tag))

    companion object {
        private const val KEY_DRIVERS = "CACHED_DRIVERS"
        private val instance = DataManagerCache()

        @JvmStatic
        fun getInstance(): DataManagerCache = instance
    }
}
