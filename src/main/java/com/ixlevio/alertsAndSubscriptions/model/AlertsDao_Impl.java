/*
 * Reads and writes Alert rows in alerts_report. The read returns LiveData that runs the select
 * again whenever the table changes, ordered by latest_alert_epoch newest first, and maps each
 * column by position into a new Alert. replaceAll deletes every row and inserts the given list
 * within one transaction, so the table never holds a mix of old and new rows. Reads and writes
 * share COLUMNS, so cursor indexes and bind indexes both follow its order.
 */
package com.ixlevio.alertsAndSubscriptions.model;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Room implementation of AlertsDao over the alerts_report table. */
public final class AlertsDao_Impl implements AlertsDao {
  /**
   * This order fixes both the cursor index (from 0) and the bind index (from 1): alertCount is
   * cursor 9 and bind 10.
   */
  private static final String COLUMNS = "`alert_id`,`alert_name`,`kind`,`latest_alert_epoch`,`sub_category`,`description`,"
      + "`is_sensor_based`,`is_configurable`,`is_configurations_present`,`alertCount`,`dataExpiryTime`,`primary`,`secondary`,`cta`";

  private final RoomDatabase __db;

  public AlertsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public LiveData<List<Alert>> getAlertsDataInDescendingOrder() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT " + COLUMNS + " FROM alerts_report ORDER BY latest_alert_epoch DESC", 0);
    // false means the query is not wrapped in a transaction. Only changes to alerts_report make
    // the data load again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"alerts_report"}, false, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final List<Alert> _result = new ArrayList<>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Alert _item = new Alert();
          _item.setAlertId(_cursor.isNull(0) ? null : _cursor.getLong(0));
          _item.setAlertName(_cursor.getString(1));
          _item.setKind(_cursor.getString(2));
          _item.setLatestAlertEpoch(_cursor.isNull(3) ? null : _cursor.getLong(3));
          _item.setSubCategory(_cursor.getString(4));
          _item.setDescription(_cursor.getString(5));
          _item.setSensorBased(_cursor.isNull(6) ? null : _cursor.getInt(6) != 0);
          _item.setConfigurable(_cursor.isNull(7) ? null : _cursor.getInt(7) != 0);
          _item.setConfigurationsPresent(_cursor.isNull(8) ? null : _cursor.getInt(8) != 0);
          _item.setAlertCount(_cursor.isNull(9) ? null : _cursor.getInt(9));
          // dataExpiryTime is read as a plain long, so a NULL column becomes 0.
          _item.setDataExpiryTime(_cursor.getLong(10));
          _item.setPrimary(_cursor.getString(11));
          _item.setSecondary(_cursor.getString(12));
          _item.setCta(_cursor.getString(13));
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
      }
    });
  }

  @Override
  public void replaceAll(List<Alert> alerts) {
    // Room rejects this blocking transaction when it is called inside a suspending one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting first removes alert types that are not in the new list. An empty list leaves the
      // table empty.
      __db.compileStatement("DELETE FROM alerts_report").executeUpdateDelete();
      final SupportSQLiteStatement _stmt = __db.compileStatement(
          "INSERT OR REPLACE INTO alerts_report (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
      for (Alert a : alerts) {
        // Bindings are cleared so that no value from the previous row carries over.
        _stmt.clearBindings();
        bindLong(_stmt, 1, a.getAlertId());
        bindString(_stmt, 2, a.getAlertName());
        bindString(_stmt, 3, a.getKind());
        bindLong(_stmt, 4, a.getLatestAlertEpoch());
        bindString(_stmt, 5, a.getSubCategory());
        bindString(_stmt, 6, a.getDescription());
        bindFlag(_stmt, 7, a.isSensorBased());
        bindFlag(_stmt, 8, a.isConfigurable());
        bindFlag(_stmt, 9, a.isConfigurationsPresent());
        // The Int is widened to long, and null stays NULL.
        bindLong(_stmt, 10, a.getAlertCount() == null ? null : a.getAlertCount().longValue());
        _stmt.bindLong(11, a.getDataExpiryTime());
        bindString(_stmt, 12, a.getPrimary());
        bindString(_stmt, 13, a.getSecondary());
        bindString(_stmt, 14, a.getCta());
        _stmt.executeInsert();
      }
      // Without this, endTransaction rolls back both the delete and the inserts, as it does when
      // an insert throws.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private static void bindLong(SupportSQLiteStatement stmt, int index, Long value) {
    if (value == null) stmt.bindNull(index); else stmt.bindLong(index, value);
  }

  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) stmt.bindNull(index); else stmt.bindString(index, value);
  }

  private static void bindFlag(SupportSQLiteStatement stmt, int index, Boolean value) {
    // true binds 1, false binds 0 and null binds NULL. The read side turns any non-zero value back
    // into true.
    bindLong(stmt, index, value == null ? null : (value ? 1L : 0L));
  }
}
