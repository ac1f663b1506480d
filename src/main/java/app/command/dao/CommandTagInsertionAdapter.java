/*
 * Gives Room's EntityInsertionAdapter the insert statement for CommandTag rows and binds each
 * tag's fields to it. The tag goes to parameter 1 and commandSpecId to parameter 2, matching the
 * column order in createQuery.
 */
package app.command.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public class CommandTagInsertionAdapter extends EntityInsertionAdapter<CommandTag> {
    public final CommandTagDaoImpl dao;

    public CommandTagInsertionAdapter(CommandTagDaoImpl commandTagDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = commandTagDaoImpl;
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a duplicate primary key fail the statement instead of replacing or
        // skipping the existing row.
        return "INSERT OR ABORT INTO `CommandTag`(`tag`,`command_spec_id`) VALUES (?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, CommandTag commandTag) {
        if (commandTag.tag == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, commandTag.tag);
        }
        if (commandTag.commandSpecId == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, commandTag.commandSpecId);
        }
    }
}
