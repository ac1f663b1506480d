/*
 * Implements ImDatabase's DAO accessor and the RoomDatabase hooks: it builds the open helper, an
 * invalidation tracker over both tables, and a DAO created on first use. Static accessors give
 * ImDatabaseCallback, which sits in another package, RoomDatabase's protected callback list, the
 * database handle and the tracker setup, so it can drive creation and opening.
 */
package com.obronix.common.newimcomponent.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.chat.db.ChatDao;
import app.chat.db.ChatMessageDaoImpl;
import app.chat.db.ImDatabaseCallback;

public class ImDatabase_Impl extends ImDatabase {
    /**
     * Volatile so the unsynchronized first read in getChatMsgDao sees a fully built DAO that
     * another thread published.
     */
    public volatile ChatDao _chatDao;


    @Override
    public ChatDao getChatMsgDao() {
        if (_chatDao != null) {
            return _chatDao;
        } else {
            // Double-checked locking: the second null test under the lock keeps two racing threads
            // from each creating a DAO.
            synchronized(this) {
                if(_chatDao == null) {
                    _chatDao = new ChatMessageDaoImpl(ImDatabase_Impl.this);
                }
                return _chatDao;
            }
        }
    }



    @Override
    public void clearAllTables() {
        // Room throws here when this is called on the main thread, since the deletes and VACUUM
        // block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Both tables are emptied in one transaction, so either both deletes commit or neither
            // does.
            _db.execSQL("DELETE FROM `conversations`");
            _db.execSQL("DELETE FROM `chat_messages`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpointing the write-ahead log copies committed pages into the main file before
            // VACUUM compacts it; the returned cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller holds
            // an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // These names must match the entities' tableName values for change notifications to reach
        // observers.
        return new InvalidationTracker(this, "conversations","chat_messages");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The callback gets this database and schema version 1, matching the @Database annotation.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new ImDatabaseCallback(this,1),
                "ffd1eab6bcd8c568f7d272d667569ca8","7a2b40717f92349f91eea429865c7b27");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Accessors of RoomDatabase's protected members for ImDatabaseCallback (another package).
    public static java.util.List<Callback> getCallbacksForCreateCheck(ImDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static java.util.List<Callback> getCallbacksForCreateCount(ImDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static java.util.List<Callback> getCallbacksForCreateNotify(ImDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static java.util.List<Callback> getCallbacksForOpenCheck(ImDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static java.util.List<Callback> getCallbacksForOpenCount(ImDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static java.util.List<Callback> getCallbacksForOpenNotify(ImDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static void setDatabase(ImDatabase_Impl db, SupportSQLiteDatabase database) {
        db.mDatabase = database;
    }

    /**
     * Starts the invalidation tracker on the given database so that changes to the tracked tables
     * are observed.
     */
    public static void initDatabase(ImDatabase_Impl db, SupportSQLiteDatabase database) {
        db.internalInitInvalidationTracker(database);
    }
}
