package com.galtavel.commandmanager;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import gaia.command.ResetStateCallback;
import app.command.dao.CommandConverters;
import app.command.dao.CommandDependency;
import app.command.dao.CommandDependencyDao;
import app.command.dao.CommandSingleName;
import app.command.dao.CommandSingleNameDao;
import app.command.dao.CommandSpec;
import app.command.dao.CommandSpecDao;
import app.command.dao.CommandTag;
import app.command.dao.CommandTagDao;

@Database(entities = {CommandSpec.class, CommandDependency.class, CommandTag.class, CommandSingleName.class}, version = 1)
@TypeConverters({CommandConverters.class})
public abstract class CommandDatabase extends RoomDatabase {

    public static final String DATABASE_NAME = "com.galtavel.command.db";

    // useInMemory gives a database that is lost with the process; otherwise it uses the file
    // DATABASE_NAME. Both paths add ResetStateCallback.
    public static CommandDatabase create(Context context, boolean useInMemory) {

        RoomDatabase.Builder<CommandDatabase> builder;
        if (useInMemory) {
            // 内存数据库
            builder = Room.a(context, CommandDatabase.class).a();
        } else {
            builder = Room.a(context, CommandDatabase.class, DATABASE_NAME);
        }
        return builder.a(createCallback()).d().b();
    }

    public static RoomDatabase.Callback createCallback() {
        return new ResetStateCallback();
    }

    // Sets rows in states 1, 6 and 7 back to 0. If these are State ordinals, that means RUNNING,
    // COMING_WORK and IN_WORK become ENQUEUED, so reordering State changes which rows this resets.
    public static final String RESET_STUCK_STATE_SQL = "UPDATE CommandSpec SET state=0" + " WHERE state IN (1, 6, 7)";

    // The names of these DAO getters do not match their return types; callers must go by the type.
    public abstract CommandDependencyDao commandDao();

    public abstract CommandSingleNameDao tagDao();

    public abstract CommandSpecDao specDao();

    public abstract CommandTagDao singleNameDao();
}
