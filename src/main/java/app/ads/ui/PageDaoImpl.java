/*
 * Persists WithdrawItem rows through Room. Three statement adapters are built once in the
 * constructor and bind either all of an item's fields or only its id to SQL text obtained from
 * StringDecoder. The suspend-style insert, delete and update methods run those adapters inside a
 * database transaction. Reads go the other way, turning cursor rows back into WithdrawItem
 * objects, with booleans stored as 1 or 0 and one nullable flag column. getAllItems returns a Flow
 * that re-queries when its watched table changes, while getItemsByFlag queries once,
 * synchronously, on the caller's thread.
 */
package app.ads.ui;

import app.util.StringDecoder;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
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

public final class PageDaoImpl implements WithdrawItemDao {
  /**
   * The one database shared by every adapter and query in this class; each write opens its
   * transaction on it and each read opens its cursor on it.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<WithdrawItem> __insertionAdapterOfWithdrawItem;

  /**
   * Used by delete. It binds only the id, so the item's other fields play no part in the
   * statement.
   */
  public final EntityDeletionOrUpdateAdapter<WithdrawItem> __deletionAdapterOfWithdrawItem;

  public final EntityDeletionOrUpdateAdapter<WithdrawItem> __updateAdapterOfWithdrawItem;

  public PageDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWithdrawItem = new EntityInsertionAdapter<WithdrawItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return StringDecoder.decode("",
            "");
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WithdrawItem entity) {
        // Placeholder order must match the column order in the SQL text from createQuery; shifting
        // one index would store a value in the wrong column.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCash());
        statement.bindLong(3, entity.getCashVisible());
        // The flag is the only nullable field; a null flag is bound as SQL NULL instead of being
        // passed to bindString.
        if (entity.getFlag() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFlag());
        }
        statement.bindLong(5, entity.getWeight());
        statement.bindLong(6, entity.getNeedViewCount());
        // Booleans are stored as integers, with true as 1 and false as 0; the readers below turn
        // them back with a non-zero test.
        final int _tmp = entity.getNovice() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.getHuge() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.getMirage() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.getFakeNovice() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
      }
    };
    this.__deletionAdapterOfWithdrawItem = new EntityDeletionOrUpdateAdapter<WithdrawItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return StringDecoder.decode("",
            "");
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WithdrawItem entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfWithdrawItem = new EntityDeletionOrUpdateAdapter<WithdrawItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return StringDecoder.decode("",
            "");
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WithdrawItem entity) {
        // Placeholders 1 through 10 carry the new values in the same order as the insertion
        // adapter.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCash());
        statement.bindLong(3, entity.getCashVisible());
        if (entity.getFlag() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFlag());
        }
        statement.bindLong(5, entity.getWeight());
        statement.bindLong(6, entity.getNeedViewCount());
        final int _tmp = entity.getNovice() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.getHuge() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.getMirage() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.getFakeNovice() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        // The id is bound a second time at placeholder 11, so the SQL text must hold exactly
        // eleven placeholders in this order.
        statement.bindLong(11, entity.getId());
      }
    };
  }

  /**
   * Returns Object because it is a Kotlin suspend function seen from Java: the continuation
   * receives the Unit result, and the return value may be the suspension marker. Passing true
   * makes Room run the callable as a transaction.
   */
  @Override
  public Object insert(final WithdrawItem item, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Begin, mark successful, end: if the adapter throws, setTransactionSuccessful is skipped
        // and endTransaction in the finally block rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfWithdrawItem.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object delete(final WithdrawItem item, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of affected rows, which is discarded here, so deleting an
          // item that matches no row completes without error.
          __deletionAdapterOfWithdrawItem.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object update(final WithdrawItem item, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfWithdrawItem.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * The statement is acquired once and reused by every re-run of the callable, so it is released
   * in finalize rather than after each query.
   */
  @Override
  public Flow<List<WithdrawItem>> getAllItems() {
    final String _sql = StringDecoder.decode("",
        "");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query runs without a surrounding transaction; the String array names the
    // tables Room watches, and each change to them re-runs the callable and emits a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{StringDecoder.decode("",
        "")}, new Callable<List<WithdrawItem>>() {
      @Override
      public List<WithdrawItem> call() throws Exception {
        // Each run opens its own cursor, and the finally block closes it even when a column lookup
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query, not once per row;
          // getColumnIndexOrThrow throws IllegalArgumentException when a name is absent from the
          // result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",
              ""));
          final int _cursorIndexOfCash = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",
              ""));
          final int _cursorIndexOfCashVisible = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",
              ""));
          final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",
              ""));
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",
              ""));
          final int _cursorIndexOfNeedViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",
              ""));
          final int _cursorIndexOfNovice = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",
              ""));
          final int _cursorIndexOfHuge = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",
              ""));
          final int _cursorIndexOfMirage = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",
              ""));
          final int _cursorIndexOfFakeNovice = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",
              ""));
          // The list is sized from the row count so it does not grow while filling; an empty
          // result gives an empty list, never null.
          final List<WithdrawItem> _result = new ArrayList<WithdrawItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WithdrawItem _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpCash;
            _tmpCash = _cursor.getInt(_cursorIndexOfCash);
            final int _tmpCashVisible;
            _tmpCashVisible = _cursor.getInt(_cursorIndexOfCashVisible);
            final String _tmpFlag;
            if (_cursor.isNull(_cursorIndexOfFlag)) {
              _tmpFlag = null;
            } else {
              _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
            }
            final int _tmpWeight;
            _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
            final int _tmpNeedViewCount;
            _tmpNeedViewCount = _cursor.getInt(_cursorIndexOfNeedViewCount);
            final boolean _tmpNovice;
            final int _tmp;
            // Any non-zero integer reads as true: a stored 2 gives true, and 0 gives false.
            _tmp = _cursor.getInt(_cursorIndexOfNovice);
            _tmpNovice = _tmp != 0;
            final boolean _tmpHuge;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHuge);
            _tmpHuge = _tmp_1 != 0;
            final boolean _tmpMirage;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfMirage);
            _tmpMirage = _tmp_2 != 0;
            final boolean _tmpFakeNovice;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfFakeNovice);
            _tmpFakeNovice = _tmp_3 != 0;
            // Arguments follow WithdrawItem's constructor order: id, cash, cashVisible, flag,
            // weight, needViewCount, then the four booleans.
            _item = new WithdrawItem(_tmpId,_tmpCash,_tmpCashVisible,_tmpFlag,_tmpWeight,_tmpNeedViewCount,_tmpNovice,_tmpHuge,_tmpMirage,_tmpFakeNovice);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the shared statement to Room's pool once the callable object is finalized.
        _statement.release();
      }
    });
  }

  /**
   * Runs synchronously on the caller's thread and builds its list from a single query.
   */
  @Override
  public List<WithdrawItem> getItemsByFlag(final String flag) {
    final String _sql = StringDecoder.decode("",
        "");
    // The statement has one placeholder, filled from the flag argument at index 1; a null flag is
    // bound as SQL NULL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (flag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, flag);
    }
    // Room throws here if a suspending transaction is active, since this blocking query must not
    // run inside one.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",
          ""));
      final int _cursorIndexOfCash = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",
          ""));
      final int _cursorIndexOfCashVisible = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",
          ""));
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",
          ""));
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",
          ""));
      final int _cursorIndexOfNeedViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",
          ""));
      final int _cursorIndexOfNovice = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",
          ""));
      final int _cursorIndexOfHuge = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",
          ""));
      final int _cursorIndexOfMirage = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",
          ""));
      final int _cursorIndexOfFakeNovice = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",
          ""));
      // Rows map to items exactly as in getAllItems.
      final List<WithdrawItem> _result = new ArrayList<WithdrawItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WithdrawItem _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpCash;
        _tmpCash = _cursor.getInt(_cursorIndexOfCash);
        final int _tmpCashVisible;
        _tmpCashVisible = _cursor.getInt(_cursorIndexOfCashVisible);
        final String _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
        }
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        final int _tmpNeedViewCount;
        _tmpNeedViewCount = _cursor.getInt(_cursorIndexOfNeedViewCount);
        final boolean _tmpNovice;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNovice);
        _tmpNovice = _tmp != 0;
        final boolean _tmpHuge;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHuge);
        _tmpHuge = _tmp_1 != 0;
        final boolean _tmpMirage;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfMirage);
        _tmpMirage = _tmp_2 != 0;
        final boolean _tmpFakeNovice;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFakeNovice);
        _tmpFakeNovice = _tmp_3 != 0;
        _item = new WithdrawItem(_tmpId,_tmpCash,_tmpCashVisible,_tmpFlag,_tmpWeight,_tmpNeedViewCount,_tmpNovice,_tmpHuge,_tmpMirage,_tmpFakeNovice);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Unlike in getAllItems, the statement serves a single query, so it goes back to the pool
      // right after the cursor closes.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the shared immutable empty list; callers cannot add to it.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }
}
