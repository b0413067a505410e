/*
 * Stores and loads vehicle records in the vehicle_data table through Room. Each VehicleDataModel
 * and its nested objects are flattened into 60 columns on write and rebuilt from them on read.
 * Writes go through the insertion, update and deletion adapters or one of three shared statements,
 * and each write runs inside a begin, mark-successful, end transaction on __db. Reads take a
 * pooled query, map the cursor row by row and close the cursor in a finally block. A nested object
 * comes back only when at least one of its columns is non-NULL. The constructor must run before
 * any method, because every method relies on the adapters and statements it builds.
 */
package com.ixlevio.landing.vehiclefragment.model;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.ixlevio.sensor.model.SensorData;
import com.ixlevio.taltazo.model.TaltazoTransaction;
import com.ixlevio.taltazo.model.TaltazoTransactionDetail;
import com.ixlevio.user.data.model.UnitModel;
import com.ixlevio.vehicle1.duty.model.Company;
import com.ixlevio.vehicle1.icon.model.MovementStatusIcon;
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail;
import converter.LongListConverter;
import converter.SensorDataListConverter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

// Room DAO implementation for the vehicle_data table. The constructor builds the
// insert, delete, update and prepared statement adapters.
@SuppressWarnings({"unchecked", "deprecation"})
public final class VehiclesDao_Impl implements VehiclesDao {
  // Database handle given to the constructor. Every query, shared statement, adapter and
  // transaction in this class goes through it, so all methods share its connection, its
  // transaction state and its invalidation tracker.
  private final RoomDatabase __db;

  // Writes whole rows with INSERT OR REPLACE. insert, insertAllData and insertOrUpdateData all use
  // it, so they share the same column list and the same 60-slot binding order.
  private final EntityInsertionAdapter<VehicleDataModel> __insertionAdapterOfVehicleDataModel;

  // Deletes one row per model, matched only on vehicle_id. deleteVehicles and deleteData both go
  // through this adapter, so they behave the same way.
  private final EntityDeletionOrUpdateAdapter<VehicleDataModel> __deletionAdapterOfVehicleDataModel;

  // Rewrites all 60 columns of an existing row, matched on vehicle_id. updateData uses it and
  // passes one or more models, and each model is bound and executed in turn.
  private final EntityDeletionOrUpdateAdapter<VehicleDataModel> __updateAdapterOfVehicleDataModel;

  // Compiled DELETE statement with no arguments, reused across calls. deleteAllData acquires it
  // and releases it after each call so the next caller can reuse the compiled form.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  // Two-placeholder UPDATE of movement_status. Only updateVehicleMovementStatus uses it, and it
  // binds placeholder 1 and then placeholder 2 before it executes.
  private final SharedSQLiteStatement __preparedStmtOfUpdateVehicleMovementStatus;

  // One-placeholder UPDATE that sets is_expiring to the literal 1 for the bound vehicle_id. Only
  // updateIfVehicleIsExpiring uses it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateIfVehicleIsExpiring;

  // Turns the assigned driver-id list into one text value for column 13 (fromList) and back into a
  // List<Long> on every read (toLongList). The same instance is shared by the insert and update
  // adapters and by all query methods.
  private final LongListConverter __longTypeConverter = new LongListConverter();

  // Turns the sensor data list into one text value for column 17 and back into a List<SensorData>
  // on reads. Like the driver converter, it is created here and not supplied by Room, which is why
  // getRequiredConverters can stay empty.
  private final SensorDataListConverter __sensorDataListTypeConverter = new SensorDataListConverter();

  // Builds the three entity adapters and the three shared statements around the given database.
  // Nothing touches the database here; SQL runs only when a DAO method hands a model or arguments
  // to one of these objects.
  public VehiclesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVehicleDataModel = new EntityInsertionAdapter<VehicleDataModel>(__db) {
      // Room calls this to get the SQL text it compiles for the insertion adapter. The column
      // order here fixes what each placeholder index in bind means.
      @Override
      public String createQuery() {
        // The 60 placeholders match the 60 listed columns one to one, so placeholder n is the n-th
        // column in this list. OR REPLACE means a row that conflicts on a key is deleted and then
        // written again in full. For example, inserting a model with id 42 while row 42 exists
        // leaves only the new values; any nested object that is null in the new model leaves its
        // columns NULL and does not keep the old ones.
        return "INSERT OR REPLACE INTO `vehicle_data` (`vehicle_id`,`vehicle_number`,`vehicle_state`,`is_expired`,`has_subscription`,`has_gps`,`vehicle_permission_code`,`elock_type`,`dtc_fault_count`,`vehicle_make`,`uses_immobilization`,`vehicle_expiry_ts`,`assigned_drivers`,`renewal_status`,`supports_vt`,`is_expiring`,`sensor_data_list`,`dataExpiryTime`,`movement_status`,`movement_status_since`,`last_updated`,`vehicle_icon_kind`,`vehicle_icon_id`,`vehicle_is_custom`,`vehicle_service_url`,`vehicle_dataExpiryTime`,`vehicle_running_url`,`vehicle_stopped_url`,`vehicle_device_offline_url`,`vehicle_idling_url`,`vehicle_low_gps_url`,`taltazo_id`,`taltazo_toll_name`,`taltazo_toll_reader_time`,`taltazo_toll_amount`,`manufacturer_name`,`vehicle_type`,`model_name`,`latitude`,`longitude`,`location_received_ts`,`orientation`,`address`,`state`,`source`,`polygon_id`,`loc_speed_value`,`loc_speed_unit`,`company_name`,`company_id`,`running_time`,`stoppage_time`,`idling_time`,`dist_value`,`dist_unit`,`last_1h_running_time`,`last_1h_stoppage_time`,`last_1h_idling_time`,`last_1h_dist_value`,`last_1h_dist_unit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 60 placeholders for one model. Every index from 1 to 60 is bound on every path,
      // with a value or with NULL, and nested objects are walked in the same order as the column
      // list. Moving a column in createQuery without moving its bind call here would put values
      // into the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleDataModel value) {
        // A null boxed id is stored as SQL NULL and is not unboxed. The other boxed scalar fields
        // follow the same test-then-bind pattern.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNumber());
        }
        if (value.getState() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getState());
        }
        // Nullable Booleans go through an Integer first: true becomes 1, false becomes 0 and null
        // stays NULL. The readers reverse this with "!= 0", so any stored non-zero value such as 2
        // reads back as true.
        final Integer _tmp;
        if (value.isExpired() == null) {
          _tmp = null;
        } else {
          _tmp = value.isExpired() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Integer _tmp_1;
        if (value.getHasSubscription() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getHasSubscription() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.isGpsInstalled() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isGpsInstalled() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        // Permission code, state, renewal status and fault count are boxed numbers and all bind
        // with bindLong. The readers later narrow them to Long or Integer depending on the field
        // type.
        if (value.getVehiclePermissions() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getVehiclePermissions());
        }
        if (value.getElockType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getElockType());
        }
        if (value.getDtcFaultCount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDtcFaultCount());
        }
        // Column 10, vehicle_make, holds a plain string from getVehicleMakeString. It is separate
        // from the VehicleMake object, whose three parts go to columns 36 to 38.
        if (value.getVehicleMakeString() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVehicleMakeString());
        }
        final Integer _tmp_3;
        if (value.isUsesImmobilization() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isUsesImmobilization() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_3);
        }
        if (value.getExpiresAt() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getExpiresAt());
        }
        // The converter's result decides the column: a null string becomes NULL and any other
        // string is stored as text. What it returns for an empty or null list is up to
        // LongListConverter.
        final String _tmp_4 = __longTypeConverter.fromList(value.getDriverIdList());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        if (value.getRenewalStatus() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getRenewalStatus());
        }
        final Integer _tmp_5;
        if (value.isVtSupported() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.isVtSupported() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.isExpiring() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.isExpiring() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_6);
        }
        // Column 17 is filled the same way, with the serialized sensor list or NULL when the
        // converter returns null.
        final String _tmp_7 = __sensorDataListTypeConverter.fromList(value.getSensorDataList());
        if (_tmp_7 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_7);
        }
        // getDataExpiryTime returns a primitive, so column 18 always gets a number and never NULL
        // from this adapter. The readers read it back with getLong after the model is built.
        stmt.bindLong(18, value.getDataExpiryTime());
        // Columns 19 to 21 come from the embedded movement status. A null status object writes
        // three NULLs, and on read that makes the whole object come back as null.
        final VehicleMovementStatus _tmpVehicleMovementStatus = value.getVehicleMovementStatus();
        if (_tmpVehicleMovementStatus != null) {
          if (_tmpVehicleMovementStatus.getMovementStatus() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindLong(19, _tmpVehicleMovementStatus.getMovementStatus());
          }
          if (_tmpVehicleMovementStatus.getMovementSince() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindLong(20, _tmpVehicleMovementStatus.getMovementSince());
          }
          if (_tmpVehicleMovementStatus.getLastUpdatedAt() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindLong(21, _tmpVehicleMovementStatus.getLastUpdatedAt());
          }
        } else {
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        // Columns 22 to 31 hold the icon detail, with its nested movement-status icon URLs in 27
        // to 31. A null icon writes NULL into all ten, which is the exact state the readers test
        // for before they return a null icon.
        final VehicleIconDetail _tmpVehicleIcon = value.getVehicleIcon();
        if (_tmpVehicleIcon != null) {
          if (_tmpVehicleIcon.getIconKind() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpVehicleIcon.getIconKind());
          }
          if (_tmpVehicleIcon.getVehicleIconId() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindLong(23, _tmpVehicleIcon.getVehicleIconId());
          }
          // isCustom is a primitive boolean, so column 24 gets 1 or 0 whenever an icon exists. It
          // is NULL only when the whole icon is null.
          final int _tmp_8;
          _tmp_8 = _tmpVehicleIcon.isCustom() ? 1 : 0;
          stmt.bindLong(24, _tmp_8);
          if (_tmpVehicleIcon.getServiceUrl() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpVehicleIcon.getServiceUrl());
          }
          // The icon's own expiry time is a primitive long and goes to vehicle_dataExpiryTime
          // (26), separate from the row-level dataExpiryTime in 18.
          stmt.bindLong(26, _tmpVehicleIcon.getDataExpiryTime());
          // The nested status icon can be null on its own. Its five URL columns are then NULL
          // while columns 22 to 26 still hold the icon's values.
          final MovementStatusIcon _tmpMovementStatusIcon = _tmpVehicleIcon.getMovementStatusIcon();
          if (_tmpMovementStatusIcon != null) {
            if (_tmpMovementStatusIcon.getRunning() == null) {
              stmt.bindNull(27);
            } else {
              stmt.bindString(27, _tmpMovementStatusIcon.getRunning());
            }
            if (_tmpMovementStatusIcon.getStopped() == null) {
              stmt.bindNull(28);
            } else {
              stmt.bindString(28, _tmpMovementStatusIcon.getStopped());
            }
            if (_tmpMovementStatusIcon.getDeviceOffline() == null) {
              stmt.bindNull(29);
            } else {
              stmt.bindString(29, _tmpMovementStatusIcon.getDeviceOffline());
            }
            if (_tmpMovementStatusIcon.getIdle() == null) {
              stmt.bindNull(30);
            } else {
              stmt.bindString(30, _tmpMovementStatusIcon.getIdle());
            }
            if (_tmpMovementStatusIcon.getLowGps() == null) {
              stmt.bindNull(31);
            } else {
              stmt.bindString(31, _tmpMovementStatusIcon.getLowGps());
            }
          } else {
            stmt.bindNull(27);
            stmt.bindNull(28);
            stmt.bindNull(29);
            stmt.bindNull(30);
            stmt.bindNull(31);
          }
        } else {
          // No icon means all ten icon columns are NULL, including 24 and 26, which otherwise
          // always hold numbers.
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
        }
        // The TaltaZo detail spans 32 to 35, and its nested transaction fills 33 to 35. A detail
        // without a transaction keeps taltazo_id and stores NULL for the toll columns.
        final TaltazoTransactionDetail _tmpLastTaltazoTransaction = value.getLastTaltazoTransaction();
        if (_tmpLastTaltazoTransaction != null) {
          if (_tmpLastTaltazoTransaction.getTaltazoId() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindLong(32, _tmpLastTaltazoTransaction.getTaltazoId());
          }
          final TaltazoTransaction _tmpLastTransactionInfo = _tmpLastTaltazoTransaction.getLastTransactionInfo();
          if (_tmpLastTransactionInfo != null) {
            if (_tmpLastTransactionInfo.getTollName() == null) {
              stmt.bindNull(33);
            } else {
              stmt.bindString(33, _tmpLastTransactionInfo.getTollName());
            }
            if (_tmpLastTransactionInfo.getTollReaderTime() == null) {
              stmt.bindNull(34);
            } else {
              stmt.bindLong(34, _tmpLastTransactionInfo.getTollReaderTime());
            }
            if (_tmpLastTransactionInfo.getAmount() == null) {
              stmt.bindNull(35);
            } else {
              // The toll amount is a Double and is stored with bindDouble. The readers restore it
              // with getDouble, so a value such as 45.5 comes back unchanged.
              stmt.bindDouble(35, _tmpLastTransactionInfo.getAmount());
            }
          } else {
            stmt.bindNull(33);
            stmt.bindNull(34);
            stmt.bindNull(35);
          }
        } else {
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
        // Columns 36 to 38 hold the VehicleMake parts: manufacturer name, vehicle type and model
        // name. A null make writes three NULLs.
        final VehicleMake _tmpVehicleMake = value.getVehicleMake();
        if (_tmpVehicleMake != null) {
          if (_tmpVehicleMake.getManufactureName() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpVehicleMake.getManufactureName());
          }
          if (_tmpVehicleMake.getVehicleType() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmpVehicleMake.getVehicleType());
          }
          if (_tmpVehicleMake.getModelName() == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, _tmpVehicleMake.getModelName());
          }
        } else {
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
        }
        // Columns 39 to 48 come from the location. Latitude and longitude are stored as strings
        // and not as numbers, so the readers get back exactly the text that was written.
        final Location _tmpLocation = value.getLocation();
        if (_tmpLocation != null) {
          if (_tmpLocation.getLatitude() == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmpLocation.getLatitude());
          }
          if (_tmpLocation.getLongitude() == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _tmpLocation.getLongitude());
          }
          if (_tmpLocation.getReceivedTs() == null) {
            stmt.bindNull(41);
          } else {
            stmt.bindLong(41, _tmpLocation.getReceivedTs());
          }
          // Orientation is a primitive float, widened to double for bindDouble. Column 42 is never
          // NULL while a location exists.
          stmt.bindDouble(42, _tmpLocation.getOrientation());
          // The address is read from a public field, not through a getter. Its four parts fill
          // columns 43 to 46, and a null address writes four NULLs while the other location
          // columns keep their values.
          final VehicleAddress _tmpVehicleAddress = _tmpLocation.address;
          if (_tmpVehicleAddress != null) {
            if (_tmpVehicleAddress.getAddress() == null) {
              stmt.bindNull(43);
            } else {
              stmt.bindString(43, _tmpVehicleAddress.getAddress());
            }
            if (_tmpVehicleAddress.getState() == null) {
              stmt.bindNull(44);
            } else {
              stmt.bindString(44, _tmpVehicleAddress.getState());
            }
            if (_tmpVehicleAddress.getSourceAddress() == null) {
              stmt.bindNull(45);
            } else {
              stmt.bindString(45, _tmpVehicleAddress.getSourceAddress());
            }
            if (_tmpVehicleAddress.getPolygonId() == null) {
              stmt.bindNull(46);
            } else {
              stmt.bindLong(46, _tmpVehicleAddress.getPolygonId());
            }
          } else {
            stmt.bindNull(43);
            stmt.bindNull(44);
            stmt.bindNull(45);
            stmt.bindNull(46);
          }
          // Speed is a UnitModel with a Double value (47) and a String unit (48). Either part can
          // be null on its own, and a null speed object writes both as NULL.
          final UnitModel _tmpSpeed = _tmpLocation.getSpeed();
          if (_tmpSpeed != null) {
            if (_tmpSpeed.getValue() == null) {
              stmt.bindNull(47);
            } else {
              stmt.bindDouble(47, _tmpSpeed.getValue());
            }
            if (_tmpSpeed.getUnit() == null) {
              stmt.bindNull(48);
            } else {
              stmt.bindString(48, _tmpSpeed.getUnit());
            }
          } else {
            stmt.bindNull(47);
            stmt.bindNull(48);
          }
        } else {
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
        }
        // The active duty Company fills company_name (49) and company_id (50). The id is a boxed
        // number bound as a long.
        final Company _tmpActiveDuty = value.getActiveDuty();
        if (_tmpActiveDuty != null) {
          if (_tmpActiveDuty.getName() == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindString(49, _tmpActiveDuty.getName());
          }
          if (_tmpActiveDuty.getId() == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindLong(50, _tmpActiveDuty.getId());
          }
        } else {
          stmt.bindNull(49);
          stmt.bindNull(50);
        }
        // Today's report fills 51 to 55: running, stoppage and idling times, then the distance
        // value and unit from its UnitModel. A null report or a null distance writes NULL into the
        // matching slots.
        final TodayReport _tmpTodayReport = value.getTodayReport();
        if (_tmpTodayReport != null) {
          if (_tmpTodayReport.getRunningTime() == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindLong(51, _tmpTodayReport.getRunningTime());
          }
          if (_tmpTodayReport.getStoppageTime() == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindLong(52, _tmpTodayReport.getStoppageTime());
          }
          if (_tmpTodayReport.getIdlingTime() == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindLong(53, _tmpTodayReport.getIdlingTime());
          }
          final UnitModel _tmpDistance = _tmpTodayReport.getDistance();
          if (_tmpDistance != null) {
            if (_tmpDistance.getValue() == null) {
              stmt.bindNull(54);
            } else {
              stmt.bindDouble(54, _tmpDistance.getValue());
            }
            if (_tmpDistance.getUnit() == null) {
              stmt.bindNull(55);
            } else {
              stmt.bindString(55, _tmpDistance.getUnit());
            }
          } else {
            stmt.bindNull(54);
            stmt.bindNull(55);
          }
        } else {
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
        }
        // Columns 56 to 60 reach the last-hour report through VehicleStats. A null stats object
        // and a stats object without a report both write five NULLs, so on read the two cases
        // cannot be told apart.
        final VehicleStats _tmpVehicleStats = value.getVehicleStats();
        if (_tmpVehicleStats != null) {
          final TodayReport _tmpLastOneHourReport = _tmpVehicleStats.getLastOneHourReport();
          if (_tmpLastOneHourReport != null) {
            if (_tmpLastOneHourReport.getRunningTime() == null) {
              stmt.bindNull(56);
            } else {
              stmt.bindLong(56, _tmpLastOneHourReport.getRunningTime());
            }
            if (_tmpLastOneHourReport.getStoppageTime() == null) {
              stmt.bindNull(57);
            } else {
              stmt.bindLong(57, _tmpLastOneHourReport.getStoppageTime());
            }
            if (_tmpLastOneHourReport.getIdlingTime() == null) {
              stmt.bindNull(58);
            } else {
              stmt.bindLong(58, _tmpLastOneHourReport.getIdlingTime());
            }
            final UnitModel _tmpDistance_1 = _tmpLastOneHourReport.getDistance();
            if (_tmpDistance_1 != null) {
              if (_tmpDistance_1.getValue() == null) {
                stmt.bindNull(59);
              } else {
                stmt.bindDouble(59, _tmpDistance_1.getValue());
              }
              if (_tmpDistance_1.getUnit() == null) {
                stmt.bindNull(60);
              } else {
                stmt.bindString(60, _tmpDistance_1.getUnit());
              }
            } else {
              stmt.bindNull(59);
              stmt.bindNull(60);
            }
          } else {
            stmt.bindNull(56);
            stmt.bindNull(57);
            stmt.bindNull(58);
            stmt.bindNull(59);
            stmt.bindNull(60);
          }
        } else {
          stmt.bindNull(56);
          stmt.bindNull(57);
          stmt.bindNull(58);
          stmt.bindNull(59);
          stmt.bindNull(60);
        }
      }
    };
    // The deletion adapter ignores every field except the id. For example, a model with id 7 and
    // any other contents deletes row 7, and a null id binds NULL, which the "=" comparison never
    // matches.
    this.__deletionAdapterOfVehicleDataModel = new EntityDeletionOrUpdateAdapter<VehicleDataModel>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause on vehicle_id is what shows that this column is the key Room uses to
        // match rows for delete and update.
        return "DELETE FROM `vehicle_data` WHERE `vehicle_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleDataModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // The update adapter writes every column of the row whose vehicle_id equals the model's id.
    // Its binding repeats the insertion order for 1 to 60 and adds one more placeholder for the
    // WHERE clause.
    this.__updateAdapterOfVehicleDataModel = new EntityDeletionOrUpdateAdapter<VehicleDataModel>(__db) {
      @Override
      public String createQuery() {
        // 61 placeholders: 60 in the SET list in the same order as the insert, and the 61st in
        // WHERE. OR ABORT makes a constraint conflict undo only the current statement and raise an
        // error. An id that matches no row changes nothing and raises no error.
        return "UPDATE OR ABORT `vehicle_data` SET `vehicle_id` = ?,`vehicle_number` = ?,`vehicle_state` = ?,`is_expired` = ?,`has_subscription` = ?,`has_gps` = ?,`vehicle_permission_code` = ?,`elock_type` = ?,`dtc_fault_count` = ?,`vehicle_make` = ?,`uses_immobilization` = ?,`vehicle_expiry_ts` = ?,`assigned_drivers` = ?,`renewal_status` = ?,`supports_vt` = ?,`is_expiring` = ?,`sensor_data_list` = ?,`dataExpiryTime` = ?,`movement_status` = ?,`movement_status_since` = ?,`last_updated` = ?,`vehicle_icon_kind` = ?,`vehicle_icon_id` = ?,`vehicle_is_custom` = ?,`vehicle_service_url` = ?,`vehicle_dataExpiryTime` = ?,`vehicle_running_url` = ?,`vehicle_stopped_url` = ?,`vehicle_device_offline_url` = ?,`vehicle_idling_url` = ?,`vehicle_low_gps_url` = ?,`taltazo_id` = ?,`taltazo_toll_name` = ?,`taltazo_toll_reader_time` = ?,`taltazo_toll_amount` = ?,`manufacturer_name` = ?,`vehicle_type` = ?,`model_name` = ?,`latitude` = ?,`longitude` = ?,`location_received_ts` = ?,`orientation` = ?,`address` = ?,`state` = ?,`source` = ?,`polygon_id` = ?,`loc_speed_value` = ?,`loc_speed_unit` = ?,`company_name` = ?,`company_id` = ?,`running_time` = ?,`stoppage_time` = ?,`idling_time` = ?,`dist_value` = ?,`dist_unit` = ?,`last_1h_running_time` = ?,`last_1h_stoppage_time` = ?,`last_1h_idling_time` = ?,`last_1h_dist_value` = ?,`last_1h_dist_unit` = ? WHERE `vehicle_id` = ?";
      }

      // This binding must stay index for index with the insertion adapter's bind for slots 1 to
      // 60. If the two drifted apart, an update would write values into different columns than an
      // insert does.
      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleDataModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNumber());
        }
        if (value.getState() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getState());
        }
        final Integer _tmp;
        if (value.isExpired() == null) {
          _tmp = null;
        } else {
          _tmp = value.isExpired() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Integer _tmp_1;
        if (value.getHasSubscription() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getHasSubscription() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.isGpsInstalled() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isGpsInstalled() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        if (value.getVehiclePermissions() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getVehiclePermissions());
        }
        if (value.getElockType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getElockType());
        }
        if (value.getDtcFaultCount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDtcFaultCount());
        }
        if (value.getVehicleMakeString() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVehicleMakeString());
        }
        final Integer _tmp_3;
        if (value.isUsesImmobilization() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isUsesImmobilization() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_3);
        }
        if (value.getExpiresAt() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getExpiresAt());
        }
        final String _tmp_4 = __longTypeConverter.fromList(value.getDriverIdList());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        if (value.getRenewalStatus() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getRenewalStatus());
        }
        final Integer _tmp_5;
        if (value.isVtSupported() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.isVtSupported() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.isExpiring() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.isExpiring() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_6);
        }
        final String _tmp_7 = __sensorDataListTypeConverter.fromList(value.getSensorDataList());
        if (_tmp_7 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_7);
        }
        stmt.bindLong(18, value.getDataExpiryTime());
        final VehicleMovementStatus _tmpVehicleMovementStatus = value.getVehicleMovementStatus();
        if (_tmpVehicleMovementStatus != null) {
          if (_tmpVehicleMovementStatus.getMovementStatus() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindLong(19, _tmpVehicleMovementStatus.getMovementStatus());
          }
          if (_tmpVehicleMovementStatus.getMovementSince() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindLong(20, _tmpVehicleMovementStatus.getMovementSince());
          }
          if (_tmpVehicleMovementStatus.getLastUpdatedAt() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindLong(21, _tmpVehicleMovementStatus.getLastUpdatedAt());
          }
        } else {
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        final VehicleIconDetail _tmpVehicleIcon = value.getVehicleIcon();
        if (_tmpVehicleIcon != null) {
          if (_tmpVehicleIcon.getIconKind() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpVehicleIcon.getIconKind());
          }
          if (_tmpVehicleIcon.getVehicleIconId() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindLong(23, _tmpVehicleIcon.getVehicleIconId());
          }
          final int _tmp_8;
          _tmp_8 = _tmpVehicleIcon.isCustom() ? 1 : 0;
          stmt.bindLong(24, _tmp_8);
          if (_tmpVehicleIcon.getServiceUrl() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpVehicleIcon.getServiceUrl());
          }
          stmt.bindLong(26, _tmpVehicleIcon.getDataExpiryTime());
          final MovementStatusIcon _tmpMovementStatusIcon = _tmpVehicleIcon.getMovementStatusIcon();
          if (_tmpMovementStatusIcon != null) {
            if (_tmpMovementStatusIcon.getRunning() == null) {
              stmt.bindNull(27);
            } else {
              stmt.bindString(27, _tmpMovementStatusIcon.getRunning());
            }
            if (_tmpMovementStatusIcon.getStopped() == null) {
              stmt.bindNull(28);
            } else {
              stmt.bindString(28, _tmpMovementStatusIcon.getStopped());
            }
            if (_tmpMovementStatusIcon.getDeviceOffline() == null) {
              stmt.bindNull(29);
            } else {
              stmt.bindString(29, _tmpMovementStatusIcon.getDeviceOffline());
            }
            if (_tmpMovementStatusIcon.getIdle() == null) {
              stmt.bindNull(30);
            } else {
              stmt.bindString(30, _tmpMovementStatusIcon.getIdle());
            }
            if (_tmpMovementStatusIcon.getLowGps() == null) {
              stmt.bindNull(31);
            } else {
              stmt.bindString(31, _tmpMovementStatusIcon.getLowGps());
            }
          } else {
            stmt.bindNull(27);
            stmt.bindNull(28);
            stmt.bindNull(29);
            stmt.bindNull(30);
            stmt.bindNull(31);
          }
        } else {
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
        }
        final TaltazoTransactionDetail _tmpLastTaltazoTransaction = value.getLastTaltazoTransaction();
        if (_tmpLastTaltazoTransaction != null) {
          if (_tmpLastTaltazoTransaction.getTaltazoId() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindLong(32, _tmpLastTaltazoTransaction.getTaltazoId());
          }
          final TaltazoTransaction _tmpLastTransactionInfo = _tmpLastTaltazoTransaction.getLastTransactionInfo();
          if (_tmpLastTransactionInfo != null) {
            if (_tmpLastTransactionInfo.getTollName() == null) {
              stmt.bindNull(33);
            } else {
              stmt.bindString(33, _tmpLastTransactionInfo.getTollName());
            }
            if (_tmpLastTransactionInfo.getTollReaderTime() == null) {
              stmt.bindNull(34);
            } else {
              stmt.bindLong(34, _tmpLastTransactionInfo.getTollReaderTime());
            }
            if (_tmpLastTransactionInfo.getAmount() == null) {
              stmt.bindNull(35);
            } else {
              stmt.bindDouble(35, _tmpLastTransactionInfo.getAmount());
            }
          } else {
            stmt.bindNull(33);
            stmt.bindNull(34);
            stmt.bindNull(35);
          }
        } else {
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
        final VehicleMake _tmpVehicleMake = value.getVehicleMake();
        if (_tmpVehicleMake != null) {
          if (_tmpVehicleMake.getManufactureName() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpVehicleMake.getManufactureName());
          }
          if (_tmpVehicleMake.getVehicleType() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmpVehicleMake.getVehicleType());
          }
          if (_tmpVehicleMake.getModelName() == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, _tmpVehicleMake.getModelName());
          }
        } else {
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
        }
        final Location _tmpLocation = value.getLocation();
        if (_tmpLocation != null) {
          if (_tmpLocation.getLatitude() == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmpLocation.getLatitude());
          }
          if (_tmpLocation.getLongitude() == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _tmpLocation.getLongitude());
          }
          if (_tmpLocation.getReceivedTs() == null) {
            stmt.bindNull(41);
          } else {
            stmt.bindLong(41, _tmpLocation.getReceivedTs());
          }
          stmt.bindDouble(42, _tmpLocation.getOrientation());
          final VehicleAddress _tmpVehicleAddress = _tmpLocation.address;
          if (_tmpVehicleAddress != null) {
            if (_tmpVehicleAddress.getAddress() == null) {
              stmt.bindNull(43);
            } else {
              stmt.bindString(43, _tmpVehicleAddress.getAddress());
            }
            if (_tmpVehicleAddress.getState() == null) {
              stmt.bindNull(44);
            } else {
              stmt.bindString(44, _tmpVehicleAddress.getState());
            }
            if (_tmpVehicleAddress.getSourceAddress() == null) {
              stmt.bindNull(45);
            } else {
              stmt.bindString(45, _tmpVehicleAddress.getSourceAddress());
            }
            if (_tmpVehicleAddress.getPolygonId() == null) {
              stmt.bindNull(46);
            } else {
              stmt.bindLong(46, _tmpVehicleAddress.getPolygonId());
            }
          } else {
            stmt.bindNull(43);
            stmt.bindNull(44);
            stmt.bindNull(45);
            stmt.bindNull(46);
          }
          final UnitModel _tmpSpeed = _tmpLocation.getSpeed();
          if (_tmpSpeed != null) {
            if (_tmpSpeed.getValue() == null) {
              stmt.bindNull(47);
            } else {
              stmt.bindDouble(47, _tmpSpeed.getValue());
            }
            if (_tmpSpeed.getUnit() == null) {
              stmt.bindNull(48);
            } else {
              stmt.bindString(48, _tmpSpeed.getUnit());
            }
          } else {
            stmt.bindNull(47);
            stmt.bindNull(48);
          }
        } else {
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
        }
        final Company _tmpActiveDuty = value.getActiveDuty();
        if (_tmpActiveDuty != null) {
          if (_tmpActiveDuty.getName() == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindString(49, _tmpActiveDuty.getName());
          }
          if (_tmpActiveDuty.getId() == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindLong(50, _tmpActiveDuty.getId());
          }
        } else {
          stmt.bindNull(49);
          stmt.bindNull(50);
        }
        final TodayReport _tmpTodayReport = value.getTodayReport();
        if (_tmpTodayReport != null) {
          if (_tmpTodayReport.getRunningTime() == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindLong(51, _tmpTodayReport.getRunningTime());
          }
          if (_tmpTodayReport.getStoppageTime() == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindLong(52, _tmpTodayReport.getStoppageTime());
          }
          if (_tmpTodayReport.getIdlingTime() == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindLong(53, _tmpTodayReport.getIdlingTime());
          }
          final UnitModel _tmpDistance = _tmpTodayReport.getDistance();
          if (_tmpDistance != null) {
            if (_tmpDistance.getValue() == null) {
              stmt.bindNull(54);
            } else {
              stmt.bindDouble(54, _tmpDistance.getValue());
            }
            if (_tmpDistance.getUnit() == null) {
              stmt.bindNull(55);
            } else {
              stmt.bindString(55, _tmpDistance.getUnit());
            }
          } else {
            stmt.bindNull(54);
            stmt.bindNull(55);
          }
        } else {
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
        }
        final VehicleStats _tmpVehicleStats = value.getVehicleStats();
        if (_tmpVehicleStats != null) {
          final TodayReport _tmpLastOneHourReport = _tmpVehicleStats.getLastOneHourReport();
          if (_tmpLastOneHourReport != null) {
            if (_tmpLastOneHourReport.getRunningTime() == null) {
              stmt.bindNull(56);
            } else {
              stmt.bindLong(56, _tmpLastOneHourReport.getRunningTime());
            }
            if (_tmpLastOneHourReport.getStoppageTime() == null) {
              stmt.bindNull(57);
            } else {
              stmt.bindLong(57, _tmpLastOneHourReport.getStoppageTime());
            }
            if (_tmpLastOneHourReport.getIdlingTime() == null) {
              stmt.bindNull(58);
            } else {
              stmt.bindLong(58, _tmpLastOneHourReport.getIdlingTime());
            }
            final UnitModel _tmpDistance_1 = _tmpLastOneHourReport.getDistance();
            if (_tmpDistance_1 != null) {
              if (_tmpDistance_1.getValue() == null) {
                stmt.bindNull(59);
              } else {
                stmt.bindDouble(59, _tmpDistance_1.getValue());
              }
              if (_tmpDistance_1.getUnit() == null) {
                stmt.bindNull(60);
              } else {
                stmt.bindString(60, _tmpDistance_1.getUnit());
              }
            } else {
              stmt.bindNull(59);
              stmt.bindNull(60);
            }
          } else {
            stmt.bindNull(56);
            stmt.bindNull(57);
            stmt.bindNull(58);
            stmt.bindNull(59);
            stmt.bindNull(60);
          }
        } else {
          stmt.bindNull(56);
          stmt.bindNull(57);
          stmt.bindNull(58);
          stmt.bindNull(59);
          stmt.bindNull(60);
        }
        // Slot 61 takes the same getId value as slot 1. The row is found by its current id and
        // keeps that id, so this adapter cannot move a record to a new id.
        if (value.getId() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindLong(61, value.getId());
        }
      }
    };
    // Removes every row in one statement. The statement has no placeholders, so deleteAllData only
    // needs to acquire, execute and release it.
    this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM vehicle_data";
        return _query;
      }
    };
    // Placeholder 1 is the new movement_status and placeholder 2 is compared with vehicle_id.
    // updateVehicleMovementStatus binds its arguments in that order.
    this.__preparedStmtOfUpdateVehicleMovementStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE vehicle_data SET movement_status = ? WHERE vehicle_id =?";
        return _query;
      }
    };
    // The expiring flag is written as the constant 1. No call sets it back to 0; only a full
    // insert or update of the row can change it again.
    this.__preparedStmtOfUpdateIfVehicleIsExpiring = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE vehicle_data SET is_expiring = 1 WHERE vehicle_id =?";
        return _query;
      }
    };
  }

  // Returns no types because both converters are created as fields of this class. Room has nothing
  // to supply from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns one fully mapped row, or null when the table is empty. LIMIT 1 without ORDER BY leaves
  // it to SQLite which row comes first, so callers should use the result only to test that a row
  // exists or to read shared values.
  @Override
  public VehicleDataModel anyVehicleExist() {
    final String _sql = "SELECT * FROM vehicle_data LIMIT 1";
    // Takes a query object from Room's shared pool, sized for zero arguments. The finally block
    // must give it back with release, or the pool keeps handing out new objects.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast if this blocking call is made from inside a suspending (coroutine) transaction.
    // Every blocking method in this class except getAllData makes this check.
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cursor copy (false) and no cancellation signal (null). The cursor
    // stays open until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The index lookups throw if a column is missing from the result, so a schema change shows
      // up at once instead of as wrong values. Each index is looked up once per call, outside the
      // row read.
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
      // Declared final and set on exactly one of the two branches below, so the compiler checks
      // that both outcomes are covered.
      final VehicleDataModel _result;
      // moveToFirst returns false on an empty result. That branch sets null, which is what tells
      // callers there is no vehicle.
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
        // Boolean columns are read as nullable Integers first. NULL gives null, 0 gives false and
        // any other value gives true, so a stored 1 reads as true and NULL stays distinct from
        // false.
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
        // _tmpVehicleMake is only the string from column 10. The VehicleMake object is built later
        // from columns 36 to 38 and goes to a different constructor argument.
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
        // The converter is called even when the column is NULL, with a null argument. Whether that
        // gives null or an empty list depends on LongListConverter.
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
        // The sensor list is rebuilt the same way. The converter receives the raw text, or null
        // when the column is NULL.
        _tmpSensorDataList = __sensorDataListTypeConverter.toSensorDataList(_tmp_7);
        final VehicleMovementStatus _tmpMovementStatus;
        // All three columns must be NULL for the status to be null. A row with movement_status 2
        // and the two timestamps NULL gives a VehicleMovementStatus(2, null, null).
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
        // The icon exists if any of its ten columns, including the five URL columns of the nested
        // icon, is non-NULL. A row with only vehicle_running_url set therefore still gets an icon
        // detail, with kind and id null.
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
          // vehicle_is_custom is read without a NULL test. A NULL there, possible when only other
          // icon columns are set, reads as 0 and gives false.
          _tmpIsCustom = _cursor.getInt(_cursorIndexOfVehicleIsCustom) != 0;
          final String _tmpServiceUrl;
          if (_cursor.isNull(_cursorIndexOfVehicleServiceUrl)) {
            _tmpServiceUrl = null;
          } else {
            _tmpServiceUrl = _cursor.getString(_cursorIndexOfVehicleServiceUrl);
          }
          final MovementStatusIcon _tmpMovementStatusIcon;
          // The nested icon is built only if one of its five URL columns has a value. The values
          // are then assigned through setters, each of which may receive null.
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
          // The icon's constructor takes five values. The expiry time is not among them and is set
          // on the next line.
          _tmpVehicleIcon = new VehicleIconDetail(_tmpKind,_tmpId,_tmpIsCustom,_tmpServiceUrl,_tmpMovementStatusIcon);
          // vehicle_dataExpiryTime is read as a primitive long without a NULL test, so a NULL in
          // that column gives 0.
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
            // Reader time is read as a Long and amount as a Double, matching the bindLong and
            // bindDouble calls in the adapters.
            _tmpFastTagTransaction = new TaltazoTransaction(_tmpTollName,_tmpTollReaderTime,_tmpTollAmount);
          }
          // The id and the transaction are joined here. Either may be null, but not both, because
          // of the outer all-NULL test.
          _tmpTaltazoLiveDetails = new TaltazoTransactionDetail(_tmpId_1,_tmpFastTagTransaction);
        }
        final VehicleMake _tmpVehicleMakeDetails;
        // The make object exists when any of manufacturer_name, vehicle_type or model_name is set.
        // Its fields are filled through setters after a no-argument constructor.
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
        // The location test covers all ten columns, including the four address columns and the two
        // speed columns. A row with only loc_speed_unit set still produces a Location whose
        // latitude and longitude are null.
        if ((_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLocationReceivedTs) && _cursor.isNull(_cursorIndexOfOrientation) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfPolygonId) && _cursor.isNull(_cursorIndexOfLocSpeedValue) && _cursor.isNull(_cursorIndexOfLocSpeedUnit))) {
          _tmpLocation = null;
        } else {
          final VehicleAddress _tmpAddressDetail;
          // The address is built separately and can be null while the location exists, for example
          // when only latitude and longitude are stored.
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
          // Speed needs only one of its two columns. A value of 60.0 with a NULL unit gives
          // UnitModel(60.0, null).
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
          // Location is created empty and filled through setters, unlike the address and speed,
          // which take constructor arguments.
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
          // Orientation is read with getFloat without a NULL test, so a NULL orientation gives
          // 0.0.
          _tmpLocation.setOrientation(_cursor.getFloat(_cursorIndexOfOrientation));
          // The address goes in through the public field, which mirrors how the adapters read it.
          _tmpLocation.address = _tmpAddressDetail;
          _tmpLocation.setSpeed(_tmpSpeed);
        }
        final Company _tmpCompanyDetails;
        // The company exists if its name or its id is set. The id is narrowed to Integer on read.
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
        // Today's report needs at least one of its five columns. Its distance is built only when
        // dist_value or dist_unit is set, so a report can exist with a null distance.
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
        // VehicleStats wraps only the last-hour report, so its existence depends on the five
        // last_1h columns.
        if ((_cursor.isNull(_cursorIndexOfLast1hRunningTime) && _cursor.isNull(_cursorIndexOfLast1hStoppageTime) && _cursor.isNull(_cursorIndexOfLast1hIdlingTime) && _cursor.isNull(_cursorIndexOfLast1hDistValue) && _cursor.isNull(_cursorIndexOfLast1hDistUnit))) {
          _tmpVehicleStats = null;
        } else {
          final TodayReport _tmpPastOneHourReport;
          // This test repeats the outer one on the same five columns. Whenever VehicleStats is
          // created here, its report is therefore non-null.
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
          // Stats is built around the report and not through setters.
          _tmpVehicleStats = new VehicleStats(_tmpPastOneHourReport);
        }
        // The arguments follow the VehicleDataModel constructor order, not the column order. The
        // movement status, icon and toll detail come before the fault count, and the make object
        // comes before the vehicle_make string.
        _result = new VehicleDataModel(_tmpVehicleId,_tmpVehicleNumber,_tmpVehicleState,_tmpIsExpired,_tmpHasSubscription,_tmpHasGps,_tmpVehiclePermissionCode,_tmpElockType,_tmpMovementStatus,_tmpVehicleIcon,_tmpTaltazoLiveDetails,_tmpDtcFaultCount,_tmpVehicleMakeDetails,_tmpVehicleMake,_tmpLocation,_tmpCompanyDetails,_tmpUsesImmobilization,_tmpVehicleExpiryTs,_tmpAssignedDrivers,_tmpTodayReport,_tmpRenewalStatus,_tmpSupportsVt,_tmpIsExpiring,_tmpVehicleStats,_tmpSensorDataList);
        // The row-level dataExpiryTime is not a constructor argument, so it is set afterwards with
        // a primitive read.
        _result.setDataExpiryTime(_cursor.getLong(_cursorIndexOfDataExpiryTime));
      } else {
        // The empty-table case. The cursor is still closed and the query released in the finally
        // block.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen on success and on any exception thrown
      // while mapping.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns true when at least one row has has_gps equal to 1. Rows with 0 or NULL do not count.
  @Override
  public boolean anyVehicleHavingGps() {
    // EXISTS always yields one row holding 0 or 1, so column 0 of the first row is the answer.
    final String _sql = "SELECT EXISTS(SELECT * FROM vehicle_data WHERE has_gps = 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // The false branch is a fallback for an empty cursor. An EXISTS query always returns one
      // row.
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

  // Empties the table inside a transaction. If the delete throws, endTransaction runs without the
  // success mark and the delete is rolled back.
  @Override
  public void deleteAllData() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released in finally after
    // it ends, so the compiled statement can be reused by the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed. The count is not used.
      _stmt.executeUpdateDelete();
      // Marking success before endTransaction is what makes the delete commit. An exception on the
      // previous line skips this step.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release must come after endTransaction, in finally, so the statement goes back for reuse
      // on every path.
      __preparedStmtOfDeleteAllData.release(_stmt);
    }
  }

  // Deletes the row whose vehicle_id equals the model's id, using the deletion adapter inside its
  // own transaction. It behaves the same as deleteData.
  @Override
  public void deleteVehicles(final VehicleDataModel vehicleData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds only the id and returns the number of rows deleted, which is not used. A
      // model with no matching row deletes nothing and raises no error.
      __deletionAdapterOfVehicleDataModel.handle(vehicleData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs exactly the same query and mapping as anyVehicleHavingGps, so the two methods always
  // return the same value.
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

  // Returns whether vehicle_data holds at least one row, not whether the table is defined. On a
  // missing table the query itself would fail with an exception instead of returning false.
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

  // Checks for one id with EXISTS. The primitive long cannot be null, so the placeholder always
  // gets a number.
  @Override
  public boolean doesVehicleExists(long vehicleId) {
    final String _sql = "SELECT EXISTS(SELECT * FROM vehicle_data WHERE vehicle_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholder indexes start at 1. The single argument goes to index 1.
    _statement.bindLong(_argIndex, vehicleId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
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

  // Returns every row with has_gps equal to 1, fully mapped, in SQLite's order. Rows with has_gps
  // 0 or NULL are left out.
  @Override
  public List<VehicleDataModel> getActiveGpsVehicleList() {
    final String _sql = "SELECT * FROM vehicle_data WHERE has_gps = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same strict index lookup as in anyVehicleExist: a missing column throws before any row is
      // read.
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
      // The list is pre-sized to the cursor's row count. For a result of 0 rows the loop never
      // runs and an empty list is returned, never null.
      final List<VehicleDataModel> _result = new ArrayList<VehicleDataModel>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances and stops the loop
      // after the last row.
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
        // The conditional expression gives the same three outcomes as the if/else form in other
        // methods: NULL to null, 0 to false, anything else to true.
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
        // The assigned drivers always go through the converter. The decoded list becomes the
        // nineteenth constructor argument.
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
        // If movement_status, movement_status_since and last_updated are all NULL, the model gets
        // no status object.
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
        // All ten icon columns are tested together. The icon and its nested URLs form one group
        // for deciding whether the icon exists.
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
          // The primitive read of vehicle_is_custom turns NULL into 0, so an icon that exists only
          // because of its URLs reports isCustom false.
          _tmp_8 = _cursor.getInt(_cursorIndexOfVehicleIsCustom);
          _tmpIsCustom = _tmp_8 != 0;
          final String _tmpServiceUrl;
          if (_cursor.isNull(_cursorIndexOfVehicleServiceUrl)) {
            _tmpServiceUrl = null;
          } else {
            _tmpServiceUrl = _cursor.getString(_cursorIndexOfVehicleServiceUrl);
          }
          final MovementStatusIcon _tmpIcon;
          // The status icon is built only when one of the five URL columns is set. The icon detail
          // is still created with a null status icon otherwise.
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
          _tmpIconDetail = new VehicleIconDetail(_tmpKind,_tmpId,_tmpIsCustom,_tmpServiceUrl,_tmpIcon);
          final long _tmpDataExpiryTime;
          // A NULL vehicle_dataExpiryTime reads as 0 here.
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
            _tmpLastTransaction = new TaltazoTransaction(_tmpTollName,_tmpTollReaderTime,_tmpTollAmount);
          }
          _tmpLastTaltazoTransaction = new TaltazoTransactionDetail(_tmpId_1,_tmpLastTransaction);
        }
        final VehicleMake _tmpMake;
        // The make needs any one of its three columns. The object is created before its fields are
        // read and filled through setters.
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
        // The location uses the same ten-column test as in the other readers. A single non-NULL
        // column such as orientation is enough to create it.
        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfReceivedTs) && _cursor.isNull(_cursorIndexOfOrientation) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfPolygonId) && _cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfUnit)) {
          _tmpLocation = null;
        } else {
          final VehicleAddress _tmpAddress;
          // The address part tests only address, state, source and polygon_id, so a location with
          // just coordinates keeps a null address.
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
          // Speed reads loc_speed_value and loc_speed_unit. One set value is enough to build the
          // UnitModel.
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
          // The empty Location is created here after its address and speed were prepared, and is
          // then filled field by field.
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
          // A NULL orientation reads as 0.0 because getFloat has no NULL test here.
          _tmpOrientation = _cursor.getFloat(_cursorIndexOfOrientation);
          _tmpLocation.setOrientation(_tmpOrientation);
          _tmpLocation.address = _tmpAddress;
          _tmpLocation.setSpeed(_tmpSpeed);
        }
        final Company _tmpCompany;
        // _cursorIndexOfId is the company_id index, as the comment above it says. The company
        // exists if its name or that id is set.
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
        // Today's report exists if any of its five columns is set.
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
          // Distance can be null inside a non-null report, for example when only running_time is
          // stored.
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
        // VehicleStats is tested on the five last_1h columns alone and is otherwise null.
        if (_cursor.isNull(_cursorIndexOfLast1HRunningTime) && _cursor.isNull(_cursorIndexOfLast1HStoppageTime) && _cursor.isNull(_cursorIndexOfLast1HIdlingTime) && _cursor.isNull(_cursorIndexOfLast1HDistValue) && _cursor.isNull(_cursorIndexOfLast1HDistUnit)) {
          _tmpStats = null;
        } else {
          final TodayReport _tmpLast1HReport;
          // Same five columns as the outer test, so a created VehicleStats always holds a non-null
          // report.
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
        // The argument order follows the model's constructor: status, icon and toll detail before
        // the fault count, the make object before the vehicle_make string, and sensors last.
        _item = new VehicleDataModel(_tmpVehicleId,_tmpVehicleNumber,_tmpVehicleState,_tmpIsExpired,_tmpHasSubscription,_tmpHasGps,_tmpVehiclePermissionCode,_tmpElockType,_tmpMovementStatusChange,_tmpIconDetail,_tmpLastTaltazoTransaction,_tmpDtcFaultCount,_tmpMake,_tmpVehicleMake,_tmpLocation,_tmpCompany,_tmpUsesImmobilization,_tmpVehicleExpiryTs,_tmpAssignedDrivers,_tmpTodayReport,_tmpRenewalStatus,_tmpSupportsVt,_tmpIsExpiring,_tmpStats,_tmpSensorDataList);
        final long _tmpDataExpiryTime_1;
        // The row-level expiry is a primitive read, so a NULL dataExpiryTime gives 0.
        _tmpDataExpiryTime_1 = _cursor.getLong(_cursorIndexOfDataExpiryTime);
        _item.setDataExpiryTime(_tmpDataExpiryTime_1);
        // Rows are appended in cursor order, so the list keeps the order SQLite returned.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both freed on every path, including an exception while
      // mapping.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a LiveData that runs SELECT * on a background thread whenever it is observed and
  // whenever vehicle_data changes. Each run produces a fresh list.
  @Override
  public LiveData<List<VehicleDataModel>> getAllData() {
    final String _sql = "SELECT * FROM vehicle_data";
    // The query is acquired once, when the LiveData is created, and is reused by every re-run. For
    // that reason the callable's finally block only closes the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array lists vehicle_data, so any write through this DAO or elsewhere to that table
    // makes Room rerun the callable. The false argument means the callable does not run inside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"vehicle_data"}, false, new Callable<List<VehicleDataModel>>() {
      // Runs on every refresh and maps all rows the same way as the one-shot list readers,
      // building a new list each time.
      @Override
      public List<VehicleDataModel> call() {
        // No assertNotSuspendingTransaction call here, because Room runs this callable on its own
        // executor and not on the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndex returns -1 for a column the cursor lacks, instead of throwing like
          // getColumnIndexOrThrow.
          final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndex(_cursor, "vehicle_id");
          final int _cursorIndexOfVehicleNumber = CursorUtil.getColumnIndex(_cursor, "vehicle_number");
          final int _cursorIndexOfVehicleState = CursorUtil.getColumnIndex(_cursor, "vehicle_state");
          final int _cursorIndexOfIsExpired = CursorUtil.getColumnIndex(_cursor, "is_expired");
          final int _cursorIndexOfHasSubscription = CursorUtil.getColumnIndex(_cursor, "has_subscription");
          final int _cursorIndexOfHasGps = CursorUtil.getColumnIndex(_cursor, "has_gps");
          final int _cursorIndexOfVehiclePermissionCode = CursorUtil.getColumnIndex(_cursor, "vehicle_permission_code");
          final int _cursorIndexOfElockType = CursorUtil.getColumnIndex(_cursor, "elock_type");
          final int _cursorIndexOfDtcFaultCount = CursorUtil.getColumnIndex(_cursor, "dtc_fault_count");
          final int _cursorIndexOfVehicleMake = CursorUtil.getColumnIndex(_cursor, "vehicle_make");
          final int _cursorIndexOfUsesImmobilization = CursorUtil.getColumnIndex(_cursor, "uses_immobilization");
          final int _cursorIndexOfVehicleExpiryTs = CursorUtil.getColumnIndex(_cursor, "vehicle_expiry_ts");
          final int _cursorIndexOfAssignedDrivers = CursorUtil.getColumnIndex(_cursor, "assigned_drivers");
          final int _cursorIndexOfRenewalStatus = CursorUtil.getColumnIndex(_cursor, "renewal_status");
          final int _cursorIndexOfSupportsVt = CursorUtil.getColumnIndex(_cursor, "supports_vt");
          final int _cursorIndexOfIsExpiring = CursorUtil.getColumnIndex(_cursor, "is_expiring");
          final int _cursorIndexOfSensorDataList = CursorUtil.getColumnIndex(_cursor, "sensor_data_list");
          final int _cursorIndexOfDataExpiryTime = CursorUtil.getColumnIndex(_cursor, "dataExpiryTime");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "movement_status");
          final int _cursorIndexOfStatusSinceTs = CursorUtil.getColumnIndex(_cursor, "movement_status_since");
          final int _cursorIndexOfStatusLastUpdatedTs = CursorUtil.getColumnIndex(_cursor, "last_updated");
          final int _cursorIndexOfIconKind = CursorUtil.getColumnIndex(_cursor, "vehicle_icon_kind");
          final int _cursorIndexOfIconId = CursorUtil.getColumnIndex(_cursor, "vehicle_icon_id");
          final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndex(_cursor, "vehicle_is_custom");
          final int _cursorIndexOfServiceUrl = CursorUtil.getColumnIndex(_cursor, "vehicle_service_url");
          // _cursorIndexOfDataExpiryTime_1 is the icon's vehicle_dataExpiryTime, while
          // _cursorIndexOfDataExpiryTime is the row-level dataExpiryTime.
          final int _cursorIndexOfDataExpiryTime_1 = CursorUtil.getColumnIndex(_cursor, "vehicle_dataExpiryTime");
          final int _cursorIndexOfRunning = CursorUtil.getColumnIndex(_cursor, "vehicle_running_url");
          final int _cursorIndexOfStopped = CursorUtil.getColumnIndex(_cursor, "vehicle_stopped_url");
          final int _cursorIndexOfDeviceOffline = CursorUtil.getColumnIndex(_cursor, "vehicle_device_offline_url");
          final int _cursorIndexOfIdle = CursorUtil.getColumnIndex(_cursor, "vehicle_idling_url");
          final int _cursorIndexOfLowGps = CursorUtil.getColumnIndex(_cursor, "vehicle_low_gps_url");
          final int _cursorIndexOfTaltazoId = CursorUtil.getColumnIndex(_cursor, "taltazo_id");
          final int _cursorIndexOfTollName = CursorUtil.getColumnIndex(_cursor, "taltazo_toll_name");
          final int _cursorIndexOfTollReaderTime = CursorUtil.getColumnIndex(_cursor, "taltazo_toll_reader_time");
          final int _cursorIndexOfTollAmount = CursorUtil.getColumnIndex(_cursor, "taltazo_toll_amount");
          final int _cursorIndexOfManufactureName = CursorUtil.getColumnIndex(_cursor, "manufacturer_name");
          final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndex(_cursor, "vehicle_type");
          final int _cursorIndexOfModelName = CursorUtil.getColumnIndex(_cursor, "model_name");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(_cursor, "longitude");
          final int _cursorIndexOfReceivedTs = CursorUtil.getColumnIndex(_cursor, "location_received_ts");
          final int _cursorIndexOfOrientation = CursorUtil.getColumnIndex(_cursor, "orientation");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndex(_cursor, "address");
          final int _cursorIndexOfState = CursorUtil.getColumnIndex(_cursor, "state");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndex(_cursor, "source");
          final int _cursorIndexOfPolygonId = CursorUtil.getColumnIndex(_cursor, "polygon_id");
          // _cursorIndexOfSpeedUnit holds the index of loc_speed_value, and _cursorIndexOfUnit_1
          // holds loc_speed_unit. The readers below use them in that pairing.
          final int _cursorIndexOfSpeedUnit = CursorUtil.getColumnIndex(_cursor, "loc_speed_value");
          final int _cursorIndexOfUnit_1 = CursorUtil.getColumnIndex(_cursor, "loc_speed_unit");
          final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "company_name");
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "company_id");
          final int _cursorIndexOfRunningTime = CursorUtil.getColumnIndex(_cursor, "running_time");
          final int _cursorIndexOfStoppageTime = CursorUtil.getColumnIndex(_cursor, "stoppage_time");
          final int _cursorIndexOfIdlingTime = CursorUtil.getColumnIndex(_cursor, "idling_time");
          // _cursorIndexOfUnit_2 and _Unit_3 are dist_value and dist_unit. _Unit_4 and _Unit_5
          // below are the last-hour value and unit.
          final int _cursorIndexOfUnit_2 = CursorUtil.getColumnIndex(_cursor, "dist_value");
          final int _cursorIndexOfUnit_3 = CursorUtil.getColumnIndex(_cursor, "dist_unit");
          // The _1 suffix on running, stoppage and idling indexes marks the last_1h columns.
          final int _cursorIndexOfRunningTime_1 = CursorUtil.getColumnIndex(_cursor, "last_1h_running_time");
          final int _cursorIndexOfStoppageTime_1 = CursorUtil.getColumnIndex(_cursor, "last_1h_stoppage_time");
          final int _cursorIndexOfIdlingTime_1 = CursorUtil.getColumnIndex(_cursor, "last_1h_idling_time");
          final int _cursorIndexOfUnit_4 = CursorUtil.getColumnIndex(_cursor, "last_1h_dist_value");
          final int _cursorIndexOfUnit_5 = CursorUtil.getColumnIndex(_cursor, "last_1h_dist_unit");
          // Pre-sized from the row count. An empty table gives an empty list, and observers
          // receive that list, not null.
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
            // The raw driver text is read first under _tmpAssignedDrivers, and the decoded list is
            // kept in _tmpAssignedDrivers_1, which is the one passed to the constructor.
            final String _tmpAssignedDrivers;
            if (_cursor.isNull(_cursorIndexOfAssignedDrivers)) {
              _tmpAssignedDrivers = null;
            } else {
              _tmpAssignedDrivers = _cursor.getString(_cursorIndexOfAssignedDrivers);
            }
            final List<Long> _tmpAssignedDrivers_1;
            _tmpAssignedDrivers_1 = __longTypeConverter.toLongList(_tmpAssignedDrivers);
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
            final List<SensorData> _tmpSensorDataList_1;
            // _tmpSensorDataList is the raw text and _tmpSensorDataList_1 the decoded list passed
            // to the model.
            _tmpSensorDataList_1 = __sensorDataListTypeConverter.toSensorDataList(_tmpSensorDataList);
            final VehicleMovementStatus _tmpStatus;
            // The nested parentheses do not change the logic: the status is null only when all
            // three columns are NULL.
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
            // The icon needs any one of its ten columns, the same rule as in the other readers.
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
              // vehicle_is_custom is read as a primitive, so NULL gives false.
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsCustom);
              _tmpIsCustom = _tmp_6 != 0;
              final String _tmpIconServiceUrl;
              if (_cursor.isNull(_cursorIndexOfServiceUrl)) {
                _tmpIconServiceUrl = null;
              } else {
                _tmpIconServiceUrl = _cursor.getString(_cursorIndexOfServiceUrl);
              }
              final MovementStatusIcon _tmpStatusIcon;
              // The status icon needs any one of the five URL columns.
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
              // The icon expiry is set from vehicle_dataExpiryTime after construction, and NULL
              // reads as 0.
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
            // The make is null only when all three of its columns are NULL.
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
            // The location test uses _cursorIndexOfSpeedUnit and _cursorIndexOfUnit_1 for the two
            // speed columns.
            if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfReceivedTs) && _cursor.isNull(_cursorIndexOfOrientation) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfPolygonId) && _cursor.isNull(_cursorIndexOfSpeedUnit) && _cursor.isNull(_cursorIndexOfUnit_1)) {
              _tmpLocation = null;
            } else {
              final VehicleAddress _tmpAddress;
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
              // Speed value comes from the index named _cursorIndexOfSpeedUnit (loc_speed_value)
              // and unit from _cursorIndexOfUnit_1.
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
              // Orientation is read without a NULL test.
              _tmpOrientation = _cursor.getFloat(_cursorIndexOfOrientation);
              _tmpLocation.setOrientation(_tmpOrientation);
              _tmpLocation.address = _tmpAddress;
              _tmpLocation.setSpeed(_tmpSpeed);
            }
            final Company _tmpCompanyObj;
            // _cursorIndexOfName and _cursorIndexOfId are company_name and company_id in this
            // method.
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
            // Today's distance uses _Unit_2 as the value column and _Unit_3 as the unit column.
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
            final VehicleStats _tmpStats;
            // Last-hour stats use the _1 indexes and _Unit_4/_Unit_5.
            if ((((((_cursor.isNull(_cursorIndexOfRunningTime_1)) && (_cursor.isNull(_cursorIndexOfStoppageTime_1))) && (_cursor.isNull(_cursorIndexOfIdlingTime_1))) && (_cursor.isNull(_cursorIndexOfUnit_4))) && (_cursor.isNull(_cursorIndexOfUnit_5)))) {
              _tmpStats = null;
            } else {
              final TodayReport _tmpLastHourReport;
              // This repeats the outer test, so the report is never null once stats exist.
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
            // Constructor argument order is the same as in the other readers.
            // _tmpAssignedDrivers_1 and _tmpSensorDataList_1 are the decoded lists.
            _item = new VehicleDataModel(_tmpVehicleId,_tmpVehicleNumber,_tmpVehicleState,_tmpIsExpired,_tmpHasSubscription,_tmpHasGps,_tmpVehiclePermissionCode,_tmpElockType,_tmpStatus,_tmpIconDetail,_tmpTaltazoDetail,_tmpDtcFaultCount,_tmpVehicleMakeObj,_tmpVehicleMake,_tmpLocation,_tmpCompanyObj,_tmpUsesImmobilization,_tmpVehicleExpiryTs,_tmpAssignedDrivers_1,_tmpTodayReport,_tmpRenewalStatus,_tmpSupportsVt,_tmpIsExpiring,_tmpStats,_tmpSensorDataList_1);
            // The row-level expiry is set after construction.
            _item.setDataExpiryTime(_cursor.getLong(_cursorIndexOfDataExpiryTime));
            _result.add(_item);
          }
          // Each run returns its own new list. Earlier lists given to observers are not modified.
          return _result;
        } finally {
          // Only the cursor is closed here. The query object outlives each run because the next
          // refresh binds and runs it again.
          _cursor.close();
        }
      }

      // The query is released once the LiveData's callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }



  // Counts rows that are both expired and GPS-equipped. Rows where either flag is 0 or NULL are
  // not counted.
  @Override
  public int getExpiredVehiclesCount() {
    // COUNT(*) always returns one row, so column 0 of the first row holds the count, and that
    // count is 0 for no matches.
    final String _sql = "SELECT COUNT(*) FROM vehicle_data WHERE is_expired = 1 and has_gps = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // A fallback for an empty cursor, which a COUNT query does not produce.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts rows flagged is_expiring and has_gps. For example, three such vehicles plus one with
  // is_expiring NULL gives 3.
  @Override
  public int getExpiringVehiclesCount() {
    // The rows counted here are the ones updateIfVehicleIsExpiring marks, since that method sets
    // is_expiring to 1.
    final String _sql = "SELECT COUNT(*) FROM vehicle_data WHERE is_expiring = 1 and has_gps = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      _statement.release();
    }
  }

  // Returns the non-expired GPS vehicles whose movement_status equals the given value. Rows with
  // movement_status NULL, is_expired NULL or has_gps NULL never match.
  @Override
  public List<VehicleDataModel> getFilteredVehiclesByMovementStatus(final int state) {
    // SQLite treats == the same as =. A NULL on either side of a comparison makes the condition
    // fail, so such rows are excluded.
    final String _sql = "SELECT * FROM vehicle_data WHERE movement_status = ? AND is_expired == 0 AND has_gps == 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int state is bound as a long at index 1. For example, state 2 selects rows whose
    // movement_status is 2.
    _statement.bindLong(_argIndex, state);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Strict index lookups: any missing column throws before rows are read.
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
      // Pre-sized list. No matching rows returns an empty list, not null.
      final List<VehicleDataModel> _result = new ArrayList<VehicleDataModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
        _tmpSensorDataList = __sensorDataListTypeConverter.toSensorDataList(_tmp_7);
        // Embedded objects stay null when all of their columns are null.
        final VehicleMovementStatus _tmpDataExpiryTime;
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
          // vehicle_is_custom is read with getInt, so NULL gives false, as in the other readers.
          _tmp_8 = _cursor.getInt(_cursorIndexOfVehicleIsCustom);
          _tmpIsCustom = _tmp_8 != 0;
          final String _tmpServiceUrl;
          if (_cursor.isNull(_cursorIndexOfVehicleServiceUrl)) {
            _tmpServiceUrl = null;
          } else {
            _tmpServiceUrl = _cursor.getString(_cursorIndexOfVehicleServiceUrl);
          }
          final MovementStatusIcon _tmpIcon;
          // The status icon here is stored in _tmpIcon and passed into the icon detail built just
          // below.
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
          // The icon's expiry comes from vehicle_dataExpiryTime, read as a primitive long.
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
        // The make object is stored under _tmpTaltazoTransactionDetail and is null only when its
        // three columns are NULL.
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
        // The Location held in _tmpVehicleMake_1 uses the same ten-column rule as in the other
        // readers.
        if ((_cursor.isNull(_cursorIndexOfLatitude)) && (_cursor.isNull(_cursorIndexOfLongitude)) && (_cursor.isNull(_cursorIndexOfLocationReceivedTs)) && (_cursor.isNull(_cursorIndexOfOrientation)) && (_cursor.isNull(_cursorIndexOfAddress)) && (_cursor.isNull(_cursorIndexOfState)) && (_cursor.isNull(_cursorIndexOfSource)) && (_cursor.isNull(_cursorIndexOfPolygonId)) && (_cursor.isNull(_cursorIndexOfLocSpeedValue)) && (_cursor.isNull(_cursorIndexOfLocSpeedUnit))) {
          _tmpVehicleMake_1 = null;
        } else {
          final VehicleAddress _tmpVehicleAddress;
          // The address inside it is tested on its own four columns.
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
          // Speed needs either loc_speed_value or loc_speed_unit.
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
          // Orientation is read without a NULL test, so NULL gives 0.0.
          _tmpVehicleMake_1.setOrientation(_cursor.getFloat(_cursorIndexOfOrientation));
          _tmpVehicleMake_1.address = _tmpVehicleAddress;
          _tmpVehicleMake_1.setSpeed(_tmpSpeed);
        }
        final Company _tmpAddress_1;
        // The Company held in _tmpAddress_1 is built when company_name or company_id is set.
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
        // The TodayReport held in _tmpCompany is built when any of its five columns is set.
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
        // The VehicleStats held in _tmpTodayReport is built from the last_1h columns.
        if ((_cursor.isNull(_cursorIndexOfLast1hRunningTime)) && (_cursor.isNull(_cursorIndexOfLast1hStoppageTime)) && (_cursor.isNull(_cursorIndexOfLast1hIdlingTime)) && (_cursor.isNull(_cursorIndexOfLast1hDistValue)) && (_cursor.isNull(_cursorIndexOfLast1hDistUnit))) {
          _tmpTodayReport = null;
        } else {
          final TodayReport _tmpLast1hReport;
          // Same five columns as the outer test, so the report is non-null whenever stats exist.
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
        // The row-level expiry is set after construction, with NULL giving 0.
        _item.setDataExpiryTime(_cursor.getLong(_cursorIndexOfDataExpiryTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query are freed on every path.
      _cursor.close();
      _statement.release();
    }
  }

    // One-shot version of getAllData: it reads every row once on the calling thread and returns a
    // plain list instead of a LiveData.
    @Override
    public List<VehicleDataModel> getListOfAllVehicle() {
        final String _sql = "SELECT * FROM vehicle_data";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Strict lookups, unlike getAllData, so a missing column throws here instead of giving
            // -1.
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
            // _cursorIndexOfDataExpiryTime_1 is the icon's expiry column; the unsuffixed one is
            // the row's.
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
            // _Value_1 and _Unit_1 are today's distance columns, _Value_2 and _Unit_2 the
            // last-hour ones, and the unsuffixed _Value and _Unit are speed.
            final int _cursorIndexOfValue_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "dist_value");
            final int _cursorIndexOfUnit_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "dist_unit");
            final int _cursorIndexOfRunningTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_running_time");
            final int _cursorIndexOfStoppageTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_stoppage_time");
            final int _cursorIndexOfIdlingTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_idling_time");
            final int _cursorIndexOfValue_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_dist_value");
            final int _cursorIndexOfUnit_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_dist_unit");
            // An empty table gives an empty list.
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
                final VehicleMovementStatus _tmpMovementStatus;
                if (_cursor.isNull(_cursorIndexOfMovementStatus) && _cursor.isNull(_cursorIndexOfMovementStatusSince) && _cursor.isNull(_cursorIndexOfLastUpdated)) {
                    _tmpMovementStatus = null;
                } else {
                    // The numbered temporaries from _tmp_8 onward hold single column values; the
                    // named _tmp variables hold the built objects.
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
                    // The status object is built from _tmp_8, _tmp_9 and _tmp_10, which are
                    // status, since and last updated.
                    _tmpMovementStatus = new VehicleMovementStatus(_tmp_8,_tmp_9,_tmp_10);
                }
                final VehicleIconDetail _tmpVehicleIcon;
                if (_cursor.isNull(_cursorIndexOfVehicleIconKind) && _cursor.isNull(_cursorIndexOfVehicleIconId) && _cursor.isNull(_cursorIndexOfVehicleIsCustom) && _cursor.isNull(_cursorIndexOfVehicleServiceUrl) && _cursor.isNull(_cursorIndexOfDataExpiryTime_1) && _cursor.isNull(_cursorIndexOfVehicleRunningUrl) && _cursor.isNull(_cursorIndexOfVehicleStoppedUrl) && _cursor.isNull(_cursorIndexOfVehicleDeviceOfflineUrl) && _cursor.isNull(_cursorIndexOfVehicleIdlingUrl) && _cursor.isNull(_cursorIndexOfVehicleLowGpsUrl)) {
                    _tmpVehicleIcon = null;
                } else {
                    // In order, _tmp_11 to _tmp_14 are icon kind, icon id, the custom flag and the
                    // service URL.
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
                    // The custom flag is read directly with getInt, so NULL gives false.
                    _tmp_13 = _cursor.getInt(_cursorIndexOfVehicleIsCustom) != 0;
                    final String _tmp_14;
                    if (_cursor.isNull(_cursorIndexOfVehicleServiceUrl)) {
                        _tmp_14 = null;
                    } else {
                        _tmp_14 = _cursor.getString(_cursorIndexOfVehicleServiceUrl);
                    }
                    final MovementStatusIcon _tmp_15;
                    // _tmp_15 is the status icon, filled from _tmp_16 to _tmp_20 in the order
                    // running, stopped, device offline, idle and low GPS.
                    if (_cursor.isNull(_cursorIndexOfVehicleRunningUrl) && _cursor.isNull(_cursorIndexOfVehicleStoppedUrl) && _cursor.isNull(_cursorIndexOfVehicleDeviceOfflineUrl) && _cursor.isNull(_cursorIndexOfVehicleIdlingUrl) && _cursor.isNull(_cursorIndexOfVehicleLowGpsUrl)) {
                        _tmp_15 = null;
                    } else {
                        _tmp_15 = new MovementStatusIcon();
                        final String _tmp_16;
                        if (_cursor.isNull(_cursorIndexOfVehicleRunningUrl)) {
                            _tmp_16 = null;
                        } else {
                            _tmp_16 = _cursor.getString(_cursorIndexOfVehicleRunningUrl);
                        }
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
                        _tmp_15.setIdle(_tmp_19);
                        final String _tmp_20;
                        if (_cursor.isNull(_cursorIndexOfVehicleLowGpsUrl)) {
                            _tmp_20 = null;
                        } else {
                            _tmp_20 = _cursor.getString(_cursorIndexOfVehicleLowGpsUrl);
                        }
                        _tmp_15.setLowGps(_tmp_20);
                    }
                    _tmpVehicleIcon = new VehicleIconDetail(_tmp_11,_tmp_12,_tmp_13,_tmp_14,_tmp_15);
                    // The icon expiry is a primitive read from vehicle_dataExpiryTime.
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
                            _tmpTollAmount = _cursor.getDouble(_cursorIndexOfTaltazoTollAmount);
                        }
                        _tmpTransaction = new TaltazoTransaction(_tmpTollName,_tmpTollReaderTime,_tmpTollAmount);
                    }
                    _tmpTaltazo = new TaltazoTransactionDetail(_tmpId,_tmpTransaction);
                }
                final VehicleMake _tmpVehicleMakeModel;
                // The make, stored in _tmpVehicleMakeModel, is filled from _tmp_21 to _tmp_23.
                if (_cursor.isNull(_cursorIndexOfManufactureName) && _cursor.isNull(_cursorIndexOfVehicleType) && _cursor.isNull(_cursorIndexOfModelName)) {
                    _tmpVehicleMakeModel = null;
                } else {
                    _tmpVehicleMakeModel = new VehicleMake();
                    final String _tmp_21;
                    if (_cursor.isNull(_cursorIndexOfManufactureName)) {
                        _tmp_21 = null;
                    } else {
                        _tmp_21 = _cursor.getString(_cursorIndexOfManufactureName);
                    }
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
                // The location needs any of its ten columns. _tmp_24 to _tmp_26 then hold
                // latitude, longitude and received time.
                if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfReceivedTs) && _cursor.isNull(_cursorIndexOfOrientation) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfPolygonId) && _cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpLocation = null;
                } else {
                    final VehicleAddress _tmpAddress;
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
                    final String _tmp_24;
                    if (_cursor.isNull(_cursorIndexOfLatitude)) {
                        _tmp_24 = null;
                    } else {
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
                    _tmpLocation.setReceivedTs(_tmp_26);
                    // Orientation is read without a NULL test.
                    _tmpLocation.setOrientation(_cursor.getFloat(_cursorIndexOfOrientation));
                    _tmpLocation.address = _tmpAddress;
                    _tmpLocation.setSpeed(_tmpSpeed);
                }
                final Company _tmpCompany;
                // _cursorIndexOfName and _cursorIndexOfId are company_name and company_id. _tmp_27
                // and _tmp_28 hold their values.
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
                    _tmpCompany.setId(_tmp_28);
                }
                final TodayReport _tmpTodayReport;
                // Today's report uses _Value_1 and _Unit_1 for its distance.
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
                // The last-hour stats use the _1 time indexes with _Value_2 and _Unit_2.
                if (_cursor.isNull(_cursorIndexOfRunningTime_1) && _cursor.isNull(_cursorIndexOfStoppageTime_1) && _cursor.isNull(_cursorIndexOfIdlingTime_1) && _cursor.isNull(_cursorIndexOfValue_2) && _cursor.isNull(_cursorIndexOfUnit_2)) {
                    _tmpLastOneHour = null;
                } else {
                    final TodayReport _tmpHour;
                    // Identical to the outer test, so _tmpHour is non-null whenever
                    // _tmpLastOneHour is built.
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
                    _tmpLastOneHour = new VehicleStats(_tmpHour);
                }
                // Same constructor order as the other readers. _tmpVehicleMakeModel is the make
                // object and _tmpVehicleMake the plain string.
                _item = new VehicleDataModel(_tmpVehicleId,_tmpVehicleNumber,_tmpVehicleState,_tmpIsExpired,_tmpHasSubscription,_tmpHasGps,_tmpVehiclePermissionCode,_tmpElockType,_tmpMovementStatus,_tmpVehicleIcon,_tmpTaltazo,_tmpDtcFaultCount,_tmpVehicleMakeModel,_tmpVehicleMake,_tmpLocation,_tmpCompany,_tmpUsesImmobilization,_tmpVehicleExpiryTs,_tmpAssignedDrivers,_tmpTodayReport,_tmpRenewalStatus,_tmpSupportsVt,_tmpIsExpiring,_tmpLastOneHour,_tmpSensorDataList);
                // The row-level expiry is set last.
                _item.setDataExpiryTime(_cursor.getLong(_cursorIndexOfDataExpiryTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Freed on every path.
            _cursor.close();
            _statement.release();
        }
    }

  // Returns rows with has_gps equal to 0. Rows where has_gps is NULL match neither this query nor
  // getActiveGpsVehicleList.
  @Override
  public List<VehicleDataModel> getNonGpsVehicleList() {
    final String _sql = "SELECT * FROM vehicle_data WHERE has_gps = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Uses getColumnIndex, which gives -1 for a missing column instead of throwing.
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndex(_cursor, "vehicle_id");
      final int _cursorIndexOfVehicleNumber = CursorUtil.getColumnIndex(_cursor, "vehicle_number");
      final int _cursorIndexOfVehicleState = CursorUtil.getColumnIndex(_cursor, "vehicle_state");
      final int _cursorIndexOfIsExpired = CursorUtil.getColumnIndex(_cursor, "is_expired");
      final int _cursorIndexOfHasSubscription = CursorUtil.getColumnIndex(_cursor, "has_subscription");
      final int _cursorIndexOfHasGps = CursorUtil.getColumnIndex(_cursor, "has_gps");
      final int _cursorIndexOfVehiclePermissionCode = CursorUtil.getColumnIndex(_cursor, "vehicle_permission_code");
      final int _cursorIndexOfElockType = CursorUtil.getColumnIndex(_cursor, "elock_type");
      final int _cursorIndexOfDtcFaultCount = CursorUtil.getColumnIndex(_cursor, "dtc_fault_count");
      final int _cursorIndexOfVehicleMake = CursorUtil.getColumnIndex(_cursor, "vehicle_make");
      final int _cursorIndexOfUsesImmobilization = CursorUtil.getColumnIndex(_cursor, "uses_immobilization");
      final int _cursorIndexOfVehicleExpiryTs = CursorUtil.getColumnIndex(_cursor, "vehicle_expiry_ts");
      final int _cursorIndexOfAssignedDrivers = CursorUtil.getColumnIndex(_cursor, "assigned_drivers");
      final int _cursorIndexOfRenewalStatus = CursorUtil.getColumnIndex(_cursor, "renewal_status");
      final int _cursorIndexOfSupportsVt = CursorUtil.getColumnIndex(_cursor, "supports_vt");
      final int _cursorIndexOfIsExpiring = CursorUtil.getColumnIndex(_cursor, "is_expiring");
      final int _cursorIndexOfSensorDataList = CursorUtil.getColumnIndex(_cursor, "sensor_data_list");
      final int _cursorIndexOfDataExpiryTime = CursorUtil.getColumnIndex(_cursor, "dataExpiryTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "movement_status");
      final int _cursorIndexOfStatusSince = CursorUtil.getColumnIndex(_cursor, "movement_status_since");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndex(_cursor, "last_updated");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndex(_cursor, "vehicle_icon_kind");
      final int _cursorIndexOfIconId = CursorUtil.getColumnIndex(_cursor, "vehicle_icon_id");
      final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndex(_cursor, "vehicle_is_custom");
      final int _cursorIndexOfServiceUrl = CursorUtil.getColumnIndex(_cursor, "vehicle_service_url");
      final int _cursorIndexOfDataExpiryTime_1 = CursorUtil.getColumnIndex(_cursor, "vehicle_dataExpiryTime");
      final int _cursorIndexOfRunning = CursorUtil.getColumnIndex(_cursor, "vehicle_running_url");
      final int _cursorIndexOfStopped = CursorUtil.getColumnIndex(_cursor, "vehicle_stopped_url");
      final int _cursorIndexOfDeviceOffline = CursorUtil.getColumnIndex(_cursor, "vehicle_device_offline_url");
      final int _cursorIndexOfIdle = CursorUtil.getColumnIndex(_cursor, "vehicle_idling_url");
      final int _cursorIndexOfLowGps = CursorUtil.getColumnIndex(_cursor, "vehicle_low_gps_url");
      // In this method _cursorIndexOfId is taltazo_id, and company_id is _cursorIndexOfId_1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "taltazo_id");
      final int _cursorIndexOfTollName = CursorUtil.getColumnIndex(_cursor, "taltazo_toll_name");
      final int _cursorIndexOfReaderTime = CursorUtil.getColumnIndex(_cursor, "taltazo_toll_reader_time");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(_cursor, "taltazo_toll_amount");
      final int _cursorIndexOfManufactureName = CursorUtil.getColumnIndex(_cursor, "manufacturer_name");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndex(_cursor, "vehicle_type");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndex(_cursor, "model_name");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(_cursor, "longitude");
      final int _cursorIndexOfReceivedTs = CursorUtil.getColumnIndex(_cursor, "location_received_ts");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndex(_cursor, "orientation");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndex(_cursor, "address");
      final int _cursorIndexOfState = CursorUtil.getColumnIndex(_cursor, "state");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndex(_cursor, "source");
      final int _cursorIndexOfPolygonId = CursorUtil.getColumnIndex(_cursor, "polygon_id");
      // _cursorIndexOfSpeed is loc_speed_value. _Speed_1 below is dist_value and _Speed1h is
      // last_1h_dist_value, so "Speed" in these names does not always mean speed.
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndex(_cursor, "loc_speed_value");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndex(_cursor, "loc_speed_unit");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "company_name");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndex(_cursor, "company_id");
      final int _cursorIndexOfRunningTime = CursorUtil.getColumnIndex(_cursor, "running_time");
      final int _cursorIndexOfStoppageTime = CursorUtil.getColumnIndex(_cursor, "stoppage_time");
      final int _cursorIndexOfIdlingTime = CursorUtil.getColumnIndex(_cursor, "idling_time");
      final int _cursorIndexOfSpeed_1 = CursorUtil.getColumnIndex(_cursor, "dist_value");
      final int _cursorIndexOfUnit_1 = CursorUtil.getColumnIndex(_cursor, "dist_unit");
      // The 1h-suffixed indexes are the last_1h columns used for VehicleStats.
      final int _cursorIndexOfRunningTime1h = CursorUtil.getColumnIndex(_cursor, "last_1h_running_time");
      final int _cursorIndexOfStoppageTime1h = CursorUtil.getColumnIndex(_cursor, "last_1h_stoppage_time");
      final int _cursorIndexOfIdlingTime1h = CursorUtil.getColumnIndex(_cursor, "last_1h_idling_time");
      final int _cursorIndexOfSpeed1h = CursorUtil.getColumnIndex(_cursor, "last_1h_dist_value");
      final int _cursorIndexOfUnit1h = CursorUtil.getColumnIndex(_cursor, "last_1h_dist_unit");
      // An empty result gives an empty list.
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
        // Driver ids are decoded by the converter from the raw text or from null.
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
        final VehicleMovementStatus _tmpStatus;
        // The status is null only when all three of its columns are NULL.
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
        // The ten icon columns are tested together, one per line.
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
          final boolean _tmpIsCustom;
          final int _tmp_8;
          // vehicle_is_custom is read as a primitive int, so NULL gives false.
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsCustom);
          _tmpIsCustom = _tmp_8 != 0;
          final String _tmpServiceUrl;
          if (_cursor.isNull(_cursorIndexOfServiceUrl)) {
            _tmpServiceUrl = null;
          } else {
            _tmpServiceUrl = _cursor.getString(_cursorIndexOfServiceUrl);
          }
          final MovementStatusIcon _tmpUrls;
          // _tmpUrls is the status icon, built when any URL column is set.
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
          final long _tmpDataExpiryTime;
          // The icon expiry reads 0 for NULL.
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
        final VehicleMake _tmpVehicleDetails;
        // The make object here is _tmpVehicleDetails.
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
        // The Location here is _tmpGeofenceData. It exists when any of its ten columns is set.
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
          // The address needs any of its four columns.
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
          // The speed value is read from _cursorIndexOfSpeed into _tmpSpeed, and the UnitModel
          // goes into _tmpSpeedModel.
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
          final float _tmpOrientation;
          // Orientation is read with getFloat, so NULL gives 0.0.
          _tmpOrientation = _cursor.getFloat(_cursorIndexOfOrientation);
          _tmpGeofenceData.setOrientation(_tmpOrientation);
          _tmpGeofenceData.address = _tmpAddress;
          _tmpGeofenceData.setSpeed(_tmpSpeedModel);
        }
        final Company _tmpCompany;
        // The company uses company_name and _cursorIndexOfId_1, which is company_id.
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
        // Today's distance reads dist_value through _cursorIndexOfSpeed_1.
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
        // The stats use the five 1h-suffixed indexes.
        if (_cursor.isNull(_cursorIndexOfRunningTime1h)
            && _cursor.isNull(_cursorIndexOfStoppageTime1h)
            && _cursor.isNull(_cursorIndexOfIdlingTime1h)
            && _cursor.isNull(_cursorIndexOfSpeed1h)
            && _cursor.isNull(_cursorIndexOfUnit1h)) {
          _tmpVehicleStats = null;
        } else {
          final TodayReport _tmpLast1hReports;
          // Same test again, so _tmpLast1hReports is non-null whenever stats exist.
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
        final long _tmpDataExpiryTime_1;
        _tmpDataExpiryTime_1 = _cursor.getLong(_cursorIndexOfDataExpiryTime);
        // The row-level expiry is set after construction.
        _item.setDataExpiryTime(_tmpDataExpiryTime_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Freed on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns rows whose is_expired is 0. Rows with is_expired NULL are left out, because comparing
  // NULL with 0 is never true.
  @Override
  public List<VehicleDataModel> getUnexpiredVehicleList() {
    final String _sql = "SELECT * FROM vehicle_data WHERE is_expired = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Strict lookups: a missing column throws.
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
      // _cursorIndexOfIsCustomVehicleIcon is vehicle_is_custom and _cursorIndexOfServiceUrl is
      // vehicle_service_url.
      final int _cursorIndexOfIsCustomVehicleIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_is_custom");
      final int _cursorIndexOfServiceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_service_url");
      final int _cursorIndexOfDataExpiryTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_dataExpiryTime");
      final int _cursorIndexOfRunningUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_running_url");
      final int _cursorIndexOfStoppedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_stopped_url");
      final int _cursorIndexOfDeviceOfflineUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_device_offline_url");
      final int _cursorIndexOfIdlingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_idling_url");
      final int _cursorIndexOfLowGpsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_low_gps_url");
      final int _cursorIndexOfTaltazoId = CursorUtil.getColumnIndexOrThrow(_cursor, "taltazo_id");
      final int _cursorIndexOfTollName = CursorUtil.getColumnIndexOrThrow(_cursor, "taltazo_toll_name");
      final int _cursorIndexOfTollReaderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "taltazo_toll_reader_time");
      final int _cursorIndexOfTollAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "taltazo_toll_amount");
      final int _cursorIndexOfManufactureName = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_name");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_type");
      // _cursorIndexOfModel indexes model_name.
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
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
      final int _cursorIndexOfLast1hRunningTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_running_time");
      final int _cursorIndexOfLast1hStoppageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_stoppage_time");
      final int _cursorIndexOfLast1hIdlingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_idling_time");
      final int _cursorIndexOfLast1hDistValue = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_dist_value");
      final int _cursorIndexOfLast1hDistUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "last_1h_dist_unit");
      // An empty result gives an empty list.
      final List<VehicleDataModel> _result = new ArrayList<VehicleDataModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
        // NULL gives null, 0 gives false and any other value gives true. In this query is_expired
        // is always 0, so it reads false.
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
        // The driver list is decoded in one step from the raw text.
        final List<Long> _tmpAssignedDrivers = __longTypeConverter.toLongList(_tmp_4);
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
        // The sensor list is decoded the same way.
        final List<SensorData> _tmpSensorDataList = __sensorDataListTypeConverter.toSensorDataList(_tmp_7);
        final VehicleMovementStatus _tmpMovementStatus;
        // In this branch _tmpValue is the movement status integer, not a measured value.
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
        // The icon exists when any of its ten columns is set.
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
          // The custom flag is a primitive read, so NULL gives false.
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsCustomVehicleIcon);
          __tmpIsCustomVehicleIcon = _tmp_8 != 0;
          final String __tmpServiceUrl;
          if (_cursor.isNull(_cursorIndexOfServiceUrl)) {
            __tmpServiceUrl = null;
          } else {
            __tmpServiceUrl = _cursor.getString(_cursorIndexOfServiceUrl);
          }
          // The icon expiry is read here, before the status icon is built, and is applied after
          // construction at the end of this block. A NULL gives 0.
          final long __tmpDataExpiryTime;
          __tmpDataExpiryTime = _cursor.getLong(_cursorIndexOfDataExpiryTime_1);
          final MovementStatusIcon _tmpMovementStatusIcon;
          // The status icon needs any of the five URL columns.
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
          // Applies the expiry value read earlier in this block.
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
        // The make is null only when manufacturer_name, vehicle_type and model_name are all NULL.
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
        // The location needs any of its ten columns.
        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfReceivedTs) && _cursor.isNull(_cursorIndexOfOrientation) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfPolygonId) && _cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfUnit)) {
          _tmpLocation = null;
        } else {
          final VehicleAddress _tmpAddress;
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
          // Speed needs its value or its unit.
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
          // Orientation is read without a NULL test.
          _tmpLocation.setOrientation(_cursor.getFloat(_cursorIndexOfOrientation));
          _tmpLocation.address = _tmpAddress;
          _tmpLocation.setSpeed(_tmpSpeed);
        }
        final Company _tmpCompany;
        // The company exists if its name or id is set.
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
        // Today's report uses _Value_1 and _Unit_1 for distance.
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
        // The last-hour stats use the five last_1h indexes.
        if (_cursor.isNull(_cursorIndexOfLast1hRunningTime) && _cursor.isNull(_cursorIndexOfLast1hStoppageTime) && _cursor.isNull(_cursorIndexOfLast1hIdlingTime) && _cursor.isNull(_cursorIndexOfLast1hDistValue) && _cursor.isNull(_cursorIndexOfLast1hDistUnit)) {
          _tmpVehicleStats = null;
        } else {
          final TodayReport _tmpLast1hReport;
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
        // Same constructor order as the other readers: _tmpVehicleMake_1 is the make object and
        // _tmpVehicleMake the string.
        _item = new VehicleDataModel(_tmpVehicleId,_tmpVehicleNumber,_tmpVehicleState,_tmpIsExpired,_tmpHasSubscription,_tmpHasGps,_tmpVehiclePermissionCode,_tmpElockType,_tmpMovementStatus,_tmpVehicleIconDetail,_tmpTaltazoTransactionDetail,_tmpDtcFaultCount,_tmpVehicleMake_1,_tmpVehicleMake,_tmpLocation,_tmpCompany,_tmpUsesImmobilization,_tmpVehicleExpiryTs,_tmpAssignedDrivers,_tmpTodayReport,_tmpRenewalStatus,_tmpSupportsVt,_tmpIsExpiring,_tmpVehicleStats,_tmpSensorDataList);
        // The row-level expiry is set last.
        _item.setDataExpiryTime(_cursor.getLong(_cursorIndexOfDataExpiryTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the vehicle_number of every row in SQLite's order. A NULL number is added as a null
  // entry, so the list length always equals the row count.
  @Override
  public List<String> getVehicleNumberList() {
    final String _sql = "SELECT vehicle_number FROM vehicle_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // The query selects one column, so index 0 is vehicle_number.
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

  // Runs the same query and mapping as getVehicleNumberList and returns the same numbers.
  @Override
  public List<String> getVehiclesNameList() {
    final String _sql = "SELECT vehicle_number FROM vehicle_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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


  // Writes one model with INSERT OR REPLACE inside a transaction, so an existing row with the same
  // key is replaced in full.
  @Override
  public void insert(final VehicleDataModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // On failure the exception skips the success mark, and endTransaction rolls the insert back.
      __insertionAdapterOfVehicleDataModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the whole list in one transaction. If any model fails, none of the list is kept.
  @Override
  public void insertAllData(final List<VehicleDataModel> datalist) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes once per model in list order. If two models share an id,
      // the later one replaces the earlier.
      __insertionAdapterOfVehicleDataModel.insert(datalist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Varargs version of insertAllData with the same replace-on-conflict behaviour. Passing no
  // models opens and commits an empty transaction.
  @Override
  public void insertOrUpdateData(final VehicleDataModel... dataModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVehicleDataModel.insert(dataModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets is_expiring to 1 for one vehicle_id. An id with no row changes nothing.
  @Override
  public void updateIfVehicleIsExpiring(final long vehicleId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIfVehicleIsExpiring.acquire();
    int _argIndex = 1;
    // The id goes to the only placeholder, index 1.
    _stmt.bindLong(_argIndex, vehicleId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of changed rows, which is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, on every path.
      __preparedStmtOfUpdateIfVehicleIsExpiring.release(_stmt);
    }
  }

  // Runs the two-placeholder movement_status update in its own transaction.
  @Override
  public void updateVehicleMovementStatus(final long statusSince, final int movementStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVehicleMovementStatus.acquire();
    int _argIndex = 1;
    // movementStatus is bound first, into the SET clause at index 1.
    _stmt.bindLong(_argIndex, movementStatus);
    _argIndex = 2;
    // statusSince is bound to index 2, the vehicle_id comparison. The row whose vehicle_id equals
    // this value gets the new status.
    _stmt.bindLong(_argIndex, statusSince);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The compiled statement goes back for reuse after the transaction ends.
      __preparedStmtOfUpdateVehicleMovementStatus.release(_stmt);
    }
  }

  // Deletes by the model's id inside a transaction, the same way as deleteVehicles.
  @Override
  public void deleteData(final VehicleDataModel dataModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVehicleDataModel.handle(dataModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each given model's row in one transaction. If one update fails, all of them are rolled
  // back.
  @Override
  public void updateData(final VehicleDataModel... dataModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the update once per model and returns the total row count,
      // which is not used.
      __updateAdapterOfVehicleDataModel.handleMultiple(dataModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the row with this id, fully mapped, or null when no row matches.
  @Override
  public VehicleDataModel getDataById(final Long vehicleId) {
    final String _sql = "SELECT * FROM vehicle_data WHERE vehicle_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. "vehicle_id = NULL" is never true in SQL, so that case always returns
    // null.
    if (vehicleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, vehicleId);
    }
    __db.assertNotSuspendingTransaction();
    // Same query setup as the other one-shot readers. The cursor is closed and the query released
    // in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      // Only the first row is mapped. For example, an id of 42 with no stored row skips this block
      // and returns null.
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
        _tmpSensorDataList = __sensorDataListTypeConverter.toSensorDataList(_tmp_7);
        final VehicleMovementStatus _tmpMovementStatus;
        // The negated form builds the status when at least one of the three columns is set. This
        // is the same rule as the other readers, written with the branches swapped.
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
        // The icon is built when any of its ten columns is non-NULL. The else branch at the end of
        // this block gives null.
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
          // The custom flag is read as a primitive int, so NULL gives false.
          _tmp_11 = _cursor.getInt(_cursorIndexOfIsCustom);
          _tmpIsCustom = _tmp_11 != 0;
          final String _tmpServiceUrl;
          if (_cursor.isNull(_cursorIndexOfServiceUrl)) {
            _tmpServiceUrl = null;
          } else {
            _tmpServiceUrl = _cursor.getString(_cursorIndexOfServiceUrl);
          }
          final MovementStatusIcon _tmpIconUrl;
          // The status icon is built only when a URL column is set. Otherwise it stays null while
          // the icon detail is still created.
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
          // The icon expiry is a primitive read, so NULL gives 0.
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
        // The make is built when any of its three columns has a value.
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
        // The location needs any of its ten columns, with the same test as before in negated form.
        if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfReceivedTs) && _cursor.isNull(_cursorIndexOfOrientation) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfPolygonId) && _cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfUnit) )) {
          final VehicleAddress _tmpAddress;
          // The address is built from its four columns when any of them is set.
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
          // Speed is built from its value and unit when either is set.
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
          // Orientation is read with getFloat, so NULL gives 0.0.
          _tmpOrientation = _cursor.getFloat(_cursorIndexOfOrientation);
          _tmpLocation.setOrientation(_tmpOrientation);
          _tmpLocation.address = _tmpAddress;
          _tmpLocation.setSpeed(_tmpSpeed);
        } else {
          _tmpLocation = null;
        }
        final Company _tmpCompanyModel;
        // The company is built when its name or id is set.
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
        final TodayReport _tmpTodayReport;
        // Today's report is built when any of its five columns is set.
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
          // Distance inside it needs its value or unit.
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
        // VehicleStats depends on the five last_1h columns.
        if (! (_cursor.isNull(_cursorIndexOfRunningTime_1) && _cursor.isNull(_cursorIndexOfStoppageTime_1) && _cursor.isNull(_cursorIndexOfIdlingTime_1) && _cursor.isNull(_cursorIndexOfValue_2) && _cursor.isNull(_cursorIndexOfUnit_2) )) {
          final TodayReport _tmpLastOneHourReport;
          // The same five columns again, so the report is non-null whenever stats exist.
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
        // Constructor order matches the other readers: status, icon, toll detail, then the fault
        // count and the make object before the vehicle_make string.
        _result = new VehicleDataModel(_tmpVehicleId,_tmpVehicleNumber,_tmpVehicleState,_tmpIsExpired,_tmpHasSubscription,_tmpHasGps,_tmpVehiclePermissionCode,_tmpElockType,_tmpMovementStatus,_tmpVehicleIconDetail,_tmpTaltazoTransactionDetail,_tmpDtcFaultCount,_tmpVehicleMakeModel,_tmpVehicleMake,_tmpLocation,_tmpCompanyModel,_tmpUsesImmobilization,_tmpVehicleExpiryTs,_tmpAssignedDrivers,_tmpTodayReport,_tmpRenewalStatus,_tmpSupportsVt,_tmpIsExpiring,_tmpStats,_tmpSensorDataList);
        final long _tmpDataExpiryTime;
        _tmpDataExpiryTime = _cursor.getLong(_cursorIndexOfDataExpiryTime);
        // The row-level expiry is applied after construction, with NULL giving 0.
        _result.setDataExpiryTime(_tmpDataExpiryTime);
      } else {
        // No row matched the id, so the caller receives null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool on every path.
      _cursor.close();
      _statement.release();
    }
  }
}
