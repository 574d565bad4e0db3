/*
 * Room database implementation that wires one DAO to a single-table SQLite schema.
 * createOpenHelper builds a SupportSQLiteOpenHelper whose RoomOpenHelper delegate, at schema
 * version 1, creates or drops tables, validates the table's columns and forwards lifecycle events
 * to the registered callbacks. getIdiomDao lazily creates one shared RecordDao. clearAllTables
 * runs one statement inside a transaction, then a query, and then a last statement only when no
 * transaction remains open.
 */
package com.b.w.mobile.ui.crossword.db;

import app.crossword.seed.IdiomDao;
import app.crossword.seed.RecordDao;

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

public final class IdiomDatabase_Impl extends IdiomDatabase {
    /**
     * Read without a lock on the fast path of getIdiomDao; volatile makes a RecordDao stored by
     * one thread visible to other threads.
     */
    public volatile IdiomDao idiomDaoInstance;

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No automatic migrations are declared, so the list is empty.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // IdiomDao is mapped to an empty list, so the DAO needs no type converters.
        HashMap hashMap = new HashMap();
        hashMap.put(IdiomDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public IdiomDao getIdiomDao() {
        IdiomDao idiomDao;
        // Once the instance is set, this returns without taking the lock.
        if (this.idiomDaoInstance != null) {
            return this.idiomDaoInstance;
        }
        synchronized (this) {
            // Checked again under the lock so that two threads which both saw null construct only
            // one RecordDao.
            if (this.idiomDaoInstance == null) {
                this.idiomDaoInstance = new RecordDao(this);
            }
            idiomDao = this.idiomDaoInstance;
        }
        return idiomDao;
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The delegate carries schema version 1, and the two strings after it are the identity
        // hash and legacy hash that Room checks against the hash stored in an existing file.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new androidx.room.RoomOpenHelper(databaseConfiguration, new androidx.room.RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The three statements run in this order only when the database file is first
                // created.
                supportSQLiteDatabase.execSQL(StringDecoder.decode("",
                        ""));
                supportSQLiteDatabase.execSQL(StringDecoder.decode("",
                        ""));
                supportSQLiteDatabase.execSQL(StringDecoder.decode("",
                        ""));
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // A single statement is run before the callbacks are told that a destructive
                // migration took place.
                supportSQLiteDatabase.execSQL(StringDecoder.decode("",
                        ""));
                // mCallbacks is null when no callbacks were registered, and its size is read once
                // before the loop.
                if (IdiomDatabase_Impl.this.mCallbacks != null) {
                    int size = IdiomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) IdiomDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (IdiomDatabase_Impl.this.mCallbacks != null) {
                    int size = IdiomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) IdiomDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mDatabase is assigned before the invalidation tracker is initialised and before
                // the callbacks run, so both see the opened database.
                IdiomDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                IdiomDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (IdiomDatabase_Impl.this.mCallbacks != null) {
                    int size = IdiomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) IdiomDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Room removes FTS sync triggers before migrations run.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Expected columns: all three are not-null; the first has primary-key position 1,
                // the others 0; none has a default; the final 1 marks the columns as coming from
                // the entity.
                HashMap hashMap = new HashMap(3);
                hashMap.put(StringDecoder.decode("",
                        ""), new TableInfo.Column(StringDecoder.decode("",
                        ""), StringDecoder.decode("",
                        ""), true, 1, null, 1));
                hashMap.put(StringDecoder.decode("",
                        ""), new TableInfo.Column(StringDecoder.decode("",
                        ""), StringDecoder.decode("",
                        ""), true, 0, null, 1));
                hashMap.put(StringDecoder.decode("",
                        ""), new TableInfo.Column(StringDecoder.decode("",
                        ""), StringDecoder.decode("",
                        ""), true, 0, null, 1));
                // The expected table has no foreign keys and no indices, so an index present on
                // disk would make validation fail.
                TableInfo tableInfo = new TableInfo(StringDecoder.decode("",
                        ""), hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(supportSQLiteDatabase, StringDecoder.decode("",
                        ""));
                // On a mismatch the message joins the expected and the found TableInfo, and Room
                // treats false as a failed schema check.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("",
                            "") + tableInfo + StringDecoder.decode("",
                            "") + read);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, StringDecoder.decode("",
                ""), StringDecoder.decode("",
                ""))).build());
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: no shadow tables and no views, and only the table named below is
        // observed.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, StringDecoder.decode("",
                ""));
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // assertNotMainThread throws when this is called on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL(StringDecoder.decode("",
                    ""));
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs on success or failure, and it rolls back when
            // setTransactionSuccessful was not reached.
            super.endTransaction();
            writableDatabase.query(StringDecoder.decode("",
                    "")).close();
            // If clearAllTables was called inside an outer transaction, that transaction is still
            // open here, so this statement is skipped.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL(StringDecoder.decode("",
                        ""));
            }
        }
    }
}
