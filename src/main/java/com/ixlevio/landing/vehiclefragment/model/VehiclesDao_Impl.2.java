package com.ixlevio.landing.vehiclefragment.model;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import converter.LongListConverter;
import converter.SensorDataListConverter;

import com.ixlevio.taltazo.model.TaltazoTransaction;
import com.ixlevio.taltazo.model.TaltazoTransactionDetail;
import com.ixlevio.sensor.model.SensorData;
import com.ixlevio.user.data.model.UnitModel;
import com.ixlevio.vehicle1.duty.model.Company;
import com.ixlevio.vehicle1.icon.model.MovementStatusIcon;
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed implementation of VehiclesDao over the vehicle_data table. Every method runs
 * synchronously on the calling thread.
 */
public final class VehiclesDao_Impl implements VehiclesDao {
  /**
   * No converters need to be supplied through the database builder, because the two list
   * converters below are created by this class itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Converter instances are owned by this DAO and shared by every read it makes.
   */
  private final LongListConverter __longTypeConverter = new LongListConverter();

  private final SensorDataListConverter __sensorDataListTypeConverter = new SensorDataListConverter();

  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<VehicleDataModel> __deletionAdapterOfVehicleDataModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  @Override
  public VehicleDataModel anyVehicleExist() {
    // With LIMIT 1 and no ORDER BY, the row returned is whichever one SQLite yields first, so
    // callers should only rely on a row existing, not on which row it is. An empty table returns
    // null.
    final String _sql = "SELECT * FROM vehicle_data LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This is a blocking query. Room rejects the call when the thread is inside a suspending
    // transaction, so it must run off such coroutine transactions.
    __db.assertNotSuspendingTransaction();
    // The cursor is neither copied into memory nor tied to a cancellation signal, so it stays open
    // until the finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before reading the row. A column missing from
      // the table throws IllegalArgumentException here, before anything is mapped.
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfVehicleNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_number");
      final int _cursorIndexOfVehicleState = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_state");
      final int _cursorIndexOfIsExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expired");
      final int _cursorIndexOfHasSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "has_subscription");
      final int _cursorIndexOfHasGps = CursorUtil.getColumnIndexOrThrow(_cursor, "has_gps");
      final int _cursorIndexOfVehiclePermissionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_permission_code");
      final int _cursorIndexOfElockType = CursorUtil.getColumnIndexOrThrow(_cursor, "elock_type");
      final int _cursorIndexOfDtcFaultCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dtc_fault_count");
      final int _cursorIndexOfVehicleMake = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_make");
      final int _cursorIndexOfUsesImmobilization = CursorUtil.getColumnIndexOrThrow(_cursor, "uses_immobilization");
      final int _cursorIndexOfVehicleExpiryTs = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_expiry_ts");
      final int _cursorIndexOfAssignedDrivers = CursorUtil.getColumnIndexOrThrow(_cursor, "assigned_drivers");
      final int _cursorIndexOfRenewalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "renewal_status");
      final int _cursorIndexOfSupportsVt = CursorUtil.getColumnIndexOrThrow(_cursor, "supports_vt");
      final int _cursorIndexOfIsExpiring = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expiring");
      final int _cursorIndexOfSensorDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_data_list");
      final int _cursorIndexOfDataExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dataExpiryTime");
      final int _cursorIndexOfMovementStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "movement_status");
      final int _cursorIndexOfMovementStatusSince = CursorUtil.getColumnIndexOrThrow(_cursor, "movement_status_since");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
      final int _cursorIndexOfVehicleIconKind = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_icon_kind");
      final int _cursorIndexOfVehicleIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_icon_id");
      final int _cursorIndexOfVehicleIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_is_custom");
      final int _cursorIndexOfVehicleServiceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_service_url");
      final int _cursorIndexOfVehicleDataExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_dataExpiryTime");
      final int _cursorIndexOfVehicleRunningUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_running_url");
      final int _cursorIndexOfVehicleStoppedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_stopped_url");
      final int _cursorIndexOfVehicleDeviceOfflineUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_device_offline_url");
      final int _cursorIndexOfVehicleIdlingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_idling_url");
      final int _cursorIndexOfVehicleLowGpsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_low_gps_url");
      final int _cursorIndexOfTaltazoId = CursorUtil.getColumnIndexOrThrow(_cursor, "taltazo_id");
      final int _cursorIndexOfTaltazoTollName = CursorUtil.getColumnIndexOrThrow(_cursor, "taltazo_toll_name");
      final int _cursorIndexOfTaltazoTollReaderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "taltazo_toll_reader_time");
      final int _cursorIndexOfTaltazoTollAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "taltazo_toll_amount");
      final int _cursorIndexOfManufacturerName = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_name");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_type");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLocationReceivedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "location_received_ts");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfPolygonId = CursorUtil.getColumnIndexOrThrow(_cursor, "polygon_id");
      final int _cursorIndexOfLocSpeedValue = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_speed_value");
      final int _cursorIndexOfLocSpeedUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_speed_unit");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfRunningTime = CursorUtil.getColumnIndexOrThrow(_cursor, "running_time");
      final int _cursorIndexOfStoppageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppage_time");
      final int _cursorIndexOfIdlingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "idling_time");
      final int _cursorIndexOfDistValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dist_value");
      final int _cursorIndexOfDistUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "dist_unit");
      final int _cursorIndexOfLast1hRunningTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_running_time");
      final int _cursorIndexOfLast1hStoppageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_stoppage_time");
      final int _cursorIndexOfLast1hIdlingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_idling_time");
      final int _cursorIndexOfLast1hDistValue = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_dist_value");
      final int _cursorIndexOfLast1hDistUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_dist_unit");
      final VehicleDataModel _result;
      // moveToFirst fails only on an empty result, which is the null return below.
      if (_cursor.moveToFirst()) {
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final String _tmpVehicleNumber;
        if (_cursor.isNull(_cursorIndexOfVehicleNumber)) {
          _tmpVehicleNumber = null;
        } else {
          _tmpVehicleNumber = _cursor.getString(_cursorIndexOfVehicleNumber);
        }
        final Integer _tmpVehicleState;
        if (_cursor.isNull(_cursorIndexOfVehicleState)) {
          _tmpVehicleState = null;
        } else {
          _tmpVehicleState = _cursor.getInt(_cursorIndexOfVehicleState);
        }
        // Booleans are stored as integers. NULL stays null, 0 becomes false, and any other value,
        // such as 1 or 2, becomes true.
        final Boolean _tmpIsExpired;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsExpired)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsExpired);
        }
        if (_tmp == null) {
          _tmpIsExpired = null;
        } else {
          _tmpIsExpired = _tmp != 0;
        }
        final Boolean _tmpHasSubscription;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfHasSubscription)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfHasSubscription);
        }
        if (_tmp_1 == null) {
          _tmpHasSubscription = null;
        } else {
          _tmpHasSubscription = _tmp_1 != 0;
        }
        final Boolean _tmpHasGps;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfHasGps)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfHasGps);
        }
        if (_tmp_2 == null) {
          _tmpHasGps = null;
        } else {
          _tmpHasGps = _tmp_2 != 0;
        }
        // The permission code is kept as a nullable Long, so a NULL column stays distinguishable
        // from 0.
        final Long _tmpVehiclePermissionCode;
        if (_cursor.isNull(_cursorIndexOfVehiclePermissionCode)) {
          _tmpVehiclePermissionCode = null;
        } else {
          _tmpVehiclePermissionCode = _cursor.getLong(_cursorIndexOfVehiclePermissionCode);
        }
        final String _tmpElockType;
        if (_cursor.isNull(_cursorIndexOfElockType)) {
          _tmpElockType = null;
        } else {
          _tmpElockType = _cursor.getString(_cursorIndexOfElockType);
        }
        final Integer _tmpDtcFaultCount;
        if (_cursor.isNull(_cursorIndexOfDtcFaultCount)) {
          _tmpDtcFaultCount = null;
        } else {
          _tmpDtcFaultCount = _cursor.getInt(_cursorIndexOfDtcFaultCount);
        }
        final String _tmpVehicleMake;
        if (_cursor.isNull(_cursorIndexOfVehicleMake)) {
          _tmpVehicleMake = null;
        } else {
          _tmpVehicleMake = _cursor.getString(_cursorIndexOfVehicleMake);
        }
        final Boolean _tmpUsesImmobilization;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUsesImmobilization)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfUsesImmobilization);
        }
        if (_tmp_3 == null) {
          _tmpUsesImmobilization = null;
        } else {
          _tmpUsesImmobilization = _tmp_3 != 0;
        }
        final Long _tmpVehicleExpiryTs;
        if (_cursor.isNull(_cursorIndexOfVehicleExpiryTs)) {
          _tmpVehicleExpiryTs = null;
        } else {
          _tmpVehicleExpiryTs = _cursor.getLong(_cursorIndexOfVehicleExpiryTs);
        }
        final List<Long> _tmpAssignedDrivers;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAssignedDrivers)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfAssignedDrivers);
        }
        // The string is passed to the converter even when the column is NULL, so whether the
        // result is null or an empty list depends on LongListConverter.
        _tmpAssignedDrivers = __longTypeConverter.toLongList(_tmp_4);
        final Integer _tmpRenewalStatus;
        if (_cursor.isNull(_cursorIndexOfRenewalStatus)) {
          _tmpRenewalStatus = null;
        } else {
          _tmpRenewalStatus = _cursor.getInt(_cursorIndexOfRenewalStatus);
        }
        final Boolean _tmpSupportsVt;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfSupportsVt)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfSupportsVt);
        }
        if (_tmp_5 == null) {
          _tmpSupportsVt = null;
        } else {
          _tmpSupportsVt = _tmp_5 != 0;
        }
        final Boolean _tmpIsExpiring;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfIsExpiring)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsExpiring);
        }
        if (_tmp_6 == null) {
          _tmpIsExpiring = null;
        } else {
          _tmpIsExpiring = _tmp_6 != 0;
        }
        final List<SensorData> _tmpSensorDataList;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfSensorDataList)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfSensorDataList);
        }
        // As with assigned drivers, a NULL column is handed to the converter as null, and
        // SensorDataListConverter decides the resulting list.
        _tmpSensorDataList = __sensorDataListTypeConverter.toSensorDataList(_tmp_7);
        final VehicleMovementStatus _tmpMovementStatus;
        // The embedded movement status is null only when all three of its columns are NULL. If
        // even one column holds a value, for example only last_updated, an object is built with
        // the other two fields null.
        if ((_cursor.isNull(_cursorIndexOfMovementStatus) && _cursor.isNull(_cursorIndexOfMovementStatusSince) && _cursor.isNull(_cursorIndexOfLastUpdated))) {
          _tmpMovementStatus = null;
        } else {
          final Integer _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfMovementStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getInt(_cursorIndexOfMovementStatus);
          }
          final Long _tmpStatusSince;
          if (_cursor.isNull(_cursorIndexOfMovementStatusSince)) {
            _tmpStatusSince = null;
          } else {
            _tmpStatusSince = _cursor.getLong(_cursorIndexOfMovementStatusSince);
          }
          final Long _tmpLastUpdated;
          if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
            _tmpLastUpdated = null;
          } else {
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
          }
          _tmpMovementStatus = new VehicleMovementStatus(_tmpStatus,_tmpStatusSince,_tmpLastUpdated);
        }
        final VehicleIconDetail _tmpVehicleIcon;
        // The icon is null only when all ten icon columns are NULL, including the data expiry
        // column and the five status URL columns. A row with just a service URL still yields an
        // icon whose other fields are empty.
        if ((_cursor.isNull(_cursorIndexOfVehicleIconKind) && _cursor.isNull(_cursorIndexOfVehicleIconId) && _cursor.isNull(_cursorIndexOfVehicleIsCustom) && _cursor.isNull(_cursorIndexOfVehicleServiceUrl) && _cursor.isNull(_cursorIndexOfVehicleDataExpiryTime) && _cursor.isNull(_cursorIndexOfVehicleRunningUrl) && _cursor.isNull(_cursorIndexOfVehicleStoppedUrl) && _cursor.isNull(_cursorIndexOfVehicleDeviceOfflineUrl) && _cursor.isNull(_cursorIndexOfVehicleIdlingUrl) && _cursor.isNull(_cursorIndexOfVehicleLowGpsUrl))) {
          _tmpVehicleIcon = null;
        } else {
          final String _tmpKind;
          if (_cursor.isNull(_cursorIndexOfVehicleIconKind)) {
            _tmpKind = null;
          } else {
            _tmpKind = _cursor.getString(_cursorIndexOfVehicleIconKind);
          }
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfVehicleIconId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfVehicleIconId);
          }
          final boolean _tmpIsCustom;
          // The custom flag is a primitive boolean, so it is read without a null check. Zero maps
          // to false and any other integer to true.
          _tmpIsCustom = _cursor.getInt(_cursorIndexOfVehicleIsCustom) != 0;
          final String _tmpServiceUrl;
          if (_cursor.isNull(_cursorIndexOfVehicleServiceUrl)) {
            _tmpServiceUrl = null;
          } else {
            _tmpServiceUrl = _cursor.getString(_cursorIndexOfVehicleServiceUrl);
          }
          final MovementStatusIcon _tmpMovementStatusIcon;
          // The nested status icon is decided separately from its parent. When all five URL
          // columns are NULL it stays null, even though the surrounding icon object is still
          // built.
          if ((_cursor.isNull(_cursorIndexOfVehicleRunningUrl) && _cursor.isNull(_cursorIndexOfVehicleStoppedUrl) && _cursor.isNull(_cursorIndexOfVehicleDeviceOfflineUrl) && _cursor.isNull(_cursorIndexOfVehicleIdlingUrl) && _cursor.isNull(_cursorIndexOfVehicleLowGpsUrl))) {
            _tmpMovementStatusIcon = null;
          } else {
            _tmpMovementStatusIcon = new MovementStatusIcon();
            final String _tmpRunning;
            if (_cursor.isNull(_cursorIndexOfVehicleRunningUrl)) {
              _tmpRunning = null;
            } else {
              _tmpRunning = _cursor.getString(_cursorIndexOfVehicleRunningUrl);
            }
            _tmpMovementStatusIcon.setRunning(_tmpRunning);
            final String _tmpStopped;
            if (_cursor.isNull(_cursorIndexOfVehicleStoppedUrl)) {
              _tmpStopped = null;
            } else {
              _tmpStopped = _cursor.getString(_cursorIndexOfVehicleStoppedUrl);
            }
            _tmpMovementStatusIcon.setStopped(_tmpStopped);
            final String _tmpDeviceOffline;
            if (_cursor.isNull(_cursorIndexOfVehicleDeviceOfflineUrl)) {
              _tmpDeviceOffline = null;
            } else {
              _tmpDeviceOffline = _cursor.getString(_cursorIndexOfVehicleDeviceOfflineUrl);
            }
            _tmpMovementStatusIcon.setDeviceOffline(_tmpDeviceOffline);
            final String _tmpIdle;
            if (_cursor.isNull(_cursorIndexOfVehicleIdlingUrl)) {
              _tmpIdle = null;
            } else {
              _tmpIdle = _cursor.getString(_cursorIndexOfVehicleIdlingUrl);
            }
            _tmpMovementStatusIcon.setIdle(_tmpIdle);
            final String _tmpLowGps;
            if (_cursor.isNull(_cursorIndexOfVehicleLowGpsUrl)) {
              _tmpLowGps = null;
            } else {
              _tmpLowGps = _cursor.getString(_cursorIndexOfVehicleLowGpsUrl);
            }
            _tmpMovementStatusIcon.setLowGps(_tmpLowGps);
          }
          _tmpVehicleIcon = new VehicleIconDetail(_tmpKind,_tmpId,_tmpIsCustom,_tmpServiceUrl,_tmpMovementStatusIcon);
          // The icon's data expiry time is read without a null check and applied through a setter
          // after construction, not passed to the constructor.
          _tmpVehicleIcon.setDataExpiryTime(_cursor.getLong(_cursorIndexOfVehicleDataExpiryTime));
        }
        final TaltazoTransactionDetail _tmpTaltazoLiveDetails;
        if ((_cursor.isNull(_cursorIndexOfTaltazoId) && _cursor.isNull(_cursorIndexOfTaltazoTollName) && _cursor.isNull(_cursorIndexOfTaltazoTollReaderTime) && _cursor.isNull(_cursorIndexOfTaltazoTollAmount))) {
          _tmpTaltazoLiveDetails = null;
        } else {
          final Integer _tmpId_1;
          if (_cursor.isNull(_cursorIndexOfTaltazoId)) {
            _tmpId_1 = null;
          } else {
            _tmpId_1 = _cursor.getInt(_cursorIndexOfTaltazoId);
          }
          final TaltazoTransaction _tmpFastTagTransaction;
          // The toll transaction depends only on the three toll columns. A row holding just
          // taltazo_id gives a detail object whose transaction is null.
          if ((_cursor.isNull(_cursorIndexOfTaltazoTollName) && _cursor.isNull(_cursorIndexOfTaltazoTollReaderTime) && _cursor.isNull(_cursorIndexOfTaltazoTollAmount))) {
            _tmpFastTagTransaction = null;
          } else {
            final String _tmpTollName;
            if (_cursor.isNull(_cursorIndexOfTaltazoTollName)) {
              _tmpTollName = null;
            } else {
              _tmpTollName = _cursor.getString(_cursorIndexOfTaltazoTollName);
            }
            final Long _tmpTollReaderTime;
            if (_cursor.isNull(_cursorIndexOfTaltazoTollReaderTime)) {
              _tmpTollReaderTime = null;
            } else {
              _tmpTollReaderTime = _cursor.getLong(_cursorIndexOfTaltazoTollReaderTime);
            }
            final Double _tmpTollAmount;
            if (_cursor.isNull(_cursorIndexOfTaltazoTollAmount)) {
              _tmpTollAmount = null;
            } else {
              _tmpTollAmount = _cursor.getDouble(_cursorIndexOfTaltazoTollAmount);
            }
            _tmpFastTagTransaction = new TaltazoTransaction(_tmpTollName,_tmpTollReaderTime,_tmpTollAmount);
          }
          _tmpTaltazoLiveDetails = new TaltazoTransactionDetail(_tmpId_1,_tmpFastTagTransaction);
        }
        final VehicleMake _tmpVehicleMakeDetails;
        // The make details are null only when manufacturer, type and model are all NULL. Otherwise
        // the object is created empty and filled through setters.
        if ((_cursor.isNull(_cursorIndexOfManufacturerName) && _cursor.isNull(_cursorIndexOfVehicleType) && _cursor.isNull(_cursorIndexOfModelName))) {
          _tmpVehicleMakeDetails = null;
        } else {
          _tmpVehicleMakeDetails = new VehicleMake();
          final String _tmpManufactureName;
          if (_cursor.isNull(_cursorIndexOfManufacturerName)) {
            _tmpManufactureName = null;
          } else {
            _tmpManufactureName = _cursor.getString(_cursorIndexOfManufacturerName);
          }
          _tmpVehicleMakeDetails.setManufactureName(_tmpManufactureName);
          final String _tmpVehicleType;
          if (_cursor.isNull(_cursorIndexOfVehicleType)) {
            _tmpVehicleType = null;
          } else {
            _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType);
          }
          _tmpVehicleMakeDetails.setVehicleType(_tmpVehicleType);
          final String _tmpModelName;
          if (_cursor.isNull(_cursorIndexOfModelName)) {
            _tmpModelName = null;
          } else {
            _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
          }
          _tmpVehicleMakeDetails.setModelName(_tmpModelName);
        }
        final Location _tmpLocation;
        // The location is null only when all ten location, address and speed columns are NULL. A
        // row with only a speed unit still yields a Location with null coordinates.
        if ((_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLocationReceivedTs) && _cursor.isNull(_cursorIndexOfOrientation) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfPolygonId) && _cursor.isNull(_cursorIndexOfLocSpeedValue) && _cursor.isNull(_cursorIndexOfLocSpeedUnit))) {
          _tmpLocation = null;
        } else {
          final VehicleAddress _tmpAddressDetail;
          // The address object covers four of the ten location columns. It can be null while the
          // enclosing Location exists, for example when only latitude and longitude are set.
          if ((_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfPolygonId))) {
            _tmpAddressDetail = null;
          } else {
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            final Long _tmpPolygonId;
            if (_cursor.isNull(_cursorIndexOfPolygonId)) {
              _tmpPolygonId = null;
            } else {
              _tmpPolygonId = _cursor.getLong(_cursorIndexOfPolygonId);
            }
            _tmpAddressDetail = new VehicleAddress(_tmpAddress,_tmpState,_tmpSource,_tmpPolygonId);
          }
          final UnitModel _tmpSpeed;
          // Speed follows the same rule as distance: null only when both the value and the unit
          // columns are NULL.
          if ((_cursor.isNull(_cursorIndexOfLocSpeedValue) && _cursor.isNull(_cursorIndexOfLocSpeedUnit))) {
            _tmpSpeed = null;
          } else {
            final Double _tmpValue;
            if (_cursor.isNull(_cursorIndexOfLocSpeedValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getDouble(_cursorIndexOfLocSpeedValue);
            }
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfLocSpeedUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfLocSpeedUnit);
            }
            _tmpSpeed = new UnitModel(_tmpValue,_tmpUnit);
          }
          // Address and speed are built before the Location object so they can be attached to it
          // last. The remaining fields are filled through setters because Location is created
          // empty.
          _tmpLocation = new Location();
          final String _tmpLatitude;
          if (_cursor.isNull(_cursorIndexOfLatitude)) {
            _tmpLatitude = null;
          } else {
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
          }
          _tmpLocation.setLatitude(_tmpLatitude);
          final String _tmpLongitude;
          if (_cursor.isNull(_cursorIndexOfLongitude)) {
            _tmpLongitude = null;
          } else {
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
          }
          _tmpLocation.setLongitude(_tmpLongitude);
          final Long _tmpReceivedTs;
          if (_cursor.isNull(_cursorIndexOfLocationReceivedTs)) {
            _tmpReceivedTs = null;
          } else {
            _tmpReceivedTs = _cursor.getLong(_cursorIndexOfLocationReceivedTs);
          }
          _tmpLocation.setReceivedTs(_tmpReceivedTs);
          // Orientation is read as a float without a null check, unlike the other location fields.
          _tmpLocation.setOrientation(_cursor.getFloat(_cursorIndexOfOrientation));
          // The address is assigned straight to the field, not through a setter.
          _tmpLocation.address = _tmpAddressDetail;
          _tmpLocation.setSpeed(_tmpSpeed);
        }
        final Company _tmpCompanyDetails;
        // The company is null only when both its name and its id are NULL. Otherwise the object is
        // created empty and each field is set, possibly to null.
        if ((_cursor.isNull(_cursorIndexOfCompanyName) && _cursor.isNull(_cursorIndexOfCompanyId))) {
          _tmpCompanyDetails = null;
        } else {
          _tmpCompanyDetails = new Company();
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfCompanyName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfCompanyName);
          }
          _tmpCompanyDetails.setName(_tmpName);
          final Integer _tmpId_2;
          if (_cursor.isNull(_cursorIndexOfCompanyId)) {
            _tmpId_2 = null;
          } else {
            _tmpId_2 = _cursor.getInt(_cursorIndexOfCompanyId);
          }
          _tmpCompanyDetails.setId(_tmpId_2);
        }
        final TodayReport _tmpTodayReport;
        // Today's report is null only when all five of its columns are NULL. Its distance is a
        // further nested object that is null when both distance columns are NULL.
        if ((_cursor.isNull(_cursorIndexOfRunningTime) && _cursor.isNull(_cursorIndexOfStoppageTime) && _cursor.isNull(_cursorIndexOfIdlingTime) && _cursor.isNull(_cursorIndexOfDistValue) && _cursor.isNull(_cursorIndexOfDistUnit))) {
          _tmpTodayReport = null;
        } else {
          final Long _tmpRunningTime;
          if (_cursor.isNull(_cursorIndexOfRunningTime)) {
            _tmpRunningTime = null;
          } else {
            _tmpRunningTime = _cursor.getLong(_cursorIndexOfRunningTime);
          }
          final Long _tmpStoppageTime;
          if (_cursor.isNull(_cursorIndexOfStoppageTime)) {
            _tmpStoppageTime = null;
          } else {
            _tmpStoppageTime = _cursor.getLong(_cursorIndexOfStoppageTime);
          }
          final Long _tmpIdlingTime;
          if (_cursor.isNull(_cursorIndexOfIdlingTime)) {
            _tmpIdlingTime = null;
          } else {
            _tmpIdlingTime = _cursor.getLong(_cursorIndexOfIdlingTime);
          }
          final UnitModel _tmpDistance;
          // Distance value and unit form one UnitModel. A unit without a value still yields an
          // object whose value is null.
          if ((_cursor.isNull(_cursorIndexOfDistValue) && _cursor.isNull(_cursorIndexOfDistUnit))) {
            _tmpDistance = null;
          } else {
            final Double _tmpValue_1;
            if (_cursor.isNull(_cursorIndexOfDistValue)) {
              _tmpValue_1 = null;
            } else {
              _tmpValue_1 = _cursor.getDouble(_cursorIndexOfDistValue);
            }
            final String _tmpUnit_1;
            if (_cursor.isNull(_cursorIndexOfDistUnit)) {
              _tmpUnit_1 = null;
            } else {
              _tmpUnit_1 = _cursor.getString(_cursorIndexOfDistUnit);
            }
            _tmpDistance = new UnitModel(_tmpValue_1,_tmpUnit_1);
          }
          _tmpTodayReport = new TodayReport(_tmpRunningTime,_tmpStoppageTime,_tmpIdlingTime,_tmpDistance);
        }
        final VehicleStats _tmpVehicleStats;
        // The stats object and its one-hour report test the same five columns. So whenever stats
        // is non-null, its report is non-null too, and a caller holding stats can rely on that.
        if ((_cursor.isNull(_cursorIndexOfLast1hRunningTime) && _cursor.isNull(_cursorIndexOfLast1hStoppageTime) && _cursor.isNull(_cursorIndexOfLast1hIdlingTime) && _cursor.isNull(_cursorIndexOfLast1hDistValue) && _cursor.isNull(_cursorIndexOfLast1hDistUnit))) {
          _tmpVehicleStats = null;
        } else {
          final TodayReport _tmpPastOneHourReport;
          if ((_cursor.isNull(_cursorIndexOfLast1hRunningTime) && _cursor.isNull(_cursorIndexOfLast1hStoppageTime) && _cursor.isNull(_cursorIndexOfLast1hIdlingTime) && _cursor.isNull(_cursorIndexOfLast1hDistValue) && _cursor.isNull(_cursorIndexOfLast1hDistUnit))) {
            _tmpPastOneHourReport = null;
          } else {
            final Long _tmpRunningTime_1;
            if (_cursor.isNull(_cursorIndexOfLast1hRunningTime)) {
              _tmpRunningTime_1 = null;
            } else {
              _tmpRunningTime_1 = _cursor.getLong(_cursorIndexOfLast1hRunningTime);
            }
            final Long _tmpStoppageTime_1;
            if (_cursor.isNull(_cursorIndexOfLast1hStoppageTime)) {
              _tmpStoppageTime_1 = null;
            } else {
              _tmpStoppageTime_1 = _cursor.getLong(_cursorIndexOfLast1hStoppageTime);
            }
            final Long _tmpIdlingTime_1;
            if (_cursor.isNull(_cursorIndexOfLast1hIdlingTime)) {
              _tmpIdlingTime_1 = null;
            } else {
              _tmpIdlingTime_1 = _cursor.getLong(_cursorIndexOfLast1hIdlingTime);
            }
            final UnitModel _tmpDistance_1;
            if ((_cursor.isNull(_cursorIndexOfLast1hDistValue) && _cursor.isNull(_cursorIndexOfLast1hDistUnit))) {
              _tmpDistance_1 = null;
            } else {
              final Double _tmpValue_2;
              if (_cursor.isNull(_cursorIndexOfLast1hDistValue)) {
                _tmpValue_2 = null;
              } else {
                _tmpValue_2 = _cursor.getDouble(_cursorIndexOfLast1hDistValue);
              }
              final String _tmpUnit_2;
              if (_cursor.isNull(_cursorIndexOfLast1hDistUnit)) {
                _tmpUnit_2 = null;
              } else {
                _tmpUnit_2 = _cursor.getString(_cursorIndexOfLast1hDistUnit);
              }
              _tmpDistance_1 = new UnitModel(_tmpValue_2,_tmpUnit_2);
            }
            _tmpPastOneHourReport = new TodayReport(_tmpRunningTime_1,_tmpStoppageTime_1,_tmpIdlingTime_1,_tmpDistance_1);
          }
          _tmpVehicleStats = new VehicleStats(_tmpPastOneHourReport);
        }
        // The constructor arguments follow VehicleDataModel's parameter order, not the column
        // order. For example, the make details come before the vehicle_make string, and the sensor
        // list comes last. Reordering these breaks the mapping without any compile error whenever
        // two neighbouring parameters share a type.
        _result = new VehicleDataModel(_tmpVehicleId,_tmpVehicleNumber,_tmpVehicleState,_tmpIsExpired,_tmpHasSubscription,_tmpHasGps,_tmpVehiclePermissionCode,_tmpElockType,_tmpMovementStatus,_tmpVehicleIcon,_tmpTaltazoLiveDetails,_tmpDtcFaultCount,_tmpVehicleMakeDetails,_tmpVehicleMake,_tmpLocation,_tmpCompanyDetails,_tmpUsesImmobilization,_tmpVehicleExpiryTs,_tmpAssignedDrivers,_tmpTodayReport,_tmpRenewalStatus,_tmpSupportsVt,_tmpIsExpiring,_tmpVehicleStats,_tmpSensorDataList);
        // dataExpiryTime is not a constructor parameter. It is set afterwards and read without a
        // null check.
        _result.setDataExpiryTime(_cursor.getLong(_cursorIndexOfDataExpiryTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean anyVehicleHavingGps() {
    // EXISTS always yields exactly one row holding 0 or 1, so the false branch only covers a
    // cursor with no row.
    final String _sql = "SELECT EXISTS(SELECT * FROM vehicle_data WHERE has_gps = 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Removes every row in vehicle_data inside a single transaction. An empty table is a no-op.
   */
  @Override
  public void deleteAllData() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and is handed back in the
    // finally block, so it is returned even if the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // If executeUpdateDelete throws, this line is skipped, and endTransaction rolls the delete
      // back instead of committing a partial result.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs on every path. Skipping it would leave the database locked in an open
      // transaction.
      __db.endTransaction();
      __preparedStmtOfDeleteAllData.release(_stmt);
    }
  }

  /**
   * Deletes the row matching the given model's primary key inside a transaction. A model with no
   * stored row changes nothing.
   */
  @Override
  public void deleteVehicles(final VehicleDataModel vehicleData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only the primary key of vehicleData is used to find the row. Its other fields play no part
      // in the delete.
      __deletionAdapterOfVehicleDataModel.handle(vehicleData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the same query as anyVehicleHavingGps, so the two always return the same value.
   */
  @Override
  public boolean doesAnyVehicleExistWithGps() {
    final String _sql = "SELECT EXISTS(SELECT * FROM vehicle_data WHERE has_gps = 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * True only when vehicle_data holds at least one row. An empty table gives false, the same as no
   * rows matching.
   */
  @Override
  public boolean doesTableExists() {
    final String _sql = "SELECT EXISTS(SELECT * FROM vehicle_data)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
