/*
 * Runs a bound Room query for the command rows carrying one tag and builds a
 * CommandSpec.CommandRow for each row. observeRowsByTag binds the statement once and passes this
 * callable to the invalidation tracker. The tracker reruns call() after each change to commandspec
 * or commandtag, so the statement is reused across runs and stays owned by this object.
 */
package app.command.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CommandSpecByTagQuery implements Callable<List<CommandSpec.CommandRow>> {
    public final RoomSQLiteQuery _statement;
    public final CommandSpecDaoImpl dao;

    public CommandSpecByTagQuery(CommandSpecDaoImpl commandSpecDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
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
        // Only the cursor is per-run and is closed in finally; the statement is kept for the next
        // invalidation. No matching rows yields an empty list.
        Cursor cursor = DBUtil.query(CommandSpecDaoImpl.getDatabase(this.dao), this._statement, false);
        ArrayList arrayList;
        try {
            // The indexes are resolved once per run by column name, so a missing column throws
            // before the loop.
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
