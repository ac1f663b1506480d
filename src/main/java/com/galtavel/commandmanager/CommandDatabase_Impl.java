package com.galtavel.commandmanager;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import gaia.command.CommandDatabaseCallback;
import app.command.dao.CommandDependencyDao;
import app.command.dao.CommandDependencyDaoImpl;
import app.command.dao.CommandSingleNameDao;
import app.command.dao.CommandSingleNameDaoImpl;
import app.command.dao.CommandSpecDao;
import app.command.dao.CommandSpecDaoImpl;
import app.command.dao.CommandTagDao;
import app.command.dao.CommandTagDaoImpl;

import java.util.HashMap;
import java.util.Set;

/**
 * Each DAO is created lazily once, using double-checked locking on this; the fields are volatile
 * so the unlocked first read sees a fully built instance.
 */
public final class CommandDatabase_Impl extends CommandDatabase {
  public volatile CommandSpecDao p;

  public volatile CommandDependencyDao q;

  public volatile CommandTagDao r;

  public volatile CommandSingleNameDao s;

  @Override
  public CommandDependencyDao commandDao() {
    if (q != null) {
      return q;
    } else {
      synchronized(this) {
        if(q == null) {
          q = new CommandDependencyDaoImpl(this);
        }
        return q;
      }
    }
  }

  @Override
  public CommandTagDao tagDao() {
    if (r != null) {
      return r;
    } else {
      synchronized(this) {
        if(r == null) {
          r = new CommandTagDaoImpl(this);
        }
        return r;
      }
    }
  }

  @Override
  public CommandSpecDao specDao() {
    if (p != null) {
      return p;
    } else {
      synchronized(this) {
        if(p == null) {
          p = new CommandSpecDaoImpl(this);
        }
        return p;
      }
    }
  }

  @Override
  public CommandSingleNameDao singleNameDao() {
    if (s != null) {
      return s;
    } else {
      synchronized(this) {
        if(s == null) {
          s = new CommandSingleNameDaoImpl(this);
        }
        return s;
      }
    }
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two hash strings are compared by RoomOpenHelper against the stored schema identity, so
    // they must change together with the entities.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new CommandDatabaseCallback(this, 1), "c7a67eca0fe8181eb0a5a7c050151fed", "bf606015f525fbac3a6a3ca4107d4583");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build());
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CommandSpec","CommandDependency","CommandTag","CommandSingleName");
  }

  /**
   * Empties all four tables. Before Lollipop foreign keys are switched off around the transaction;
   * from Lollipop on they are deferred to commit.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `CommandSpec`");
      _db.execSQL("DELETE FROM `CommandDependency`");
      _db.execSQL("DELETE FROM `CommandTag`");
      _db.execSQL("DELETE FROM `CommandSingleName`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction even when a delete throws, then checkpoints the WAL
      // and vacuums only when no transaction is still open.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Room's open steps, for CommandDatabaseCallback (a delegate outside this package).
  public static java.util.List<androidx.room.RoomDatabase.Callback> createCallbacksOrNull(CommandDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static java.util.List<androidx.room.RoomDatabase.Callback> createCallbacksToCount(CommandDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static java.util.List<androidx.room.RoomDatabase.Callback> createCallbacksToRun(CommandDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static java.util.List<androidx.room.RoomDatabase.Callback> openCallbacksOrNull(CommandDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static java.util.List<androidx.room.RoomDatabase.Callback> openCallbacksToCount(CommandDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static java.util.List<androidx.room.RoomDatabase.Callback> openCallbacksToRun(CommandDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static void prepareOpen(CommandDatabase_Impl db, SupportSQLiteDatabase sqLiteDatabase) {
    db.mDatabase = sqLiteDatabase;
  }

  public static void finishOpen(CommandDatabase_Impl db, SupportSQLiteDatabase sqLiteDatabase) {
    db.internalInitInvalidationTracker(sqLiteDatabase);
  }
}
