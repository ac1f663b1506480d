/*
 * Maps a cache entry to and from a database row. getContentValues turns an entry into column
 * values for a write, and parseCursorToBean reads the current row back. data passes through Java
 * serialization in both directions. The table must use the KEY, LOCAL_EXPIRE and DATA names.
 */
package com.quavatro.ingkee.network.cache;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * One cached response in cache_table: the cache key, the time it was stored and the data, which is
 * kept as the Java-serialized form of a Serializable object.
 */
public class CacheEntity<T> {

    /**
     * These column names are shared by the write and the read, so both sides agree.
     */
    public static final String KEY = "key";
    public static final String LOCAL_EXPIRE = "localExpire";
    public static final String DATA = "data";

    public String key;

    /** Time in milliseconds when the entry was stored. */
    public long localExpire;

    public T data;

    public static <T> ContentValues getContentValues(CacheEntity<T> cacheEntity) {
        ContentValues values = new ContentValues();
        values.put(KEY, cacheEntity.key);
        values.put(LOCAL_EXPIRE, cacheEntity.localExpire);
        // data is stored as a blob. A null value, or one that fails to serialize, becomes a null
        // column.
        values.put(DATA, toBytes(cacheEntity.data));
        return values;
    }

    /**
     * Reads the row at the cursor's position; data that cannot be read back comes out as null.
     */
    @SuppressWarnings("unchecked")
    public static <T> CacheEntity<T> parseCursorToBean(Cursor cursor) {
        CacheEntity<T> cacheEntity = new CacheEntity<>();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, unlike
        // the quiet null for unreadable data.
        cacheEntity.key = cursor.getString(cursor.getColumnIndexOrThrow(KEY));
        cacheEntity.localExpire = cursor.getLong(cursor.getColumnIndexOrThrow(LOCAL_EXPIRE));
        // The cast is unchecked, so a stored object of another type fails only where data is later
        // used as T.
        cacheEntity.data = (T) toObject(cursor.getBlob(cursor.getColumnIndexOrThrow(DATA)));
        return cacheEntity;
    }

    private static byte[] toBytes(Object object) {
        if (object == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the stream, which flushes its buffer into the array before
        // toByteArray reads it.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (IOException e) {
            return null;
        }
        return bytes.toByteArray();
    }

    private static Object toObject(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
