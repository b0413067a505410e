/*
 * Defines the app's SQLite database on top of Room: it creates five tables, checks on every open
 * that their on-disk shape matches what the entities expect, and hands out one DAO per table. Room
 * calls createOpenHelper and createInvalidationTracker when the database is built. The open
 * helper's delegate creates, drops, migrates and validates the schema at version 11. Its onOpen
 * callback stores the live connection and starts change tracking for the five tables. The DAO
 * getters build each DAO lazily, once, passing this database so that all DAOs share the same
 * connection, transactions and invalidation tracker.
 */
package com.ixlevio.common.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.campaign.InAppCampaignDao;
import app.campaign.InAppCampaignDao_Impl;

import com.ixlevio.accesscontrol.model.PermissionsDao;
import com.ixlevio.accesscontrol.model.PermissionsDao_Impl;
import com.ixlevio.alertsAndSubscriptions.model.AlertsDao;
import com.ixlevio.alertsAndSubscriptions.model.AlertsDao_Impl;
import com.ixlevio.landing.vehiclefragment.model.VehiclesDao;
import com.ixlevio.landing.vehiclefragment.model.VehiclesDao_Impl;
import com.ixlevio.notification.model.NotificationEventDao;
import com.ixlevio.notification.model.NotificationEventDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete AppDatabase that the Room builder instantiates; it keeps no state of its own beyond the
 * five cached DAO instances below, everything else lives in the Room base class.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Each DAO field is volatile because the getters read it without a lock first; volatile
     * guarantees that a thread seeing a non-null reference also sees the fully constructed DAO
     * behind it.
     */
    private volatile NotificationEventDao _notificationEventDao;

    private volatile PermissionsDao _permissionsDao;

    private volatile AlertsDao _alertsDao;

    private volatile InAppCampaignDao _inAppCampaignDao;

    private volatile VehiclesDao _vehiclesDao;

    @Override
    public AlertsDao getAlertsDao() {
        // Double-checked lazy init: the unlocked read serves every call after the first, and only
        // the first callers contend for the lock, so at most one AlertsDao_Impl is ever created
        // for this database.
        if (_alertsDao != null) {
            return _alertsDao;
        } else {
            // The lock is the database object itself, shared by all five getters, so two threads
            // creating different DAOs for the first time wait on each other briefly; the second
            // null check inside stops a thread that lost the race from creating a duplicate.
            synchronized(this) {
                if(_alertsDao == null) {
                    _alertsDao = new AlertsDao_Impl(this);
                }
                return _alertsDao;
            }
        }
    }

    @Override
    public InAppCampaignDao getInAppCampaignDao() {
        // Same double-checked pattern as getAlertsDao, caching a single InAppCampaignDao_Impl
        // bound to this database.
        if (_inAppCampaignDao != null) {
            return _inAppCampaignDao;
        } else {
            synchronized(this) {
                if(_inAppCampaignDao == null) {
                    _inAppCampaignDao = new InAppCampaignDao_Impl(this);
                }
                return _inAppCampaignDao;
            }
        }
    }

    @Override
    public NotificationEventDao getNotificationEventDao() {
        // Same double-checked pattern, yielding one NotificationEventDao_Impl per database
        // instance.
        if (_notificationEventDao != null) {
            return _notificationEventDao;
        } else {
            synchronized(this) {
                if(_notificationEventDao == null) {
                    _notificationEventDao = new NotificationEventDao_Impl(this);
                }
                return _notificationEventDao;
            }
        }
    }

    @Override
    public PermissionsDao getPermissionsDao() {
        // Same double-checked pattern, yielding one PermissionsDao_Impl per database instance.
        if (_permissionsDao != null) {
            return _permissionsDao;
        } else {
            synchronized(this) {
                if(_permissionsDao == null) {
                    _permissionsDao = new PermissionsDao_Impl(this);
                }
                return _permissionsDao;
            }
        }
    }

    @Override
    public VehiclesDao getVehiclesDao() {
        // Same double-checked pattern, yielding one VehiclesDao_Impl per database instance.
        if (_vehiclesDao != null) {
            return _vehiclesDao;
        } else {
            synchronized(this) {
                if(_vehiclesDao == null) {
                    _vehiclesDao = new VehiclesDao_Impl(this);
                }
                return _vehiclesDao;
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because none of the tables is an FTS table with a shadow content
        // table and no database views are declared; with an entry here the tracker would report
        // changes to the underlying table under the other name.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The tracker only watches the table names listed here, so observable queries on any of
        // them re-run after writes; a table added to createAllTables but not to this list would
        // never notify its observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notification_events","permissions_response","alerts_report","in_app_campaign","vehicle_data");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 11 passed to the delegate is the schema version; RoomOpenHelper compares it with the
        // version stored in the file and decides whether to create tables, run migrations or fall
        // back to dropping everything.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // uniqueId is the autoincrement primary key, so id is an ordinary NOT NULL column
                // that can repeat across rows; several events sharing the same id all get stored.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_events` (`id` INTEGER NOT NULL, `state` INTEGER, `failure_reason` TEXT, `ts` INTEGER NOT NULL, `uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // type_id is a nullable INTEGER primary key; the validation further down expects
                // exactly this nullability, so changing it here alone makes every open fail.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `permissions_response` (`type_id` INTEGER, `permissionsData` TEXT, PRIMARY KEY(`type_id`))");
                // Only dataExpiryTime is NOT NULL in alerts_report, so inserts must always supply
                // it while every other column may be left null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `alerts_report` (`alert_id` INTEGER, `alert_name` TEXT, `kind` TEXT, `latest_alert_epoch` INTEGER, `sub_category` TEXT, `description` TEXT, `is_sensor_based` INTEGER, `is_configurable` INTEGER, `is_configurations_present` INTEGER, `alertCount` INTEGER, `dataExpiryTime` INTEGER NOT NULL, `primary` TEXT, `secondary` TEXT, `cta` TEXT, PRIMARY KEY(`alert_id`))");
                // no_of_shown_session and last_shown_at are both NOT NULL, so a campaign row
                // always carries a count and a timestamp.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `in_app_campaign` (`campaign_id` INTEGER, `no_of_shown_session` INTEGER NOT NULL, `last_shown_at` INTEGER NOT NULL, PRIMARY KEY(`campaign_id`))");
                // vehicle_data is one wide flat table of 60 columns keyed by vehicle_id; nested
                // values are spread into prefixed columns and dataExpiryTime is its only NOT NULL
                // column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `vehicle_data` (`vehicle_id` INTEGER, `vehicle_number` TEXT, `vehicle_state` INTEGER, `is_expired` INTEGER, `has_subscription` INTEGER, `has_gps` INTEGER, `vehicle_permission_code` INTEGER, `elock_type` TEXT, `dtc_fault_count` INTEGER, `vehicle_make` TEXT, `uses_immobilization` INTEGER, `vehicle_expiry_ts` INTEGER, `assigned_drivers` TEXT, `renewal_status` INTEGER, `supports_vt` INTEGER, `is_expiring` INTEGER, `sensor_data_list` TEXT, `dataExpiryTime` INTEGER NOT NULL, `movement_status` INTEGER, `movement_status_since` INTEGER, `last_updated` INTEGER, `vehicle_icon_kind` TEXT, `vehicle_icon_id` INTEGER, `vehicle_is_custom` INTEGER, `vehicle_service_url` TEXT, `vehicle_dataExpiryTime` INTEGER, `vehicle_running_url` TEXT, `vehicle_stopped_url` TEXT, `vehicle_device_offline_url` TEXT, `vehicle_idling_url` TEXT, `vehicle_low_gps_url` TEXT, `taltazo_id` INTEGER, `taltazo_toll_name` TEXT, `taltazo_toll_reader_time` INTEGER, `taltazo_toll_amount` REAL, `manufacturer_name` TEXT, `vehicle_type` TEXT, `model_name` TEXT, `latitude` TEXT, `longitude` TEXT, `location_received_ts` INTEGER, `orientation` REAL, `address` TEXT, `state` TEXT, `source` TEXT, `polygon_id` INTEGER, `loc_speed_value` REAL, `loc_speed_unit` TEXT, `company_name` TEXT, `company_id` INTEGER, `running_time` INTEGER, `stoppage_time` INTEGER, `idling_time` INTEGER, `dist_value` REAL, `dist_unit` TEXT, `last_1h_running_time` INTEGER, `last_1h_stoppage_time` INTEGER, `last_1h_idling_time` INTEGER, `last_1h_dist_value` REAL, `last_1h_dist_unit` TEXT, PRIMARY KEY(`vehicle_id`))");
                // room_master_table lives beside the app tables and holds the schema identity; it
                // is not dropped by dropAllTables below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash that must equal the first hash string passed to
                // RoomOpenHelper after the delegate; on later opens the stored and expected hashes
                // are compared, and a mismatch is treated as a schema that does not fit this code.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1bdde256ce5320fd73bb45adb48f8b94')");
            }

            // Used when the schema is wiped and rebuilt instead of migrated; it drops the same
            // five tables that createAllTables makes, so the two lists must stay in step.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `notification_events`");
                _db.execSQL("DROP TABLE IF EXISTS `permissions_response`");
                _db.execSQL("DROP TABLE IF EXISTS `alerts_report`");
                _db.execSQL("DROP TABLE IF EXISTS `in_app_campaign`");
                _db.execSQL("DROP TABLE IF EXISTS `vehicle_data`");
                // mCallbacks belongs to the base class and is null when the builder registered no
                // callbacks, hence the check before each of the loops in this delegate.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // Callbacks run only after all five drops, so a callback sees the tables
                        // already gone and can react, for example by clearing cached data outside
                        // the database.
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs only for a brand-new file, after createAllTables, so user onCreate callbacks
            // can seed rows into existing tables.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set and internalInitInvalidationTracker runs before any user callback. Code triggered
                // from an onOpen callback therefore already finds the database and its
                // invalidation tracking in place.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Before any migration step runs, triggers that Room installs for FTS content sync
                // are removed so that migrations can alter tables without those triggers firing;
                // with no FTS tables here there are normally none to remove.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Nothing is rebuilt after a migration because no FTS triggers need restoring for
            // these tables.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Called after creation or migration; for each table it builds the expected TableInfo,
            // reads the real one from the file, and returns at the first mismatch with a message
            // holding both, which makes the open fail; success needs all five tables to match.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsNotificationEvents = new HashMap<String, TableInfo.Column>(5);
                // Column arguments are name, SQL type, notNull, primary-key position (0 means not
                // part of the key), default value and origin; here id is NOT NULL and outside the
                // key.
                _columnsNotificationEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationEvents.put("state", new TableInfo.Column("state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationEvents.put("failure_reason", new TableInfo.Column("failure_reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationEvents.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // uniqueId has notNull true and key position 1, which matches INTEGER PRIMARY KEY
                // AUTOINCREMENT NOT NULL in the create statement.
                _columnsNotificationEvents.put("uniqueId", new TableInfo.Column("uniqueId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationEvents = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNotificationEvents = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNotificationEvents = new TableInfo("notification_events", _columnsNotificationEvents, _foreignKeysNotificationEvents, _indicesNotificationEvents);
                // TableInfo.read inspects the live table's columns, foreign keys and indices, so a
                // column added by hand or a missing NOT NULL shows up as a difference.
                final TableInfo _existingNotificationEvents = TableInfo.read(_db, "notification_events");
                // Equality covers the table name, every column's type, nullability and key
                // position, plus the foreign key and index sets, which are empty for all five
                // tables.
                if (!_infoNotificationEvents.equals(_existingNotificationEvents)) {
                    return new RoomOpenHelper.ValidationResult(false, "notification_events(com.ixlevio.notification.model.NotificationEvent).\n"
                            + " Expected:\n" + _infoNotificationEvents + "\n"
                            + " Found:\n" + _existingNotificationEvents);
                }
                final HashMap<String, TableInfo.Column> _columnsPermissionsResponse = new HashMap<String, TableInfo.Column>(2);
                // type_id has notNull false but key position 1, mirroring the nullable primary key
                // declared in the create statement.
                _columnsPermissionsResponse.put("type_id", new TableInfo.Column("type_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPermissionsResponse.put("permissionsData", new TableInfo.Column("permissionsData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPermissionsResponse = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPermissionsResponse = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPermissionsResponse = new TableInfo("permissions_response", _columnsPermissionsResponse, _foreignKeysPermissionsResponse, _indicesPermissionsResponse);
                final TableInfo _existingPermissionsResponse = TableInfo.read(_db, "permissions_response");
                if (!_infoPermissionsResponse.equals(_existingPermissionsResponse)) {
                    return new RoomOpenHelper.ValidationResult(false, "permissions_response(com.ixlevio.accesscontrol.model.PermissionsData).\n"
                            + " Expected:\n" + _infoPermissionsResponse + "\n"
                            + " Found:\n" + _existingPermissionsResponse);
                }
                // The map is sized for the 14 columns of alerts_report; a column added to the
                // entity needs a matching put here and in the create statement, or every open
                // fails validation.
                final HashMap<String, TableInfo.Column> _columnsAlertsReport = new HashMap<String, TableInfo.Column>(14);
                _columnsAlertsReport.put("alert_id", new TableInfo.Column("alert_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlertsReport.put("alert_name", new TableInfo.Column("alert_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlertsReport.put("kind", new TableInfo.Column("kind", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlertsReport.put("latest_alert_epoch", new TableInfo.Column("latest_alert_epoch", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlertsReport.put("sub_category", new TableInfo.Column("sub_category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlertsReport.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlertsReport.put("is_sensor_based", new TableInfo.Column("is_sensor_based", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlertsReport.put("is_configurable", new TableInfo.Column("is_configurable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlertsReport.put("is_configurations_present", new TableInfo.Column("is_configurations_present", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlertsReport.put("alertCount", new TableInfo.Column("alertCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // dataExpiryTime is the one column with notNull true in this table, matching its
                // NOT NULL in the create statement.
                _columnsAlertsReport.put("dataExpiryTime", new TableInfo.Column("dataExpiryTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlertsReport.put("primary", new TableInfo.Column("primary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlertsReport.put("secondary", new TableInfo.Column("secondary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlertsReport.put("cta", new TableInfo.Column("cta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAlertsReport = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAlertsReport = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAlertsReport = new TableInfo("alerts_report", _columnsAlertsReport, _foreignKeysAlertsReport, _indicesAlertsReport);
                final TableInfo _existingAlertsReport = TableInfo.read(_db, "alerts_report");
                if (!_infoAlertsReport.equals(_existingAlertsReport)) {
                    return new RoomOpenHelper.ValidationResult(false, "alerts_report(com.ixlevio.alertsAndSubscriptions.model.Alert).\n"
                            + " Expected:\n" + _infoAlertsReport + "\n"
                            + " Found:\n" + _existingAlertsReport);
                }
                final HashMap<String, TableInfo.Column> _columnsInAppCampaign = new HashMap<String, TableInfo.Column>(3);
                // campaign_id is the nullable primary key, while the two following columns are NOT
                // NULL, the same split as in the create statement.
                _columnsInAppCampaign.put("campaign_id", new TableInfo.Column("campaign_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInAppCampaign.put("no_of_shown_session", new TableInfo.Column("no_of_shown_session", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInAppCampaign.put("last_shown_at", new TableInfo.Column("last_shown_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysInAppCampaign = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesInAppCampaign = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoInAppCampaign = new TableInfo("in_app_campaign", _columnsInAppCampaign, _foreignKeysInAppCampaign, _indicesInAppCampaign);
                final TableInfo _existingInAppCampaign = TableInfo.read(_db, "in_app_campaign");
                if (!_infoInAppCampaign.equals(_existingInAppCampaign)) {
                    return new RoomOpenHelper.ValidationResult(false, "in_app_campaign(com.ixlevio.notification.inAppCampaign.InAppCampaignDbModel).\n"
                            + " Expected:\n" + _infoInAppCampaign + "\n"
                            + " Found:\n" + _existingInAppCampaign);
                }
                // Sized for the 60 vehicle_data columns; this list, the create statement and the
                // entity fields must all agree name for name and type for type.
                final HashMap<String, TableInfo.Column> _columnsVehicleData = new HashMap<String, TableInfo.Column>(60);
                // vehicle_id is key position 1 and nullable, the only primary key column of
                // vehicle_data.
                _columnsVehicleData.put("vehicle_id", new TableInfo.Column("vehicle_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("vehicle_number", new TableInfo.Column("vehicle_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("vehicle_state", new TableInfo.Column("vehicle_state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("is_expired", new TableInfo.Column("is_expired", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("has_subscription", new TableInfo.Column("has_subscription", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("has_gps", new TableInfo.Column("has_gps", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("vehicle_permission_code", new TableInfo.Column("vehicle_permission_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("elock_type", new TableInfo.Column("elock_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("dtc_fault_count", new TableInfo.Column("dtc_fault_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("vehicle_make", new TableInfo.Column("vehicle_make", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("uses_immobilization", new TableInfo.Column("uses_immobilization", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("vehicle_expiry_ts", new TableInfo.Column("vehicle_expiry_ts", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("assigned_drivers", new TableInfo.Column("assigned_drivers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("renewal_status", new TableInfo.Column("renewal_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("supports_vt", new TableInfo.Column("supports_vt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("is_expiring", new TableInfo.Column("is_expiring", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("sensor_data_list", new TableInfo.Column("sensor_data_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // dataExpiryTime is the only NOT NULL column in vehicle_data, so a row with every
                // other value null still validates and inserts.
                _columnsVehicleData.put("dataExpiryTime", new TableInfo.Column("dataExpiryTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("movement_status", new TableInfo.Column("movement_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("movement_status_since", new TableInfo.Column("movement_status_since", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("last_updated", new TableInfo.Column("last_updated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("vehicle_icon_kind", new TableInfo.Column("vehicle_icon_kind", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("vehicle_icon_id", new TableInfo.Column("vehicle_icon_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("vehicle_is_custom", new TableInfo.Column("vehicle_is_custom", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("vehicle_service_url", new TableInfo.Column("vehicle_service_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("vehicle_dataExpiryTime", new TableInfo.Column("vehicle_dataExpiryTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("vehicle_running_url", new TableInfo.Column("vehicle_running_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("vehicle_stopped_url", new TableInfo.Column("vehicle_stopped_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("vehicle_device_offline_url", new TableInfo.Column("vehicle_device_offline_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("vehicle_idling_url", new TableInfo.Column("vehicle_idling_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("vehicle_low_gps_url", new TableInfo.Column("vehicle_low_gps_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("taltazo_id", new TableInfo.Column("taltazo_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("taltazo_toll_name", new TableInfo.Column("taltazo_toll_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("taltazo_toll_reader_time", new TableInfo.Column("taltazo_toll_reader_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // REAL columns such as this one are floating-point values; switching one of them
                // to INTEGER in only one of the two places breaks validation.
                _columnsVehicleData.put("taltazo_toll_amount", new TableInfo.Column("taltazo_toll_amount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("manufacturer_name", new TableInfo.Column("manufacturer_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("vehicle_type", new TableInfo.Column("vehicle_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("model_name", new TableInfo.Column("model_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("location_received_ts", new TableInfo.Column("location_received_ts", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("orientation", new TableInfo.Column("orientation", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // This state column is TEXT, while notification_events has a state column of type
                // INTEGER; the two tables are validated separately, so the same name with
                // different types is allowed.
                _columnsVehicleData.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("polygon_id", new TableInfo.Column("polygon_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("loc_speed_value", new TableInfo.Column("loc_speed_value", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("loc_speed_unit", new TableInfo.Column("loc_speed_unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("company_name", new TableInfo.Column("company_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("company_id", new TableInfo.Column("company_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("running_time", new TableInfo.Column("running_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("stoppage_time", new TableInfo.Column("stoppage_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("idling_time", new TableInfo.Column("idling_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("dist_value", new TableInfo.Column("dist_value", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("dist_unit", new TableInfo.Column("dist_unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("last_1h_running_time", new TableInfo.Column("last_1h_running_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("last_1h_stoppage_time", new TableInfo.Column("last_1h_stoppage_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("last_1h_idling_time", new TableInfo.Column("last_1h_idling_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("last_1h_dist_value", new TableInfo.Column("last_1h_dist_value", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicleData.put("last_1h_dist_unit", new TableInfo.Column("last_1h_dist_unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysVehicleData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesVehicleData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoVehicleData = new TableInfo("vehicle_data", _columnsVehicleData, _foreignKeysVehicleData, _indicesVehicleData);
                final TableInfo _existingVehicleData = TableInfo.read(_db, "vehicle_data");
                if (!_infoVehicleData.equals(_existingVehicleData)) {
                    return new RoomOpenHelper.ValidationResult(false, "vehicle_data(com.ixlevio.landing.vehiclefragment.model.VehicleDataModel).\n"
                            + " Expected:\n" + _infoVehicleData + "\n"
                            + " Found:\n" + _existingVehicleData);
                }
                // Reached only when all five tables matched, which lets the open continue to
                // onOpen.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "1bdde256ce5320fd73bb45adb48f8b94", "18b3197ca2d96d2b47a53207c07bf793");
        // The helper configuration carries the context, the database name from the Room
        // configuration and the RoomOpenHelper as its callback, so every create, upgrade and open
        // of the file goes through the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        // The factory comes from the Room configuration, so the builder decides which SQLite
        // implementation backs the helper; this method only returns it and opens nothing itself.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteBuilder);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations exist, so a change of schema version depends on migrations or
        // fallback behaviour registered on the builder.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // An empty set, meaning the builder need not be given any AutoMigrationSpec instance.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports needing, so
        // that Room can match them against converter instances supplied to the builder when the
        // database is initialised.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(NotificationEventDao.class, NotificationEventDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PermissionsDao.class, PermissionsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AlertsDao.class, AlertsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(InAppCampaignDao.class, InAppCampaignDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(VehiclesDao.class, VehiclesDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
