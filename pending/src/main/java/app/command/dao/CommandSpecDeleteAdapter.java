package app.command.dao;

import androidx.room.RoomDatabase;

import d.B.ia;

public class CommandSpecDeleteAdapter extends ia {

    public final CommandSpecDaoImpl dao;

    public CommandSpecDeleteAdapter(CommandSpecDaoImpl dao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = dao;
    }

    @Override
    public String c() {
        // The id is bound to the single placeholder.
        return "DELETE FROM CommandSpec WHERE id=?";
    }
}
