/*
 * Runs a bound Room query for the command rows linked to one name and turns each result row into a
 * CommandSpec.CommandRow. The DAO's observeRowsByName binds the query and hands this callable to
 * Room's invalidation tracker. The tracker calls call() again whenever a watched table changes.
 * The same statement therefore runs many times and must stay bound until it is released.
 */
package app.command.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CommandSpecByNameQuery implements Callable<List<CommandSpec.CommandRow>> {
    public final RoomSQLiteQuery _statement;
    public final CommandSpecDaoImpl dao;

    public CommandSpecByNameQuery(CommandSpecDaoImpl commandSpecDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = commandSpecDaoImpl;
        this._statement = roomSQLiteQuery;
    }

    // The query is released only when this callable is collected.
    @Override
    public void finalize() {
        this._statement.release();
    }

    @Override
    public List<CommandSpec.CommandRow> call() throws Exception {
        // Each run opens a new cursor and closes it in finally, but leaves the statement alone so
        // that later runs can reuse it. An empty result gives an empty list, never null.
        Cursor cursor = DBUtil.query(CommandSpecDaoImpl.getDatabase(this.dao), this._statement, false);
        ArrayList arrayList;
        try {
            // Columns are looked up by name before any row is read, so a column missing from the
            // SELECT throws at once.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            int outputIndex = CursorUtil.getColumnIndexOrThrow(cursor, "output");
            int commandClassNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "command_class_name");
            arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                CommandSpec.CommandRow commandRow = new CommandSpec.CommandRow();
                commandRow.id = cursor.getString(idIndex);
                commandRow.commandClassName = cursor.getString(commandClassNameIndex);
                commandRow.state = CommandConverters.intToState(cursor.getInt(stateIndex));
                commandRow.output = CommandConverters.parseResult(cursor.getString(outputIndex));
                arrayList.add(commandRow);
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }
}
