/*
 * Gives typed DAOs one shared SQLite layer. Subclasses supply the table name and the mapping
 * between an entity and a row (toValues, parseRow). Every read or write method here opens a
 * database from the helper and runs a single statement inside a transaction, marking it successful
 * on success. A finally block then ends the transaction and closes the database. Exceptions are
 * caught rather than thrown, so callers get an empty list or 0 instead. Reads all go through
 * queryRows, and queryAll, query and the subclasses' finders only narrow its arguments.
 */
package app.cache.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<T> {

    public static final String TAG = "d";

    /**
     * The helper is the only source of database handles: openWritable and openReadable ask it each
     * time, and the methods below close what they receive.
     */
    public SQLiteOpenHelper helper;

    public BaseDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public abstract String tableName();

    public abstract ContentValues toValues(T t);

    public abstract T parseRow(Cursor cursor);

    public final SQLiteDatabase openWritable() {
        return helper.getWritableDatabase();
    }

    public final SQLiteDatabase openReadable() {
        return helper.getReadableDatabase();
    }

    /**
     * Either argument may be null, and a cursor or database that is already closed is skipped, so
     * repeated calls are harmless.
     */
    public final void closeQuietly(SQLiteDatabase db, Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * Counts through the "_id" column, so the table must have that column; COUNT of a column skips
     * rows where it is NULL.
     */
    public int countRows() {
        String column = "_id";
        return countColumn(column);
    }

    public int countColumn(String column) {
        // The column name is spliced into the SQL text, not bound as an argument, so it must name
        // a real column of tableName().
        String sql = "SELECT COUNT(" + column + ") FROM " + tableName();
        int returnVal = 0;
        SQLiteDatabase db = openReadable();
        Cursor cursor = null;
        try {
            db.beginTransaction();
            cursor = db.rawQuery(sql, null);
            // COUNT returns exactly one row, so one moveToNext reaches the result.
            if (cursor.moveToNext()) {
                returnVal = cursor.getInt(0);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The finally block still ends the transaction and closes the cursor and database
            // before this 0 is returned.
            return 0;
        } finally {
            db.endTransaction();
            closeQuietly(db, cursor);
        }
        return returnVal;
    }

    public List<T> queryAll() {
        return query(null, null);
    }

    public List<T> query(String selection, String[] selectionArgs) {
        return queryRows(null, selection, selectionArgs, null, null, null, null);
    }

    /**
     * All seven arguments go straight to SQLiteDatabase.query, and a null drops that clause; for
     * example, a null selection returns every row.
     */
    public List<T> queryRows(String[] columns, String selection, String[] selectionArgs,
                             String groupBy, String having, String orderBy, String limit) {
        SQLiteDatabase db = openReadable();
        Cursor cursor = null;
        List<T> objs = new ArrayList<>();
        try {
            db.beginTransaction();
            cursor = db.query(tableName(),
                    columns,
                    selection,
                    selectionArgs,
                    groupBy,
                    having,
                    orderBy,
                    limit);
            // Each row is mapped by the subclass's parseRow, and the loop stops when the cursor is
            // exhausted or closed.
            while (!cursor.isClosed() && cursor.moveToNext()) {
                objs.add(parseRow(cursor));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Rows already added before the failure stay in the list and are returned.
            Log.e(TAG, e.getMessage());
        } finally {
            db.endTransaction();
            closeQuietly(db, cursor);
        }
        return objs;
    }

    public long insertRow(T t) {
        SQLiteDatabase db = openWritable();
        try {
            long id;
            db.beginTransaction();
            ContentValues values = toValues(t);
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails without
            // throwing; a thrown exception yields 0 instead.
            id = db.insert(tableName(), null, values);
            db.setTransactionSuccessful();
            return id;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return 0;
        } finally {
            db.endTransaction();
            closeQuietly(db, null);
        }
    }

    /**
     * A null where removes every row, as deleteAll does; the result is the number of rows deleted,
     * or 0 on an exception.
     */
    public int deleteRows(String where, String[] whereArgs) {
        SQLiteDatabase db = openWritable();
        try {
            db.beginTransaction();
            int id = db.delete(tableName(), where, whereArgs);
            db.setTransactionSuccessful();
            return id;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return 0;
        } finally {
            db.endTransaction();
            closeQuietly(db, null);
        }
    }

    public int deleteAll() {
        return deleteRows(null, null);
    }


    /**
     * Writes every column that toValues builds for t into each row matching where, and returns the
     * number of rows changed.
     */
    public int updateRows(T t, String where, String[] whereArgs) {
        SQLiteDatabase db = openWritable();
        try {
            db.beginTransaction();
            ContentValues values = toValues(t);
            int result = db.update(tableName(), values, where, whereArgs);
            db.setTransactionSuccessful();
            return result;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return 0;
        } finally {
            db.endTransaction();
            closeQuietly(db, null);
        }
    }

    public long replaceRow(T t) {
        SQLiteDatabase db = openWritable();
        try {
            db.beginTransaction();
            ContentValues values = toValues(t);
            // replace inserts the row or, on a unique-constraint clash, swaps out the old row; it
            // returns the row id, or -1 on failure.
            long result = db.replace(tableName(), null, values);
            db.setTransactionSuccessful();
            return result;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return 0;
        } finally {
            db.endTransaction();
            closeQuietly(db, null);
        }
    }
}
