/*
 * Static helper that lets callers close a cursor in a finally block without their own null or
 * closed checks.
 */
package app.storage2;

import android.database.Cursor;

/**
 * Closes a cursor that may be null or already closed.
 */
public final class CursorUtil {

    private CursorUtil() {
    }

    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
