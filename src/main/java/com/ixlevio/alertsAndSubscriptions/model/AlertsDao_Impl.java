package com.ixlevio.alertsAndSubscriptions.model;

import androidx.room.RoomDatabase;
import java.util.Collections;
import java.util.List;

/** Room implementation of AlertsDao over the alerts_report table. */
public final class AlertsDao_Impl implements AlertsDao {
  private final RoomDatabase __db;

  public AlertsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
