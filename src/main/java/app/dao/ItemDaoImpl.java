/*
 * Implements the group_message queries by hand on Room's runtime helpers. Both reads go through
 * query, which binds one id, maps each cursor row to a GroupMessage, and frees the cursor and the
 * pooled statement. markRecalled runs one cached UPDATE inside a transaction.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.chat.home.GroupMessage;

import java.util.ArrayList;
import java.util.List;

/** Room's implementation of [MessageDao] (the build runs no Room annotation processor). */
public final class ItemDaoImpl implements MessageDao {
  private final RoomDatabase database;

  /**
   * Compiled once and shared, so each acquire must be paired with a release, as markRecalled does.
   */
  private final SharedSQLiteStatement markRecalledStatement;

  public ItemDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.markRecalledStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Setting type to 6 is how a message is recorded as opened.
        return "UPDATE group_message SET type=6 WHERE _id=?";
      }
    };
  }

  @Override
  public List<GroupMessage> getMessagesUpTo(final int id) {
    // Returns every row with an id at or below the given one, in whatever order SQLite returns
    // them, since there is no ORDER BY.
    return query("SELECT * FROM group_message WHERE _id<=?", id);
  }

  @Override
  public List<GroupMessage> getMessageById(final int id) {
    return query("SELECT * FROM group_message WHERE _id=?", id);
  }

  @Override
  public void markRecalled(final int id) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = markRecalledStatement.acquire();
    _stmt.bindLong(1, id);
    database.beginTransaction();
    try {
      // Changes zero or one row; an unknown id is not treated as an error.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally rolls back a failed update. The statement is then
      // returned to the shared cache.
      database.endTransaction();
      markRecalledStatement.release(_stmt);
    }
  }

  private List<GroupMessage> query(final String sql, final int id) {
    // Takes a pooled query with one bind slot, matching the single ? in each SQL string passed
    // here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    _statement.bindLong(1, id);
    database.assertNotSuspendingTransaction();
    // false reads the live cursor rather than an in-memory copy, and no cancellation signal is
    // passed.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop. A missing column throws
      // IllegalArgumentException.
      final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _next = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
      final int _type = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _face = CursorUtil.getColumnIndexOrThrow(_cursor, "npc_face");
      final int _text = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_text");
      final int _url = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_url");
      final List<GroupMessage> _result = new ArrayList<GroupMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Integer columns are checked for NULL and kept as null rather than read as 0. getString
        // already returns null for NULL text.
        _result.add(new GroupMessage(
            _cursor.isNull(_id) ? null : _cursor.getInt(_id),
            _cursor.isNull(_next) ? null : _cursor.getInt(_next),
            _cursor.isNull(_type) ? null : _cursor.getInt(_type),
            _cursor.getString(_name), _cursor.getString(_face),
            _cursor.getString(_text), _cursor.getString(_url)));
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled query even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
