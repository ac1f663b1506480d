package app.command.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import d.B.Q;

/**
 * The implementation of {@link CommandSingleNameDao}.
 */
public final class CommandSingleNameDaoImpl implements CommandSingleNameDao {

    public final RoomDatabase database;
    public final d.B.j_2 insertionAdapter;

    public CommandSingleNameDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new CommandSingleNameInsertAdapter(this, database);
    }

    @Override
    public void insert(CommandSingleName singleName) {
        this.database.b();
        // The insert runs in its own transaction and is committed only after it succeeds.
        this.database.c();
        try {
            this.insertionAdapter.a(singleName);
            this.database.r();
        } finally {
            this.database.g();
        }
    }

    @Override
    public boolean hasNoSingleNames(String id) {

        final String sql = "SELECT COUNT(*)=0 FROM CommandSingleName WHERE command_spec_id =?";
        final Q statement = Q.a(sql, 1);
        boolean result;

        if (id == null) {
            statement.b(1);
        } else {
            statement.a(1, id);
        }

        // A null id is bound as SQL NULL, which matches no row, so the query reports true.
        database.b();
        Cursor cursor = d.B.c.c_2.a(database, statement, false);
        try {

            if (cursor.moveToFirst()) {
                final Integer data = cursor.getInt(0);
                // The query gives 1 when no rows match, so non-zero means the command has no
                // names.
                result = data != 0;
            } else {
                result = false;
            }

        } finally {
            cursor.close();
            statement.d();
        }
        return result;
    }
}
