/*
 * Shared Room statement holding the delete-by-id SQL for CommandSpec; callers bind the command id
 * into slot 1 and then execute it.
 */
package app.command.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public class CommandSpecDeleteAdapter extends SharedSQLiteStatement {

    public final CommandSpecDaoImpl dao;

    public CommandSpecDeleteAdapter(CommandSpecDaoImpl dao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM CommandSpec WHERE id=?";
    }
}
