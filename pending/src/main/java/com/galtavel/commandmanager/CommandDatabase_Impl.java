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
  public CommandSingleNameDao tagDao() {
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
  public CommandTagDao singleNameDao() {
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
  public SupportSQLiteOpenHelper a(DatabaseConfiguration configuration) {
    // The two hash strings are compared by RoomOpenHelper against the stored schema identity, so
    // they must change together with the entities.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new CommandDatabaseCallback(this, 1), "c7a67eca0fe8181eb0a5a7c050151fed", "bf606015f525fbac3a6a3ca4107d4583");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.a(configuration.b);
    _sqliteConfigBuilder.a(configuration.c);
    _sqliteConfigBuilder.a(_openCallback);
    final SupportSQLiteOpenHelper _helper = configuration.a.a(_sqliteConfigBuilder.a());
    return _helper;
  }

  @Override
  public InvalidationTracker f() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CommandSpec","CommandDependency","CommandTag","CommandSingleName");
  }

  /**
   * Empties all four tables. Before Lollipop foreign keys are switched off around the transaction;
   * from Lollipop on they are deferred to commit.
   */
  @Override
  public void d() {
    super.a();
    final SupportSQLiteDatabase _db = super.k().s();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.c("PRAGMA foreign_keys = FALSE");
      }
      super.c();
      if (_supportsDeferForeignKeys) {
        _db.c("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.c("DELETE FROM `CommandSpec`");
      _db.c("DELETE FROM `CommandDependency`");
      _db.c("DELETE FROM `CommandTag`");
      _db.c("DELETE FROM `CommandSingleName`");
      super.r();
    } finally {
      // The finally block ends the transaction even when a delete throws, then checkpoints the WAL
      // and vacuums only when no transaction is still open.
      super.g();
      if (!_supportsDeferForeignKeys) {
        _db.c("PRAGMA foreign_keys = TRUE");
      }
      _db.e("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.F()) {
        _db.c("VACUUM");
      }
    }
  }
}
