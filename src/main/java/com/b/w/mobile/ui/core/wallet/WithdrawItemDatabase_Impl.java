/*
 * Implements a Room database: createOpenHelper builds a RoomOpenHelper whose delegate creates,
 * drops, opens and validates the schema, then wraps it in the platform helper taken from the
 * configuration. The delegate reads the inherited callback list and sets the database field
 * through the static accessors above it. onOpen stores the connection before the invalidation
 * tracker and the user callbacks use it. The DAO is built lazily, once per instance, and
 * clearAllTables empties the data inside a transaction. Every SQL statement, table name and hash
 * comes from StringDecoder.decode at the call site.
 */
package com.b.w.mobile.ui.core.wallet;

import app.ads.ui.WithdrawItemDao;
import app.ads.ui.PageDaoImpl;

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

/**
 * Subclass of WithdrawItemDatabase; the superclass supplies mCallbacks, mDatabase and the
 * transaction helpers used below.
 */
public final class WithdrawItemDatabase_Impl extends WithdrawItemDatabase {
  /**
   * Cached DAO, volatile so the unlocked read in withdrawItemDao sees a fully published instance
   * once another thread has assigned it.
   */
  public volatile WithdrawItemDao _withdrawItemDao;

  // Static accessors to the inherited callback list, used by the open helper delegate.
  public static List getCallbacks(WithdrawItemDatabase_Impl impl) {
    // Each accessor returns the same inherited list object, which may be null; the delegate checks
    // for null before iterating.
    return impl.mCallbacks;
  }

  public static List getCallbackList(WithdrawItemDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbackItems(WithdrawItemDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbackEntries(WithdrawItemDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbackRegistry(WithdrawItemDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbackSet(WithdrawItemDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbackQueue(WithdrawItemDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  /**
   * Stores the connection in the inherited field and returns the same reference.
   */
  public static SupportSQLiteDatabase setDatabase(WithdrawItemDatabase_Impl impl, SupportSQLiteDatabase mDatabase) {
    impl.mDatabase = mDatabase;
    return mDatabase;
  }

  public static void initInvalidationTracker(WithdrawItemDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.internalInitInvalidationTracker(database);
  }

  public static List getCallbackStore(WithdrawItemDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbackHolder(WithdrawItemDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // Delegate version 1 is the schema version Room compares with the one stored in the file; the
    // two trailing RoomOpenHelper arguments are the identity hashes it checks.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs three schema statements; Room calls this on a new file or after a destructive drop.
        _db.execSQL(StringDecoder.decode("",
                ""));
        _db.execSQL(StringDecoder.decode("",
                ""));
        _db.execSQL(StringDecoder.decode("",
                ""));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(StringDecoder.decode("",
                ""));
        // The list is null-checked first, and its size is read once, so callbacks added during the
        // loop are not visited.
        if (WithdrawItemDatabase_Impl.getCallbacks(WithdrawItemDatabase_Impl.this) != null) {
          int _size = WithdrawItemDatabase_Impl.getCallbackList(WithdrawItemDatabase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) WithdrawItemDatabase_Impl.getCallbackEntries(WithdrawItemDatabase_Impl.this).get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (WithdrawItemDatabase_Impl.getCallbackRegistry(WithdrawItemDatabase_Impl.this) != null) {
          int _size = WithdrawItemDatabase_Impl.getCallbackSet(WithdrawItemDatabase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) WithdrawItemDatabase_Impl.getCallbackQueue(WithdrawItemDatabase_Impl.this).get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is initialised and before callbacks run,
        // because both reach the database through this instance.
        WithdrawItemDatabase_Impl.setDatabase(WithdrawItemDatabase_Impl.this, _db);
        WithdrawItemDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (WithdrawItemDatabase_Impl.getCallbackStore(WithdrawItemDatabase_Impl.this) != null) {
          int _size = WithdrawItemDatabase_Impl.getCallbackHolder(WithdrawItemDatabase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) WithdrawItemDatabase_Impl.getCallbackItems(WithdrawItemDatabase_Impl.this).get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops full-text-search sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected schema of ten columns; the initial capacity matches that count.
        final HashMap<String, TableInfo.Column> _columnsRequestsEntity = new HashMap<String, TableInfo.Column>(10);
        // Column arguments are name, type, not-null flag, primary-key position, default and
        // origin; this column has position 1, making it the only primary-key column, since the
        // rest use 0.
        _columnsRequestsEntity.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestsEntity.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestsEntity.put(StringDecoder.decode("",
                ""), new TableInfo.Column(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The only column expected to allow null.
        _columnsRequestsEntity.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestsEntity.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestsEntity.put(StringDecoder.decode("",
                ""), new TableInfo.Column(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestsEntity.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestsEntity.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestsEntity.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestsEntity.put(StringDecoder.decode("",
                ""), new TableInfo.Column(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so the live table must have none for equals to
        // succeed.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRequestsEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRequestsEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRequestsEntity = new TableInfo(StringDecoder.decode("",
                ""), _columnsRequestsEntity, _foreignKeysRequestsEntity, _indicesRequestsEntity);
        // Reads the live table from the open connection; equals compares name, columns, foreign
        // keys and indices.
        final TableInfo _existingRequestsEntity = TableInfo.read(_db, StringDecoder.decode("", ""));
        if (!_infoRequestsEntity.equals(_existingRequestsEntity)) {
          // The message joins decoded text with the expected and the found TableInfo, so a
          // mismatch shows both sides.
          return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("",
                  "") + _infoRequestsEntity + StringDecoder.decode("",
                  "") + _existingRequestsEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, StringDecoder.decode("",
            ""), StringDecoder.decode("", ""));
    // Gives the platform helper the configured name and the RoomOpenHelper as callback, so the
    // delegate methods run on create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no shadow tables and no views, so only the decoded table name is
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode("",
            ""));
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletion runs synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction, so a failure leaves the data in place.
      super.beginTransaction();
      _db.execSQL(StringDecoder.decode("", ""));
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a query runs and its cursor is closed at once. The next
      // statement runs only when the connection has no transaction left open, so it is skipped
      // when clearAllTables is called inside an outer transaction.
      _db.query(StringDecoder.decode("", "")).close();
      if (!_db.inTransaction()) {
        _db.execSQL(StringDecoder.decode("", ""));
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters; Room checks this map against the converters supplied when
    // the database is built.
    _typeConvertersMap.put(WithdrawItemDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, and getAutoMigrations likewise returns an empty list.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public WithdrawItemDao withdrawItemDao() {
    // Double-checked locking: once the field is set, the fast path skips the lock. Inside the lock
    // the field is checked again, so two racing threads end up sharing one instance.
    if (_withdrawItemDao != null) {
      return _withdrawItemDao;
    } else {
      synchronized(this) {
        if(_withdrawItemDao == null) {
          // The DAO is given this database to run its queries against.
          _withdrawItemDao = new PageDaoImpl(this);
        }
        return _withdrawItemDao;
      }
    }
  }
}
