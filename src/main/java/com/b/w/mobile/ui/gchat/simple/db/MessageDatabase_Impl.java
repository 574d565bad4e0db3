/*
 * Implements the Room database for a single DAO, building the open helper that creates, drops and
 * validates the schema at version 1 and tracks changes to one table. Room calls createOpenHelper;
 * its delegate runs createAllTables and then the onCreate callbacks when the file is first made.
 * It checks the stored table against the expected columns in onValidateSchema, and onOpen stores
 * the database and starts the invalidation tracker. messageDao() shares one lazily built DAO
 * across threads, and clearAllTables empties the data from a worker thread.
 */
package com.b.w.mobile.ui.gchat.simple.db;

import app.dao.MessageDao;
import app.dao.ItemDaoImpl;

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

public final class MessageDatabase_Impl extends MessageDatabase {
    /**
     * Volatile so the unlocked read in messageDao() sees a fully built DAO; it stays null until
     * the first call.
     */
    public volatile MessageDao messageDao;

    public MessageDatabase_Impl() {
    }

    // Lazily creates the DAO using double-checked locking.
    @Override
    public MessageDao messageDao() {
        MessageDao messageDao;
        // Fast path: once the DAO exists, no lock is taken.
        if (this.messageDao != null) {
            return this.messageDao;
        }
        synchronized (this) {
            // Checked again under the lock because another thread may have built the DAO after the
            // first check; without it two ItemDaoImpl instances could exist.
            if (this.messageDao == null) {
                this.messageDao = new ItemDaoImpl(this);
            }
            // Copied to a local so the return does not read the volatile field again.
            messageDao = this.messageDao;
        }
        return messageDao;
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Room's check throws if this runs on the main thread, unless main-thread queries were
        // allowed in the builder.
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            // setTransactionSuccessful is reached only if execSQL does not throw, so a failed
            // statement is rolled back by endTransaction.
            beginTransaction();
            writableDatabase.execSQL(StringDecoder.decode("", ""));
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs in finally, after the transaction ends, whether or not the statement succeeded;
            // the returned cursor is closed at once.
            writableDatabase.query(StringDecoder.decode("", "")).close();
            // Skipped while an outer transaction is still open, for example when clearAllTables is
            // called inside another transaction.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL(StringDecoder.decode("", ""));
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // Empty shadow-table and view maps; the one name in the array is the only table whose
        // changes notify observers.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), new String[]{StringDecoder.decode("", "")});
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Delegate(1) fixes the schema version at 1; the two decoded strings passed last are the
        // identity hashes Room compares with those stored in the file.
        RoomOpenHelper build = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // These three statements run only when the database file is first created.
                supportSQLiteDatabase.execSQL(StringDecoder.decode("", ""));
                supportSQLiteDatabase.execSQL(StringDecoder.decode("", ""));
                supportSQLiteDatabase.execSQL(StringDecoder.decode("", ""));
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The drop runs before callbacks get onDestructiveMigration; mCallbacks is null
                // when no callbacks were registered.
                supportSQLiteDatabase.execSQL(StringDecoder.decode("", ""));
                if (MessageDatabase_Impl.this.mCallbacks != null) {
                    int size = MessageDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) MessageDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (MessageDatabase_Impl.this.mCallbacks != null) {
                    int size = MessageDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) MessageDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Stored before the tracker starts and before onOpen callbacks run, so both
                // already see the open database.
                MessageDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                MessageDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (MessageDatabase_Impl.this.mCallbacks != null) {
                    int size = MessageDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) MessageDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Migrations start only after FTS sync triggers are removed.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            // Nothing happens after migration.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Capacity 7 matches the seven expected columns; only the first has primary-key
                // position 1, the rest 0, and none is declared not-null.
                HashMap hashMap = new HashMap(7);
                hashMap.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 1, null, 1));
                hashMap.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, 1));
                hashMap.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, 1));
                hashMap.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, 1));
                hashMap.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, 1));
                hashMap.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, 1));
                hashMap.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, 1));
                // The expected table has no foreign keys and no indices.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo = new TableInfo(StringDecoder.decode("", ""), hashMap, hashSet, hashSet2);
                TableInfo read = TableInfo.read(supportSQLiteDatabase, StringDecoder.decode("", ""));
                // Compares the expected layout with the one read from the file; on a mismatch the
                // message joins expected and found, and Room reports it as a failure when opening.
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("", "") + tableInfo + StringDecoder.decode("", "") + read);
            }
        }, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // The context and file name come from the configuration, and its factory builds the real
        // helper around this callback.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context);
        builder.name(databaseConfiguration.name).callback(build);
        return databaseConfiguration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No automatic migrations are provided.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are required.
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // MessageDao is registered with an empty list, so it needs no type converters.
        HashMap hashMap = new HashMap();
        hashMap.put(MessageDao.class, Collections.emptyList());
        return hashMap;
    }
}
