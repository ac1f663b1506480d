/*
 * SQLiteOpenHelper for cache.db. onCreate makes cache_table with an autoincrement id, a unique
 * key, localExpire and a data blob. Any version upgrade drops the table and recreates it,
 * discarding every cached row.
 */
package app.cache.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util3.AppEnv;

/**
 * Opens the cache database of the application context, which holds cache_table: one row per cache
 * key with the time it was stored and the serialized data.
 */
public class CacheHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "cache.db";
    public static final int DB_VERSION = 1;
    public static final String TABLE_CACHE = "cache_table";

    public CacheHelper() {
        super(AppEnv.getContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE constraint makes a second plain insert with an existing key fail, so one row
        // per key holds only if writers replace rather than insert.
        db.execSQL("CREATE TABLE " + TABLE_CACHE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "key VARCHAR UNIQUE, "
                + "localExpire INTEGER, "
                + "data BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CACHE);
        onCreate(db);
    }
}
