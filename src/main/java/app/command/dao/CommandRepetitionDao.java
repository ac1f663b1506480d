/*
 * Runs one hand-built Room query that counts other unfinished specs with the same command class as
 * the given spec. The query is taken from Room's statement pool, bound, run on the calling thread,
 * and then closed and released in finally.
 */
package app.command.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

/**
 * Tells whether a command is repeated: whether another unfinished spec (not succeeded, failed or
 * cancelled) runs the same command class. The dispatcher sends such a spec to plain one-time work,
 * so that the copies run side by side instead of replacing each other's unique work.
 */
public class CommandRepetitionDao {

    private final RoomDatabase database;

    public CommandRepetitionDao(RoomDatabase database) {
        this.database = database;
    }

    public boolean isRepeated(String id) {
        // Both placeholders take the same id: one leaves the spec itself out, the other finds its
        // class. If no spec has that id, the subquery gives NULL, nothing equals NULL, the count
        // is 0, and the result is false.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*)>0 FROM CommandSpec WHERE state NOT IN (2, 3, 5) AND id!=?"
                + " AND command_class_name=(SELECT command_class_name FROM CommandSpec WHERE id=?)", 2);
        statement.bindString(1, id);
        statement.bindString(2, id);
        // Throws when called inside a suspending Room transaction, the same check Room's own DAOs
        // make.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false);
        try {
            // COUNT(*)>0 is 0 or 1 in SQLite; an empty cursor also gives false.
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
