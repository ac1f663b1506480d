/*
 * Creates the download database on first open, with one table whose columns match the keys that
 * DownloadTask writes and reads. SQLiteOpenHelper opens the file lazily: onCreate runs the first
 * time a readable or writable database is requested and the file does not yet exist.
 */
package app.download;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util3.AppEnv;

/**
 * Opens the download database of the application context, which holds download_table: one row
 * per download task (DownloadDao), keyed by its task key, with its file, folder, address and state.
 */
public class DownloadHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "download.db";
    public static final int DB_VERSION = 1;
    public static final String TABLE_DOWNLOAD = "download_table";

    public DownloadHelper() {
        super(AppEnv.getContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because taskKey is UNIQUE, SQLite refuses a second row with the same non-null key.
        // SQLite fills in _id itself.
        db.execSQL("CREATE TABLE " + TABLE_DOWNLOAD + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "taskKey VARCHAR UNIQUE, "
                + "fileName VARCHAR, "
                + "folder VARCHAR, "
                + "url VARCHAR, "
                + "state INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any change of version drops every stored row and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOAD);
        onCreate(db);
    }
}
