/*
 * Implements ScheduleDao over Room. One suspending call removes a single BriveLinDayTask through
 * an entity adapter, and another runs a shared two-argument statement over a day range. Two
 * queries return Flows that re-run against the database whenever the watched table changes. All
 * four use the one RoomDatabase passed to the constructor, where the adapter and the shared
 * statement are built once and then reused by every later call. The write paths run inside an
 * explicit transaction. SQL text and column names come from StringDecoder.decode at the point of
 * use.
 */
package app.brivelin.data;

import app.util.StringDecoder;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScheduleDaoImpl implements ScheduleDao {
  // Every query, statement and transaction in this class runs against this database.
  public final RoomDatabase database;

  // Binds the ten fields of a task to positions 1 to 10 and its id to position 11; deleteSession
  // hands it one task per call.
  public final EntityDeletionOrUpdateAdapter<BriveLinDayTask> deletionAdapter;

  // Room compiles this once and reuses it across calls, so every acquire in deleteSessionsInRange
  // must be paired with a release.
  public final SharedSQLiteStatement deleteStatement;

  public ScheduleDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<BriveLinDayTask>(database) {
      @Override
      public void bind(SupportSQLiteStatement stmt, BriveLinDayTask value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDay());
        stmt.bindLong(3, value.getDayMode());
        // Booleans are stored as 1 or 0; the reader in getSessionsForDay turns any non-zero value
        // back into true.
        stmt.bindLong(4, value.getLockStatus() ? 1L : 0L);
        stmt.bindLong(5, value.getTaskType());
        final String taskName = value.getTaskName();
        // A null name is never passed to bindString; the column gets SQL NULL instead, and the
        // reader maps NULL back to null.
        if (taskName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, taskName);
        }
        stmt.bindLong(7, value.getTaskProgressTotal());
        stmt.bindLong(8, value.getTaskProgressCurrent());
        stmt.bindLong(9, value.getTaskReceive() ? 1L : 0L);
        stmt.bindLong(10, value.getTaskReward());
        // The id is bound once more as the key of the WHERE clause.
        stmt.bindLong(11, value.getId());
      }

      @Override
      public String createQuery() {
        return StringDecoder.decode("", "");
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = StringDecoder.decode("", "");
        return StringDecoder.decode("", "");
      }
    };
  }

  // No type converters are needed because every field is bound and read directly as an integer or
  // a string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteSession(final BriveLinDayTask session,
      final Continuation<? super Unit> $completion) {
    // The true flag makes Room run the callable in a transaction on its coroutine executor, and
    // the result comes back through $completion.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          deletionAdapter.handle(session);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // This runs even when handle throws, and without setTransactionSuccessful the
          // transaction is rolled back.
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<BriveLinDayTask>> getSessionsForDay(final int dayMode) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    // The query has one argument slot, which is filled with dayMode.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dayMode);
    // Room calls call again each time the named table is invalidated and emits the new list; false
    // means the read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(database, false, new String[] {StringDecoder.decode("", "")}, new Callable<List<BriveLinDayTask>>() {
      @Override
      public void finalize() {
        // The pooled statement stays bound for the whole life of the Flow and goes back to the
        // pool only when this callable is finalized.
        _statement.release();
      }

      @Override
      public List<BriveLinDayTask> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are looked up by name, so a missing column throws instead of reading the wrong
          // index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
          final int _cursorIndexOfDayMode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
          final int _cursorIndexOfLockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
          final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
          final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
          final int _cursorIndexOfTaskProgressTotal = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
          final int _cursorIndexOfTaskProgressCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
          final int _cursorIndexOfTaskReceive = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
          final int _cursorIndexOfTaskReward = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
          // The list is sized from the cursor's row count, and an empty cursor gives an empty list
          // rather than null.
          final List<BriveLinDayTask> _result = new ArrayList<BriveLinDayTask>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BriveLinDayTask _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpDay;
            _tmpDay = _cursor.getInt(_cursorIndexOfDay);
            final int _tmpDayMode;
            _tmpDayMode = _cursor.getInt(_cursorIndexOfDayMode);
            final boolean _tmpLockStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLockStatus);
            // For example, a stored 2 becomes true and a stored 0 becomes false.
            _tmpLockStatus = _tmp != 0;
            final int _tmpTaskType;
            _tmpTaskType = _cursor.getInt(_cursorIndexOfTaskType);
            final String _tmpTaskName;
            if (_cursor.isNull(_cursorIndexOfTaskName)) {
              _tmpTaskName = null;
            } else {
              _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
            }
            final int _tmpTaskProgressTotal;
            _tmpTaskProgressTotal = _cursor.getInt(_cursorIndexOfTaskProgressTotal);
            final int _tmpTaskProgressCurrent;
            _tmpTaskProgressCurrent = _cursor.getInt(_cursorIndexOfTaskProgressCurrent);
            final boolean _tmpTaskReceive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfTaskReceive);
            _tmpTaskReceive = _tmp_1 != 0;
            final int _tmpTaskReward;
            _tmpTaskReward = _cursor.getInt(_cursorIndexOfTaskReward);
            _item = new BriveLinDayTask(_tmpId,_tmpDay,_tmpDayMode,_tmpLockStatus,_tmpTaskType,_tmpTaskName,_tmpTaskProgressTotal,_tmpTaskProgressCurrent,_tmpTaskReceive,_tmpTaskReward);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Flow<Integer> countSessionsForDay(final int dayMode) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dayMode);
    return CoroutinesRoom.createFlow(database, false, new String[] {StringDecoder.decode("", "")}, new Callable<Integer>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          // Only the first column of the first row is read. No row gives null, and so does a NULL
          // in that column; a row holding 3 gives 3.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Object deleteSessionsInRange(final int startDay, final int endDay,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The arguments are bound before the transaction opens: startDay fills slot 1 and endDay
        // fills slot 2.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, startDay);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, endDay);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // This is released in finally so the shared statement goes back for reuse even when the
          // update or the commit fails.
          deleteStatement.release(_stmt);
        }
      }
    }, $completion);
  }
}
