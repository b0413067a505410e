package com.ixlevio.landing.vehiclefragment.model;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import typeconverter.LongListConverter;
import typeconverter.SensorDataListConverter;

import com.ixlevio.taltazo.model.TaltazoTransaction;
import com.ixlevio.taltazo.model.TaltazoTransactionDetail;
import com.ixlevio.sensor.model.SensorData;
import com.ixlevio.user.data.model.UnitModel;
import com.ixlevio.vehicle1.duty.model.Company;
import com.ixlevio.vehicle1.icon.model.MovementStatusIcon;
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail;
import java.util.List;

/**
 * Room DAO implementation for the vehicle_data table: insert, update and delete operations,
 * and the lookup of a single vehicle by its id, which maps one cursor row into a VehicleDataModel.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VehiclesDao_Impl implements VehiclesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VehicleDataModel> __insertionAdapterOfVehicleDataModel;

  private final EntityDeletionOrUpdateAdapter<VehicleDataModel> __deletionAdapterOfVehicleDataModel;

  private final EntityDeletionOrUpdateAdapter<VehicleDataModel> __updateAdapterOfVehicleDataModel;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIfVehicleIsExpiring;

  private final SharedSQLiteStatement __preparedStmtOfUpdateVehicleMovementStatus;

  // The converters are created once per DAO and reused on every read rather than created per row.
  private final LongListConverter __longTypeConverter = new LongListConverter();

  private final SensorDataListConverter __sensorDataListTypeConverter = new SensorDataListConverter();

  @Override
  public void insert(final VehicleDataModel model) {
    // Room throws here if this blocking call runs inside a suspending transaction. The check comes
    // before beginTransaction so it fails before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVehicleDataModel.insert(model);
      // Only this call marks the transaction for commit. If the insert throws, endTransaction in
      // the finally block rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllData(final List<VehicleDataModel> datalist) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes through one transaction, so a failure on any element also undoes the
      // elements inserted before it.
      __insertionAdapterOfVehicleDataModel.insert(datalist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdateData(final VehicleDataModel... dataModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This uses the same insertion adapter as insert. Whether an existing row is replaced
      // depends on that adapter's conflict rule, not on this method's name.
      __insertionAdapterOfVehicleDataModel.insert(dataModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateIfVehicleIsExpiring(final long vehicleId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement reuses one compiled statement across calls. Its argument is bound
    // before the transaction opens, and it is released in finally so the next caller can acquire
    // it even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIfVehicleIsExpiring.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, vehicleId);
    __db.beginTransaction();
    try {
      // The affected-row count is discarded. An id with no matching row changes nothing and raises
      // no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIfVehicleIsExpiring.release(_stmt);
    }
  }

  @Override
  public void updateVehicleMovementStatus(final long statusSince, final int movementStatus) {
    __db.assertNotSuspendingTransaction();
    // Acquire and release follow the same pattern as the expiring update. Both arguments are bound
    // before the transaction opens.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVehicleMovementStatus.acquire();
    int _argIndex = 1;
    // Placeholders are bound by position. movementStatus goes to the first "?" and statusSince to
    // the second, which is the reverse of the parameter order. Reordering these binds or the
    // shared statement's SQL without the other puts each value into the other's column.
    _stmt.bindLong(_argIndex, movementStatus);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, statusSince);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVehicleMovementStatus.release(_stmt);
    }
  }

  @Override
  public void deleteData(final VehicleDataModel dataModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The deletion adapter matches the row by the model's primary key, so the model's other
      // fields do not affect which row is removed.
      __deletionAdapterOfVehicleDataModel.handle(dataModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateData(final VehicleDataModel... dataModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All models are updated in one transaction. A model whose key matches no row updates
      // nothing and does not fail the batch.
      __updateAdapterOfVehicleDataModel.handleMultiple(dataModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public VehicleDataModel getDataById_2(final Long vehicleId) {
    final String _sql = "SELECT * FROM vehicle_data WHERE vehicle_id = ?";
    // This takes a pooled query sized for exactly one argument, which is handed back in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL. Because "vehicle_id = NULL" is never true, a null id matches no
    // row and the method returns null rather than throwing.
    if (vehicleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, vehicleId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved by name once, before any row is read. getColumnIndexOrThrow
      // throws if a named column is absent from the result, so a renamed column fails at the first
      // query instead of reading the wrong data.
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
      final int _cursorIndexOfIconKind = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_icon_kind");
      final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_icon_id");
      final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_is_custom");
      final int _cursorIndexOfServiceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_service_url");
      final int _cursorIndexOfVehicleIconDetailDataExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_dataExpiryTime");
      final int _cursorIndexOfRunning = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_running_url");
      final int _cursorIndexOfStopped = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_stopped_url");
      final int _cursorIndexOfDeviceOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_device_offline_url");
      final int _cursorIndexOfIdle = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_idling_url");
      final int _cursorIndexOfLowGps = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_low_gps_url");
      final int _cursorIndexOfTaltazoId = CursorUtil.getColumnIndexOrThrow(_cursor, "taltazo_id");
      final int _cursorIndexOfTollName = CursorUtil.getColumnIndexOrThrow(_cursor, "taltazo_toll_name");
      final int _cursorIndexOfTollReaderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "taltazo_toll_reader_time");
      final int _cursorIndexOfTollAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "taltazo_toll_amount");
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
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_speed_value");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_speed_unit");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfRunningTime = CursorUtil.getColumnIndexOrThrow(_cursor, "running_time");
      final int _cursorIndexOfStoppageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppage_time");
      final int _cursorIndexOfIdlingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "idling_time");
      final int _cursorIndexOfValue_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "dist_value");
      final int _cursorIndexOfUnit_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "dist_unit");
      final int _cursorIndexOfRunningTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_running_time");
      final int _cursorIndexOfStoppageTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_stoppage_time");
      final int _cursorIndexOfIdlingTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_idling_time");
      final int _cursorIndexOfValue_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_dist_value");
      final int _cursorIndexOfUnit_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_dist_unit");
      final VehicleDataModel _result;
      // Only the first row is mapped. No row gives null, and any further matching rows are
      // ignored.
      if(_cursor.moveToFirst()) {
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
        // such as 2 or -1, becomes true. Every Boolean column below follows this three-state rule.
        final Boolean _tmpIsExpired;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsExpired)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsExpired);
        }
        if(_tmp == null) {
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
        if(_tmp_1 == null) {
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
        if(_tmp_2 == null) {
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
        if(_tmp_3 == null) {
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
        // The converter is called even when the column is NULL. It receives null, and its result
        // alone decides whether the list comes back null or empty.
        _tmpAssignedDrivers = __longTypeConverter.fromString(_tmp_4);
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
        if(_tmp_5 == null) {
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
        if(_tmp_6 == null) {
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
        // As with assigned_drivers, the sensor list converter also receives null for a NULL
        // column.
        _tmpSensorDataList = __sensorDataListTypeConverter.fromString(_tmp_7);
        final VehicleMovementStatus _tmpMovementStatus;
        // Nested objects are built only when at least one of their columns is non-NULL, and are
        // null only when every one is NULL. So a row with just last_updated set still yields a
        // VehicleMovementStatus whose status and since fields are null. The same all-NULL rule
        // decides every nested object below.
        if (! (_cursor.isNull(_cursorIndexOfMovementStatus) && _cursor.isNull(_cursorIndexOfMovementStatusSince) && _cursor.isNull(_cursorIndexOfLastUpdated) )) {
          final Integer _tmp_8;
          if (_cursor.isNull(_cursorIndexOfMovementStatus)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getInt(_cursorIndexOfMovementStatus);
          }
          final Long _tmp_9;
          if (_cursor.isNull(_cursorIndexOfMovementStatusSince)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getLong(_cursorIndexOfMovementStatusSince);
          }
          final Long _tmp_10;
          if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _cursor.getLong(_cursorIndexOfLastUpdated);
          }
          _tmpMovementStatus = new VehicleMovementStatus(_tmp_8,_tmp_9,_tmp_10);
        } else {
          _tmpMovementStatus = null;
        }
        final VehicleIconDetail _tmpVehicleIconDetail;
        // Presence of the icon detail is tested over ten columns, including the five URL columns
        // that also feed the inner MovementStatusIcon. A row where only vehicle_running_url is set
        // gives a VehicleIconDetail with null kind, id and service URL but a non-null icon set
        // holding one URL.
        if (! (_cursor.isNull(_cursorIndexOfIconKind) && _cursor.isNull(_cursorIndexOfIconId) && _cursor.isNull(_cursorIndexOfIsCustom) && _cursor.isNull(_cursorIndexOfServiceUrl) && _cursor.isNull(_cursorIndexOfVehicleIconDetailDataExpiryTime) && _cursor.isNull(_cursorIndexOfRunning) && _cursor.isNull(_cursorIndexOfStopped) && _cursor.isNull(_cursorIndexOfDeviceOffline) && _cursor.isNull(_cursorIndexOfIdle) && _cursor.isNull(_cursorIndexOfLowGps) )) {
          final String _tmpKind;
          if (_cursor.isNull(_cursorIndexOfIconKind)) {
            _tmpKind = null;
          } else {
            _tmpKind = _cursor.getString(_cursorIndexOfIconKind);
          }
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfIconId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfIconId);
          }
          final boolean _tmpIsCustom;
          final int _tmp_11;
          // Unlike its neighbours, is_custom is read into a primitive with no NULL check. Whenever
          // the icon group is present, this value comes directly from getInt on whatever the
          // column holds.
          _tmp_11 = _cursor.getInt(_cursorIndexOfIsCustom);
          _tmpIsCustom = _tmp_11 != 0;
          final String _tmpServiceUrl;
          if (_cursor.isNull(_cursorIndexOfServiceUrl)) {
            _tmpServiceUrl = null;
          } else {
            _tmpServiceUrl = _cursor.getString(_cursorIndexOfServiceUrl);
          }
          final MovementStatusIcon _tmpIconUrl;
          if (! (_cursor.isNull(_cursorIndexOfRunning) && _cursor.isNull(_cursorIndexOfStopped) && _cursor.isNull(_cursorIndexOfDeviceOffline) && _cursor.isNull(_cursorIndexOfIdle) && _cursor.isNull(_cursorIndexOfLowGps) )) {
            _tmpIconUrl = new MovementStatusIcon();
            final String _tmpRunning;
            if (_cursor.isNull(_cursorIndexOfRunning)) {
              _tmpRunning = null;
            } else {
              _tmpRunning = _cursor.getString(_cursorIndexOfRunning);
            }
            _tmpIconUrl.setRunning(_tmpRunning);
            final String _tmpStopped;
            if (_cursor.isNull(_cursorIndexOfStopped)) {
              _tmpStopped = null;
            } else {
              _tmpStopped = _cursor.getString(_cursorIndexOfStopped);
            }
            _tmpIconUrl.setStopped(_tmpStopped);
            final String _tmpDeviceOffline;
            if (_cursor.isNull(_cursorIndexOfDeviceOffline)) {
              _tmpDeviceOffline = null;
            } else {
              _tmpDeviceOffline = _cursor.getString(_cursorIndexOfDeviceOffline);
            }
            _tmpIconUrl.setDeviceOffline(_tmpDeviceOffline);
            final String _tmpIdle;
            if (_cursor.isNull(_cursorIndexOfIdle)) {
              _tmpIdle = null;
            } else {
              _tmpIdle = _cursor.getString(_cursorIndexOfIdle);
            }
            _tmpIconUrl.setIdle(_tmpIdle);
            final String _tmpLowGps;
            if (_cursor.isNull(_cursorIndexOfLowGps)) {
              _tmpLowGps = null;
            } else {
              _tmpLowGps = _cursor.getString(_cursorIndexOfLowGps);
            }
            _tmpIconUrl.setLowGps(_tmpLowGps);
          } else {
            _tmpIconUrl = null;
          }
          _tmpVehicleIconDetail = new VehicleIconDetail(_tmpKind,_tmpId,_tmpIsCustom,_tmpServiceUrl,_tmpIconUrl);
          final long _tmp_12;
          // The icon expiry time is read as a primitive long without a NULL check. It is applied
          // through a setter after construction, not passed to the constructor.
          _tmp_12 = _cursor.getLong(_cursorIndexOfVehicleIconDetailDataExpiryTime);
          _tmpVehicleIconDetail.setDataExpiryTime(_tmp_12);
        } else {
          _tmpVehicleIconDetail = null;
        }
        final TaltazoTransactionDetail _tmpTaltazoTransactionDetail;
        // The Taltazo detail exists if any of its four columns is non-NULL. With only taltazo_id
        // set, it has an id and a null transaction.
        if (! (_cursor.isNull(_cursorIndexOfTaltazoId) && _cursor.isNull(_cursorIndexOfTollName) && _cursor.isNull(_cursorIndexOfTollReaderTime) && _cursor.isNull(_cursorIndexOfTollAmount) )) {
          final Integer _tmpId_1;
          if (_cursor.isNull(_cursorIndexOfTaltazoId)) {
            _tmpId_1 = null;
          } else {
            _tmpId_1 = _cursor.getInt(_cursorIndexOfTaltazoId);
          }
          final TaltazoTransaction _tmpTaltazoTransaction;
          if (! (_cursor.isNull(_cursorIndexOfTollName) && _cursor.isNull(_cursorIndexOfTollReaderTime) && _cursor.isNull(_cursorIndexOfTollAmount) )) {
            final String _tmpTollPlazaName;
            if (_cursor.isNull(_cursorIndexOfTollName)) {
              _tmpTollPlazaName = null;
            } else {
              _tmpTollPlazaName = _cursor.getString(_cursorIndexOfTollName);
            }
            final Long _tmpTollReaderTime;
            if (_cursor.isNull(_cursorIndexOfTollReaderTime)) {
              _tmpTollReaderTime = null;
            } else {
              _tmpTollReaderTime = _cursor.getLong(_cursorIndexOfTollReaderTime);
            }
            final Double _tmpTollAmount;
            if (_cursor.isNull(_cursorIndexOfTollAmount)) {
              _tmpTollAmount = null;
            } else {
              _tmpTollAmount = _cursor.getDouble(_cursorIndexOfTollAmount);
            }
            _tmpTaltazoTransaction = new TaltazoTransaction(_tmpTollPlazaName,_tmpTollReaderTime,_tmpTollAmount);
          } else {
            _tmpTaltazoTransaction = null;
          }
          _tmpTaltazoTransactionDetail = new TaltazoTransactionDetail(_tmpId_1,_tmpTaltazoTransaction);
        } else {
          _tmpTaltazoTransactionDetail = null;
        }
        final VehicleMake _tmpVehicleMakeModel;
        // This structured make object is separate from the vehicle_make string read earlier, and
        // both go to the constructor.
        if (! (_cursor.isNull(_cursorIndexOfManufactureName) && _cursor.isNull(_cursorIndexOfVehicleType) && _cursor.isNull(_cursorIndexOfModelName) )) {
          _tmpVehicleMakeModel = new VehicleMake();
          final String _tmpManufactureName;
          if (_cursor.isNull(_cursorIndexOfManufactureName)) {
            _tmpManufactureName = null;
          } else {
            _tmpManufactureName = _cursor.getString(_cursorIndexOfManufactureName);
          }
          _tmpVehicleMakeModel.setManufactureName(_tmpManufactureName);
          final String _tmpVehicleType;
          if (_cursor.isNull(_cursorIndexOfVehicleType)) {
            _tmpVehicleType = null;
          } else {
            _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType);
          }
          _tmpVehicleMakeModel.setVehicleType(_tmpVehicleType);
          final String _tmpModelName;
          if (_cursor.isNull(_cursorIndexOfModelName)) {
            _tmpModelName = null;
          } else {
            _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
          }
          _tmpVehicleMakeModel.setModelName(_tmpModelName);
        } else {
          _tmpVehicleMakeModel = null;
        }
        final Location _tmpLocation;
        // Location exists if any of its ten columns is non-NULL. Its address and speed parts are
        // each null on their own terms. For example, only latitude and longitude set gives a
        // Location with a null address and a null speed.
        if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfReceivedTs) && _cursor.isNull(_cursorIndexOfOrientation) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfPolygonId) && _cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfUnit) )) {
          final VehicleAddress _tmpAddress;
          if (! (_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfPolygonId) )) {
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
          } else {
            _tmpAddress = null;
          }
          final UnitModel _tmpSpeed;
          if (! (_cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfUnit) )) {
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
          } else {
            _tmpSpeed = null;
          }
          // Address and speed are read first and attached at the end. Latitude and longitude are
          // stored and set as strings.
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
          if (_cursor.isNull(_cursorIndexOfReceivedTs)) {
            _tmpReceivedTs = null;
          } else {
            _tmpReceivedTs = _cursor.getLong(_cursorIndexOfReceivedTs);
          }
          _tmpLocation.setReceivedTs(_tmpReceivedTs);
          final float _tmpOrientation;
          // Orientation is read into a primitive float without a NULL check. Its isNull test still
          // counts toward whether a Location is built.
          _tmpOrientation = _cursor.getFloat(_cursorIndexOfOrientation);
          _tmpLocation.setOrientation(_tmpOrientation);
          _tmpLocation.address = _tmpAddress;
          _tmpLocation.setSpeed(_tmpSpeed);
        } else {
          _tmpLocation = null;
        }
        final Company _tmpCompanyModel;
        if (! (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfId) )) {
          _tmpCompanyModel = new Company();
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _tmpCompanyModel.setName(_tmpName);
          final Integer _tmpId_2;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_2 = null;
          } else {
            _tmpId_2 = _cursor.getInt(_cursorIndexOfId);
          }
          _tmpCompanyModel.setId(_tmpId_2);
        } else {
          _tmpCompanyModel = null;
        }
        // Today's report uses the unprefixed time and distance columns. If all three times are set
        // but dist_value and dist_unit are both NULL, the report exists with a null distance.
        final TodayReport _tmpTodayReport;
        if (! (_cursor.isNull(_cursorIndexOfRunningTime) && _cursor.isNull(_cursorIndexOfStoppageTime) && _cursor.isNull(_cursorIndexOfIdlingTime) && _cursor.isNull(_cursorIndexOfValue_1) && _cursor.isNull(_cursorIndexOfUnit_1) )) {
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
          if (! (_cursor.isNull(_cursorIndexOfValue_1) && _cursor.isNull(_cursorIndexOfUnit_1) )) {
            final Double _tmpValue_1;
            if (_cursor.isNull(_cursorIndexOfValue_1)) {
              _tmpValue_1 = null;
            } else {
              _tmpValue_1 = _cursor.getDouble(_cursorIndexOfValue_1);
            }
            final String _tmpUnit_1;
            if (_cursor.isNull(_cursorIndexOfUnit_1)) {
              _tmpUnit_1 = null;
            } else {
              _tmpUnit_1 = _cursor.getString(_cursorIndexOfUnit_1);
            }
            _tmpDistance = new UnitModel(_tmpValue_1,_tmpUnit_1);
          } else {
            _tmpDistance = null;
          }
          _tmpTodayReport = new TodayReport(_tmpRunningTime,_tmpStoppageTime,_tmpIdlingTime,_tmpDistance);
        } else {
          _tmpTodayReport = null;
        }
        final VehicleStats _tmpStats;
        // VehicleStats only wraps the last-hour report. It is present when any of the five last_1h
        // columns is non-NULL, and those same five columns decide the inner report.
        if (! (_cursor.isNull(_cursorIndexOfRunningTime_1) && _cursor.isNull(_cursorIndexOfStoppageTime_1) && _cursor.isNull(_cursorIndexOfIdlingTime_1) && _cursor.isNull(_cursorIndexOfValue_2) && _cursor.isNull(_cursorIndexOfUnit_2) )) {
          final TodayReport _tmpLastOneHourReport;
          if (! (_cursor.isNull(_cursorIndexOfRunningTime_1) && _cursor.isNull(_cursorIndexOfStoppageTime_1) && _cursor.isNull(_cursorIndexOfIdlingTime_1) && _cursor.isNull(_cursorIndexOfValue_2) && _cursor.isNull(_cursorIndexOfUnit_2) )) {
            final Long _tmpRunningTime_1;
            if (_cursor.isNull(_cursorIndexOfRunningTime_1)) {
              _tmpRunningTime_1 = null;
            } else {
              _tmpRunningTime_1 = _cursor.getLong(_cursorIndexOfRunningTime_1);
            }
            final Long _tmpStoppageTime_1;
            if (_cursor.isNull(_cursorIndexOfStoppageTime_1)) {
              _tmpStoppageTime_1 = null;
            } else {
              _tmpStoppageTime_1 = _cursor.getLong(_cursorIndexOfStoppageTime_1);
            }
            final Long _tmpIdlingTime_1;
            if (_cursor.isNull(_cursorIndexOfIdlingTime_1)) {
              _tmpIdlingTime_1 = null;
            } else {
              _tmpIdlingTime_1 = _cursor.getLong(_cursorIndexOfIdlingTime_1);
            }
            final UnitModel _tmpDistance_1;
            if (! (_cursor.isNull(_cursorIndexOfValue_2) && _cursor.isNull(_cursorIndexOfUnit_2) )) {
              final Double _tmpValue_2;
              if (_cursor.isNull(_cursorIndexOfValue_2)) {
                _tmpValue_2 = null;
              } else {
                _tmpValue_2 = _cursor.getDouble(_cursorIndexOfValue_2);
              }
              final String _tmpUnit_2;
              if (_cursor.isNull(_cursorIndexOfUnit_2)) {
                _tmpUnit_2 = null;
              } else {
                _tmpUnit_2 = _cursor.getString(_cursorIndexOfUnit_2);
              }
              _tmpDistance_1 = new UnitModel(_tmpValue_2,_tmpUnit_2);
            } else {
              _tmpDistance_1 = null;
            }
            _tmpLastOneHourReport = new TodayReport(_tmpRunningTime_1,_tmpStoppageTime_1,_tmpIdlingTime_1,_tmpDistance_1);
          } else {
            _tmpLastOneHourReport = null;
          }
          _tmpStats = new VehicleStats(_tmpLastOneHourReport);
        } else {
          _tmpStats = null;
        }
        // Constructor arguments are positional and do not follow the order the columns were read.
        // For example, movement status is ninth and the DTC fault count is twelfth. Swapping two
        // neighbours of the same type, such as two Booleans, still compiles but assigns the wrong
        // fields.
        _result = new VehicleDataModel(_tmpVehicleId,_tmpVehicleNumber,_tmpVehicleState,_tmpIsExpired,_tmpHasSubscription,_tmpHasGps,_tmpVehiclePermissionCode,_tmpElockType,_tmpMovementStatus,_tmpVehicleIconDetail,_tmpTaltazoTransactionDetail,_tmpDtcFaultCount,_tmpVehicleMakeModel,_tmpVehicleMake,_tmpLocation,_tmpCompanyModel,_tmpUsesImmobilization,_tmpVehicleExpiryTs,_tmpAssignedDrivers,_tmpTodayReport,_tmpRenewalStatus,_tmpSupportsVt,_tmpIsExpiring,_tmpStats,_tmpSensorDataList);
        final long _tmpDataExpiryTime;
        // dataExpiryTime is read as a primitive long and set after construction, so it is not part
        // of the constructor's argument list.
        _tmpDataExpiryTime = _cursor.getLong(_cursorIndexOfDataExpiryTime);
        _result.setDataExpiryTime(_tmpDataExpiryTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
