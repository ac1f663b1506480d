/*
 * Callable that runs a prepared RoomSQLiteQuery against the database of a CommandSpecDaoImpl. It
 * turns each result row into a CommandSpec.CommandRow, decoding state and output through
 * CommandConverters. call closes only the cursor and leaves the query untouched, so the same
 * callable can run again. The query is released only in finalize.
 */
package app.command.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads the command rows selected by a query.
 */
public class CommandRowsCallable implements Callable<List<CommandSpec.CommandRow>> {

    public final CommandSpecDaoImpl dao;

    public final RoomSQLiteQuery query;

    public CommandRowsCallable(CommandSpecDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public void finalize() {
        // Returns the pooled statement once the callable is finalized; call must not run after
        // this.
        this.query.release();
    }

    @Override
    public List<CommandSpec.CommandRow> call() throws Exception {

        final Cursor cursor = androidx.room.util.DBUtil.query(CommandSpecDaoImpl.getDatabase(dao), query, false);
        try {
            // Columns are found by name, so the query must select id, state, output and
            // command_class_name in any order. getColumnIndexOrThrow throws if one of them is
            // missing.
            final int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int stateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "state");
            final int outputIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "output");
            final int classNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "command_class_name");
            final List<CommandSpec.CommandRow> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final CommandSpec.CommandRow row = new CommandSpec.CommandRow();
                row.id = cursor.getString(idIndex);
                // State is stored as an integer and output as text; both are decoded back to
                // objects here.
                row.state = CommandConverters.intToState(cursor.getInt(stateIndex));
                row.output = CommandConverters.parseResult(cursor.getString(outputIndex));
                row.commandClassName = cursor.getString(classNameIndex);
                result.add(row);
            }
            return result;
        } finally {
            cursor.close();
        }
    }

}
