package com.ixlevio.landing.vehiclefragment.model;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import converter.LongListConverter;
import converter.SensorDataListConverter;

import com.ixlevio.taltazo.model.TaltazoTransaction;
import com.ixlevio.taltazo.model.TaltazoTransactionDetail;
import com.ixlevio.sensor.model.SensorData;
import com.ixlevio.user.data.model.UnitModel;
import com.ixlevio.vehicle1.duty.model.Company;
import com.ixlevio.vehicle1.icon.model.MovementStatusIcon;
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of the vehicle_data table into VehicleDataModel objects. Each grouped object
 * (movement status, icon detail, taltazo, make, location, company, reports) is rebuilt from its own
 * set of columns. A group comes back as null only when every one of its columns is NULL.
 */
public final class VehiclesDao_Impl implements VehiclesDao {
  private final RoomDatabase __db;

  /**
   * Turns the assigned_drivers text column back into a List<Long>. One instance is kept per DAO
   * and reused for every row.
   */
  private final LongListConverter __longTypeConverter = new LongListConverter();

  /**
   * Turns the sensor_data_list text column back into a List<SensorData>. One instance is kept per
   * DAO and reused for every row.
   */
  private final SensorDataListConverter __sensorDataListTypeConverter = new SensorDataListConverter();

  /**
   * Returns true when a vehicle_data row has the given vehicle_id. Does not load the row itself.
   */
  @Override
  public boolean doesVehicleExists(long vehicleId) {
    final String _sql = "SELECT EXISTS(SELECT * FROM vehicle_data WHERE vehicle_id = ?)";
    // The second argument is the number of bind parameters and must match the single "?" in the
    // SQL. The statement comes from a shared pool and goes back to it in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleId);
    // Room check before a blocking query: it rejects a call made from inside a suspending
    // transaction on this thread.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first; null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // SELECT EXISTS always yields exactly one row holding 0 or 1. The false branch is only a
      // fallback for an empty cursor.
      if(_cursor.moveToFirst()) {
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
   * Returns every vehicle whose has_gps column equals 1. Rows where has_gps is 0 or NULL are left
   * out, so every returned item has hasGps set to true. Returns an empty list when no row matches.
   */
  @Override
  public List<VehicleDataModel> getActiveGpsVehicleList() {
    // SELECT * is mapped by column name, not position. Adding columns is harmless, but renaming or
    // dropping any column listed below makes getColumnIndexOrThrow fail.
    final String _sql = "SELECT * FROM vehicle_data WHERE has_gps = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws IllegalArgumentException if the column is absent. A schema mismatch
      // therefore fails before any row is read rather than producing half-filled objects.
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
      // Top-level expiry column. It is separate from vehicle_dataExpiryTime below, which belongs
      // to the icon detail.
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
      // The column is manufacturer_name, while the index variable and setter use
      // "ManufactureName". Match on the column string when editing.
      final int _cursorIndexOfManufactureName = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_name");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_type");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfReceivedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "location_received_ts");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfPolygonId = CursorUtil.getColumnIndexOrThrow(_cursor, "polygon_id");
      // loc_speed_value and loc_speed_unit together form the location speed, not the distance in
      // the reports.
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_speed_value");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_speed_unit");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
      // This is company_id. Other ids below come from taltazo_id and vehicle_icon_id.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfRunningTime = CursorUtil.getColumnIndexOrThrow(_cursor, "running_time");
      final int _cursorIndexOfStoppageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppage_time");
      final int _cursorIndexOfIdlingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "idling_time");
      final int _cursorIndexOfDistValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dist_value");
      final int _cursorIndexOfDistUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "dist_unit");
      final int _cursorIndexOfLast1HRunningTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_running_time");
      final int _cursorIndexOfLast1HStoppageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_stoppage_time");
      final int _cursorIndexOfLast1HIdlingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_idling_time");
      final int _cursorIndexOfLast1HDistValue = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_dist_value");
      final int _cursorIndexOfLast1HDistUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_dist_unit");
      // Sized to the row count so the list does not grow while rows are added.
      final List<VehicleDataModel> _result = new ArrayList<VehicleDataModel>(_cursor.getCount());
      // moveToNext starts before the first row, so every row is visited once and an empty result
      // just skips the loop.
      while(_cursor.moveToNext()) {
        final VehicleDataModel _item;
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
        final Boolean _tmpIsExpired;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsExpired)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsExpired);
        }
        // NULL stays null; any non-zero integer maps to true. For example, 1 and 2 both give true
        // and 0 gives false.
        _tmpIsExpired = _tmp == null ? null : _tmp != 0;
        final Boolean _tmpHasSubscription;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfHasSubscription)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfHasSubscription);
        }
        _tmpHasSubscription = _tmp_1 == null ? null : _tmp_1 != 0;
        final Boolean _tmpHasGps;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfHasGps)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfHasGps);
        }
        _tmpHasGps = _tmp_2 == null ? null : _tmp_2 != 0;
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
        _tmpUsesImmobilization = _tmp_3 == null ? null : _tmp_3 != 0;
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
        // The converter receives null when the column is NULL. What it returns in that case is up
        // to the converter.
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
        _tmpSupportsVt = _tmp_5 == null ? null : _tmp_5 != 0;
        final Boolean _tmpIsExpiring;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfIsExpiring)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsExpiring);
        }
        _tmpIsExpiring = _tmp_6 == null ? null : _tmp_6 != 0;
        final List<SensorData> _tmpSensorDataList;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfSensorDataList)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfSensorDataList);
        }
        _tmpSensorDataList = __sensorDataListTypeConverter.toSensorDataList(_tmp_7);
        final VehicleMovementStatus _tmpMovementStatusChange;
        // The movement status exists if any of its three columns is non-NULL. Individual NULL
        // columns still pass through as null fields. For example, status NULL with since set to
        // 1000 gives a status object with a null status.
        if (_cursor.isNull(_cursorIndexOfMovementStatus) && _cursor.isNull(_cursorIndexOfMovementStatusSince) && _cursor.isNull(_cursorIndexOfLastUpdated)) {
          _tmpMovementStatusChange = null;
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
          final Long _tmpLastUpdated;
          if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
            _tmpLastUpdated = null;
          } else {
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
          }
          _tmpMovementStatusChange = new VehicleMovementStatus(_tmpStatus,_tmpSince,_tmpLastUpdated);
        }
        final VehicleIconDetail _tmpIconDetail;
        // The icon detail is null only when all ten icon columns are NULL. One non-NULL URL is
        // enough to build it with every other field defaulted.
        if (_cursor.isNull(_cursorIndexOfVehicleIconKind) && _cursor.isNull(_cursorIndexOfVehicleIconId) && _cursor.isNull(_cursorIndexOfVehicleIsCustom) && _cursor.isNull(_cursorIndexOfVehicleServiceUrl) && _cursor.isNull(_cursorIndexOfVehicleDataExpiryTime) && _cursor.isNull(_cursorIndexOfVehicleRunningUrl) && _cursor.isNull(_cursorIndexOfVehicleStoppedUrl) && _cursor.isNull(_cursorIndexOfVehicleDeviceOfflineUrl) && _cursor.isNull(_cursorIndexOfVehicleIdlingUrl) && _cursor.isNull(_cursorIndexOfVehicleLowGpsUrl)) {
          _tmpIconDetail = null;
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
          final int _tmp_8;
          // Read with no null check, unlike its neighbours. The result is a primitive boolean, so
          // NULL cannot be carried through as null here.
          _tmp_8 = _cursor.getInt(_cursorIndexOfVehicleIsCustom);
          _tmpIsCustom = _tmp_8 != 0;
          final String _tmpServiceUrl;
          if (_cursor.isNull(_cursorIndexOfVehicleServiceUrl)) {
            _tmpServiceUrl = null;
          } else {
            _tmpServiceUrl = _cursor.getString(_cursorIndexOfVehicleServiceUrl);
          }
          final MovementStatusIcon _tmpIcon;
          // The per-status icon URLs form their own nested group. It can be null even when the
          // surrounding icon detail exists, for example when only kind and id are set.
          if (_cursor.isNull(_cursorIndexOfVehicleRunningUrl) && _cursor.isNull(_cursorIndexOfVehicleStoppedUrl) && _cursor.isNull(_cursorIndexOfVehicleDeviceOfflineUrl) && _cursor.isNull(_cursorIndexOfVehicleIdlingUrl) && _cursor.isNull(_cursorIndexOfVehicleLowGpsUrl)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = new MovementStatusIcon();
            final String _tmpRunningUrl;
            if (_cursor.isNull(_cursorIndexOfVehicleRunningUrl)) {
              _tmpRunningUrl = null;
            } else {
              _tmpRunningUrl = _cursor.getString(_cursorIndexOfVehicleRunningUrl);
            }
            _tmpIcon.setRunning(_tmpRunningUrl);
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
          // Constructor arguments are positional: kind, id, isCustom, serviceUrl, icon.
          _tmpIconDetail = new VehicleIconDetail(_tmpKind,_tmpId,_tmpIsCustom,_tmpServiceUrl,_tmpIcon);
          final long _tmpDataExpiryTime;
          // Read as a primitive long without a null check and applied through a setter after
          // construction, since it is not a constructor argument.
          _tmpDataExpiryTime = _cursor.getLong(_cursorIndexOfVehicleDataExpiryTime);
          _tmpIconDetail.setDataExpiryTime(_tmpDataExpiryTime);
        }
        final TaltazoTransactionDetail _tmpLastTaltazoTransaction;
        // Built if any of the four taltazo columns is set. When only taltazo_id is set, the detail
        // exists with a null last transaction.
        if (_cursor.isNull(_cursorIndexOfTaltazoId) && _cursor.isNull(_cursorIndexOfTaltazoTollName) && _cursor.isNull(_cursorIndexOfTaltazoTollReaderTime) && _cursor.isNull(_cursorIndexOfTaltazoTollAmount)) {
          _tmpLastTaltazoTransaction = null;
        } else {
          final Integer _tmpId_1;
          if (_cursor.isNull(_cursorIndexOfTaltazoId)) {
            _tmpId_1 = null;
          } else {
            _tmpId_1 = _cursor.getInt(_cursorIndexOfTaltazoId);
          }
          final TaltazoTransaction _tmpLastTransaction;
          if (_cursor.isNull(_cursorIndexOfTaltazoTollName) && _cursor.isNull(_cursorIndexOfTaltazoTollReaderTime) && _cursor.isNull(_cursorIndexOfTaltazoTollAmount)) {
            _tmpLastTransaction = null;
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
            // Argument order is toll name, reader time, amount.
            _tmpLastTransaction = new TaltazoTransaction(_tmpTollName,_tmpTollReaderTime,_tmpTollAmount);
          }
          _tmpLastTaltazoTransaction = new TaltazoTransactionDetail(_tmpId_1,_tmpLastTransaction);
        }
        final VehicleMake _tmpMake;
        // The make object exists if any of manufacturer, type or model is non-NULL. Its fields are
        // filled through setters.
        if (_cursor.isNull(_cursorIndexOfManufactureName) && _cursor.isNull(_cursorIndexOfVehicleType) && _cursor.isNull(_cursorIndexOfModelName)) {
          _tmpMake = null;
        } else {
          _tmpMake = new VehicleMake();
          final String _tmpManufactureName;
          if (_cursor.isNull(_cursorIndexOfManufactureName)) {
            _tmpManufactureName = null;
          } else {
            _tmpManufactureName = _cursor.getString(_cursorIndexOfManufactureName);
          }
          _tmpMake.setManufactureName(_tmpManufactureName);
          final String _tmpVehicleType;
          if (_cursor.isNull(_cursorIndexOfVehicleType)) {
            _tmpVehicleType = null;
          } else {
            _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType);
          }
          _tmpMake.setVehicleType(_tmpVehicleType);
          final String _tmpModelName;
          if (_cursor.isNull(_cursorIndexOfModelName)) {
            _tmpModelName = null;
          } else {
            _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
          }
          _tmpMake.setModelName(_tmpModelName);
        }
        final Location _tmpLocation;
        // The location is null only when all ten location, address and speed columns are NULL.
        // Address and speed are nested groups with their own all-NULL checks.
        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfReceivedTs) && _cursor.isNull(_cursorIndexOfOrientation) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfPolygonId) && _cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfUnit)) {
          _tmpLocation = null;
        } else {
          final VehicleAddress _tmpAddress;
          // The address group covers address, state, source and polygon_id. It can be null inside
          // a non-null location that has only coordinates.
          if (_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfPolygonId)) {
            _tmpAddress = null;
          } else {
            final String _tmpAddress_1;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress_1 = null;
            } else {
              _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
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
            _tmpAddress = new VehicleAddress(_tmpAddress_1,_tmpState,_tmpSource,_tmpPolygonId);
          }
          final UnitModel _tmpSpeed;
          // Speed is built from value and unit. Either one alone is enough, and the missing half
          // stays null.
          if (_cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfUnit)) {
            _tmpSpeed = null;
          } else {
            final Double _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            }
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            _tmpSpeed = new UnitModel(_tmpValue,_tmpUnit);
          }
          _tmpLocation = new Location();
          final String _tmpLatitude;
          if (_cursor.isNull(_cursorIndexOfLatitude)) {
            _tmpLatitude = null;
          } else {
            // Latitude and longitude are read as strings, not numbers.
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
          if (_cursor.isNull(_cursorIndexOfReceivedTs)) {
            _tmpReceivedTs = null;
          } else {
            _tmpReceivedTs = _cursor.getLong(_cursorIndexOfReceivedTs);
          }
          _tmpLocation.setReceivedTs(_tmpReceivedTs);
          final float _tmpOrientation;
          // Primitive float read without a null check, unlike the other location fields.
          _tmpOrientation = _cursor.getFloat(_cursorIndexOfOrientation);
          _tmpLocation.setOrientation(_tmpOrientation);
          // Assigned as a field directly, while the other location values go through setters.
          _tmpLocation.address = _tmpAddress;
          _tmpLocation.setSpeed(_tmpSpeed);
        }
        final Company _tmpCompany;
        // The company exists if either its name or company_id is non-NULL.
        if (_cursor.isNull(_cursorIndexOfCompanyName) && _cursor.isNull(_cursorIndexOfId)) {
          _tmpCompany = null;
        } else {
          _tmpCompany = new Company();
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfCompanyName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfCompanyName);
          }
          _tmpCompany.setName(_tmpName);
          final Integer _tmpId_2;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_2 = null;
          } else {
            _tmpId_2 = _cursor.getInt(_cursorIndexOfId);
          }
          _tmpCompany.setId(_tmpId_2);
        }
        final TodayReport _tmpTodayReport;
        // Today's report covers running, stoppage and idling times plus distance. Distance is a
        // nested value-and-unit pair with its own all-NULL check.
        if (_cursor.isNull(_cursorIndexOfRunningTime) && _cursor.isNull(_cursorIndexOfStoppageTime) && _cursor.isNull(_cursorIndexOfIdlingTime) && _cursor.isNull(_cursorIndexOfDistValue) && _cursor.isNull(_cursorIndexOfDistUnit)) {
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
          final UnitModel _tmpDist;
          if (_cursor.isNull(_cursorIndexOfDistValue) && _cursor.isNull(_cursorIndexOfDistUnit)) {
            _tmpDist = null;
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
            _tmpDist = new UnitModel(_tmpValue_1,_tmpUnit_1);
          }
          _tmpTodayReport = new TodayReport(_tmpRunningTime,_tmpStoppageTime,_tmpIdlingTime,_tmpDist);
        }
        final VehicleStats _tmpStats;
        // VehicleStats holds only the last-hour report and uses the same five last_1h columns.
        // Whenever stats are built, the report inside them is built too.
        if (_cursor.isNull(_cursorIndexOfLast1HRunningTime) && _cursor.isNull(_cursorIndexOfLast1HStoppageTime) && _cursor.isNull(_cursorIndexOfLast1HIdlingTime) && _cursor.isNull(_cursorIndexOfLast1HDistValue) && _cursor.isNull(_cursorIndexOfLast1HDistUnit)) {
          _tmpStats = null;
        } else {
          final TodayReport _tmpLast1HReport;
          if (_cursor.isNull(_cursorIndexOfLast1HRunningTime) && _cursor.isNull(_cursorIndexOfLast1HStoppageTime) && _cursor.isNull(_cursorIndexOfLast1HIdlingTime) && _cursor.isNull(_cursorIndexOfLast1HDistValue) && _cursor.isNull(_cursorIndexOfLast1HDistUnit)) {
            _tmpLast1HReport = null;
          } else {
            final Long _tmpRunningTime_1;
            if (_cursor.isNull(_cursorIndexOfLast1HRunningTime)) {
              _tmpRunningTime_1 = null;
            } else {
              _tmpRunningTime_1 = _cursor.getLong(_cursorIndexOfLast1HRunningTime);
            }
            final Long _tmpStoppageTime_1;
            if (_cursor.isNull(_cursorIndexOfLast1HStoppageTime)) {
              _tmpStoppageTime_1 = null;
            } else {
              _tmpStoppageTime_1 = _cursor.getLong(_cursorIndexOfLast1HStoppageTime);
            }
            final Long _tmpIdlingTime_1;
            if (_cursor.isNull(_cursorIndexOfLast1HIdlingTime)) {
              _tmpIdlingTime_1 = null;
            } else {
              _tmpIdlingTime_1 = _cursor.getLong(_cursorIndexOfLast1HIdlingTime);
            }
            final UnitModel _tmpDist_1;
            // The last-hour distance follows the same rule as today's: null only when both its
            // value and its unit are NULL.
            if (_cursor.isNull(_cursorIndexOfLast1HDistValue) && _cursor.isNull(_cursorIndexOfLast1HDistUnit)) {
              _tmpDist_1 = null;
            } else {
              final Double _tmpValue_2;
              if (_cursor.isNull(_cursorIndexOfLast1HDistValue)) {
                _tmpValue_2 = null;
              } else {
                _tmpValue_2 = _cursor.getDouble(_cursorIndexOfLast1HDistValue);
              }
              final String _tmpUnit_2;
              if (_cursor.isNull(_cursorIndexOfLast1HDistUnit)) {
                _tmpUnit_2 = null;
              } else {
                _tmpUnit_2 = _cursor.getString(_cursorIndexOfLast1HDistUnit);
              }
              _tmpDist_1 = new UnitModel(_tmpValue_2,_tmpUnit_2);
            }
            _tmpLast1HReport = new TodayReport(_tmpRunningTime_1,_tmpStoppageTime_1,_tmpIdlingTime_1,_tmpDist_1);
          }
          _tmpStats = new VehicleStats(_tmpLast1HReport);
        }
        // The constructor takes 25 positional arguments, many of the same type. The VehicleMake
        // object and the vehicle_make string sit side by side. Keep this order in step with the
        // VehicleDataModel constructor, since a swap between same-typed arguments still compiles.
        _item = new VehicleDataModel(_tmpVehicleId,_tmpVehicleNumber,_tmpVehicleState,_tmpIsExpired,_tmpHasSubscription,_tmpHasGps,_tmpVehiclePermissionCode,_tmpElockType,_tmpMovementStatusChange,_tmpIconDetail,_tmpLastTaltazoTransaction,_tmpDtcFaultCount,_tmpMake,_tmpVehicleMake,_tmpLocation,_tmpCompany,_tmpUsesImmobilization,_tmpVehicleExpiryTs,_tmpAssignedDrivers,_tmpTodayReport,_tmpRenewalStatus,_tmpSupportsVt,_tmpIsExpiring,_tmpStats,_tmpSensorDataList);
        final long _tmpDataExpiryTime_1;
        // Primitive long read with no null check, set after construction because the constructor
        // does not take it.
        _tmpDataExpiryTime_1 = _cursor.getLong(_cursorIndexOfDataExpiryTime);
        _item.setDataExpiryTime(_tmpDataExpiryTime_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
