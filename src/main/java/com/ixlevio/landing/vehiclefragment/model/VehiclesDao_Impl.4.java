package com.ixlevio.landing.vehiclefragment.model;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.ixlevio.taltazo.model.TaltazoTransaction;
import com.ixlevio.taltazo.model.TaltazoTransactionDetail;
import com.ixlevio.sensor.model.SensorData;
import com.ixlevio.user.data.model.UnitModel;
import com.ixlevio.vehicle1.duty.model.Company;
import com.ixlevio.vehicle1.icon.model.MovementStatusIcon;
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import roomutil.ColumnIndexUtil;
import roomutil.RoomQueryUtil;

import typeconverter.LongListConverter;
import typeconverter.SensorDataListConverter;

/**
 * This class maps rows of vehicle_data to VehicleDataModel. Nested objects are stored as flat,
 * prefixed columns and rebuilt per row, and each nested object stays null when all of its columns
 * are NULL.
 */
public final class VehiclesDao_Impl implements VehiclesDao {
  private final RoomDatabase __db;

  /**
   * One converter instance per DAO, reused for every row and every query.
   */
  private final LongListConverter __longTypeConverter = new LongListConverter();

  /**
   * One converter instance per DAO, shared by all rows that hold a sensor list.
   */
  private final SensorDataListConverter __sensorDataListTypeConverter = new SensorDataListConverter();

  @Override
  public LiveData<List<VehicleDataModel>> getAllData() {
    // The query reads every column of vehicle_data, which is why the mapping below covers every
    // stored field. Adding a column to the entity means adding both an index lookup and a read
    // here.
    final String _sql = "SELECT * FROM vehicle_data";
    // The zero is the bind-argument count. The SQL has no placeholders, so nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name listed here must match the table in _sql. If the query is changed to read
    // other tables, both have to change in step.
    return __db.l().createLiveData(new String[]{"vehicle_data"}, false, new Callable<List<VehicleDataModel>>() {
      @Override
      public List<VehicleDataModel> call() {
        final Cursor _cursor = RoomQueryUtil.query(__db, _statement, false, null);
        try {
          // All column indexes are looked up once, before the row loop, so each row reuses them
          // instead of resolving names again. Any renamed column has to be changed here and in the
          // schema together.
          final int _cursorIndexOfVehicleId = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_id");
          final int _cursorIndexOfVehicleNumber = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_number");
          final int _cursorIndexOfVehicleState = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_state");
          final int _cursorIndexOfIsExpired = ColumnIndexUtil.getColumnIndex(_cursor, "is_expired");
          final int _cursorIndexOfHasSubscription = ColumnIndexUtil.getColumnIndex(_cursor, "has_subscription");
          final int _cursorIndexOfHasGps = ColumnIndexUtil.getColumnIndex(_cursor, "has_gps");
          final int _cursorIndexOfVehiclePermissionCode = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_permission_code");
          final int _cursorIndexOfElockType = ColumnIndexUtil.getColumnIndex(_cursor, "elock_type");
          final int _cursorIndexOfDtcFaultCount = ColumnIndexUtil.getColumnIndex(_cursor, "dtc_fault_count");
          final int _cursorIndexOfVehicleMake = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_make");
          final int _cursorIndexOfUsesImmobilization = ColumnIndexUtil.getColumnIndex(_cursor, "uses_immobilization");
          final int _cursorIndexOfVehicleExpiryTs = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_expiry_ts");
          final int _cursorIndexOfAssignedDrivers = ColumnIndexUtil.getColumnIndex(_cursor, "assigned_drivers");
          final int _cursorIndexOfRenewalStatus = ColumnIndexUtil.getColumnIndex(_cursor, "renewal_status");
          final int _cursorIndexOfSupportsVt = ColumnIndexUtil.getColumnIndex(_cursor, "supports_vt");
          final int _cursorIndexOfIsExpiring = ColumnIndexUtil.getColumnIndex(_cursor, "is_expiring");
          final int _cursorIndexOfSensorDataList = ColumnIndexUtil.getColumnIndex(_cursor, "sensor_data_list");
          final int _cursorIndexOfDataExpiryTime = ColumnIndexUtil.getColumnIndex(_cursor, "dataExpiryTime");
          final int _cursorIndexOfStatus = ColumnIndexUtil.getColumnIndex(_cursor, "movement_status");
          final int _cursorIndexOfStatusSinceTs = ColumnIndexUtil.getColumnIndex(_cursor, "movement_status_since");
          final int _cursorIndexOfStatusLastUpdatedTs = ColumnIndexUtil.getColumnIndex(_cursor, "last_updated");
          final int _cursorIndexOfIconKind = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_icon_kind");
          final int _cursorIndexOfIconId = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_icon_id");
          final int _cursorIndexOfIsCustom = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_is_custom");
          final int _cursorIndexOfServiceUrl = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_service_url");
          // This is the icon's own expiry column, vehicle_dataExpiryTime. It is kept apart from
          // the vehicle-level dataExpiryTime above. The _1 suffix is what separates the two, so
          // mixing them up moves the expiry onto the wrong object.
          final int _cursorIndexOfDataExpiryTime_1 = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_dataExpiryTime");
          final int _cursorIndexOfRunning = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_running_url");
          final int _cursorIndexOfStopped = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_stopped_url");
          final int _cursorIndexOfDeviceOffline = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_device_offline_url");
          final int _cursorIndexOfIdle = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_idling_url");
          final int _cursorIndexOfLowGps = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_low_gps_url");
          final int _cursorIndexOfTaltazoId = ColumnIndexUtil.getColumnIndex(_cursor, "taltazo_id");
          final int _cursorIndexOfTollName = ColumnIndexUtil.getColumnIndex(_cursor, "taltazo_toll_name");
          final int _cursorIndexOfTollReaderTime = ColumnIndexUtil.getColumnIndex(_cursor, "taltazo_toll_reader_time");
          final int _cursorIndexOfTollAmount = ColumnIndexUtil.getColumnIndex(_cursor, "taltazo_toll_amount");
          final int _cursorIndexOfManufactureName = ColumnIndexUtil.getColumnIndex(_cursor, "manufacturer_name");
          final int _cursorIndexOfVehicleType = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_type");
          final int _cursorIndexOfModelName = ColumnIndexUtil.getColumnIndex(_cursor, "model_name");
          final int _cursorIndexOfLatitude = ColumnIndexUtil.getColumnIndex(_cursor, "latitude");
          final int _cursorIndexOfLongitude = ColumnIndexUtil.getColumnIndex(_cursor, "longitude");
          final int _cursorIndexOfReceivedTs = ColumnIndexUtil.getColumnIndex(_cursor, "location_received_ts");
          final int _cursorIndexOfOrientation = ColumnIndexUtil.getColumnIndex(_cursor, "orientation");
          final int _cursorIndexOfAddress = ColumnIndexUtil.getColumnIndex(_cursor, "address");
          final int _cursorIndexOfState = ColumnIndexUtil.getColumnIndex(_cursor, "state");
          final int _cursorIndexOfSource = ColumnIndexUtil.getColumnIndex(_cursor, "source");
          final int _cursorIndexOfPolygonId = ColumnIndexUtil.getColumnIndex(_cursor, "polygon_id");
          // Despite its name, this index points at loc_speed_value and is read as the speed's
          // numeric value. The next index, loc_speed_unit, holds the unit text.
          final int _cursorIndexOfSpeedUnit = ColumnIndexUtil.getColumnIndex(_cursor, "loc_speed_value");
          final int _cursorIndexOfUnit_1 = ColumnIndexUtil.getColumnIndex(_cursor, "loc_speed_unit");
          final int _cursorIndexOfName = ColumnIndexUtil.getColumnIndex(_cursor, "company_name");
          final int _cursorIndexOfId = ColumnIndexUtil.getColumnIndex(_cursor, "company_id");
          final int _cursorIndexOfRunningTime = ColumnIndexUtil.getColumnIndex(_cursor, "running_time");
          final int _cursorIndexOfStoppageTime = ColumnIndexUtil.getColumnIndex(_cursor, "stoppage_time");
          final int _cursorIndexOfIdlingTime = ColumnIndexUtil.getColumnIndex(_cursor, "idling_time");
          // This index points at dist_value and is read as a Double. The next one, dist_unit,
          // holds the unit string for the same distance.
          final int _cursorIndexOfUnit_2 = ColumnIndexUtil.getColumnIndex(_cursor, "dist_value");
          final int _cursorIndexOfUnit_3 = ColumnIndexUtil.getColumnIndex(_cursor, "dist_unit");
          final int _cursorIndexOfRunningTime_1 = ColumnIndexUtil.getColumnIndex(_cursor, "last_1h_running_time");
          final int _cursorIndexOfStoppageTime_1 = ColumnIndexUtil.getColumnIndex(_cursor, "last_1h_stoppage_time");
          final int _cursorIndexOfIdlingTime_1 = ColumnIndexUtil.getColumnIndex(_cursor, "last_1h_idling_time");
          // This index points at last_1h_dist_value, the numeric part. The next one,
          // last_1h_dist_unit, is its unit.
          final int _cursorIndexOfUnit_4 = ColumnIndexUtil.getColumnIndex(_cursor, "last_1h_dist_value");
          final int _cursorIndexOfUnit_5 = ColumnIndexUtil.getColumnIndex(_cursor, "last_1h_dist_unit");
          // The list is presized to the cursor's row count. An empty vehicle_data table returns an
          // empty list, never null.
          final List<VehicleDataModel> _result = new ArrayList<VehicleDataModel>(_cursor.getCount());
          // Each pass builds one VehicleDataModel from the current row, in table order, since the
          // query has no ORDER BY.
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
            // Booleans are stored as integers and kept three-state. NULL maps to null, 0 to false,
            // and any other value to true, so 2 reads as true.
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
            final String _tmpAssignedDrivers;
            if (_cursor.isNull(_cursorIndexOfAssignedDrivers)) {
              _tmpAssignedDrivers = null;
            } else {
              _tmpAssignedDrivers = _cursor.getString(_cursorIndexOfAssignedDrivers);
            }
            // assigned_drivers is stored as a single string and turned into a List<Long> by the
            // converter. The converter is called even when the column was NULL, so it receives
            // null in that case.
            final List<Long> _tmpAssignedDrivers_1;
            _tmpAssignedDrivers_1 = __longTypeConverter.toList(_tmpAssignedDrivers);
            final Integer _tmpRenewalStatus;
            if (_cursor.isNull(_cursorIndexOfRenewalStatus)) {
              _tmpRenewalStatus = null;
            } else {
              _tmpRenewalStatus = _cursor.getInt(_cursorIndexOfRenewalStatus);
            }
            final Boolean _tmpSupportsVt;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSupportsVt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfSupportsVt);
            }
            if (_tmp_4 == null) {
              _tmpSupportsVt = null;
            } else {
              _tmpSupportsVt = _tmp_4 != 0;
            }
            final Boolean _tmpIsExpiring;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsExpiring)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsExpiring);
            }
            if (_tmp_5 == null) {
              _tmpIsExpiring = null;
            } else {
              _tmpIsExpiring = _tmp_5 != 0;
            }
            final String _tmpSensorDataList;
            if (_cursor.isNull(_cursorIndexOfSensorDataList)) {
              _tmpSensorDataList = null;
            } else {
              _tmpSensorDataList = _cursor.getString(_cursorIndexOfSensorDataList);
            }
            // sensor_data_list is stored as one string and expanded into a List<SensorData>. As
            // with drivers, a NULL column is passed to the converter as null.
            final List<SensorData> _tmpSensorDataList_1;
            _tmpSensorDataList_1 = __sensorDataListTypeConverter.toList(_tmpSensorDataList);
            final VehicleMovementStatus _tmpStatus;
            // VehicleMovementStatus is null only when all three of its columns are NULL. If any
            // one is present, the object is built and the missing fields stay null.
            if (((_cursor.isNull(_cursorIndexOfStatus)) && (_cursor.isNull(_cursorIndexOfStatusSinceTs))) && (_cursor.isNull(_cursorIndexOfStatusLastUpdatedTs))) {
              _tmpStatus = null;
            } else {
              final Integer _tmpStatus_1;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus_1 = null;
              } else {
                _tmpStatus_1 = _cursor.getInt(_cursorIndexOfStatus);
              }
              final Long _tmpStatusSinceTs;
              if (_cursor.isNull(_cursorIndexOfStatusSinceTs)) {
                _tmpStatusSinceTs = null;
              } else {
                _tmpStatusSinceTs = _cursor.getLong(_cursorIndexOfStatusSinceTs);
              }
              final Long _tmpStatusLastUpdatedTs;
              if (_cursor.isNull(_cursorIndexOfStatusLastUpdatedTs)) {
                _tmpStatusLastUpdatedTs = null;
              } else {
                _tmpStatusLastUpdatedTs = _cursor.getLong(_cursorIndexOfStatusLastUpdatedTs);
              }
              _tmpStatus = new VehicleMovementStatus(_tmpStatus_1,_tmpStatusSinceTs,_tmpStatusLastUpdatedTs);
            }
            final VehicleIconDetail _tmpIconDetail;
            // The icon detail is null only when all ten of its columns are NULL, including the
            // five status-icon URL columns. A row with only vehicle_running_url set still yields a
            // VehicleIconDetail, with kind and id null and a MovementStatusIcon holding just the
            // running URL.
            if ((((((_cursor.isNull(_cursorIndexOfIconKind)) && (_cursor.isNull(_cursorIndexOfIconId))) && (_cursor.isNull(_cursorIndexOfIsCustom))) && (_cursor.isNull(_cursorIndexOfServiceUrl))) && (_cursor.isNull(_cursorIndexOfDataExpiryTime_1))) && (_cursor.isNull(_cursorIndexOfRunning)) && (_cursor.isNull(_cursorIndexOfStopped)) && (_cursor.isNull(_cursorIndexOfDeviceOffline)) && (_cursor.isNull(_cursorIndexOfIdle)) && (_cursor.isNull(_cursorIndexOfLowGps))) {
              _tmpIconDetail = null;
            } else {
              final String _tmpKind;
              if (_cursor.isNull(_cursorIndexOfIconKind)) {
                _tmpKind = null;
              } else {
                _tmpKind = _cursor.getString(_cursorIndexOfIconKind);
              }
              final Integer _tmpIconId;
              if (_cursor.isNull(_cursorIndexOfIconId)) {
                _tmpIconId = null;
              } else {
                _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
              }
              final boolean _tmpIsCustom;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsCustom);
              _tmpIsCustom = _tmp_6 != 0;
              final String _tmpIconServiceUrl;
              if (_cursor.isNull(_cursorIndexOfServiceUrl)) {
                _tmpIconServiceUrl = null;
              } else {
                _tmpIconServiceUrl = _cursor.getString(_cursorIndexOfServiceUrl);
              }
              final MovementStatusIcon _tmpStatusIcon;
              // The status icon is null only when all five URL columns are NULL. Otherwise it is
              // filled through setters, and any URL that is absent stays null.
              if (((((_cursor.isNull(_cursorIndexOfRunning)) && (_cursor.isNull(_cursorIndexOfStopped))) && (_cursor.isNull(_cursorIndexOfDeviceOffline))) && (_cursor.isNull(_cursorIndexOfIdle))) && (_cursor.isNull(_cursorIndexOfLowGps))) {
                _tmpStatusIcon = null;
              } else {
                _tmpStatusIcon = new MovementStatusIcon();
                final String _tmpRunning;
                if (_cursor.isNull(_cursorIndexOfRunning)) {
                  _tmpRunning = null;
                } else {
                  _tmpRunning = _cursor.getString(_cursorIndexOfRunning);
                }
                _tmpStatusIcon.setRunning(_tmpRunning);
                final String _tmpStopped;
                if (_cursor.isNull(_cursorIndexOfStopped)) {
                  _tmpStopped = null;
                } else {
                  _tmpStopped = _cursor.getString(_cursorIndexOfStopped);
                }
                _tmpStatusIcon.setStopped(_tmpStopped);
                final String _tmpDeviceOffline;
                if (_cursor.isNull(_cursorIndexOfDeviceOffline)) {
                  _tmpDeviceOffline = null;
                } else {
                  _tmpDeviceOffline = _cursor.getString(_cursorIndexOfDeviceOffline);
                }
                _tmpStatusIcon.setDeviceOffline(_tmpDeviceOffline);
                final String _tmpIdle;
                if (_cursor.isNull(_cursorIndexOfIdle)) {
                  _tmpIdle = null;
                } else {
                  _tmpIdle = _cursor.getString(_cursorIndexOfIdle);
                }
                _tmpStatusIcon.setIdle(_tmpIdle);
                final String _tmpLowGps;
                if (_cursor.isNull(_cursorIndexOfLowGps)) {
                  _tmpLowGps = null;
                } else {
                  _tmpLowGps = _cursor.getString(_cursorIndexOfLowGps);
                }
                _tmpStatusIcon.setLowGps(_tmpLowGps);
              }
              _tmpIconDetail = new VehicleIconDetail(_tmpKind,_tmpIconId,_tmpIsCustom,_tmpIconServiceUrl,_tmpStatusIcon);
              _tmpIconDetail.setDataExpiryTime(_cursor.getLong(_cursorIndexOfDataExpiryTime_1));
            }
            final TaltazoTransactionDetail _tmpTaltazoDetail;
            // Taltazo detail is null only when the id and all three toll columns are NULL. A row
            // with only taltazo_id set gives a detail whose latest transaction is null.
            if (((_cursor.isNull(_cursorIndexOfTaltazoId)) && (_cursor.isNull(_cursorIndexOfTollName))) && ((_cursor.isNull(_cursorIndexOfTollReaderTime)) && (_cursor.isNull(_cursorIndexOfTollAmount)))) {
              _tmpTaltazoDetail = null;
            } else {
              final Integer _tmpId;
              if (_cursor.isNull(_cursorIndexOfTaltazoId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getInt(_cursorIndexOfTaltazoId);
              }
              final TaltazoTransaction _tmpLatestTransaction;
              // The latest transaction depends only on the three toll columns, so it can be null
              // while the taltazo id is present.
              if (((_cursor.isNull(_cursorIndexOfTollName)) && (_cursor.isNull(_cursorIndexOfTollReaderTime))) && (_cursor.isNull(_cursorIndexOfTollAmount))) {
                _tmpLatestTransaction = null;
              } else {
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfTollName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfTollName);
                }
                final Long _tmpReaderUnixTime;
                if (_cursor.isNull(_cursorIndexOfTollReaderTime)) {
                  _tmpReaderUnixTime = null;
                } else {
                  _tmpReaderUnixTime = _cursor.getLong(_cursorIndexOfTollReaderTime);
                }
                final Double _tmpAmount;
                if (_cursor.isNull(_cursorIndexOfTollAmount)) {
                  _tmpAmount = null;
                } else {
                  _tmpAmount = _cursor.getDouble(_cursorIndexOfTollAmount);
                }
                _tmpLatestTransaction = new TaltazoTransaction(_tmpName,_tmpReaderUnixTime,_tmpAmount);
              }
              _tmpTaltazoDetail = new TaltazoTransactionDetail(_tmpId,_tmpLatestTransaction);
            }
            final VehicleMake _tmpVehicleMakeObj;
            // VehicleMake is null only when manufacturer, type and model are all NULL. This object
            // is separate from the plain vehicle_make string read earlier; both are passed to the
            // model.
            if (((_cursor.isNull(_cursorIndexOfManufactureName)) && (_cursor.isNull(_cursorIndexOfVehicleType))) && (_cursor.isNull(_cursorIndexOfModelName))) {
              _tmpVehicleMakeObj = null;
            } else {
              _tmpVehicleMakeObj = new VehicleMake();
              final String _tmpManufactureName;
              if (_cursor.isNull(_cursorIndexOfManufactureName)) {
                _tmpManufactureName = null;
              } else {
                _tmpManufactureName = _cursor.getString(_cursorIndexOfManufactureName);
              }
              _tmpVehicleMakeObj.setManufactureName(_tmpManufactureName);
              final String _tmpVehicleType;
              if (_cursor.isNull(_cursorIndexOfVehicleType)) {
                _tmpVehicleType = null;
              } else {
                _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType);
              }
              _tmpVehicleMakeObj.setVehicleType(_tmpVehicleType);
              final String _tmpModelName;
              if (_cursor.isNull(_cursorIndexOfModelName)) {
                _tmpModelName = null;
              } else {
                _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
              }
              _tmpVehicleMakeObj.setModelName(_tmpModelName);
            }
            final Location _tmpLocation;
            // Location is null only when all ten of its columns are NULL, which includes the
            // nested address and speed columns. If only address is set, a Location is still built
            // with latitude, longitude and receivedTs left null and a VehicleAddress attached.
            if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfReceivedTs) && _cursor.isNull(_cursorIndexOfOrientation) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfPolygonId) && _cursor.isNull(_cursorIndexOfSpeedUnit) && _cursor.isNull(_cursorIndexOfUnit_1)) {
              _tmpLocation = null;
            } else {
              final VehicleAddress _tmpAddress;
              // The nested VehicleAddress depends only on address, state, source and polygon_id.
              // It can be null inside a non-null Location, for example when only latitude and
              // longitude are stored.
              if (((((_cursor.isNull(_cursorIndexOfAddress)) && (_cursor.isNull(_cursorIndexOfState))) && (_cursor.isNull(_cursorIndexOfSource))) && (_cursor.isNull(_cursorIndexOfPolygonId)))) {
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
              // Speed is null only when both its value and unit columns are NULL. With just the
              // value present, the UnitModel carries a null unit.
              if (((_cursor.isNull(_cursorIndexOfSpeedUnit)) && (_cursor.isNull(_cursorIndexOfUnit_1)))) {
                _tmpSpeed = null;
              } else {
                final Double _tmpValue;
                if (_cursor.isNull(_cursorIndexOfSpeedUnit)) {
                  _tmpValue = null;
                } else {
                  _tmpValue = _cursor.getDouble(_cursorIndexOfSpeedUnit);
                }
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfUnit_1)) {
                  _tmpUnit = null;
                } else {
                  _tmpUnit = _cursor.getString(_cursorIndexOfUnit_1);
                }
                _tmpSpeed = new UnitModel(_tmpValue,_tmpUnit);
              }
              // Location is filled through setters. The address is assigned straight to the public
              // field, while speed goes through setSpeed, so both mapping styles have to be kept
              // when its fields change.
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
              _tmpOrientation = _cursor.getFloat(_cursorIndexOfOrientation);
              _tmpLocation.setOrientation(_tmpOrientation);
              _tmpLocation.address = _tmpAddress;
              _tmpLocation.setSpeed(_tmpSpeed);
            }
            final Company _tmpCompanyObj;
            // Company is null only when both company_name and company_id are NULL. Otherwise the
            // one that is present is set and the other stays null.
            if ((_cursor.isNull(_cursorIndexOfName)) && (_cursor.isNull(_cursorIndexOfId))) {
              _tmpCompanyObj = null;
            } else {
              _tmpCompanyObj = new Company();
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfName);
              }
              _tmpCompanyObj.setName(_tmpName_1);
              final Integer _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getInt(_cursorIndexOfId);
              }
              _tmpCompanyObj.setId(_tmpId_1);
            }
            final TodayReport _tmpTodayReport;
            // The today report is null only when all five of its columns are NULL, which includes
            // dist_value and dist_unit.
            if ((((((_cursor.isNull(_cursorIndexOfRunningTime)) && (_cursor.isNull(_cursorIndexOfStoppageTime))) && (_cursor.isNull(_cursorIndexOfIdlingTime))) && (_cursor.isNull(_cursorIndexOfUnit_2))) && (_cursor.isNull(_cursorIndexOfUnit_3)))) {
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
              // Distance is null only when both dist_value and dist_unit are NULL. A value without
              // a unit still produces a UnitModel.
              if (((_cursor.isNull(_cursorIndexOfUnit_2)) && (_cursor.isNull(_cursorIndexOfUnit_3)))) {
                _tmpDist = null;
              } else {
                final Double _tmpValue_1;
                if (_cursor.isNull(_cursorIndexOfUnit_2)) {
                  _tmpValue_1 = null;
                } else {
                  _tmpValue_1 = _cursor.getDouble(_cursorIndexOfUnit_2);
                }
                final String _tmpUnit_1;
                if (_cursor.isNull(_cursorIndexOfUnit_3)) {
                  _tmpUnit_1 = null;
                } else {
                  _tmpUnit_1 = _cursor.getString(_cursorIndexOfUnit_3);
                }
                _tmpDist = new UnitModel(_tmpValue_1,_tmpUnit_1);
              }
              _tmpTodayReport = new TodayReport(_tmpRunningTime,_tmpStoppageTime,_tmpIdlingTime,_tmpDist);
            }
            // VehicleStats is null only when all five last_1h_ columns are NULL. Otherwise it
            // wraps a last-hour TodayReport built from those same five columns.
            final VehicleStats _tmpStats;
            if ((((((_cursor.isNull(_cursorIndexOfRunningTime_1)) && (_cursor.isNull(_cursorIndexOfStoppageTime_1))) && (_cursor.isNull(_cursorIndexOfIdlingTime_1))) && (_cursor.isNull(_cursorIndexOfUnit_4))) && (_cursor.isNull(_cursorIndexOfUnit_5)))) {
              _tmpStats = null;
            } else {
              final TodayReport _tmpLastHourReport;
              if ((((((_cursor.isNull(_cursorIndexOfRunningTime_1)) && (_cursor.isNull(_cursorIndexOfStoppageTime_1))) && (_cursor.isNull(_cursorIndexOfIdlingTime_1))) && (_cursor.isNull(_cursorIndexOfUnit_4))) && (_cursor.isNull(_cursorIndexOfUnit_5)))) {
                _tmpLastHourReport = null;
              } else {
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
                final UnitModel _tmpDistance;
                if (((_cursor.isNull(_cursorIndexOfUnit_4)) && (_cursor.isNull(_cursorIndexOfUnit_5)))) {
                  _tmpDistance = null;
                } else {
                  final Double _tmpValue_2;
                  if (_cursor.isNull(_cursorIndexOfUnit_4)) {
                    _tmpValue_2 = null;
                  } else {
                    _tmpValue_2 = _cursor.getDouble(_cursorIndexOfUnit_4);
                  }
                  final String _tmpUnit_2;
                  if (_cursor.isNull(_cursorIndexOfUnit_5)) {
                    _tmpUnit_2 = null;
                  } else {
                    _tmpUnit_2 = _cursor.getString(_cursorIndexOfUnit_5);
                  }
                  _tmpDistance = new UnitModel(_tmpValue_2,_tmpUnit_2);
                }
                _tmpLastHourReport = new TodayReport(_tmpRunningTime_1,_tmpStoppageTime_1,_tmpIdlingTime_1,_tmpDistance);
              }
              _tmpStats = new VehicleStats(_tmpLastHourReport);
            }
            // Arguments are positional and must follow the VehicleDataModel constructor order.
            // Several neighbours share a type, for example the three Booleans isExpired,
            // hasSubscription and hasGps, or the Strings vehicleNumber and elockType. Swapping
            // such a pair still compiles and silently puts values in the wrong fields.
            _item = new VehicleDataModel(_tmpVehicleId,_tmpVehicleNumber,_tmpVehicleState,_tmpIsExpired,_tmpHasSubscription,_tmpHasGps,_tmpVehiclePermissionCode,_tmpElockType,_tmpStatus,_tmpIconDetail,_tmpTaltazoDetail,_tmpDtcFaultCount,_tmpVehicleMakeObj,_tmpVehicleMake,_tmpLocation,_tmpCompanyObj,_tmpUsesImmobilization,_tmpVehicleExpiryTs,_tmpAssignedDrivers_1,_tmpTodayReport,_tmpRenewalStatus,_tmpSupportsVt,_tmpIsExpiring,_tmpStats,_tmpSensorDataList_1);
            // The vehicle-level expiry comes from column dataExpiryTime and is applied after
            // construction, separately from the icon's expiry set on the icon detail.
            _item.setDataExpiryTime(_cursor.getLong(_cursorIndexOfDataExpiryTime));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released once the LiveData's callable is collected.
      @Override
      protected void finalize() {
        _statement.i();
      }
    });
  }

  @Override
  public Object getDataById(final Long id) {
    // The id is forwarded as given, including null.
    return getDataById_2(id);
  }
}
