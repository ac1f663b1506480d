/*
 * Room DAO for command names. insert runs the CommandSingleNameInsertAdapter inside its own
 * transaction. hasNoSingleNames counts the names for one command id with a pooled one-argument
 * statement, and it releases that statement and closes its cursor in finally.
 */
package app.command.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.RoomSQLiteQuery;

/**
 * The implementation of {@link CommandSingleNameDao}.
 */
public final class CommandSingleNameDaoImpl implements CommandSingleNameDao {

    public final RoomDatabase database;
    public final androidx.room.EntityInsertionAdapter insertionAdapter;

    public CommandSingleNameDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new CommandSingleNameInsertAdapter(this, database);
    }

    @Override
    public void insert(CommandSingleName singleName) {
        // The transaction is marked successful only if the adapter's insert did not throw;
        // endTransaction otherwise rolls it back.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(singleName);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public boolean hasNoSingleNames(String id) {

        final String sql = "SELECT COUNT(*)=0 FROM CommandSingleName WHERE command_spec_id =?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        boolean result;

        // A null id matches no rows, so the count is 0 and the method returns true.
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }

        database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false);
        try {

            if (cursor.moveToFirst()) {
                final Integer data = cursor.getInt(0);
                // The query yields 1 when the command has no names. For example, zero name rows
                // give 1 and true, and two name rows give 0 and false.
                result = data != 0;
            } else {
                // An empty cursor answers false, the same result as when names exist.
                result = false;
            }

        } finally {
            cursor.close();
            statement.release();
        }
        return result;
    }
}
