package com.ixlevio.landing.vehiclefragment.model;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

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

import dbutil.ColumnIndexUtil;
import dbutil.RoomQueryUtil;

// Reads rows from the vehicle_data table and maps each row, column by column,
// into vehicle models, including nested details, and returns the resulting lists.
public final class VehiclesDao_Impl implements VehiclesDao {
  private final RoomDatabase __db;

  private final LongListConverter __longTypeConverter = new LongListConverter();

  private final SensorDataListConverter __sensorDataListTypeConverter = new SensorDataListConverter();

  /**
   * Returns every vehicle_data row whose is_expired is 0, with each nested model built from its
   * own group of columns. SQL NULL = 0 is not true, so rows with a NULL is_expired are left out.
   * An empty table gives an empty list, never null.
   */
  @Override
  public List<VehicleDataModel> getUnexpiredVehicleList() {
    // The filter keeps only rows stored as 0, so every returned model gets isExpired false. The
    // boolean mapping below would read any nonzero value as true.
    final String _sql = "SELECT * FROM vehicle_data WHERE is_expired = 0";
    // The query takes no bound arguments, hence 0. The pooled statement must be released once the
    // read ends, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room rejects this blocking read when it is called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = RoomQueryUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up once by column name, before the loop. Row reads then use positions
      // instead of names.
      final int _cursorIndexOfVehicleId = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfVehicleNumber = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "vehicle_number");
      final int _cursorIndexOfVehicleState = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "vehicle_state");
      final int _cursorIndexOfIsExpired = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "is_expired");
      final int _cursorIndexOfHasSubscription = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "has_subscription");
      final int _cursorIndexOfHasGps = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "has_gps");
      final int _cursorIndexOfVehiclePermissionCode = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "vehicle_permission_code");
      final int _cursorIndexOfElockType = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "elock_type");
      final int _cursorIndexOfDtcFaultCount = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "dtc_fault_count");
      final int _cursorIndexOfVehicleMake = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "vehicle_make");
      final int _cursorIndexOfUsesImmobilization = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "uses_immobilization");
      final int _cursorIndexOfVehicleExpiryTs = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "vehicle_expiry_ts");
      final int _cursorIndexOfAssignedDrivers = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "assigned_drivers");
      final int _cursorIndexOfRenewalStatus = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "renewal_status");
      final int _cursorIndexOfSupportsVt = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "supports_vt");
      final int _cursorIndexOfIsExpiring = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "is_expiring");
      final int _cursorIndexOfSensorDataList = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "sensor_data_list");
      // This is the top-level dataExpiryTime column. The icon detail reads its own
      // vehicle_dataExpiryTime column further down, so the two values are independent.
      final int _cursorIndexOfDataExpiryTime = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "dataExpiryTime");
      final int _cursorIndexOfMovementStatus = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "movement_status");
      final int _cursorIndexOfMovementStatusSince = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "movement_status_since");
      final int _cursorIndexOfLastUpdated = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "last_updated");
      final int _cursorIndexOfVehicleIconKind = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "vehicle_icon_kind");
      final int _cursorIndexOfVehicleIconId = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "vehicle_icon_id");
      final int _cursorIndexOfIsCustomVehicleIcon = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "vehicle_is_custom");
      final int _cursorIndexOfServiceUrl = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "vehicle_service_url");
      final int _cursorIndexOfDataExpiryTime_1 = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "vehicle_dataExpiryTime");
      final int _cursorIndexOfRunningUrl = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "vehicle_running_url");
      final int _cursorIndexOfStoppedUrl = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "vehicle_stopped_url");
      final int _cursorIndexOfDeviceOfflineUrl = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "vehicle_device_offline_url");
      final int _cursorIndexOfIdlingUrl = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "vehicle_idling_url");
      final int _cursorIndexOfLowGpsUrl = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "vehicle_low_gps_url");
      final int _cursorIndexOfTaltazoId = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "taltazo_id");
      final int _cursorIndexOfTollName = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "taltazo_toll_name");
      final int _cursorIndexOfTollReaderTime = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "taltazo_toll_reader_time");
      final int _cursorIndexOfTollAmount = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "taltazo_toll_amount");
      final int _cursorIndexOfManufactureName = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "manufacturer_name");
      final int _cursorIndexOfVehicleType = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "vehicle_type");
      final int _cursorIndexOfModel = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "model_name");
      final int _cursorIndexOfLatitude = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfReceivedTs = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "location_received_ts");
      final int _cursorIndexOfOrientation = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfAddress = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfState = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSource = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfPolygonId = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "polygon_id");
      final int _cursorIndexOfValue = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "loc_speed_value");
      final int _cursorIndexOfUnit = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "loc_speed_unit");
      final int _cursorIndexOfName = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "company_name");
      final int _cursorIndexOfId = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfRunningTime = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "running_time");
      final int _cursorIndexOfStoppageTime = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "stoppage_time");
      final int _cursorIndexOfIdlingTime = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "idling_time");
      final int _cursorIndexOfValue_1 = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "dist_value");
      final int _cursorIndexOfUnit_1 = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "dist_unit");
      final int _cursorIndexOfLast1hRunningTime = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "last_1h_running_time");
      final int _cursorIndexOfLast1hStoppageTime = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "last_1h_stoppage_time");
      final int _cursorIndexOfLast1hIdlingTime = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "last_1h_idling_time");
      final int _cursorIndexOfLast1hDistValue = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "last_1h_dist_value");
      final int _cursorIndexOfLast1hDistUnit = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "last_1h_dist_unit");
      // The list is sized to the row count so it never has to grow while filling.
      final List<VehicleDataModel> _result = new ArrayList<VehicleDataModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VehicleDataModel _item;
        final Long _tmpVehicleId;
        // Every nullable column is tested with isNull before it is read. A SQL NULL then becomes a
        // Java null rather than whatever the primitive getter returns.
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
        // Booleans are stored as integers: NULL gives null, 0 gives false, and any other value (1,
        // 2, -1) gives true.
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
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAssignedDrivers)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfAssignedDrivers);
        }
        // assigned_drivers is stored as a single string and turned into a list of ids by the
        // shared converter. The possibly null string is passed to it unchanged.
        final List<Long> _tmpAssignedDrivers = __longTypeConverter.fromString(_tmp_4);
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
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfSensorDataList)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfSensorDataList);
        }
        // The sensor list is stored as one string, like assigned_drivers, and is parsed by its own
        // converter.
        final List<SensorData> _tmpSensorDataList = __sensorDataListTypeConverter.fromString(_tmp_7);
        final VehicleMovementStatus _tmpMovementStatus;
        // An embedded object is null only when all of its columns are NULL. If any one is set, the
        // object is built with the rest left null. For example, only movement_status_since = 5
        // gives VehicleMovementStatus(null, 5, null).
        if (_cursor.isNull(_cursorIndexOfMovementStatus) && _cursor.isNull(_cursorIndexOfMovementStatusSince) && _cursor.isNull(_cursorIndexOfLastUpdated)) {
          _tmpMovementStatus = null;
        } else {
          final Integer _tmpValue;
          if (_cursor.isNull(_cursorIndexOfMovementStatus)) {
            _tmpValue = null;
          } else {
            _tmpValue = _cursor.getInt(_cursorIndexOfMovementStatus);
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
          _tmpMovementStatus = new VehicleMovementStatus(_tmpValue,_tmpSince,_tmpLastUpdated);
        }
        final VehicleIconDetail _tmpVehicleIconDetail;
        // The all-NULL test also covers the five URL columns of the nested MovementStatusIcon. A
        // row with only vehicle_running_url set still yields a detail, with null kind, id and
        // service URL.
        if (_cursor.isNull(_cursorIndexOfVehicleIconKind) && _cursor.isNull(_cursorIndexOfVehicleIconId) && _cursor.isNull(_cursorIndexOfIsCustomVehicleIcon) && _cursor.isNull(_cursorIndexOfServiceUrl) && _cursor.isNull(_cursorIndexOfDataExpiryTime_1) && _cursor.isNull(_cursorIndexOfRunningUrl) && _cursor.isNull(_cursorIndexOfStoppedUrl) && _cursor.isNull(_cursorIndexOfDeviceOfflineUrl) && _cursor.isNull(_cursorIndexOfIdlingUrl) && _cursor.isNull(_cursorIndexOfLowGpsUrl)) {
          _tmpVehicleIconDetail = null;
        } else {
          final String __tmpVehicleIconKind;
          if (_cursor.isNull(_cursorIndexOfVehicleIconKind)) {
            __tmpVehicleIconKind = null;
          } else {
            __tmpVehicleIconKind = _cursor.getString(_cursorIndexOfVehicleIconKind);
          }
          final Integer __tmpVehicleIconId;
          if (_cursor.isNull(_cursorIndexOfVehicleIconId)) {
            __tmpVehicleIconId = null;
          } else {
            __tmpVehicleIconId = _cursor.getInt(_cursorIndexOfVehicleIconId);
          }
          final boolean __tmpIsCustomVehicleIcon;
          final int _tmp_8;
          // There is no null check here because the field is a primitive boolean. Nonzero means
          // true.
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsCustomVehicleIcon);
          __tmpIsCustomVehicleIcon = _tmp_8 != 0;
          final String __tmpServiceUrl;
          if (_cursor.isNull(_cursorIndexOfServiceUrl)) {
            __tmpServiceUrl = null;
          } else {
            __tmpServiceUrl = _cursor.getString(_cursorIndexOfServiceUrl);
          }
          final long __tmpDataExpiryTime;
          // This read also has no null check, since the target is a primitive long. The
          // constructor does not take this value, so it is applied by setter once the object is
          // built.
          __tmpDataExpiryTime = _cursor.getLong(_cursorIndexOfDataExpiryTime_1);
          final MovementStatusIcon _tmpMovementStatusIcon;
          // The nested icon is null when all five URL columns are NULL, even though the
          // surrounding detail exists.
          if (_cursor.isNull(_cursorIndexOfRunningUrl) && _cursor.isNull(_cursorIndexOfStoppedUrl) && _cursor.isNull(_cursorIndexOfDeviceOfflineUrl) && _cursor.isNull(_cursorIndexOfIdlingUrl) && _cursor.isNull(_cursorIndexOfLowGpsUrl)) {
            _tmpMovementStatusIcon = null;
          } else {
            _tmpMovementStatusIcon = new MovementStatusIcon();
            final String _tmpRunning;
            if (_cursor.isNull(_cursorIndexOfRunningUrl)) {
              _tmpRunning = null;
            } else {
              _tmpRunning = _cursor.getString(_cursorIndexOfRunningUrl);
            }
            _tmpMovementStatusIcon.setRunning(_tmpRunning);
            final String _tmpStopped;
            if (_cursor.isNull(_cursorIndexOfStoppedUrl)) {
              _tmpStopped = null;
            } else {
              _tmpStopped = _cursor.getString(_cursorIndexOfStoppedUrl);
            }
            _tmpMovementStatusIcon.setStopped(_tmpStopped);
            final String _tmpDeviceOffline;
            if (_cursor.isNull(_cursorIndexOfDeviceOfflineUrl)) {
              _tmpDeviceOffline = null;
            } else {
              _tmpDeviceOffline = _cursor.getString(_cursorIndexOfDeviceOfflineUrl);
            }
            _tmpMovementStatusIcon.setDeviceOffline(_tmpDeviceOffline);
            final String _tmpIdle;
            if (_cursor.isNull(_cursorIndexOfIdlingUrl)) {
              _tmpIdle = null;
            } else {
              _tmpIdle = _cursor.getString(_cursorIndexOfIdlingUrl);
            }
            _tmpMovementStatusIcon.setIdle(_tmpIdle);
            final String _tmpLowGPS;
            if (_cursor.isNull(_cursorIndexOfLowGpsUrl)) {
              _tmpLowGPS = null;
            } else {
              _tmpLowGPS = _cursor.getString(_cursorIndexOfLowGpsUrl);
            }
            _tmpMovementStatusIcon.setLowGps(_tmpLowGPS);
          }
          _tmpVehicleIconDetail = new VehicleIconDetail(__tmpVehicleIconKind,__tmpVehicleIconId,__tmpIsCustomVehicleIcon,__tmpServiceUrl,_tmpMovementStatusIcon);
          _tmpVehicleIconDetail.setDataExpiryTime(__tmpDataExpiryTime);
        }
        final TaltazoTransactionDetail _tmpTaltazoTransactionDetail;
        // The detail exists if taltazo_id or any toll column is set. With taltazo_id NULL and only
        // taltazo_toll_name set, it holds a null id and a transaction.
        if (_cursor.isNull(_cursorIndexOfTaltazoId) && _cursor.isNull(_cursorIndexOfTollName) && _cursor.isNull(_cursorIndexOfTollReaderTime) && _cursor.isNull(_cursorIndexOfTollAmount)) {
          _tmpTaltazoTransactionDetail = null;
        } else {
          final Integer _tmpId_1;
          if (_cursor.isNull(_cursorIndexOfTaltazoId)) {
            _tmpId_1 = null;
          } else {
            _tmpId_1 = _cursor.getInt(_cursorIndexOfTaltazoId);
          }
          final TaltazoTransaction _tmpTransaction;
          // The transaction is null when all three toll columns are NULL, even if taltazo_id is
          // set.
          if (_cursor.isNull(_cursorIndexOfTollName) && _cursor.isNull(_cursorIndexOfTollReaderTime) && _cursor.isNull(_cursorIndexOfTollAmount)) {
            _tmpTransaction = null;
          } else {
            final String _tmpTollName;
            if (_cursor.isNull(_cursorIndexOfTollName)) {
              _tmpTollName = null;
            } else {
              _tmpTollName = _cursor.getString(_cursorIndexOfTollName);
            }
            final Long _tmpTollTimeTs;
            if (_cursor.isNull(_cursorIndexOfTollReaderTime)) {
              _tmpTollTimeTs = null;
            } else {
              _tmpTollTimeTs = _cursor.getLong(_cursorIndexOfTollReaderTime);
            }
            final Double _tmpAmount;
            if (_cursor.isNull(_cursorIndexOfTollAmount)) {
              _tmpAmount = null;
            } else {
              _tmpAmount = _cursor.getDouble(_cursorIndexOfTollAmount);
            }
            _tmpTransaction = new TaltazoTransaction(_tmpTollName,_tmpTollTimeTs,_tmpAmount);
          }
          _tmpTaltazoTransactionDetail = new TaltazoTransactionDetail(_tmpId_1,_tmpTransaction);
        }
        final VehicleMake _tmpVehicleMake_1;
        // This VehicleMake object comes from manufacturer_name, vehicle_type and model_name. The
        // plain vehicle_make string read earlier is a separate value, and both go to the
        // constructor.
        if (_cursor.isNull(_cursorIndexOfManufactureName) && _cursor.isNull(_cursorIndexOfVehicleType) && _cursor.isNull(_cursorIndexOfModel)) {
          _tmpVehicleMake_1 = null;
        } else {
          _tmpVehicleMake_1 = new VehicleMake();
          final String _tmpManufacturerName;
          if (_cursor.isNull(_cursorIndexOfManufactureName)) {
            _tmpManufacturerName = null;
          } else {
            _tmpManufacturerName = _cursor.getString(_cursorIndexOfManufactureName);
          }
          _tmpVehicleMake_1.setManufactureName(_tmpManufacturerName);
          final String _tmpVehicleType;
          if (_cursor.isNull(_cursorIndexOfVehicleType)) {
            _tmpVehicleType = null;
          } else {
            _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType);
          }
          _tmpVehicleMake_1.setVehicleType(_tmpVehicleType);
          final String _tmpModel;
          if (_cursor.isNull(_cursorIndexOfModel)) {
            _tmpModel = null;
          } else {
            _tmpModel = _cursor.getString(_cursorIndexOfModel);
          }
          _tmpVehicleMake_1.setModelName(_tmpModel);
        }
        final Location _tmpLocation;
        // The location test covers its own columns plus those of the nested address and speed. Any
        // one of the ten being set creates a Location.
        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfReceivedTs) && _cursor.isNull(_cursorIndexOfOrientation) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfPolygonId) && _cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfUnit)) {
          _tmpLocation = null;
        } else {
          final VehicleAddress _tmpAddress;
          // The address is null when address, state, source and polygon_id are all NULL, even if
          // coordinates are present.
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
          // Speed is a value and unit pair. Either one being set creates it, with the other left
          // null.
          if (_cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfUnit)) {
            _tmpSpeed = null;
          } else {
            final Double _tmpValue_1;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue_1 = null;
            } else {
              _tmpValue_1 = _cursor.getDouble(_cursorIndexOfValue);
            }
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            _tmpSpeed = new UnitModel(_tmpValue_1,_tmpUnit);
          }
          _tmpLocation = new Location();
          final String _tmpLatitude;
          if (_cursor.isNull(_cursorIndexOfLatitude)) {
            _tmpLatitude = null;
          } else {
            // Latitude and longitude are stored and handed on as strings, not numbers.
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
          // Orientation is read through the primitive float getter with no isNull test, unlike the
          // other location fields.
          _tmpLocation.setOrientation(_cursor.getFloat(_cursorIndexOfOrientation));
          // The address is written straight into the field, while the other location values go
          // through setters.
          _tmpLocation.address = _tmpAddress;
          _tmpLocation.setSpeed(_tmpSpeed);
        }
        final Company _tmpCompany;
        if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfId)) {
          _tmpCompany = null;
        } else {
          _tmpCompany = new Company();
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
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
        // The today report uses running_time, stoppage_time, idling_time and the
        // dist_value/dist_unit pair. The last_1h_* columns are kept apart for VehicleStats.
        if (_cursor.isNull(_cursorIndexOfRunningTime) && _cursor.isNull(_cursorIndexOfStoppageTime) && _cursor.isNull(_cursorIndexOfIdlingTime) && _cursor.isNull(_cursorIndexOfValue_1) && _cursor.isNull(_cursorIndexOfUnit_1)) {
          _tmpTodayReport = null;
        } else {
          final Long _tmpRunningDuration;
          if (_cursor.isNull(_cursorIndexOfRunningTime)) {
            _tmpRunningDuration = null;
          } else {
            _tmpRunningDuration = _cursor.getLong(_cursorIndexOfRunningTime);
          }
          final Long _tmpStoppageDuration;
          if (_cursor.isNull(_cursorIndexOfStoppageTime)) {
            _tmpStoppageDuration = null;
          } else {
            _tmpStoppageDuration = _cursor.getLong(_cursorIndexOfStoppageTime);
          }
          final Long _tmpIdlingDuration;
          if (_cursor.isNull(_cursorIndexOfIdlingTime)) {
            _tmpIdlingDuration = null;
          } else {
            _tmpIdlingDuration = _cursor.getLong(_cursorIndexOfIdlingTime);
          }
          final UnitModel _tmpDistance;
          if (_cursor.isNull(_cursorIndexOfValue_1) && _cursor.isNull(_cursorIndexOfUnit_1)) {
            _tmpDistance = null;
          } else {
            final Double _tmpValue_2;
            if (_cursor.isNull(_cursorIndexOfValue_1)) {
              _tmpValue_2 = null;
            } else {
              _tmpValue_2 = _cursor.getDouble(_cursorIndexOfValue_1);
            }
            final String _tmpUnit_1;
            if (_cursor.isNull(_cursorIndexOfUnit_1)) {
              _tmpUnit_1 = null;
            } else {
              _tmpUnit_1 = _cursor.getString(_cursorIndexOfUnit_1);
            }
            _tmpDistance = new UnitModel(_tmpValue_2,_tmpUnit_1);
          }
          _tmpTodayReport = new TodayReport(_tmpRunningDuration,_tmpStoppageDuration,_tmpIdlingDuration,_tmpDistance);
        }
        final VehicleStats _tmpVehicleStats;
        // VehicleStats is built only from the last_1h_* columns.
        if (_cursor.isNull(_cursorIndexOfLast1hRunningTime) && _cursor.isNull(_cursorIndexOfLast1hStoppageTime) && _cursor.isNull(_cursorIndexOfLast1hIdlingTime) && _cursor.isNull(_cursorIndexOfLast1hDistValue) && _cursor.isNull(_cursorIndexOfLast1hDistUnit)) {
          _tmpVehicleStats = null;
        } else {
          final TodayReport _tmpLast1hReport;
          // This test repeats the outer one exactly. Inside this branch it is always false, so a
          // built VehicleStats always holds a non-null report.
          if (_cursor.isNull(_cursorIndexOfLast1hRunningTime) && _cursor.isNull(_cursorIndexOfLast1hStoppageTime) && _cursor.isNull(_cursorIndexOfLast1hIdlingTime) && _cursor.isNull(_cursorIndexOfLast1hDistValue) && _cursor.isNull(_cursorIndexOfLast1hDistUnit)) {
            _tmpLast1hReport = null;
          } else {
            final Long _tmpRunningDuration_1;
            if (_cursor.isNull(_cursorIndexOfLast1hRunningTime)) {
              _tmpRunningDuration_1 = null;
            } else {
              _tmpRunningDuration_1 = _cursor.getLong(_cursorIndexOfLast1hRunningTime);
            }
            final Long _tmpStoppageDuration_1;
            if (_cursor.isNull(_cursorIndexOfLast1hStoppageTime)) {
              _tmpStoppageDuration_1 = null;
            } else {
              _tmpStoppageDuration_1 = _cursor.getLong(_cursorIndexOfLast1hStoppageTime);
            }
            final Long _tmpIdlingDuration_1;
            if (_cursor.isNull(_cursorIndexOfLast1hIdlingTime)) {
              _tmpIdlingDuration_1 = null;
            } else {
              _tmpIdlingDuration_1 = _cursor.getLong(_cursorIndexOfLast1hIdlingTime);
            }
            final UnitModel _tmpDistance_1;
            if (_cursor.isNull(_cursorIndexOfLast1hDistValue) && _cursor.isNull(_cursorIndexOfLast1hDistUnit)) {
              _tmpDistance_1 = null;
            } else {
              final Double _tmpValue_3;
              if (_cursor.isNull(_cursorIndexOfLast1hDistValue)) {
                _tmpValue_3 = null;
              } else {
                _tmpValue_3 = _cursor.getDouble(_cursorIndexOfLast1hDistValue);
              }
              final String _tmpUnit_2;
              if (_cursor.isNull(_cursorIndexOfLast1hDistUnit)) {
                _tmpUnit_2 = null;
              } else {
                _tmpUnit_2 = _cursor.getString(_cursorIndexOfLast1hDistUnit);
              }
              _tmpDistance_1 = new UnitModel(_tmpValue_3,_tmpUnit_2);
            }
            _tmpLast1hReport = new TodayReport(_tmpRunningDuration_1,_tmpStoppageDuration_1,_tmpIdlingDuration_1,_tmpDistance_1);
          }
          _tmpVehicleStats = new VehicleStats(_tmpLast1hReport);
        }
        // Argument order must match the constructor's parameter order. Many neighbours share a
        // type (several Booleans, Integers and Longs), so swapped positions would still compile
        // but fill the wrong fields.
        _item = new VehicleDataModel(_tmpVehicleId,_tmpVehicleNumber,_tmpVehicleState,_tmpIsExpired,_tmpHasSubscription,_tmpHasGps,_tmpVehiclePermissionCode,_tmpElockType,_tmpMovementStatus,_tmpVehicleIconDetail,_tmpTaltazoTransactionDetail,_tmpDtcFaultCount,_tmpVehicleMake_1,_tmpVehicleMake,_tmpLocation,_tmpCompany,_tmpUsesImmobilization,_tmpVehicleExpiryTs,_tmpAssignedDrivers,_tmpTodayReport,_tmpRenewalStatus,_tmpSupportsVt,_tmpIsExpiring,_tmpVehicleStats,_tmpSensorDataList);
        // The top-level data expiry time is read without a null check into a primitive long and
        // applied by setter after construction.
        _item.setDataExpiryTime(_cursor.getLong(_cursorIndexOfDataExpiryTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns vehicle_number for every row, expired or not. NULL numbers come back as null entries,
   * and duplicates are kept. The query has no ORDER BY, so SQL sets no order.
   */
  @Override
  public List<String> getVehicleNumberList() {
    final String _sql = "SELECT vehicle_number FROM vehicle_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = RoomQueryUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Index 0 is the only selected column.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns vehicle_number values, with the same rules as getVehicleNumberList: all rows, nulls
   * and duplicates kept, no defined order.
   */
  @Override
  public List<String> getVehiclesNameList() {
    final String _sql = "SELECT vehicle_number FROM vehicle_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = RoomQueryUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
