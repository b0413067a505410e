/*
 * Holds the app's local Room database, which build creates from a context and which hands out the
 * DAOs. clearAllTables wipes the rows by table name, so TABLES has to name each table for the wipe
 * to reach it.
 */
package com.ixlevio.common.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.campaign.InAppCampaignDao
import com.ixlevio.accesscontrol.model.PermissionsDao
import com.ixlevio.alertsAndSubscriptions.model.AlertsDao
import com.ixlevio.landing.vehiclefragment.model.VehiclesDao
import com.ixlevio.notification.model.NotificationEventDao

/** The app's local database (Room builds AppDatabase_Impl); one DAO per table. */
abstract class AppDatabase : RoomDatabase() {
    abstract fun getNotificationEventDao(): NotificationEventDao
    abstract fun getPermissionsDao(): PermissionsDao
    abstract fun getAlertsDao(): AlertsDao
    abstract fun getInAppCampaignDao(): InAppCampaignDao
    abstract fun getVehiclesDao(): VehiclesDao

    /** Empties every table in one transaction (Room asks each database for this). */
    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        db.beginTransaction()
        try {
            // Backticks quote each name. A table left out of TABLES keeps its rows, and a DELETE
            // that throws skips setTransactionSuccessful, so endTransaction rolls back every
            // deletion.
            TABLES.forEach { db.execSQL("DELETE FROM `$it`") }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        private const val DATABASE_NAME = "fleet_app_database"
        private val TABLES = listOf("notification_events", "permissions_response", "alerts_report", "in_app_campaign", "vehicle_data")

        /**
         * Taking the application context keeps the database from holding on to an activity. When
         * the schema version changes and no migration covers it, Room drops and recreates the
         * tables, and their rows are lost.
         */
        fun build(context: Context): AppDatabase =
            Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .build()
    }
}
