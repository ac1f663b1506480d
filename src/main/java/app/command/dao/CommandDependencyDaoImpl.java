/*
 * Room DAO for the dependency table. insert runs a CommandDependencyInsertAdapter inside its own
 * transaction. Each query binds its single id argument, or NULL when the id is null, then runs
 * through DBUtil.query on the shared RoomDatabase and reads the cursor. The cursor is closed and
 * the pooled statement released in a finally block. The two boolean queries read the 0/1 value in
 * column 0 of the first row, and the two list queries collect column 0 of every row.
 */
package app.command.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of {@link CommandDependencyDao}.
 */
public final class CommandDependencyDaoImpl implements CommandDependencyDao {

    public final RoomDatabase __roomDatabase;

    public final androidx.room.EntityInsertionAdapter insertionAdapter;

    public CommandDependencyDaoImpl(RoomDatabase __roomDatabase) {
        this.__roomDatabase = __roomDatabase;
        // The adapter compiles the INSERT against this database; passing this links it back to the
        // DAO.
        this.insertionAdapter = new CommandDependencyInsertAdapter(this, __roomDatabase);
    }

    @Override
    public void insert(CommandDependency dependency) {
        // Rejects calls from a suspending transaction context, then opens a transaction so an
        // aborted insert leaves nothing behind.
        this.__roomDatabase.assertNotSuspendingTransaction();
        this.__roomDatabase.beginTransaction();
        try {
            this.insertionAdapter.insert(dependency);
            // Reached only if the adapter did not throw; endTransaction in finally commits when
            // this was set and rolls back otherwise.
            this.__roomDatabase.setTransactionSuccessful();
        } finally {
            this.__roomDatabase.endTransaction();
        }
    }

    @Override
    public boolean hasDependents(String id) {

        final String _sql = "SELECT COUNT(*)>0 FROM commanddependency WHERE prerequisite_id=?";
        // Takes a statement with one argument slot from Room's pool; it must be released, which
        // the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        boolean _result;

        // A null id binds SQL NULL, and prerequisite_id=NULL is never true, so the count is 0 and
        // the method returns false.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }

        __roomDatabase.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(__roomDatabase, _statement, false);

        try {

            // An aggregate with no GROUP BY returns exactly one row holding 0 or 1; the else
            // branch only covers a cursor with no row.
            if (_cursor.moveToFirst()) {
                final Integer _tempResult = _cursor.getInt(0);
                _result = _tempResult != 0;
            } else {
                _result = false;
            }

        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public List<String> getPrerequisiteIds(String id) {

        // Reads the edges that start at this command, giving the ids it waits on.
        final String _sql = "SELECT prerequisite_id FROM commanddependency WHERE command_spec_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        List<String> _result;

        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }

        __roomDatabase.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__roomDatabase, _statement, false);

        try {
            // Pre-sized from the row count. A command with no prerequisites, or a null id, yields
            // an empty list rather than null.
            _result = new ArrayList<>(_cursor.getCount());
            String _item;
            while (_cursor.moveToNext()) {
                _item = _cursor.getString(0);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public List<String> getDependentIds(String id) {

        // The reverse of getPrerequisiteIds: it reads the edges that end at this command, giving
        // the commands that wait on it.
        final String _sql = "SELECT command_spec_id FROM commanddependency WHERE prerequisite_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        List<String> _result;

        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }

        this.__roomDatabase.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__roomDatabase, _statement, false);

        try {
            // No matching edges, including a null id, give an empty list rather than null.
            _result = new ArrayList<>(_cursor.getCount());

            String _item;
            while (_cursor.moveToNext()) {
                _item = _cursor.getString(0);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public boolean areAllPrerequisitesFinished(String id) {

        // Counts this command's prerequisites whose CommandSpec state is not 2, and returns 1 when
        // that count is zero. Example: two prerequisites both in state 2 give count 0 and true;
        // one of them in state 1 gives count 1 and false. A command with no dependency rows also
        // gives true.
        final String _sql = "SELECT COUNT(*)=0 FROM commanddependency WHERE command_spec_id=? "
                + "AND prerequisite_id IN "
                + "(SELECT id FROM CommandSpec WHERE state!=2)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        boolean _result;

        // A null id matches no rows, so the count is 0 and this method returns true, unlike
        // hasDependents, which returns false for null.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }

        __roomDatabase.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__roomDatabase, _statement, false);

        try {
            if (_cursor.moveToFirst()) {
                final Integer _tempResult = _cursor.getInt(0);
                _result = _tempResult != 0;
            } else {
                // Taken only when the cursor has no row, and it answers false, the opposite of the
                // zero-count case.
                _result = false;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }
}
