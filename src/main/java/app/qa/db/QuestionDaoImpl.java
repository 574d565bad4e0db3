/*
 * Runs a one-argument Room query on the wrapped database and turns each returned row into a
 * QuestionAnswer, built from one integer column and three text columns that may be null. The
 * constructor stores the database. findById acquires a statement, binds the id, runs the query,
 * maps the rows and then releases everything. getRequiredConverters reports that no type
 * converters are needed.
 */
package app.qa.db;

import app.util.StringDecoder;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QuestionDaoImpl implements QuestionAnswerDao {

  public final RoomDatabase __db;

  public QuestionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<QuestionAnswer> findById(int id) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    // Takes a pooled statement sized for one argument. SQLite arguments count from 1, so the id is
    // bound at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Fails fast if called inside a suspending transaction. The query passes false so the cursor
    // is not copied, and null so there is no cancellation signal.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up once, before the loop. A missing column throws here
      // instead of giving -1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfAnswerCorrect = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfAnswerIncorrect = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      // Sized to the row count. A query with no matching rows returns an empty list, not null.
      final List<QuestionAnswer> _result = new ArrayList<QuestionAnswer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final QuestionAnswer _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpQuestion;
        // Each text column is checked first, so a SQL NULL becomes a Java null rather than being
        // read through getString.
        if (_cursor.isNull(_cursorIndexOfQuestion)) {
          _tmpQuestion = null;
        } else {
          _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        }
        final String _tmpAnswerCorrect;
        if (_cursor.isNull(_cursorIndexOfAnswerCorrect)) {
          _tmpAnswerCorrect = null;
        } else {
          _tmpAnswerCorrect = _cursor.getString(_cursorIndexOfAnswerCorrect);
        }
        final String _tmpAnswerIncorrect;
        if (_cursor.isNull(_cursorIndexOfAnswerIncorrect)) {
          _tmpAnswerIncorrect = null;
        } else {
          _tmpAnswerIncorrect = _cursor.getString(_cursorIndexOfAnswerIncorrect);
        }
        _item = new QuestionAnswer(_tmpId,_tmpQuestion,_tmpAnswerCorrect,_tmpAnswerIncorrect);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
