package com.ixlevio.landing.vehiclefragment.model;

import a1.b_2;
import a1.c_2;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import converters.LongListConverter;
import converters.SensorDataListConverter;

import com.ixlevio.taltazo.model.TaltazoTransaction;
import com.ixlevio.taltazo.model.TaltazoTransactionDetail;
import com.ixlevio.sensor.model.SensorData;
import com.ixlevio.user.data.model.UnitModel;
import com.ixlevio.vehicle1.duty.model.Company;
import com.ixlevio.vehicle1.icon.model.MovementStatusIcon;
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail;

import java.util.ArrayList;
import java.util.List;

// Vehicle DAO queries: the expired and expiring vehicle counts,
// and the query that lists vehicles filtered by movement status.
@SuppressWarnings({"unchecked", "deprecation"})
public final class VehiclesDao_Impl implements VehiclesDao {
  private final RoomDatabase __db;

  // One converter instance per DAO, reused for every row that getFilteredVehiclesByMovementStatus
  // reads.
  private final LongListConverter __longTypeConverter = new LongListConverter();

  private final SensorDataListConverter __sensorDataListTypeConverter = new SensorDataListConverter();

  @Override
  public int getExpiredVehiclesCount() {
    // Flags are stored as integers and "= 1" matches only the value 1. Rows whose is_expired or
    // has_gps is 0 or NULL are not counted.
    final String _sql = "SELECT COUNT(*) FROM vehicle_data WHERE is_expired = 1 and has_gps = 1";
    // No placeholders in the SQL, so zero arguments are declared.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns exactly one row even on an empty table, so an empty table yields 0
      // through getInt. The else branch only covers a cursor that has no row at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.i();
    }
  }

  @Override
  public int getExpiringVehiclesCount() {
    // This query is independent of the expired count. A vehicle with both is_expiring = 1 and
    // is_expired = 1 is counted by both methods.
    final String _sql = "SELECT COUNT(*) FROM vehicle_data WHERE is_expiring = 1 and has_gps = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.i();
    }
  }

  @Override
  public List<VehicleDataModel> getFilteredVehiclesByMovementStatus(final int state) {
    // In SQL a comparison with NULL is never true. Rows with a NULL movement_status, is_expired or
    // has_gps are therefore left out, not treated as 0 or false.
    final String _sql = "SELECT * FROM vehicle_data WHERE movement_status = ? AND is_expired == 0 AND has_gps == 1";
    // Declares one argument, matching the single "?" in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite bind positions start at 1. The int state is widened to long for binding.
    _statement.bindLong(_argIndex, state);
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      // Column positions are resolved once, by name, before the loop, and every row reuses them.
      // The string names here must match the vehicle_data column names exactly.
      final int _cursorIndexOfVehicleId = b_2.e(_cursor, "vehicle_id");
      final int _cursorIndexOfVehicleNumber = b_2.e(_cursor, "vehicle_number");
      final int _cursorIndexOfVehicleState = b_2.e(_cursor, "vehicle_state");
      final int _cursorIndexOfIsExpired = b_2.e(_cursor, "is_expired");
      final int _cursorIndexOfHasSubscription = b_2.e(_cursor, "has_subscription");
      final int _cursorIndexOfHasGps = b_2.e(_cursor, "has_gps");
      final int _cursorIndexOfVehiclePermissionCode = b_2.e(_cursor, "vehicle_permission_code");
      final int _cursorIndexOfElockType = b_2.e(_cursor, "elock_type");
      final int _cursorIndexOfDtcFaultCount = b_2.e(_cursor, "dtc_fault_count");
      final int _cursorIndexOfVehicleMake = b_2.e(_cursor, "vehicle_make");
      final int _cursorIndexOfUsesImmobilization = b_2.e(_cursor, "uses_immobilization");
      final int _cursorIndexOfVehicleExpiryTs = b_2.e(_cursor, "vehicle_expiry_ts");
      final int _cursorIndexOfAssignedDrivers = b_2.e(_cursor, "assigned_drivers");
      final int _cursorIndexOfRenewalStatus = b_2.e(_cursor, "renewal_status");
      final int _cursorIndexOfSupportsVt = b_2.e(_cursor, "supports_vt");
      final int _cursorIndexOfIsExpiring = b_2.e(_cursor, "is_expiring");
      final int _cursorIndexOfSensorDataList = b_2.e(_cursor, "sensor_data_list");
      final int _cursorIndexOfDataExpiryTime = b_2.e(_cursor, "dataExpiryTime");
      final int _cursorIndexOfMovementStatus = b_2.e(_cursor, "movement_status");
      final int _cursorIndexOfMovementStatusSince = b_2.e(_cursor, "movement_status_since");
      final int _cursorIndexOfLastUpdated = b_2.e(_cursor, "last_updated");
      final int _cursorIndexOfVehicleIconKind = b_2.e(_cursor, "vehicle_icon_kind");
      final int _cursorIndexOfVehicleIconId = b_2.e(_cursor, "vehicle_icon_id");
      final int _cursorIndexOfVehicleIsCustom = b_2.e(_cursor, "vehicle_is_custom");
      final int _cursorIndexOfVehicleServiceUrl = b_2.e(_cursor, "vehicle_service_url");
      final int _cursorIndexOfVehicleDataExpiryTime = b_2.e(_cursor, "vehicle_dataExpiryTime");
      final int _cursorIndexOfVehicleRunningUrl = b_2.e(_cursor, "vehicle_running_url");
      final int _cursorIndexOfVehicleStoppedUrl = b_2.e(_cursor, "vehicle_stopped_url");
      final int _cursorIndexOfVehicleDeviceOfflineUrl = b_2.e(_cursor, "vehicle_device_offline_url");
      final int _cursorIndexOfVehicleIdlingUrl = b_2.e(_cursor, "vehicle_idling_url");
      final int _cursorIndexOfVehicleLowGpsUrl = b_2.e(_cursor, "vehicle_low_gps_url");
      final int _cursorIndexOfTaltazoId = b_2.e(_cursor, "taltazo_id");
      final int _cursorIndexOfTaltazoTollName = b_2.e(_cursor, "taltazo_toll_name");
      final int _cursorIndexOfTaltazoTollReaderTime = b_2.e(_cursor, "taltazo_toll_reader_time");
      final int _cursorIndexOfTaltazoTollAmount = b_2.e(_cursor, "taltazo_toll_amount");
      final int _cursorIndexOfManufacturerName = b_2.e(_cursor, "manufacturer_name");
      final int _cursorIndexOfVehicleType = b_2.e(_cursor, "vehicle_type");
      final int _cursorIndexOfModelName = b_2.e(_cursor, "model_name");
      final int _cursorIndexOfLatitude = b_2.e(_cursor, "latitude");
      final int _cursorIndexOfLongitude = b_2.e(_cursor, "longitude");
      final int _cursorIndexOfLocationReceivedTs = b_2.e(_cursor, "location_received_ts");
      final int _cursorIndexOfOrientation = b_2.e(_cursor, "orientation");
      final int _cursorIndexOfAddress = b_2.e(_cursor, "address");
      final int _cursorIndexOfState = b_2.e(_cursor, "state");
      final int _cursorIndexOfSource = b_2.e(_cursor, "source");
      final int _cursorIndexOfPolygonId = b_2.e(_cursor, "polygon_id");
      final int _cursorIndexOfLocSpeedValue = b_2.e(_cursor, "loc_speed_value");
      final int _cursorIndexOfLocSpeedUnit = b_2.e(_cursor, "loc_speed_unit");
      final int _cursorIndexOfCompanyName = b_2.e(_cursor, "company_name");
      final int _cursorIndexOfCompanyId = b_2.e(_cursor, "company_id");
      final int _cursorIndexOfRunningTime = b_2.e(_cursor, "running_time");
      final int _cursorIndexOfStoppageTime = b_2.e(_cursor, "stoppage_time");
      final int _cursorIndexOfIdlingTime = b_2.e(_cursor, "idling_time");
      final int _cursorIndexOfDistValue = b_2.e(_cursor, "dist_value");
      final int _cursorIndexOfDistUnit = b_2.e(_cursor, "dist_unit");
      final int _cursorIndexOfLast1hRunningTime = b_2.e(_cursor, "last_1h_running_time");
      final int _cursorIndexOfLast1hStoppageTime = b_2.e(_cursor, "last_1h_stoppage_time");
      final int _cursorIndexOfLast1hIdlingTime = b_2.e(_cursor, "last_1h_idling_time");
      final int _cursorIndexOfLast1hDistValue = b_2.e(_cursor, "last_1h_dist_value");
      final int _cursorIndexOfLast1hDistUnit = b_2.e(_cursor, "last_1h_dist_unit");
      // Sized to the row count up front, so adding rows never grows the list.
      final List<VehicleDataModel> _result = new ArrayList<VehicleDataModel>(_cursor.getCount());
      // Starts before the first row, so the loop visits each row once and skips entirely when
      // there are none.
      while (_cursor.moveToNext()) {
        final VehicleDataModel _item;
        final Long _tmpVehicleId;
        // The NULL test comes first because getLong cannot return null. The boxed Long keeps a
        // missing value distinct from 0.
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
        final Boolean _tmpIsExpired;
        final Integer _tmp;
        // Boolean columns map as follows: NULL becomes null, 0 becomes false, and any other
        // integer becomes true. For example, 1 and 2 both become true.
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
        // The raw text goes to the converter even when the column is NULL, and whatever the
        // converter returns goes straight into the model.
        _tmpAssignedDrivers = __longTypeConverter.toList(_tmp_4);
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
        // Same as for assigned_drivers: a NULL column reaches the converter as a null string.
        _tmpSensorDataList = __sensorDataListTypeConverter.toList(_tmp_7);
        // Embedded objects stay null when all of their columns are null.
        final VehicleMovementStatus _tmpDataExpiryTime;
        // Example: movement_status = 2 with movement_status_since and last_updated both NULL gives
        // VehicleMovementStatus(2, null, null). The object is null only when all three columns are
        // NULL.
        if ((_cursor.isNull(_cursorIndexOfMovementStatus)) && (_cursor.isNull(_cursorIndexOfMovementStatusSince)) && (_cursor.isNull(_cursorIndexOfLastUpdated))) {
          _tmpDataExpiryTime = null;
        } else {
          final Integer _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfMovementStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getInt(_cursorIndexOfMovementStatus);
          }
          final Long _tmpSince;
          if (_cursor.isNull(_cursorIndexOfMovementStatusSince)) {
            _tmpSince = null;
          } else {
            _tmpSince = _cursor.getLong(_cursorIndexOfMovementStatusSince);
          }
          final Long _tmpUpdated;
          if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
            _tmpUpdated = null;
          } else {
            _tmpUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
          }
          _tmpDataExpiryTime = new VehicleMovementStatus(_tmpStatus,_tmpSince,_tmpUpdated);
        }
        final VehicleIconDetail _tmpMovementStatus;
        // This check covers the icon's own columns and also the five URL columns. A row with only
        // vehicle_running_url set still yields a VehicleIconDetail, with kind, icon id and service
        // URL null.
        if ((_cursor.isNull(_cursorIndexOfVehicleIconKind)) && (_cursor.isNull(_cursorIndexOfVehicleIconId)) && (_cursor.isNull(_cursorIndexOfVehicleIsCustom)) && (_cursor.isNull(_cursorIndexOfVehicleServiceUrl)) && (_cursor.isNull(_cursorIndexOfVehicleDataExpiryTime)) && (_cursor.isNull(_cursorIndexOfVehicleRunningUrl)) && (_cursor.isNull(_cursorIndexOfVehicleStoppedUrl)) && (_cursor.isNull(_cursorIndexOfVehicleDeviceOfflineUrl)) && (_cursor.isNull(_cursorIndexOfVehicleIdlingUrl)) && (_cursor.isNull(_cursorIndexOfVehicleLowGpsUrl))) {
          _tmpMovementStatus = null;
        } else {
          final String _tmpKind;
          if (_cursor.isNull(_cursorIndexOfVehicleIconKind)) {
            _tmpKind = null;
          } else {
            _tmpKind = _cursor.getString(_cursorIndexOfVehicleIconKind);
          }
          final Integer _tmpIconId;
          if (_cursor.isNull(_cursorIndexOfVehicleIconId)) {
            _tmpIconId = null;
          } else {
            _tmpIconId = _cursor.getInt(_cursorIndexOfVehicleIconId);
          }
          final boolean _tmpIsCustom;
          final int _tmp_8;
          // Read as a primitive int, so the result is a plain boolean: 0 is false, any other value
          // is true.
          _tmp_8 = _cursor.getInt(_cursorIndexOfVehicleIsCustom);
          _tmpIsCustom = _tmp_8 != 0;
          final String _tmpServiceUrl;
          if (_cursor.isNull(_cursorIndexOfVehicleServiceUrl)) {
            _tmpServiceUrl = null;
          } else {
            _tmpServiceUrl = _cursor.getString(_cursorIndexOfVehicleServiceUrl);
          }
          final MovementStatusIcon _tmpIcon;
          // MovementStatusIcon is null only when all five URL columns are NULL. Otherwise it is
          // filled through setters, and any URL that is NULL stays null.
          if ((_cursor.isNull(_cursorIndexOfVehicleRunningUrl)) && (_cursor.isNull(_cursorIndexOfVehicleStoppedUrl)) && (_cursor.isNull(_cursorIndexOfVehicleDeviceOfflineUrl)) && (_cursor.isNull(_cursorIndexOfVehicleIdlingUrl)) && (_cursor.isNull(_cursorIndexOfVehicleLowGpsUrl))) {
            _tmpIcon = null;
          } else {
            _tmpIcon = new MovementStatusIcon();
            final String _tmpRunning;
            if (_cursor.isNull(_cursorIndexOfVehicleRunningUrl)) {
              _tmpRunning = null;
            } else {
              _tmpRunning = _cursor.getString(_cursorIndexOfVehicleRunningUrl);
            }
            _tmpIcon.setRunning(_tmpRunning);
            final String _tmpStopped;
            if (_cursor.isNull(_cursorIndexOfVehicleStoppedUrl)) {
              _tmpStopped = null;
            } else {
              _tmpStopped = _cursor.getString(_cursorIndexOfVehicleStoppedUrl);
            }
            _tmpIcon.setStopped(_tmpStopped);
            final String _tmpDeviceOffline;
            if (_cursor.isNull(_cursorIndexOfVehicleDeviceOfflineUrl)) {
              _tmpDeviceOffline = null;
            } else {
              _tmpDeviceOffline = _cursor.getString(_cursorIndexOfVehicleDeviceOfflineUrl);
            }
            _tmpIcon.setDeviceOffline(_tmpDeviceOffline);
            final String _tmpIdle;
            if (_cursor.isNull(_cursorIndexOfVehicleIdlingUrl)) {
              _tmpIdle = null;
            } else {
              _tmpIdle = _cursor.getString(_cursorIndexOfVehicleIdlingUrl);
            }
            _tmpIcon.setIdle(_tmpIdle);
            final String _tmpLowGps;
            if (_cursor.isNull(_cursorIndexOfVehicleLowGpsUrl)) {
              _tmpLowGps = null;
            } else {
              _tmpLowGps = _cursor.getString(_cursorIndexOfVehicleLowGpsUrl);
            }
            _tmpIcon.setLowGps(_tmpLowGps);
          }
          _tmpMovementStatus = new VehicleIconDetail(_tmpKind,_tmpIconId,_tmpIsCustom,_tmpServiceUrl,_tmpIcon);
          // The data expiry time is not a constructor parameter, so it is set after construction.
          _tmpMovementStatus.setDataExpiryTime(_cursor.getLong(_cursorIndexOfVehicleDataExpiryTime));
        }
        final TaltazoTransactionDetail _tmpVehicleIconDetail;
        // If only taltazo_id is non-NULL, the result is a TaltazoTransactionDetail(id, null) with no
        // last transaction.
        if ((_cursor.isNull(_cursorIndexOfTaltazoId)) && (_cursor.isNull(_cursorIndexOfTaltazoTollName)) && (_cursor.isNull(_cursorIndexOfTaltazoTollReaderTime)) && (_cursor.isNull(_cursorIndexOfTaltazoTollAmount))) {
          _tmpVehicleIconDetail = null;
        } else {
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfTaltazoId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfTaltazoId);
          }
          final TaltazoTransaction _tmpLastTxn;
          // Built when any of the three toll columns has a value. Example: a toll amount of 45.5
          // alone gives TaltazoTransaction(null, null, 45.5).
          if ((_cursor.isNull(_cursorIndexOfTaltazoTollName)) && (_cursor.isNull(_cursorIndexOfTaltazoTollReaderTime)) && (_cursor.isNull(_cursorIndexOfTaltazoTollAmount))) {
            _tmpLastTxn = null;
          } else {
            final String _tmpTollName;
            if (_cursor.isNull(_cursorIndexOfTaltazoTollName)) {
              _tmpTollName = null;
            } else {
              _tmpTollName = _cursor.getString(_cursorIndexOfTaltazoTollName);
            }
            final Long _tmpReaderTime;
            if (_cursor.isNull(_cursorIndexOfTaltazoTollReaderTime)) {
              _tmpReaderTime = null;
            } else {
              _tmpReaderTime = _cursor.getLong(_cursorIndexOfTaltazoTollReaderTime);
            }
            final Double _tmpAmount;
            if (_cursor.isNull(_cursorIndexOfTaltazoTollAmount)) {
              _tmpAmount = null;
            } else {
              _tmpAmount = _cursor.getDouble(_cursorIndexOfTaltazoTollAmount);
            }
            _tmpLastTxn = new TaltazoTransaction(_tmpTollName,_tmpReaderTime,_tmpAmount);
          }
          _tmpVehicleIconDetail = new TaltazoTransactionDetail(_tmpId,_tmpLastTxn);
        }
        final VehicleMake _tmpTaltazoTransactionDetail;
        // Built when any of the three columns has a value. Fields are set one by one, so the ones
        // that are NULL stay null.
        if ((_cursor.isNull(_cursorIndexOfManufacturerName)) && (_cursor.isNull(_cursorIndexOfVehicleType)) && (_cursor.isNull(_cursorIndexOfModelName))) {
          _tmpTaltazoTransactionDetail = null;
        } else {
          _tmpTaltazoTransactionDetail = new VehicleMake();
          final String _tmpManufactureName;
          if (_cursor.isNull(_cursorIndexOfManufacturerName)) {
            _tmpManufactureName = null;
          } else {
            _tmpManufactureName = _cursor.getString(_cursorIndexOfManufacturerName);
          }
          _tmpTaltazoTransactionDetail.setManufactureName(_tmpManufactureName);
          final String _tmpVehicleType;
          if (_cursor.isNull(_cursorIndexOfVehicleType)) {
            _tmpVehicleType = null;
          } else {
            _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType);
          }
          _tmpTaltazoTransactionDetail.setVehicleType(_tmpVehicleType);
          final String _tmpModelName;
          if (_cursor.isNull(_cursorIndexOfModelName)) {
            _tmpModelName = null;
          } else {
            _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
          }
          _tmpTaltazoTransactionDetail.setModelName(_tmpModelName);
        }
        final Location _tmpVehicleMake_1;
        // The Location exists when any of its ten columns has a value. The nested address and
        // speed objects each follow their own all-NULL rule below, so a Location can hold a null
        // address or a null speed.
        if ((_cursor.isNull(_cursorIndexOfLatitude)) && (_cursor.isNull(_cursorIndexOfLongitude)) && (_cursor.isNull(_cursorIndexOfLocationReceivedTs)) && (_cursor.isNull(_cursorIndexOfOrientation)) && (_cursor.isNull(_cursorIndexOfAddress)) && (_cursor.isNull(_cursorIndexOfState)) && (_cursor.isNull(_cursorIndexOfSource)) && (_cursor.isNull(_cursorIndexOfPolygonId)) && (_cursor.isNull(_cursorIndexOfLocSpeedValue)) && (_cursor.isNull(_cursorIndexOfLocSpeedUnit))) {
          _tmpVehicleMake_1 = null;
        } else {
          final VehicleAddress _tmpVehicleAddress;
          // Example: only polygon_id = 7 set gives VehicleAddress(null, null, null, 7).
          if ((_cursor.isNull(_cursorIndexOfAddress)) && (_cursor.isNull(_cursorIndexOfState)) && (_cursor.isNull(_cursorIndexOfSource)) && (_cursor.isNull(_cursorIndexOfPolygonId))) {
            _tmpVehicleAddress = null;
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
            _tmpVehicleAddress = new VehicleAddress(_tmpAddress,_tmpState,_tmpSource,_tmpPolygonId);
          }
          final UnitModel _tmpSpeed;
          // Value and unit are independently nullable. A speed of 42.0 with a NULL unit gives
          // UnitModel(42.0, null).
          if ((_cursor.isNull(_cursorIndexOfLocSpeedValue)) && (_cursor.isNull(_cursorIndexOfLocSpeedUnit))) {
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
          _tmpVehicleMake_1 = new Location();
          final String _tmpLatitude;
          // Latitude and longitude are read as text, not as numbers.
          if (_cursor.isNull(_cursorIndexOfLatitude)) {
            _tmpLatitude = null;
          } else {
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
          }
          _tmpVehicleMake_1.setLatitude(_tmpLatitude);
          final String _tmpLongitude;
          if (_cursor.isNull(_cursorIndexOfLongitude)) {
            _tmpLongitude = null;
          } else {
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
          }
          _tmpVehicleMake_1.setLongitude(_tmpLongitude);
          final Long _tmpReceivedTs;
          if (_cursor.isNull(_cursorIndexOfLocationReceivedTs)) {
            _tmpReceivedTs = null;
          } else {
            _tmpReceivedTs = _cursor.getLong(_cursorIndexOfLocationReceivedTs);
          }
          _tmpVehicleMake_1.setReceivedTs(_tmpReceivedTs);
          _tmpVehicleMake_1.setOrientation(_cursor.getFloat(_cursorIndexOfOrientation));
          // The address is assigned to the field directly, while the other Location parts go
          // through setters.
          _tmpVehicleMake_1.address = _tmpVehicleAddress;
          _tmpVehicleMake_1.setSpeed(_tmpSpeed);
        }
        final Company _tmpAddress_1;
        // A Company exists when either the name or the id has a value. A row with only company_id
        // set gives a Company whose name is null.
        if ((_cursor.isNull(_cursorIndexOfCompanyName)) && (_cursor.isNull(_cursorIndexOfCompanyId))) {
          _tmpAddress_1 = null;
        } else {
          _tmpAddress_1 = new Company();
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfCompanyName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfCompanyName);
          }
          _tmpAddress_1.setName(_tmpName);
          final Integer _tmpId_1;
          if (_cursor.isNull(_cursorIndexOfCompanyId)) {
            _tmpId_1 = null;
          } else {
            _tmpId_1 = _cursor.getInt(_cursorIndexOfCompanyId);
          }
          _tmpAddress_1.setId(_tmpId_1);
        }
        final TodayReport _tmpCompany;
        // TodayReport is null only when all three durations and both distance columns are NULL.
        // Its distance UnitModel is null when both dist columns are NULL.
        if ((_cursor.isNull(_cursorIndexOfRunningTime)) && (_cursor.isNull(_cursorIndexOfStoppageTime)) && (_cursor.isNull(_cursorIndexOfIdlingTime)) && (_cursor.isNull(_cursorIndexOfDistValue)) && (_cursor.isNull(_cursorIndexOfDistUnit))) {
          _tmpCompany = null;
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
          if ((_cursor.isNull(_cursorIndexOfDistValue)) && (_cursor.isNull(_cursorIndexOfDistUnit))) {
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
          _tmpCompany = new TodayReport(_tmpRunningTime,_tmpStoppageTime,_tmpIdlingTime,_tmpDistance);
        }
        final VehicleStats _tmpTodayReport;
        if ((_cursor.isNull(_cursorIndexOfLast1hRunningTime)) && (_cursor.isNull(_cursorIndexOfLast1hStoppageTime)) && (_cursor.isNull(_cursorIndexOfLast1hIdlingTime)) && (_cursor.isNull(_cursorIndexOfLast1hDistValue)) && (_cursor.isNull(_cursorIndexOfLast1hDistUnit))) {
          _tmpTodayReport = null;
        } else {
          // This test is the same as the enclosing one, so inside this branch _tmpLast1hReport is
          // never null. A VehicleStats is either absent or wraps a real last-hour report.
          final TodayReport _tmpLast1hReport;
          if ((_cursor.isNull(_cursorIndexOfLast1hRunningTime)) && (_cursor.isNull(_cursorIndexOfLast1hStoppageTime)) && (_cursor.isNull(_cursorIndexOfLast1hIdlingTime)) && (_cursor.isNull(_cursorIndexOfLast1hDistValue)) && (_cursor.isNull(_cursorIndexOfLast1hDistUnit))) {
            _tmpLast1hReport = null;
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
            if ((_cursor.isNull(_cursorIndexOfLast1hDistValue)) && (_cursor.isNull(_cursorIndexOfLast1hDistUnit))) {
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
            _tmpLast1hReport = new TodayReport(_tmpRunningTime_1,_tmpStoppageTime_1,_tmpIdlingTime_1,_tmpDistance_1);
          }
          _tmpTodayReport = new VehicleStats(_tmpLast1hReport);
        }
        // Arguments are positional and must follow the VehicleDataModel constructor order. The
        // local names do not match their contents: _tmpDataExpiryTime holds the
        // VehicleMovementStatus, _tmpMovementStatus the VehicleIconDetail, _tmpVehicleIconDetail
        // the TaltazoTransactionDetail, _tmpTaltazoTransactionDetail the VehicleMake,
        // _tmpVehicleMake_1 the Location, _tmpAddress_1 the Company, _tmpCompany the TodayReport
        // and _tmpTodayReport the VehicleStats. Go by the value, not the name, when reordering.
        _item = new VehicleDataModel(_tmpVehicleId,_tmpVehicleNumber,_tmpVehicleState,_tmpIsExpired,_tmpHasSubscription,_tmpHasGps,_tmpVehiclePermissionCode,_tmpElockType,_tmpDataExpiryTime,_tmpMovementStatus,_tmpVehicleIconDetail,_tmpDtcFaultCount,_tmpTaltazoTransactionDetail,_tmpVehicleMake,_tmpVehicleMake_1,_tmpAddress_1,_tmpUsesImmobilization,_tmpVehicleExpiryTs,_tmpAssignedDrivers,_tmpCompany,_tmpRenewalStatus,_tmpSupportsVt,_tmpIsExpiring,_tmpTodayReport,_tmpSensorDataList);
        // dataExpiryTime is not a constructor parameter, so it is set on the built model before
        // the model is added.
        _item.setDataExpiryTime(_cursor.getLong(_cursorIndexOfDataExpiryTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releases the cursor and then the statement even if mapping a row throws, so a partial list
      // is never returned.
      _cursor.close();
      _statement.i();
    }
  }

}
