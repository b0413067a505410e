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
 * Reads every row of vehicle_data into a VehicleDataModel. Groups of columns sharing a prefix or
 * purpose are rebuilt as nested objects, and the two list columns are held as text and turned back
 * into lists by the converter fields.
 */
public final class VehiclesDao_Impl implements VehiclesDao {
    private final LongListConverter __longTypeConverter = new LongListConverter();
    private final SensorDataListConverter __sensorDataListTypeConverter = new SensorDataListConverter();
    private final RoomDatabase __db;

    /**
     * Returns every stored vehicle, unfiltered and unsorted, built fresh from the table on each
     * call.
     */
    @Override
    public List<VehicleDataModel> getListOfAllVehicle() {
        final String _sql = "SELECT * FROM vehicle_data";
        // The query has no bind parameters, so the statement is acquired with an argument count of
        // 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // This is a blocking query. Room asserts that it is not running inside a suspending
        // transaction on this thread, and throws if it is.
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first. null means no cancellation
        // signal, so the query cannot be cancelled once started.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop, so the SELECT * column
            // order does not matter. getColumnIndexOrThrow throws if a name is absent, so renaming
            // a column in the entity without updating these names fails on the first query.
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
            // The _1 suffix keeps this index apart from dataExpiryTime above. The two columns feed
            // different objects: this one the icon, the other the vehicle row.
            final int _cursorIndexOfDataExpiryTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_dataExpiryTime");
            final int _cursorIndexOfVehicleRunningUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_running_url");
            final int _cursorIndexOfVehicleStoppedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_stopped_url");
            final int _cursorIndexOfVehicleDeviceOfflineUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_device_offline_url");
            final int _cursorIndexOfVehicleIdlingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_idling_url");
            final int _cursorIndexOfVehicleLowGpsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_low_gps_url");
            final int _cursorIndexOfTaltazoId = CursorUtil.getColumnIndexOrThrow(_cursor, "taltazo_id");
            final int _cursorIndexOfTaltazoTollName = CursorUtil.getColumnIndexOrThrow(_cursor, "taltazo_toll_name");
            final int _cursorIndexOfTaltazoTollReaderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "taltazo_toll_reader_time");
            final int _cursorIndexOfTaltazoTollAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "taltazo_toll_amount");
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
            // The list is sized from the cursor's row count. An empty table gives an empty list,
            // never null.
            final List<VehicleDataModel> _result = new ArrayList<VehicleDataModel>(_cursor.getCount());
            // Each pass maps exactly one row. moveToNext starts before the first row and returns
            // false once past the last.
            while(_cursor.moveToNext()) {
                final VehicleDataModel _item;
                final Long _tmpVehicleId;
                // Nullable numeric columns are checked with isNull first, because getLong and
                // getInt return 0 for NULL. Without the check, a missing id would be
                // indistinguishable from id 0.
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
                // The raw INTEGER is read into a nullable Integer first so that NULL survives the
                // conversion to Boolean on the next lines.
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsExpired)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsExpired);
                }
                // Booleans are stored as INTEGER. Any non-zero value is true, so 2 also gives
                // true. A NULL column stays null, which callers can tell apart from false.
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
                // The converter is handed null when assigned_drivers is NULL. What list, if any,
                // comes back in that case is decided by LongListConverter, not here.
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
                // As with assigned_drivers, a NULL sensor_data_list reaches the converter as a
                // null string.
                _tmpSensorDataList = __sensorDataListTypeConverter.toSensorDataList(_tmp_7);
                final VehicleMovementStatus _tmpMovementStatus;
                // A nested group comes back null only when every one of its columns is NULL. If
                // even one column has a value, the object is built and the rest of its fields are
                // null. For example, movement_status and movement_status_since NULL with
                // last_updated = 5 gives a VehicleMovementStatus(null, null, 5), not null.
                if (_cursor.isNull(_cursorIndexOfMovementStatus) && _cursor.isNull(_cursorIndexOfMovementStatusSince) && _cursor.isNull(_cursorIndexOfLastUpdated)) {
                    _tmpMovementStatus = null;
                } else {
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
                }
                final VehicleIconDetail _tmpVehicleIcon;
                // This test also covers vehicle_dataExpiryTime and the five URL columns of the
                // nested MovementStatusIcon. A row whose only non-NULL icon column is
                // vehicle_low_gps_url still yields a VehicleIconDetail.
                if (_cursor.isNull(_cursorIndexOfVehicleIconKind) && _cursor.isNull(_cursorIndexOfVehicleIconId) && _cursor.isNull(_cursorIndexOfVehicleIsCustom) && _cursor.isNull(_cursorIndexOfVehicleServiceUrl) && _cursor.isNull(_cursorIndexOfDataExpiryTime_1) && _cursor.isNull(_cursorIndexOfVehicleRunningUrl) && _cursor.isNull(_cursorIndexOfVehicleStoppedUrl) && _cursor.isNull(_cursorIndexOfVehicleDeviceOfflineUrl) && _cursor.isNull(_cursorIndexOfVehicleIdlingUrl) && _cursor.isNull(_cursorIndexOfVehicleLowGpsUrl)) {
                    _tmpVehicleIcon = null;
                } else {
                    final String _tmp_11;
                    if (_cursor.isNull(_cursorIndexOfVehicleIconKind)) {
                        _tmp_11 = null;
                    } else {
                        _tmp_11 = _cursor.getString(_cursorIndexOfVehicleIconKind);
                    }
                    final Integer _tmp_12;
                    if (_cursor.isNull(_cursorIndexOfVehicleIconId)) {
                        _tmp_12 = null;
                    } else {
                        _tmp_12 = _cursor.getInt(_cursorIndexOfVehicleIconId);
                    }
                    final boolean _tmp_13;
                    // There is no NULL check here because the value is a primitive boolean. A NULL
                    // vehicle_is_custom reads as 0 through getInt and so becomes false.
                    _tmp_13 = _cursor.getInt(_cursorIndexOfVehicleIsCustom) != 0;
                    final String _tmp_14;
                    if (_cursor.isNull(_cursorIndexOfVehicleServiceUrl)) {
                        _tmp_14 = null;
                    } else {
                        _tmp_14 = _cursor.getString(_cursorIndexOfVehicleServiceUrl);
                    }
                    final MovementStatusIcon _tmp_15;
                    if (_cursor.isNull(_cursorIndexOfVehicleRunningUrl) && _cursor.isNull(_cursorIndexOfVehicleStoppedUrl) && _cursor.isNull(_cursorIndexOfVehicleDeviceOfflineUrl) && _cursor.isNull(_cursorIndexOfVehicleIdlingUrl) && _cursor.isNull(_cursorIndexOfVehicleLowGpsUrl)) {
                        _tmp_15 = null;
                    } else {
                        // MovementStatusIcon is built empty and filled through setters, one per
                        // URL column. Each setter receives null when its column is NULL.
                        _tmp_15 = new MovementStatusIcon();
                        final String _tmp_16;
                        if (_cursor.isNull(_cursorIndexOfVehicleRunningUrl)) {
                            _tmp_16 = null;
                        } else {
                            _tmp_16 = _cursor.getString(_cursorIndexOfVehicleRunningUrl);
                        }
                        // The running URL goes to setRunning. Each of the following URL columns
                        // maps to its own setter in the same way.
                        _tmp_15.setRunning(_tmp_16);
                        final String _tmp_17;
                        if (_cursor.isNull(_cursorIndexOfVehicleStoppedUrl)) {
                            _tmp_17 = null;
                        } else {
                            _tmp_17 = _cursor.getString(_cursorIndexOfVehicleStoppedUrl);
                        }
                        _tmp_15.setStopped(_tmp_17);
                        final String _tmp_18;
                        if (_cursor.isNull(_cursorIndexOfVehicleDeviceOfflineUrl)) {
                            _tmp_18 = null;
                        } else {
                            _tmp_18 = _cursor.getString(_cursorIndexOfVehicleDeviceOfflineUrl);
                        }
                        _tmp_15.setDeviceOffline(_tmp_18);
                        final String _tmp_19;
                        if (_cursor.isNull(_cursorIndexOfVehicleIdlingUrl)) {
                            _tmp_19 = null;
                        } else {
                            _tmp_19 = _cursor.getString(_cursorIndexOfVehicleIdlingUrl);
                        }
                        // vehicle_idling_url maps to setIdle, a name that differs from the column
                        // name.
                        _tmp_15.setIdle(_tmp_19);
                        final String _tmp_20;
                        if (_cursor.isNull(_cursorIndexOfVehicleLowGpsUrl)) {
                            _tmp_20 = null;
                        } else {
                            _tmp_20 = _cursor.getString(_cursorIndexOfVehicleLowGpsUrl);
                        }
                        _tmp_15.setLowGps(_tmp_20);
                    }
                    // The nested icon set, which may be null, is passed in last, after the custom
                    // flag and service URL.
                    _tmpVehicleIcon = new VehicleIconDetail(_tmp_11,_tmp_12,_tmp_13,_tmp_14,_tmp_15);
                    // The icon's expiry comes from the prefixed vehicle_dataExpiryTime column, not
                    // the row-level dataExpiryTime. It is read as a primitive long, so NULL
                    // becomes 0. It is applied through a setter after construction.
                    _tmpVehicleIcon.setDataExpiryTime(_cursor.getLong(_cursorIndexOfDataExpiryTime_1));
                }
                final TaltazoTransactionDetail _tmpTaltazo;
                // All four taltazo columns decide whether the detail object exists at all. The id
                // alone is enough to create it.
                if (_cursor.isNull(_cursorIndexOfTaltazoId) && _cursor.isNull(_cursorIndexOfTaltazoTollName) && _cursor.isNull(_cursorIndexOfTaltazoTollReaderTime) && _cursor.isNull(_cursorIndexOfTaltazoTollAmount)) {
                    _tmpTaltazo = null;
                } else {
                    final Integer _tmpId;
                    if (_cursor.isNull(_cursorIndexOfTaltazoId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getInt(_cursorIndexOfTaltazoId);
                    }
                    final TaltazoTransaction _tmpTransaction;
                    // The transaction is null only when all three toll columns are NULL. A row
                    // with just taltazo_id set gives a TaltazoTransactionDetail holding the id and a
                    // null transaction.
                    if (_cursor.isNull(_cursorIndexOfTaltazoTollName) && _cursor.isNull(_cursorIndexOfTaltazoTollReaderTime) && _cursor.isNull(_cursorIndexOfTaltazoTollAmount)) {
                        _tmpTransaction = null;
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
                            // The toll amount is read as a double, so amounts with a fractional
                            // part keep it.
                            _tmpTollAmount = _cursor.getDouble(_cursorIndexOfTaltazoTollAmount);
                        }
                        _tmpTransaction = new TaltazoTransaction(_tmpTollName,_tmpTollReaderTime,_tmpTollAmount);
                    }
                    // The id and the transaction are combined here. Either one may be null, but
                    // not both, given the test above.
                    _tmpTaltazo = new TaltazoTransactionDetail(_tmpId,_tmpTransaction);
                }
                final VehicleMake _tmpVehicleMakeModel;
                if (_cursor.isNull(_cursorIndexOfManufactureName) && _cursor.isNull(_cursorIndexOfVehicleType) && _cursor.isNull(_cursorIndexOfModelName)) {
                    _tmpVehicleMakeModel = null;
                } else {
                    // VehicleMake is filled through setters. Its three fields mirror
                    // manufacturer_name, vehicle_type and model_name.
                    _tmpVehicleMakeModel = new VehicleMake();
                    final String _tmp_21;
                    if (_cursor.isNull(_cursorIndexOfManufactureName)) {
                        _tmp_21 = null;
                    } else {
                        _tmp_21 = _cursor.getString(_cursorIndexOfManufactureName);
                    }
                    // The column is manufacturer_name, but the setter and index are named
                    // ManufactureName. Match on the column string when renaming.
                    _tmpVehicleMakeModel.setManufactureName(_tmp_21);
                    final String _tmp_22;
                    if (_cursor.isNull(_cursorIndexOfVehicleType)) {
                        _tmp_22 = null;
                    } else {
                        _tmp_22 = _cursor.getString(_cursorIndexOfVehicleType);
                    }
                    _tmpVehicleMakeModel.setVehicleType(_tmp_22);
                    final String _tmp_23;
                    if (_cursor.isNull(_cursorIndexOfModelName)) {
                        _tmp_23 = null;
                    } else {
                        _tmp_23 = _cursor.getString(_cursorIndexOfModelName);
                    }
                    _tmpVehicleMakeModel.setModelName(_tmp_23);
                }
                final Location _tmpLocation;
                // The Location test spans its own columns plus the address and speed columns. A
                // location is built if any address or speed column has a value, even when latitude
                // and longitude are NULL.
                if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfReceivedTs) && _cursor.isNull(_cursorIndexOfOrientation) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfPolygonId) && _cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpLocation = null;
                } else {
                    final VehicleAddress _tmpAddress;
                    // The address is a sub-group of the location. It can be null inside a non-null
                    // Location when only coordinate, timestamp, orientation or speed columns are
                    // set.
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
                    // The speed UnitModel is null only when both loc_speed_value and
                    // loc_speed_unit are NULL. A unit with no value still gives UnitModel(null,
                    // unit).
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
                    // Location is created only after address and speed are ready, because both are
                    // attached to it below.
                    _tmpLocation = new Location();
                    final String _tmp_24;
                    if (_cursor.isNull(_cursorIndexOfLatitude)) {
                        _tmp_24 = null;
                    } else {
                        // Latitude and longitude are kept as text, so they are read with getString
                        // and passed through without parsing.
                        _tmp_24 = _cursor.getString(_cursorIndexOfLatitude);
                    }
                    _tmpLocation.setLatitude(_tmp_24);
                    final String _tmp_25;
                    if (_cursor.isNull(_cursorIndexOfLongitude)) {
                        _tmp_25 = null;
                    } else {
                        _tmp_25 = _cursor.getString(_cursorIndexOfLongitude);
                    }
                    _tmpLocation.setLongitude(_tmp_25);
                    final Long _tmp_26;
                    if (_cursor.isNull(_cursorIndexOfReceivedTs)) {
                        _tmp_26 = null;
                    } else {
                        _tmp_26 = _cursor.getLong(_cursorIndexOfReceivedTs);
                    }
                    // The received timestamp comes from location_received_ts, and NULL stays null.
                    _tmpLocation.setReceivedTs(_tmp_26);
                    // Orientation is read as a primitive float without a NULL check, so a NULL
                    // orientation becomes 0.0f rather than null.
                    _tmpLocation.setOrientation(_cursor.getFloat(_cursorIndexOfOrientation));
                    // The address is assigned to the field directly, while the other Location
                    // values go through setters.
                    _tmpLocation.address = _tmpAddress;
                    _tmpLocation.setSpeed(_tmpSpeed);
                }
                final Company _tmpCompany;
                // The company is null only when both company_name and company_id are NULL.
                if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfId)) {
                    _tmpCompany = null;
                } else {
                    _tmpCompany = new Company();
                    final String _tmp_27;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmp_27 = null;
                    } else {
                        _tmp_27 = _cursor.getString(_cursorIndexOfName);
                    }
                    _tmpCompany.setName(_tmp_27);
                    final Integer _tmp_28;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmp_28 = null;
                    } else {
                        _tmp_28 = _cursor.getInt(_cursorIndexOfId);
                    }
                    // company_id is read as an Integer, so values outside the int range would not
                    // fit. NULL stays null.
                    _tmpCompany.setId(_tmp_28);
                }
                final TodayReport _tmpTodayReport;
                // The today report uses the unprefixed running_time, stoppage_time and idling_time
                // columns plus dist_value and dist_unit. The last_1h_ columns belong to the hourly
                // stats instead.
                if (_cursor.isNull(_cursorIndexOfRunningTime) && _cursor.isNull(_cursorIndexOfStoppageTime) && _cursor.isNull(_cursorIndexOfIdlingTime) && _cursor.isNull(_cursorIndexOfValue_1) && _cursor.isNull(_cursorIndexOfUnit_1)) {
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
                    // Distance follows the same rule as speed: a value or a unit alone is enough
                    // to create the UnitModel.
                    if (_cursor.isNull(_cursorIndexOfValue_1) && _cursor.isNull(_cursorIndexOfUnit_1)) {
                        _tmpDistance = null;
                    } else {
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
                    }
                    _tmpTodayReport = new TodayReport(_tmpRunningTime,_tmpStoppageTime,_tmpIdlingTime,_tmpDistance);
                }
                final VehicleStats _tmpLastOneHour;
                // last_1h_ columns feed a VehicleStats wrapper around a TodayReport. The wrapper
                // is null only when all five of those columns are NULL.
                if (_cursor.isNull(_cursorIndexOfRunningTime_1) && _cursor.isNull(_cursorIndexOfStoppageTime_1) && _cursor.isNull(_cursorIndexOfIdlingTime_1) && _cursor.isNull(_cursorIndexOfValue_2) && _cursor.isNull(_cursorIndexOfUnit_2)) {
                    _tmpLastOneHour = null;
                } else {
                    final TodayReport _tmpHour;
                    if (_cursor.isNull(_cursorIndexOfRunningTime_1) && _cursor.isNull(_cursorIndexOfStoppageTime_1) && _cursor.isNull(_cursorIndexOfIdlingTime_1) && _cursor.isNull(_cursorIndexOfValue_2) && _cursor.isNull(_cursorIndexOfUnit_2)) {
                        _tmpHour = null;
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
                        final UnitModel _tmpDistance_1;
                        if (_cursor.isNull(_cursorIndexOfValue_2) && _cursor.isNull(_cursorIndexOfUnit_2)) {
                            _tmpDistance_1 = null;
                        } else {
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
                        }
                        _tmpHour = new TodayReport(_tmpRunningTime_1,_tmpStoppageTime_1,_tmpIdlingTime_1,_tmpDistance_1);
                    }
                    // VehicleStats only wraps the hourly TodayReport. It holds no columns of its
                    // own.
                    _tmpLastOneHour = new VehicleStats(_tmpHour);
                }
                // Arguments are positional and must follow the VehicleDataModel constructor order
                // exactly. Several neighbours share a type: isExpired, hasSubscription and hasGps
                // are all Boolean, and vehicleMakeModel sits next to the vehicleMake String.
                // Swapping same-typed ones would still compile but store values in the wrong
                // fields.
                _item = new VehicleDataModel(_tmpVehicleId,_tmpVehicleNumber,_tmpVehicleState,_tmpIsExpired,_tmpHasSubscription,_tmpHasGps,_tmpVehiclePermissionCode,_tmpElockType,_tmpMovementStatus,_tmpVehicleIcon,_tmpTaltazo,_tmpDtcFaultCount,_tmpVehicleMakeModel,_tmpVehicleMake,_tmpLocation,_tmpCompany,_tmpUsesImmobilization,_tmpVehicleExpiryTs,_tmpAssignedDrivers,_tmpTodayReport,_tmpRenewalStatus,_tmpSupportsVt,_tmpIsExpiring,_tmpLastOneHour,_tmpSensorDataList);
                // The row-level dataExpiryTime is set after construction and read as a primitive
                // long. A NULL here becomes 0.
                _item.setDataExpiryTime(_cursor.getLong(_cursorIndexOfDataExpiryTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // release hands the statement back to Room's shared pool, so it must not be touched
            // after this line.
            _statement.release();
        }
    }

}
