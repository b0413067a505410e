package database

import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.db.AppDatabase
import com.ixlevio.landing.vehiclefragment.model.VehiclesDao

/**
 * Hands out the app's local database's DAOs. The database is built on the first call, from the
 * application's context; a DAO set here takes its place.
 */
object AlertsRepositoryProvider {
    private var vehiclesDao: VehiclesDao? = null

    fun setVehiclesDao(dao: VehiclesDao) {
        vehiclesDao = dao
    }

    @Synchronized
    fun getVehiclesDao(): VehiclesDao =
        vehiclesDao ?: AppDatabase.build(LocoApplication.getAppContext()).getVehiclesDao()
            .also { vehiclesDao = it }

    // The alerts_report table, which keeps the alert types of the chosen date range.
    private var alertsDao: com.ixlevio.alertsAndSubscriptions.model.AlertsDao? = null

    @Synchronized
    fun getRepository(): com.ixlevio.alertsAndSubscriptions.model.AlertsDao =
        alertsDao ?: AppDatabase.build(LocoApplication.getAppContext()).getAlertsDao()
            .also { alertsDao = it }
}
