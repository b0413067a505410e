/*
 * Keeps the Room database passed to its constructor as the DAO of notification_events.
 */
package com.ixlevio.notification.model;

import androidx.room.RoomDatabase;
import java.util.Collections;
import java.util.List;

/** Room implementation of NotificationEventDao over the notification_events table. */
public final class NotificationEventDao_Impl implements NotificationEventDao {
  private final RoomDatabase __db;

  public NotificationEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * An empty list: the DAO uses no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
