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
import app.command.dao.CommandRepetitionDao;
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
            builder = Room.inMemoryDatabaseBuilder(context, CommandDatabase.class).allowMainThreadQueries();
        } else {
            builder = Room.databaseBuilder(context, CommandDatabase.class, DATABASE_NAME);
        }
        return builder.addCallback(createCallback()).fallbackToDestructiveMigration().build();
    }

    public static RoomDatabase.Callback createCallback() {
        return new ResetStateCallback();
    }

    // Sets rows in states 1, 6 and 7 (CommandConverters' numbers: RUNNING, COMING_WORK and IN_WORK)
    // back to 0 (ENQUEUED).
    public static final String RESET_STUCK_STATE_SQL = "UPDATE CommandSpec SET state=0" + " WHERE state IN (1, 6, 7)";

    public abstract CommandDependencyDao commandDao();

    public abstract CommandTagDao tagDao();

    public abstract CommandSpecDao specDao();

    public abstract CommandSingleNameDao singleNameDao();

    public CommandSpecDao commandSpecDao() {
        return specDao();
    }

    public CommandDependencyDao commandDependencyDao() {
        return commandDao();
    }

    public CommandRepetitionDao commandRepetitionDao() {
        return new CommandRepetitionDao(this);
    }
}
