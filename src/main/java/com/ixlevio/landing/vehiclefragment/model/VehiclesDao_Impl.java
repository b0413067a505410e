package com.ixlevio.landing.vehiclefragment.model;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import db.VtLookUpDataManagerEvent;

import converter.LongListConverter;
import converter.SensorDataListConverter;

import com.ixlevio.taltazo.model.TaltazoTransaction;
import com.ixlevio.taltazo.model.TaltazoTransactionDetail;
import com.ixlevio.user.data.model.UnitModel;
import com.ixlevio.vehicle1.duty.model.Company;
import com.ixlevio.vehicle1.icon.model.MovementStatusIcon;
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail;

// Room DAO implementation for the vehicle_data table. The constructor builds the
// insert, delete, update and prepared statement adapters.
public final class VehiclesDao_Impl implements VehiclesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VehicleDataModel> __insertionAdapterOfVehicleDataModel;

  private final EntityDeletionOrUpdateAdapter<VehicleDataModel> __deletionAdapterOfVehicleDataModel;

  private final EntityDeletionOrUpdateAdapter<VehicleDataModel> __updateAdapterOfVehicleDataModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  private final SharedSQLiteStatement __preparedStmtOfUpdateVehicleMovementStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIfVehicleIsExpiring;

  /**
   * One converter instance per DAO is shared by the insert and update binds.
   */
  private final LongListConverter __longTypeConverter = new LongListConverter();

  private final SensorDataListConverter __sensorDataListTypeConverter = new SensorDataListConverter();

  /**
   * The constructor only creates the adapters and prepared statements. Each supplies its SQL
   * through createQuery, and no query runs here.
   */
  public VehiclesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVehicleDataModel = new EntityInsertionAdapter<VehicleDataModel>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE removes any existing row that conflicts on a unique key, such as the
        // vehicle_id key used by the delete and update statements, and then writes the new row.
        // Inserting the same vehicle twice therefore leaves one row with the latest values. The 60
        // placeholders are bound by position, so the Nth column here takes index N in bind.
        // Adding, removing or reordering a column means shifting every later index in this adapter
        // and in the update adapter.
        return "INSERT OR REPLACE INTO `vehicle_data` (`vehicle_id`,`vehicle_number`,`vehicle_state`,`is_expired`,`has_subscription`,`has_gps`,`vehicle_permission_code`,`elock_type`,`dtc_fault_count`,`vehicle_make`,`uses_immobilization`,`vehicle_expiry_ts`,`assigned_drivers`,`renewal_status`,`supports_vt`,`is_expiring`,`sensor_data_list`,`dataExpiryTime`,`movement_status`,`movement_status_since`,`last_updated`,`vehicle_icon_kind`,`vehicle_icon_id`,`vehicle_is_custom`,`vehicle_service_url`,`vehicle_dataExpiryTime`,`vehicle_running_url`,`vehicle_stopped_url`,`vehicle_device_offline_url`,`vehicle_idling_url`,`vehicle_low_gps_url`,`taltazo_id`,`taltazo_toll_name`,`taltazo_toll_reader_time`,`taltazo_toll_amount`,`manufacturer_name`,`vehicle_type`,`model_name`,`latitude`,`longitude`,`location_received_ts`,`orientation`,`address`,`state`,`source`,`polygon_id`,`loc_speed_value`,`loc_speed_unit`,`company_name`,`company_id`,`running_time`,`stoppage_time`,`idling_time`,`dist_value`,`dist_unit`,`last_1h_running_time`,`last_1h_stoppage_time`,`last_1h_idling_time`,`last_1h_dist_value`,`last_1h_dist_unit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(VtLookUpDataManagerEvent stmt, VehicleDataModel value) {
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
        // Nullable Booleans are kept as three states: 1 for true, 0 for false and NULL when
        // unknown, so a missing flag is not read back as false. Columns 5, 6, 11, 15 and 16 follow
        // the same pattern.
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
        // The driver id list goes through LongListConverter into one text column. Whatever null
        // the converter returns is stored as NULL.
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
        // The sensor list is stored the same way in column 17 through SensorDataListConverter.
        final String _tmp_7 = __sensorDataListTypeConverter.fromList(value.getSensorDataList());
        if (_tmp_7 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_7);
        }
        // getDataExpiryTime is bound without a null check, so column 18 is never NULL for a row
        // written by this adapter.
        stmt.bindLong(18, value.getDataExpiryTime());
        // The movement status is flattened into columns 19 to 21. A null status object and a
        // status whose three fields are all null produce the same row. A stored row therefore
        // cannot tell the two apart.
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
        // The icon spans columns 22 to 31, with the nested movement status icon in 27 to 31. A
        // null icon sets the whole range to NULL, including the nested part.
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
          // isCustom is a primitive, so column 24 holds 1 or 0 whenever an icon exists. It is NULL
          // only when the icon itself is null, which makes a NULL here a marker for "no icon".
          final int _tmp_8;
          _tmp_8 = _tmpVehicleIcon.isCustom() ? 1 : 0;
          stmt.bindLong(24, _tmp_8);
          if (_tmpVehicleIcon.getServiceUrl() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpVehicleIcon.getServiceUrl());
          }
          // Column 26 is likewise never NULL while an icon exists.
          stmt.bindLong(26, _tmpVehicleIcon.getDataExpiryTime());
          // A null movement status icon clears only 27 to 31, while 22 to 26 keep the icon's own
          // values.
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
              // The toll amount is written with bindDouble, so it is stored as a floating value,
              // not as an integer amount.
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
        // Columns 36 to 38 come from the VehicleMake object. They are written independently of
        // column 10, which takes getVehicleMakeString.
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
        // The location spans 39 to 48: coordinates and timestamp in 39 to 41, orientation in 42,
        // address in 43 to 46 and speed in 47 to 48. Latitude and longitude are bound as text, not
        // as numbers.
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
          // Orientation is a primitive double, so column 42 is NULL only when the whole location
          // is null.
          stmt.bindDouble(42, _tmpLocation.getOrientation());
          // The address is read from the field, not through a getter. A null address sets 43 to 46
          // to NULL while the rest of the location stays bound.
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
          // Speed value and unit are stored as a pair in 47 and 48. A null speed object clears
          // both.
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
        // The active duty Company supplies the name in 49 and the id in 50.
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
        // Today's report fills 51 to 55, with its distance value and unit in 54 and 55.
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
        // The last-hour report sits one level deeper, under VehicleStats. Both a null stats object
        // and a null report set 56 to 60 to NULL. It uses the same TodayReport type as columns 51
        // to 55, so the two blocks must stay in step.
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
    // Deletion matches on vehicle_id alone. Every other field of the passed model is ignored.
    this.__deletionAdapterOfVehicleDataModel = new EntityDeletionOrUpdateAdapter<VehicleDataModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `vehicle_data` WHERE `vehicle_id` = ?";
      }

      @Override
      public void bind(VtLookUpDataManagerEvent stmt, VehicleDataModel value) {
        // A null id binds NULL, and vehicle_id = NULL matches no row, so deleting such a model
        // removes nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfVehicleDataModel = new EntityDeletionOrUpdateAdapter<VehicleDataModel>(__db) {
      @Override
      public String createQuery() {
        // The SET list has the same column order as the insert, so indices 1 to 60 bind the same
        // fields in both adapters. The WHERE key adds a 61st parameter. UPDATE OR ABORT means a
        // constraint violation aborts this statement and undoes its changes, instead of replacing
        // a conflicting row.
        return "UPDATE OR ABORT `vehicle_data` SET `vehicle_id` = ?,`vehicle_number` = ?,`vehicle_state` = ?,`is_expired` = ?,`has_subscription` = ?,`has_gps` = ?,`vehicle_permission_code` = ?,`elock_type` = ?,`dtc_fault_count` = ?,`vehicle_make` = ?,`uses_immobilization` = ?,`vehicle_expiry_ts` = ?,`assigned_drivers` = ?,`renewal_status` = ?,`supports_vt` = ?,`is_expiring` = ?,`sensor_data_list` = ?,`dataExpiryTime` = ?,`movement_status` = ?,`movement_status_since` = ?,`last_updated` = ?,`vehicle_icon_kind` = ?,`vehicle_icon_id` = ?,`vehicle_is_custom` = ?,`vehicle_service_url` = ?,`vehicle_dataExpiryTime` = ?,`vehicle_running_url` = ?,`vehicle_stopped_url` = ?,`vehicle_device_offline_url` = ?,`vehicle_idling_url` = ?,`vehicle_low_gps_url` = ?,`taltazo_id` = ?,`taltazo_toll_name` = ?,`taltazo_toll_reader_time` = ?,`taltazo_toll_amount` = ?,`manufacturer_name` = ?,`vehicle_type` = ?,`model_name` = ?,`latitude` = ?,`longitude` = ?,`location_received_ts` = ?,`orientation` = ?,`address` = ?,`state` = ?,`source` = ?,`polygon_id` = ?,`loc_speed_value` = ?,`loc_speed_unit` = ?,`company_name` = ?,`company_id` = ?,`running_time` = ?,`stoppage_time` = ?,`idling_time` = ?,`dist_value` = ?,`dist_unit` = ?,`last_1h_running_time` = ?,`last_1h_stoppage_time` = ?,`last_1h_idling_time` = ?,`last_1h_dist_value` = ?,`last_1h_dist_unit` = ? WHERE `vehicle_id` = ?";
      }

      // This body repeats the insert bind for indices 1 to 60. Any change to a column's index or
      // conversion has to be made in both places, or updates will write values into the wrong
      // columns.
      @Override
      public void bind(VtLookUpDataManagerEvent stmt, VehicleDataModel value) {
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
        // Parameter 61 is the WHERE key and gets the same id as parameter 1, so the SET never
        // moves a row to a different vehicle_id. With a null id the WHERE compares against NULL,
        // which matches no row in SQL, so nothing is updated.
        if (value.getId() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindLong(61, value.getId());
        }
      }
    };
    // This statement has no WHERE clause and removes every row in vehicle_data.
    this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM vehicle_data";
        return _query;
      }
    };
    // Only movement_status changes here. movement_status_since and last_updated keep their old
    // values, and a vehicle_id not in the table updates nothing.
    this.__preparedStmtOfUpdateVehicleMovementStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE vehicle_data SET movement_status = ? WHERE vehicle_id =?";
        return _query;
      }
    };
    // This only ever sets is_expiring to 1. Among the statements here, only a full insert or
    // update can bring it back to 0 or NULL.
    this.__preparedStmtOfUpdateIfVehicleIsExpiring = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE vehicle_data SET is_expiring = 1 WHERE vehicle_id =?";
        return _query;
      }
    };
  }

}
