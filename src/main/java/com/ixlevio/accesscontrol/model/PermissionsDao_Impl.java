/*
 * Room implementation of PermissionsDao that only keeps the database it is built with; it has no
 * query methods and needs no type converters.
 */
package com.ixlevio.accesscontrol.model;

import androidx.room.RoomDatabase;
import java.util.Collections;
import java.util.List;

/** Room implementation of PermissionsDao over the permissions_response table. */
public final class PermissionsDao_Impl implements PermissionsDao {
  private final RoomDatabase __db;

  public PermissionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
