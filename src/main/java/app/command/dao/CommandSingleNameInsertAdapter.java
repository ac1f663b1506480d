/*
 * Binds a CommandSingleName into the INSERT statement that CommandSingleNameDaoImpl.insert runs.
 */
package app.command.dao;

import androidx.room.RoomDatabase;

public class CommandSingleNameInsertAdapter extends androidx.room.EntityInsertionAdapter<CommandSingleName> {

    public final CommandSingleNameDaoImpl dao;

    public CommandSingleNameInsertAdapter(CommandSingleNameDaoImpl dao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = dao;
    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, CommandSingleName entity) {
        // Slot 1 takes name and slot 2 takes command_spec_id, in the column order of createQuery.
        // A null field binds SQL NULL.
        String param1 = entity.name;
        if (param1 == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, param1);
        }

        String param2 = entity.commandSpecId;
        if (param2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, param2);
        }
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a duplicate (name, command_spec_id) pair throw, rather than being ignored
        // or replaced.
        return "INSERT OR ABORT INTO `CommandSingleName`(`name`,`command_spec_id`) VALUES (?,?)";
    }
}
