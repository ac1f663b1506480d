/*
 * Shared Room statement that sets end_exe_time for one command. Slot 1 takes the time and slot 2
 * the id, the reverse of the DAO method's parameter order.
 */
package app.command.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public class CommandSpecEndTimeUpdateAdapter extends SharedSQLiteStatement {

    public final CommandSpecDaoImpl dao;

    public CommandSpecEndTimeUpdateAdapter(CommandSpecDaoImpl dao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "UPDATE commandspec SET end_exe_time=? WHERE id=?";
    }
}
