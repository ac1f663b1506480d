/*
 * Binds a CommandDependency into the prepared INSERT statement that
 * CommandDependencyDaoImpl.insert runs.
 */
package app.command.dao;

import androidx.room.RoomDatabase;

public class CommandDependencyInsertAdapter extends androidx.room.EntityInsertionAdapter<CommandDependency> {

    public final CommandDependencyDaoImpl dependencyDao;

    public CommandDependencyInsertAdapter(CommandDependencyDaoImpl dependencyDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dependencyDao = dependencyDao;
    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, CommandDependency entity) {

        // Slot 1 takes command_spec_id and slot 2 takes prerequisite_id, matching the column order
        // in createQuery. A null field binds SQL NULL.
        String param1 = entity.commandSpecId;
        if (param1 == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, param1);
        }

        String param2 = entity.prerequisiteId;
        if (param2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, param2);
        }
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a duplicate pair throw, and the caller's transaction then rolls back.
        return "INSERT OR ABORT INTO `CommandDependency`(`command_spec_id`,`prerequisite_id`) VALUES (?,?)";
    }
}
