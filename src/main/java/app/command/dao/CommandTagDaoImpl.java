/*
 * Implements CommandTagDao. The insert goes through a shared insertion adapter inside a
 * transaction. Each lookup acquires a pooled query, binds its single argument, and collects the
 * first column of every row. The cursor is closed and the query released in finally, even when
 * reading fails.
 */
package app.command.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

public final class CommandTagDaoImpl implements CommandTagDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;

    public CommandTagDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new CommandTagInsertionAdapter(this, roomDatabase);
    }

    /**
     * A duplicate (tag, command_spec_id) pair makes the INSERT OR ABORT throw.
     * setTransactionSuccessful is then skipped, so endTransaction rolls back.
     */
    @Override
    public void insert(CommandTag commandTag) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(commandTag);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * A null tag binds NULL, which matches no row, so the result is an empty list rather than
     * null.
     */
    @Override
    public List<String> getCommandSpecIdsByTag(String tag) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT command_spec_id FROM commandtag WHERE tag=?", 1);
        if (tag == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, tag);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Only command_spec_id is selected, so it is read from column 0.
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * The result holds tag strings for one command id; an unknown or null id gives an empty list.
     */
    @Override
    public List<String> getTagsByCommandSpecId(String id) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM commandtag WHERE command_spec_id=?", 1);
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
