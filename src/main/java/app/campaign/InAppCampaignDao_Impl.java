/*
 * Reads and clears rows of in_app_campaign through Room's statement and cursor helpers; each row
 * is keyed by campaign_id and holds a shown-session count and a last-shown time. The delete reuses
 * one shared prepared statement inside a transaction. The lookup builds a pooled query on each
 * call and maps at most the first matching row into InAppCampaignDbModel.
 */
package app.campaign;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.Collections;
import java.util.List;

/** Room implementation of InAppCampaignDao over the in_app_campaign table. */
public final class InAppCampaignDao_Impl implements InAppCampaignDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  public InAppCampaignDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The delete statement is compiled once and lent out through acquire and release, so repeated
    // deleteAllData calls share it.
    this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM in_app_campaign";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAllData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran; if the delete threw, the work
      // rolls back, and the statement returns to the shared holder either way.
      __db.endTransaction();
      __preparedStmtOfDeleteAllData.release(_stmt);
    }
  }

  @Override
  public InAppCampaignDbModel getDataById(final Long campaignId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM in_app_campaign WHERE campaign_id = ?", 1);
    // A null id binds SQL NULL, and campaign_id = NULL is never true in SQL, so the lookup then
    // finds no row and returns null.
    if (campaignId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, campaignId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No matching row yields null rather than an empty model.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_id");
      // Only campaign_id is checked for NULL before reading; the other two columns are read as
      // primitives.
      final Integer _campaignId = _cursor.isNull(_id) ? null : _cursor.getInt(_id);
      return new InAppCampaignDbModel(_campaignId,
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_shown_session")),
          _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "last_shown_at")));
    } finally {
      _cursor.close();
      // The finally block also runs on the null-return path, so the cursor is always closed and
      // the query object goes back to Room's pool.
      _statement.release();
    }
  }
}
