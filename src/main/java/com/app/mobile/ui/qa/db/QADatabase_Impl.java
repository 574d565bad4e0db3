/*
 * Builds and manages the Room SQLite store behind the question data by giving Room an open helper,
 * an invalidation tracker and a DAO that is created on first use. createOpenHelper wraps a
 * RoomOpenHelper delegate whose hooks create or drop the tables, check the single table's schema,
 * and pass create, open and destructive-migration events to the registered RoomDatabase callbacks.
 * Every static accessor at the bottom returns the same inherited mCallbacks list, so each hook's
 * null check, size read and item lookup all use one list. onOpen stores the database and starts
 * the invalidation tracker before any callback runs.
 */
package com.app.mobile.ui.qa.db;

import app.qa.db.QuestionAnswerDao;
import app.qa.db.QuestionDaoImpl;

import app.util.StringDecoder;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class QADatabase_Impl extends QADatabase {


  /**
   * Holds the DAO once it is built; volatile so that a value written inside the synchronized block
   * in getQaDao is seen by threads that read it without taking the lock.
   */
  public volatile QuestionAnswerDao daoInstance;

  @NonNull
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version, which RoomOpenHelper compares with the
    // stored version to pick the create, migrate or destructive path; the two decoded strings
    // after the delegate are the identity hashes it checks against the database file.
    SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs only when the database file is new, executing three statements in order; a change to
      // the table layout must match the expected columns in onValidateSchema, or the next open
      // fails validation.
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
          /* QADatabase Tables/Columns */
          
          _db.execSQL(StringDecoder.decode("",""));
          _db.execSQL(StringDecoder.decode("",""));
          _db.execSQL(StringDecoder.decode("",""));
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
          /* QADatabase Drop */
          
          _db.execSQL(StringDecoder.decode("",""));
          // If no callbacks were registered the list is null and no destructive-migration notice
          // is sent; otherwise each callback gets the same database handle that was just cleared.
          if (QADatabase_Impl.getCallbacksForDrop(QADatabase_Impl.this) != null) {
            final int _size = QADatabase_Impl.getCallbacksForDropSize(QADatabase_Impl.this).size();
            for (int _i = 0; _i < _size; _i++) {
              QADatabase_Impl.getCallbacksForDropItem(QADatabase_Impl.this).get(_i).onDestructiveMigration(_db);
            }
          }

        }

      // Runs after createAllTables and notifies callbacks in their registration order.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
           if (QADatabase_Impl.getCallbacksForCreateCheck(QADatabase_Impl.this) != null) {
            final int _size = QADatabase_Impl.getCallbacksForCreateSize(QADatabase_Impl.this).size();
            for (int _i = 0; _i < _size; _i++) {
              QADatabase_Impl.getCallbacksForCreateItem(QADatabase_Impl.this).get(_i).onCreate(_db);
            }
          }
        }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // The handle is stored first so that the tracker and the callbacks below already find
        // mDatabase set.
        QADatabase_Impl.setDatabase(QADatabase_Impl.this, _db);
        QADatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (QADatabase_Impl.getCallbacksForOpenCheck(QADatabase_Impl.this) != null) {
          final int _size = QADatabase_Impl.getCallbacksForOpenSize(QADatabase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
              QADatabase_Impl.getCallbacksForOpen(QADatabase_Impl.this).get(_i).onOpen(_db);
          }
        }

      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        // Removes Room's full-text-search sync triggers before any migration step changes the
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No work is needed after a migration.
      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      @NonNull
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
        // Capacity 4 matches the four columns; every column is marked not-null, and only the first
        // has primary-key position 1 while the others have 0.
        final HashMap<String, TableInfo.Column> _columnsQuestion = new HashMap<String, TableInfo.Column>(4);
        _columnsQuestion.put(StringDecoder.decode("",""), new TableInfo.Column(StringDecoder.decode("",""), StringDecoder.decode("",""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put(StringDecoder.decode("",""), new TableInfo.Column(StringDecoder.decode("",""), StringDecoder.decode("",""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("",""), StringDecoder.decode("",""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestion.put(StringDecoder.decode("",""), new TableInfo.Column(StringDecoder.decode("",""), StringDecoder.decode("",""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestion = new TableInfo(StringDecoder.decode("",""), _columnsQuestion, _foreignKeysQuestion, _indicesQuestion);
        final TableInfo _existingQuestion = TableInfo.read(_db, StringDecoder.decode("",""));
        // TableInfo.equals compares columns, foreign keys and indices. Any difference returns an
        // invalid result whose message joins the expected and the found table descriptions, and
        // RoomOpenHelper treats that as an error on open.
        if (! _infoQuestion.equals(_existingQuestion)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("","") + _infoQuestion + StringDecoder.decode("","") + _existingQuestion);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, StringDecoder.decode("",""), StringDecoder.decode("",""));
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory decides which concrete helper is built from the name and callback set
    // above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @NonNull
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so there are no shadow tables and no views to track, and only the one
    // named table is observed for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode("",""));
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete below does blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL(StringDecoder.decode("",""));
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The query runs only for its side effect and is closed at once; the statement after it runs
      // only when no outer transaction is still open.
      _db.query(StringDecoder.decode("","")).close();
      if (!_db.inTransaction()) {
        _db.execSQL(StringDecoder.decode("",""));
      }
    }
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // There are no auto-migrations, so any version change goes through manual migrations or the
    // destructive path.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the DAO with an empty converter list, so Room requires no type converter for it.
    _typeConvertersMap.put(QuestionAnswerDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public QuestionAnswerDao getQaDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each building one.
    if (daoInstance != null) {
      return daoInstance;
    } else {
      synchronized(this) {
        if(daoInstance == null) {
          daoInstance = new QuestionDaoImpl(this);
        }
        return daoInstance;
      }
    }
  }

  /**
   * This and the other getCallbacks accessors return the same inherited list; their names only
   * mark which hook calls them.
   */
  public static List<RoomDatabase.Callback> getCallbacksForDrop(QADatabase_Impl impl){
     return impl.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacksForDropSize(QADatabase_Impl impl){
     return impl.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacksForOpen(QADatabase_Impl impl){
     return impl.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacksForDropItem(QADatabase_Impl impl){
     return impl.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacksForCreateCheck(QADatabase_Impl impl){
     return impl.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacksForCreateSize(QADatabase_Impl impl){
     return impl.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacksForCreateItem(QADatabase_Impl impl){
     return impl.mCallbacks;
  }

  /**
   * Assigns the handle to the inherited field and returns that same handle.
   */
  public static SupportSQLiteDatabase setDatabase(QADatabase_Impl impl , SupportSQLiteDatabase database){
     return impl.mDatabase = database;
  }

  /**
   * Same tracker setup that onOpen calls directly.
   */
  public static void initInvalidationTracker(QADatabase_Impl dbImpl , SupportSQLiteDatabase db){
     dbImpl.internalInitInvalidationTracker(db);
  }

  public static List<RoomDatabase.Callback> getCallbacksForOpenCheck(QADatabase_Impl impl){
     return impl.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCallbacksForOpenSize(QADatabase_Impl impl){
     return impl.mCallbacks;
  }
}
