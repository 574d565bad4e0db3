/*
 * Builds and opens the SQLite database behind WordDatabase, checks its single table against the
 * expected layout and hands out the word DAO. Room calls createOpenHelper, and the delegate inside
 * it creates, drops, opens or checks the schema at the matching point in the database's life,
 * passing each stage on to any callbacks that were registered. The SQL text and the table and
 * column names all come from StringDecoder at run time. onOpen stores the opened database and
 * starts invalidation tracking, which createInvalidationTracker sets up for one table.
 */
package com.b.w.mobile.ui.crossword.db;

import app.crossword.seed.NameDao;
import app.crossword.seed.WordDao;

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

public final class WordDatabase_Impl extends WordDatabase {
    /**
     * Volatile so that the unlocked null check in wordDao sees a DAO that another thread has fully
     * built.
     */
    public volatile WordDao _wordDao;

    @Override // androidx.room.RoomDatabase
    @NonNull
    public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // The 1 passed to the delegate is the schema version that Room compares with the version
        // stored in the file to decide between creating and migrating.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
                // Runs in order on first creation only; each statement comes from StringDecoder.
                _db.execSQL(StringDecoder.decode("", ""));
                _db.execSQL(StringDecoder.decode("", ""));
                _db.execSQL(StringDecoder.decode("", ""));
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
                // Called on destructive migration; after the drop, each registered callback gets
                // onDestructiveMigration with the same database.
                _db.execSQL(StringDecoder.decode("", ""));
                // mCallbacks may be null when no callbacks were registered, so every loop over it
                // is guarded.
                if (WordDatabase_Impl.this.mCallbacks != null) {
                    int size = WordDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) WordDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(@NonNull SupportSQLiteDatabase _db) {
                // Runs after createAllTables, so callbacks see the new tables.
                if (WordDatabase_Impl.this.mCallbacks != null) {
                    int size = WordDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) WordDatabase_Impl.this.mCallbacks.get(i)).onCreate(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(@NonNull SupportSQLiteDatabase _db) {
                // Must be stored before the invalidation tracker starts, because the tracker works
                // through this database.
                WordDatabase_Impl.this.mDatabase = _db;
                // Sets up change tracking on the freshly opened connection before user callbacks
                // run.
                WordDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (WordDatabase_Impl.this.mCallbacks != null) {
                    int size = WordDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) WordDatabase_Impl.this.mCallbacks.get(i)).onOpen(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
                // Clears FTS sync triggers before any migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
                // Expected layout: two non-null columns, the first with primary-key position 1
                // (the sole key) and the second 0 (not a key), with no foreign keys and no
                // indices.
                HashMap<String, TableInfo.Column> _columnsWord = new HashMap<>(2);
                _columnsWord.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 1, null, 1));
                _columnsWord.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysWord = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesWord = new HashSet<>(0);
                TableInfo _infoWord = new TableInfo(StringDecoder.decode("", ""), _columnsWord, _foreignKeysWord, _indicesWord);
                // Reads the table's actual layout from the open database so it can be compared
                // field by field.
                TableInfo _existingWord = TableInfo.read(_db, StringDecoder.decode("", ""));
                // Any difference fails validation, and the message joins the expected and the
                // found layout so the mismatch can be seen.
                if (!_infoWord.equals(_existingWord)) {
                    return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("", "") + _infoWord + StringDecoder.decode("", "") + _existingWord);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // Builds the SQLite configuration under the database name from Room's configuration, with
        // the RoomOpenHelper as its callback, so the delegate above receives create, open and
        // upgrade events.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public InvalidationTracker createInvalidationTracker() {
        // Empty maps: there are no FTS shadow tables and no views to follow, so only the single
        // named table is watched.
        Map<String, String> shadowTablesMap = new HashMap<>(0);
        Map<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, StringDecoder.decode("", ""));
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws when called on the main thread, because the delete below blocks.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // The delete runs inside Room's transaction so it either commits whole or is rolled back
        // in endTransaction.
        try {
            super.beginTransaction();
            _db.execSQL(StringDecoder.decode("", ""));
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends whether the delete worked or not; the cursor is
            // closed at once since only the query's effect is needed.
            _db.query(StringDecoder.decode("", "")).close();
            // The last statement runs only when no outer transaction is still open on this
            // connection.
            if (!_db.inTransaction()) {
                _db.execSQL(StringDecoder.decode("", ""));
            }
        }
    }

    @Override // com.b.w.mobile.ui.crossword.db.WordDatabase
    public WordDao wordDao() {
        WordDao wordDao;
        // Fast path without locking once the DAO exists.
        if (this._wordDao != null) {
            return this._wordDao;
        }
        // Second check under the lock so that racing callers build only one NameDao and all get
        // the same one.
        synchronized (this) {
            if (this._wordDao == null) {
                this._wordDao = new NameDao(this);
            }
            wordDao = this._wordDao;
        }
        return wordDao;
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations exist, so the spec map passed in is ignored.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<>();
        return _autoMigrationSpecs;
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Records that WordDao needs no type converters.
        _typeConvertersMap.put(WordDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }
}
