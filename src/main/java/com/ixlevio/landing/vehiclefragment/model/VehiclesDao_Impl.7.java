package com.ixlevio.landing.vehiclefragment.model;

import dbutil.ColumnIndexUtil;
import dbutil.RoomQueryUtil;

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

/**
 * Rebuilds VehicleDataModel objects from flat vehicle_data rows, turning groups of prefixed
 * columns back into nested objects. The two converters are created once per instance and reused
 * for every row of every query.
 */
public final class VehiclesDao_Impl implements VehiclesDao {
  private final RoomDatabase __db;

  private final LongListConverter __longTypeConverter = new LongListConverter();

  private final SensorDataListConverter __sensorDataListTypeConverter = new SensorDataListConverter();


  @Override
  public List<VehicleDataModel> getNonGpsVehicleList() {
    // In SQL a NULL has_gps does not match "= 0", so rows with no stored value are left out along
    // with those set to 1.
    final String _sql = "SELECT * FROM vehicle_data WHERE has_gps = 0";
    // The query has no placeholders, so there are no arguments to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.d();
    final Cursor _cursor = RoomQueryUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once per query, so the loop reads each row by index only.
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
      final int _cursorIndexOfStatusSince = ColumnIndexUtil.getColumnIndex(_cursor, "movement_status_since");
      final int _cursorIndexOfLastUpdated = ColumnIndexUtil.getColumnIndex(_cursor, "last_updated");
      final int _cursorIndexOfKind = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_icon_kind");
      final int _cursorIndexOfIconId = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_icon_id");
      final int _cursorIndexOfIsCustom = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_is_custom");
      final int _cursorIndexOfServiceUrl = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_service_url");
      final int _cursorIndexOfDataExpiryTime_1 = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_dataExpiryTime");
      final int _cursorIndexOfRunning = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_running_url");
      final int _cursorIndexOfStopped = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_stopped_url");
      final int _cursorIndexOfDeviceOffline = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_device_offline_url");
      final int _cursorIndexOfIdle = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_idling_url");
      final int _cursorIndexOfLowGps = ColumnIndexUtil.getColumnIndex(_cursor, "vehicle_low_gps_url");
      final int _cursorIndexOfId = ColumnIndexUtil.getColumnIndex(_cursor, "taltazo_id");
      final int _cursorIndexOfTollName = ColumnIndexUtil.getColumnIndex(_cursor, "taltazo_toll_name");
      final int _cursorIndexOfReaderTime = ColumnIndexUtil.getColumnIndex(_cursor, "taltazo_toll_reader_time");
      final int _cursorIndexOfAmount = ColumnIndexUtil.getColumnIndex(_cursor, "taltazo_toll_amount");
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
      final int _cursorIndexOfSpeed = ColumnIndexUtil.getColumnIndex(_cursor, "loc_speed_value");
      final int _cursorIndexOfUnit = ColumnIndexUtil.getColumnIndex(_cursor, "loc_speed_unit");
      final int _cursorIndexOfName = ColumnIndexUtil.getColumnIndex(_cursor, "company_name");
      final int _cursorIndexOfId_1 = ColumnIndexUtil.getColumnIndex(_cursor, "company_id");
      final int _cursorIndexOfRunningTime = ColumnIndexUtil.getColumnIndex(_cursor, "running_time");
      final int _cursorIndexOfStoppageTime = ColumnIndexUtil.getColumnIndex(_cursor, "stoppage_time");
      final int _cursorIndexOfIdlingTime = ColumnIndexUtil.getColumnIndex(_cursor, "idling_time");
      final int _cursorIndexOfSpeed_1 = ColumnIndexUtil.getColumnIndex(_cursor, "dist_value");
      final int _cursorIndexOfUnit_1 = ColumnIndexUtil.getColumnIndex(_cursor, "dist_unit");
      final int _cursorIndexOfRunningTime1h = ColumnIndexUtil.getColumnIndex(_cursor, "last_1h_running_time");
      final int _cursorIndexOfStoppageTime1h = ColumnIndexUtil.getColumnIndex(_cursor, "last_1h_stoppage_time");
      final int _cursorIndexOfIdlingTime1h = ColumnIndexUtil.getColumnIndex(_cursor, "last_1h_idling_time");
      final int _cursorIndexOfSpeed1h = ColumnIndexUtil.getColumnIndex(_cursor, "last_1h_dist_value");
      final int _cursorIndexOfUnit1h = ColumnIndexUtil.getColumnIndex(_cursor, "last_1h_dist_unit");
      // The list is sized from the row count so it does not have to grow while it is filled.
      final List<VehicleDataModel> _result = new ArrayList<VehicleDataModel>(_cursor.getCount());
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
        // Booleans are stored as integers. NULL stays null, 0 gives false, and any other value,
        // for example 2, gives true.
        final Boolean _tmpIsExpired;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsExpired)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsExpired);
        }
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
        // The driver list is stored as one string column and rebuilt by the converter. A NULL
        // column reaches the converter as null.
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
        // Sensor data is stored as one string column and rebuilt by the converter. A NULL column
        // reaches the converter as null.
        _tmpSensorDataList = __sensorDataListTypeConverter.toSensorDataList(_tmp_7);
        // Every embedded object below follows one rule: it is null only when all of its columns
        // are null. Otherwise it is built, and each null column becomes a null field. A
        // movement_status of 3 with both timestamps NULL still yields a status holding 3 and two
        // nulls.
        final VehicleMovementStatus _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)
            && _cursor.isNull(_cursorIndexOfStatusSince)
            && _cursor.isNull(_cursorIndexOfLastUpdated)) {
          _tmpStatus = null;
        } else {
          final Integer _tmpStatus_1;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus_1 = null;
          } else {
            _tmpStatus_1 = _cursor.getInt(_cursorIndexOfStatus);
          }
          final Long _tmpStatusSince;
          if (_cursor.isNull(_cursorIndexOfStatusSince)) {
            _tmpStatusSince = null;
          } else {
            _tmpStatusSince = _cursor.getLong(_cursorIndexOfStatusSince);
          }
          final Long _tmpLastUpdated;
          if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
            _tmpLastUpdated = null;
          } else {
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
          }
          _tmpStatus = new VehicleMovementStatus(_tmpStatus_1,_tmpStatusSince,_tmpLastUpdated);
        }
        final VehicleIconDetail _tmpIcon;
        // This check includes vehicle_dataExpiryTime and vehicle_is_custom. A row with only the
        // icon expiry set still builds an icon, with kind, id, service url and urls all null.
        if (_cursor.isNull(_cursorIndexOfKind)
            && _cursor.isNull(_cursorIndexOfIconId)
            && _cursor.isNull(_cursorIndexOfIsCustom)
            && _cursor.isNull(_cursorIndexOfServiceUrl)
            && _cursor.isNull(_cursorIndexOfDataExpiryTime_1)
            && _cursor.isNull(_cursorIndexOfRunning)
            && _cursor.isNull(_cursorIndexOfStopped)
            && _cursor.isNull(_cursorIndexOfDeviceOffline)
            && _cursor.isNull(_cursorIndexOfIdle)
            && _cursor.isNull(_cursorIndexOfLowGps)) {
          _tmpIcon = null;
        } else {
          final String _tmpKind;
          if (_cursor.isNull(_cursorIndexOfKind)) {
            _tmpKind = null;
          } else {
            _tmpKind = _cursor.getString(_cursorIndexOfKind);
          }
          final Integer _tmpIconId;
          if (_cursor.isNull(_cursorIndexOfIconId)) {
            _tmpIconId = null;
          } else {
            _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
          }
          // Unlike the other icon fields, is custom is read as a primitive int with no null check.
          // Any nonzero value gives true.
          final boolean _tmpIsCustom;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsCustom);
          _tmpIsCustom = _tmp_8 != 0;
          final String _tmpServiceUrl;
          if (_cursor.isNull(_cursorIndexOfServiceUrl)) {
            _tmpServiceUrl = null;
          } else {
            _tmpServiceUrl = _cursor.getString(_cursorIndexOfServiceUrl);
          }
          final MovementStatusIcon _tmpUrls;
          // The five url columns form their own nested object, which is null when all five are
          // null even though the icon around it is built.
          if (_cursor.isNull(_cursorIndexOfRunning)
              && _cursor.isNull(_cursorIndexOfStopped)
              && _cursor.isNull(_cursorIndexOfDeviceOffline)
              && _cursor.isNull(_cursorIndexOfIdle)
              && _cursor.isNull(_cursorIndexOfLowGps)) {
            _tmpUrls = null;
          } else {
            _tmpUrls = new MovementStatusIcon();
            final String _tmpRunning;
            if (_cursor.isNull(_cursorIndexOfRunning)) {
              _tmpRunning = null;
            } else {
              _tmpRunning = _cursor.getString(_cursorIndexOfRunning);
            }
            _tmpUrls.setRunning(_tmpRunning);
            final String _tmpStopped;
            if (_cursor.isNull(_cursorIndexOfStopped)) {
              _tmpStopped = null;
            } else {
              _tmpStopped = _cursor.getString(_cursorIndexOfStopped);
            }
            _tmpUrls.setStopped(_tmpStopped);
            final String _tmpDeviceOffline;
            if (_cursor.isNull(_cursorIndexOfDeviceOffline)) {
              _tmpDeviceOffline = null;
            } else {
              _tmpDeviceOffline = _cursor.getString(_cursorIndexOfDeviceOffline);
            }
            _tmpUrls.setDeviceOffline(_tmpDeviceOffline);
            final String _tmpIdle;
            if (_cursor.isNull(_cursorIndexOfIdle)) {
              _tmpIdle = null;
            } else {
              _tmpIdle = _cursor.getString(_cursorIndexOfIdle);
            }
            _tmpUrls.setIdle(_tmpIdle);
            final String _tmpLowGps;
            if (_cursor.isNull(_cursorIndexOfLowGps)) {
              _tmpLowGps = null;
            } else {
              _tmpLowGps = _cursor.getString(_cursorIndexOfLowGps);
            }
            _tmpUrls.setLowGps(_tmpLowGps);
          }
          _tmpIcon = new VehicleIconDetail(_tmpKind,_tmpIconId,_tmpIsCustom,_tmpServiceUrl,_tmpUrls);
          // This is the icon's own expiry from vehicle_dataExpiryTime, separate from the row-level
          // dataExpiryTime read near the end. It is applied through a setter after construction
          // and read as a primitive long with no null check.
          final long _tmpDataExpiryTime;
          _tmpDataExpiryTime = _cursor.getLong(_cursorIndexOfDataExpiryTime_1);
          _tmpIcon.setDataExpiryTime(_tmpDataExpiryTime);
        }
        final TaltazoTransactionDetail _tmpTaltazoData;
        // The transaction detail is null only when all four taltazo columns are null. With
        // taltazo_id 5 and the three toll columns null, the detail holds id 5 and a null
        // transaction.
        if (_cursor.isNull(_cursorIndexOfId)
            && _cursor.isNull(_cursorIndexOfTollName)
            && _cursor.isNull(_cursorIndexOfReaderTime)
            && _cursor.isNull(_cursorIndexOfAmount)) {
          _tmpTaltazoData = null;
        } else {
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final TaltazoTransaction _tmpTaltazoTransaction;
          if (_cursor.isNull(_cursorIndexOfTollName)
              && _cursor.isNull(_cursorIndexOfReaderTime)
              && _cursor.isNull(_cursorIndexOfAmount)) {
            _tmpTaltazoTransaction = null;
          } else {
            final String _tmpTollName;
            if (_cursor.isNull(_cursorIndexOfTollName)) {
              _tmpTollName = null;
            } else {
              _tmpTollName = _cursor.getString(_cursorIndexOfTollName);
            }
            final Long _tmpTollReaderTime;
            if (_cursor.isNull(_cursorIndexOfReaderTime)) {
              _tmpTollReaderTime = null;
            } else {
              _tmpTollReaderTime = _cursor.getLong(_cursorIndexOfReaderTime);
            }
            final Double _tmpAmount;
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmpAmount = null;
            } else {
              _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            }
            _tmpTaltazoTransaction = new TaltazoTransaction(_tmpTollName,_tmpTollReaderTime,_tmpAmount);
          }
          _tmpTaltazoData = new TaltazoTransactionDetail(_tmpId,_tmpTaltazoTransaction);
        }
        // This object is built from manufacturer_name, vehicle_type and model_name. It is separate
        // from the vehicle_make string read earlier, and both are passed to the model.
        final VehicleMake _tmpVehicleDetails;
        if (_cursor.isNull(_cursorIndexOfManufactureName)
            && _cursor.isNull(_cursorIndexOfVehicleType)
            && _cursor.isNull(_cursorIndexOfModelName)) {
          _tmpVehicleDetails = null;
        } else {
          _tmpVehicleDetails = new VehicleMake();
          final String _tmpManufactureName;
          if (_cursor.isNull(_cursorIndexOfManufactureName)) {
            _tmpManufactureName = null;
          } else {
            _tmpManufactureName = _cursor.getString(_cursorIndexOfManufactureName);
          }
          _tmpVehicleDetails.setManufactureName(_tmpManufactureName);
          final String _tmpVehicleType;
          if (_cursor.isNull(_cursorIndexOfVehicleType)) {
            _tmpVehicleType = null;
          } else {
            _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType);
          }
          _tmpVehicleDetails.setVehicleType(_tmpVehicleType);
          final String _tmpModelName;
          if (_cursor.isNull(_cursorIndexOfModelName)) {
            _tmpModelName = null;
          } else {
            _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
          }
          _tmpVehicleDetails.setModelName(_tmpModelName);
        }
        final Location _tmpGeofenceData;
        // A location is built when any of its ten columns is set. Its address and speed parts are
        // nulled independently, so a row with only latitude and longitude set gets a location
        // whose address and speed are both null.
        if (_cursor.isNull(_cursorIndexOfLatitude)
            && _cursor.isNull(_cursorIndexOfLongitude)
            && _cursor.isNull(_cursorIndexOfReceivedTs)
            && _cursor.isNull(_cursorIndexOfOrientation)
            && _cursor.isNull(_cursorIndexOfAddress)
            && _cursor.isNull(_cursorIndexOfState)
            && _cursor.isNull(_cursorIndexOfSource)
            && _cursor.isNull(_cursorIndexOfPolygonId)
            && _cursor.isNull(_cursorIndexOfSpeed)
            && _cursor.isNull(_cursorIndexOfUnit)) {
          _tmpGeofenceData = null;
        } else {
          final VehicleAddress _tmpAddress;
          // The address is built when any of address, state, source or polygon_id is set. The rest
          // of its fields may then be null.
          if (_cursor.isNull(_cursorIndexOfAddress)
              && _cursor.isNull(_cursorIndexOfState)
              && _cursor.isNull(_cursorIndexOfSource)
              && _cursor.isNull(_cursorIndexOfPolygonId)) {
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
          final UnitModel _tmpSpeedModel;
          // Speed is null only when both loc_speed_value and loc_speed_unit are null. A value
          // without a unit gives a speed with a null unit.
          if (_cursor.isNull(_cursorIndexOfSpeed) && _cursor.isNull(_cursorIndexOfUnit)) {
            _tmpSpeedModel = null;
          } else {
            final Double _tmpSpeed;
            if (_cursor.isNull(_cursorIndexOfSpeed)) {
              _tmpSpeed = null;
            } else {
              _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
            }
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            _tmpSpeedModel = new UnitModel(_tmpSpeed,_tmpUnit);
          }
          _tmpGeofenceData = new Location();
          final String _tmpLatitude;
          if (_cursor.isNull(_cursorIndexOfLatitude)) {
            _tmpLatitude = null;
          } else {
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
          }
          _tmpGeofenceData.setLatitude(_tmpLatitude);
          final String _tmpLongitude;
          if (_cursor.isNull(_cursorIndexOfLongitude)) {
            _tmpLongitude = null;
          } else {
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
          }
          _tmpGeofenceData.setLongitude(_tmpLongitude);
          final Long _tmpReceivedTs;
          if (_cursor.isNull(_cursorIndexOfReceivedTs)) {
            _tmpReceivedTs = null;
          } else {
            _tmpReceivedTs = _cursor.getLong(_cursorIndexOfReceivedTs);
          }
          _tmpGeofenceData.setReceivedTs(_tmpReceivedTs);
          // Orientation is read as a primitive float with no null check, although it counts toward
          // the all-null test that decides whether a location exists.
          final float _tmpOrientation;
          _tmpOrientation = _cursor.getFloat(_cursorIndexOfOrientation);
          _tmpGeofenceData.setOrientation(_tmpOrientation);
          // The address is assigned to the field directly, while the other location parts go
          // through setters.
          _tmpGeofenceData.address = _tmpAddress;
          _tmpGeofenceData.setSpeed(_tmpSpeedModel);
        }
        final Company _tmpCompany;
        // The company is null only when both company_name and company_id are null.
        if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfId_1)) {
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
          final Integer _tmpId_1;
          if (_cursor.isNull(_cursorIndexOfId_1)) {
            _tmpId_1 = null;
          } else {
            _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
          }
          _tmpCompany.setId(_tmpId_1);
        }
        final TodayReport _tmpTodayReport;
        // Today's report covers the three time columns and the two dist columns. Its distance part
        // is null when dist_value and dist_unit are both null, even if the times are set.
        if (_cursor.isNull(_cursorIndexOfRunningTime)
            && _cursor.isNull(_cursorIndexOfStoppageTime)
            && _cursor.isNull(_cursorIndexOfIdlingTime)
            && _cursor.isNull(_cursorIndexOfSpeed_1)
            && _cursor.isNull(_cursorIndexOfUnit_1)) {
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
          final UnitModel _tmpTodayDistance;
          if (_cursor.isNull(_cursorIndexOfSpeed_1) && _cursor.isNull(_cursorIndexOfUnit_1)) {
            _tmpTodayDistance = null;
          } else {
            final Double _tmpSpeed_1;
            if (_cursor.isNull(_cursorIndexOfSpeed_1)) {
              _tmpSpeed_1 = null;
            } else {
              _tmpSpeed_1 = _cursor.getDouble(_cursorIndexOfSpeed_1);
            }
            final String _tmpUnit_1;
            if (_cursor.isNull(_cursorIndexOfUnit_1)) {
              _tmpUnit_1 = null;
            } else {
              _tmpUnit_1 = _cursor.getString(_cursorIndexOfUnit_1);
            }
            _tmpTodayDistance = new UnitModel(_tmpSpeed_1,_tmpUnit_1);
          }
          _tmpTodayReport = new TodayReport(_tmpRunningTime,_tmpStoppageTime,_tmpIdlingTime,_tmpTodayDistance);
        }
        final VehicleStats _tmpVehicleStats;
        if (_cursor.isNull(_cursorIndexOfRunningTime1h)
            && _cursor.isNull(_cursorIndexOfStoppageTime1h)
            && _cursor.isNull(_cursorIndexOfIdlingTime1h)
            && _cursor.isNull(_cursorIndexOfSpeed1h)
            && _cursor.isNull(_cursorIndexOfUnit1h)) {
          _tmpVehicleStats = null;
        } else {
          final TodayReport _tmpLast1hReports;
          // This test repeats the outer one exactly, so whenever a stats object is built its
          // one-hour report is built too, and the null branch below is never taken. Only a row
          // whose five last_1h columns are all null gets null stats.
          if (_cursor.isNull(_cursorIndexOfRunningTime1h)
              && _cursor.isNull(_cursorIndexOfStoppageTime1h)
              && _cursor.isNull(_cursorIndexOfIdlingTime1h)
              && _cursor.isNull(_cursorIndexOfSpeed1h)
              && _cursor.isNull(_cursorIndexOfUnit1h)) {
            _tmpLast1hReports = null;
          } else {
            final Long _tmpRunningTime_1h;
            if (_cursor.isNull(_cursorIndexOfRunningTime1h)) {
              _tmpRunningTime_1h = null;
            } else {
              _tmpRunningTime_1h = _cursor.getLong(_cursorIndexOfRunningTime1h);
            }
            final Long _tmpStoppageTime_1h;
            if (_cursor.isNull(_cursorIndexOfStoppageTime1h)) {
              _tmpStoppageTime_1h = null;
            } else {
              _tmpStoppageTime_1h = _cursor.getLong(_cursorIndexOfStoppageTime1h);
            }
            final Long _tmpIdlingTime_1h;
            if (_cursor.isNull(_cursorIndexOfIdlingTime1h)) {
              _tmpIdlingTime_1h = null;
            } else {
              _tmpIdlingTime_1h = _cursor.getLong(_cursorIndexOfIdlingTime1h);
            }
            final UnitModel _tmpTodayDistance_1h;
            // The one-hour distance is null when both last_1h_dist columns are null, even though
            // the one-hour report holding it exists.
            if (_cursor.isNull(_cursorIndexOfSpeed1h) && _cursor.isNull(_cursorIndexOfUnit1h)) {
              _tmpTodayDistance_1h = null;
            } else {
              final Double _tmpSpeed_1h;
              if (_cursor.isNull(_cursorIndexOfSpeed1h)) {
                _tmpSpeed_1h = null;
              } else {
                _tmpSpeed_1h = _cursor.getDouble(_cursorIndexOfSpeed1h);
              }
              final String _tmpUnit_1h;
              if (_cursor.isNull(_cursorIndexOfUnit1h)) {
                _tmpUnit_1h = null;
              } else {
                _tmpUnit_1h = _cursor.getString(_cursorIndexOfUnit1h);
              }
              _tmpTodayDistance_1h = new UnitModel(_tmpSpeed_1h,_tmpUnit_1h);
            }
            _tmpLast1hReports = new TodayReport(_tmpRunningTime_1h,_tmpStoppageTime_1h,_tmpIdlingTime_1h,_tmpTodayDistance_1h);
          }
          _tmpVehicleStats = new VehicleStats(_tmpLast1hReports);
        }
        // Arguments are positional and do not follow column order. For example, the dtc fault
        // count comes after the taltazo data, and the vehicle_make string comes after the make
        // object. Any change to the VehicleDataModel constructor must be mirrored here.
        _item = new VehicleDataModel(_tmpVehicleId,_tmpVehicleNumber,_tmpVehicleState,_tmpIsExpired,_tmpHasSubscription,_tmpHasGps,_tmpVehiclePermissionCode,_tmpElockType,_tmpStatus,_tmpIcon,_tmpTaltazoData,_tmpDtcFaultCount,_tmpVehicleDetails,_tmpVehicleMake,_tmpGeofenceData,_tmpCompany,_tmpUsesImmobilization,_tmpVehicleExpiryTs,_tmpAssignedDrivers,_tmpTodayReport,_tmpRenewalStatus,_tmpSupportsVt,_tmpIsExpiring,_tmpVehicleStats,_tmpSensorDataList);
        // The row-level expiry from the dataExpiryTime column is set after construction rather
        // than passed to the constructor. It is read as a primitive long with no null check.
        final long _tmpDataExpiryTime_1;
        _tmpDataExpiryTime_1 = _cursor.getLong(_cursorIndexOfDataExpiryTime);
        _item.setDataExpiryTime(_tmpDataExpiryTime_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.i();
    }
  }
}
