package gaia.command;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.galtavel.commandmanager.CommandDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * {@link RoomOpenHelper.Delegate} that creates, opens and validates the tables of
 * {@link CommandDatabase_Impl}.
 */
public class CommandDatabaseCallback extends RoomOpenHelper.Delegate {
    /**
     * Database whose registered create and open callbacks are run, passed to the
     * CommandDatabase_Impl static helpers.
     */
    public final CommandDatabase_Impl database;

    public CommandDatabaseCallback(CommandDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // CommandSpec keys commands by the text id; work_id is the only nullable column, every
        // strategy, class name, input and output is stored as text, and state and the two times
        // are integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommandSpec` (`id` TEXT NOT NULL, `work_id` TEXT, `priority_strategy` TEXT NOT NULL, `execution_strategy` TEXT NOT NULL, `repetition_strategy` TEXT NOT NULL, `timing_strategy` TEXT NOT NULL, `constraints_strategy` TEXT NOT NULL, `command_class_name` TEXT NOT NULL, `input_class_name` TEXT NOT NULL, `input` TEXT NOT NULL, `output` TEXT NOT NULL, `state` INTEGER NOT NULL, `command_type` TEXT NOT NULL, `end_exe_time` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Each dependency row links a command to one prerequisite; the composite primary key
        // rejects the same pair twice, and both foreign keys cascade, so deleting or re-keying a
        // command removes or updates every edge touching it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommandDependency` (`command_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`command_spec_id`, `prerequisite_id`), FOREIGN KEY(`command_spec_id`) REFERENCES `CommandSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `CommandSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Non-unique indexes on both columns let lookups run either way, from a command to its
        // prerequisites or from a prerequisite to its dependents; validateMigration expects
        // exactly these two index names.
        _db.execSQL("CREATE  INDEX `index_CommandDependency_command_spec_id` ON `CommandDependency` (`command_spec_id`)");
        _db.execSQL("CREATE  INDEX `index_CommandDependency_prerequisite_id` ON `CommandDependency` (`prerequisite_id`)");
        // Tags and unique names share one layout: a composite key of value and command id, so one
        // command can carry many tags or names and one tag many commands, with cascading deletes
        // from CommandSpec.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommandTag` (`tag` TEXT NOT NULL, `command_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `command_spec_id`), FOREIGN KEY(`command_spec_id`) REFERENCES `CommandSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_CommandTag_command_spec_id` ON `CommandTag` (`command_spec_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommandSingleName` (`name` TEXT NOT NULL, `command_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `command_spec_id`), FOREIGN KEY(`command_spec_id`) REFERENCES `CommandSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_CommandSingleName_command_spec_id` ON `CommandSingleName` (`command_spec_id`)");
        // Room's bookkeeping table holds the schema identity hash that Room compares on later
        // opens to detect a schema changed without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c7a67eca0fe8181eb0a5a7c050151fed')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four app tables are dropped; room_master_table stays and is overwritten by the
        // INSERT OR REPLACE when createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `CommandSpec`");
        _db.execSQL("DROP TABLE IF EXISTS `CommandDependency`");
        _db.execSQL("DROP TABLE IF EXISTS `CommandTag`");
        _db.execSQL("DROP TABLE IF EXISTS `CommandSingleName`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
        // Create callbacks are optional; when the list exists its size is read once and each
        // callback receives the new database in list order.
        if (CommandDatabase_Impl.createCallbacksOrNull(database) != null) {
            int _size = CommandDatabase_Impl.createCallbacksToCount(database).size();
            for (int _i = 0; _i < _size; _i++) {
                CommandDatabase_Impl.createCallbacksToRun(database).get(_i).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        CommandDatabase_Impl.prepareOpen(database, _db);
        _db.execSQL("PRAGMA foreign_keys = ON");
        CommandDatabase_Impl.finishOpen(database, _db);
        // Same optional, in-order callback loop as onCreate, run once the connection is prepared.
        if (CommandDatabase_Impl.openCallbacksOrNull(database) != null) {
            int _size = CommandDatabase_Impl.openCallbacksToCount(database).size();
            for (int _i = 0; _i < _size; _i++) {
                CommandDatabase_Impl.openCallbacksToRun(database).get(_i).onOpen(_db);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room's standard pre-migration step that removes its full-text-search sync triggers; this
        // schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
    }

    /**
     * Nothing runs after migration; validateMigration does the schema check.
     */
    @Override
    public void onPostMigrate(SupportSQLiteDatabase _db) {
    }

    @Override
    public void validateMigration(SupportSQLiteDatabase _db) {
        // Each table is checked the same way: build the expected columns, foreign keys and
        // indexes, read the live table with TableInfo.read, and throw IllegalStateException with
        // both descriptions when TableInfo.equals finds a difference, so a migration that leaves a
        // table wrong fails on open rather than in later queries.
        final HashMap<String, TableInfo.Column> _columnsCommandSpec = new HashMap<String, TableInfo.Column>(15);
        // The last Column argument is the primary-key position: 1 marks id as the sole key column
        // and 0 a column outside the key; the boolean is NOT NULL, matching the CREATE statement.
        _columnsCommandSpec.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsCommandSpec.put("work_id", new TableInfo.Column("work_id", "TEXT", false, 0));
        _columnsCommandSpec.put("priority_strategy", new TableInfo.Column("priority_strategy", "TEXT", true, 0));
        _columnsCommandSpec.put("execution_strategy", new TableInfo.Column("execution_strategy", "TEXT", true, 0));
        _columnsCommandSpec.put("repetition_strategy", new TableInfo.Column("repetition_strategy", "TEXT", true, 0));
        _columnsCommandSpec.put("timing_strategy", new TableInfo.Column("timing_strategy", "TEXT", true, 0));
        _columnsCommandSpec.put("constraints_strategy", new TableInfo.Column("constraints_strategy", "TEXT", true, 0));
        _columnsCommandSpec.put("command_class_name", new TableInfo.Column("command_class_name", "TEXT", true, 0));
        _columnsCommandSpec.put("input_class_name", new TableInfo.Column("input_class_name", "TEXT", true, 0));
        _columnsCommandSpec.put("input", new TableInfo.Column("input", "TEXT", true, 0));
        _columnsCommandSpec.put("output", new TableInfo.Column("output", "TEXT", true, 0));
        _columnsCommandSpec.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
        _columnsCommandSpec.put("command_type", new TableInfo.Column("command_type", "TEXT", true, 0));
        _columnsCommandSpec.put("end_exe_time", new TableInfo.Column("end_exe_time", "INTEGER", true, 0));
        _columnsCommandSpec.put("add_time", new TableInfo.Column("add_time", "INTEGER", true, 0));
        // CommandSpec declares no foreign keys or indexes, so both expected sets are empty and any
        // index or foreign key found on the live table makes the comparison differ.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommandSpec = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommandSpec = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommandSpec = new TableInfo("CommandSpec", _columnsCommandSpec, _foreignKeysCommandSpec, _indicesCommandSpec);
        final TableInfo _existingCommandSpec = TableInfo.read(_db, "CommandSpec");
        if (!_infoCommandSpec.equals(_existingCommandSpec)) {
            throw new IllegalStateException("Migration didn't properly handle CommandSpec(com.galtavel.commandmanager.model.CommandSpec).\n"
                    + " Expected:\n" + _infoCommandSpec + "\n"
                    + " Found:\n" + _existingCommandSpec);
        }
        final HashMap<String, TableInfo.Column> _columnsCommandDependency = new HashMap<String, TableInfo.Column>(2);
        // Positions 1 and 2 give the composite key order (command_spec_id, prerequisite_id), which
        // must match the PRIMARY KEY clause.
        _columnsCommandDependency.put("command_spec_id", new TableInfo.Column("command_spec_id", "TEXT", true, 1));
        _columnsCommandDependency.put("prerequisite_id", new TableInfo.Column("prerequisite_id", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommandDependency = new HashSet<TableInfo.ForeignKey>(2);
        // Both foreign keys point at CommandSpec.id with CASCADE for delete and update, mirroring
        // the two FOREIGN KEY clauses.
        _foreignKeysCommandDependency.add(new TableInfo.ForeignKey("CommandSpec", "CASCADE", "CASCADE", Arrays.asList("command_spec_id"), Arrays.asList("id")));
        _foreignKeysCommandDependency.add(new TableInfo.ForeignKey("CommandSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCommandDependency = new HashSet<TableInfo.Index>(2);
        // Index names and their unique flag of false must match the CREATE INDEX statements
        // exactly.
        _indicesCommandDependency.add(new TableInfo.Index("index_CommandDependency_command_spec_id", false, Arrays.asList("command_spec_id")));
        _indicesCommandDependency.add(new TableInfo.Index("index_CommandDependency_prerequisite_id", false, Arrays.asList("prerequisite_id")));
        final TableInfo _infoCommandDependency = new TableInfo("CommandDependency", _columnsCommandDependency, _foreignKeysCommandDependency, _indicesCommandDependency);
        final TableInfo _existingCommandDependency = TableInfo.read(_db, "CommandDependency");
        if (!_infoCommandDependency.equals(_existingCommandDependency)) {
            throw new IllegalStateException("Migration didn't properly handle CommandDependency(com.galtavel.commandmanager.model.CommandDependency).\n"
                    + " Expected:\n" + _infoCommandDependency + "\n"
                    + " Found:\n" + _existingCommandDependency);
        }
        final HashMap<String, TableInfo.Column> _columnsCommandTag = new HashMap<String, TableInfo.Column>(2);
        // Tag comes first in the key, then command_spec_id, as in the CREATE TABLE.
        _columnsCommandTag.put("tag", new TableInfo.Column("tag", "TEXT", true, 1));
        _columnsCommandTag.put("command_spec_id", new TableInfo.Column("command_spec_id", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommandTag = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCommandTag.add(new TableInfo.ForeignKey("CommandSpec", "CASCADE", "CASCADE", Arrays.asList("command_spec_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCommandTag = new HashSet<TableInfo.Index>(1);
        _indicesCommandTag.add(new TableInfo.Index("index_CommandTag_command_spec_id", false, Arrays.asList("command_spec_id")));
        final TableInfo _infoCommandTag = new TableInfo("CommandTag", _columnsCommandTag, _foreignKeysCommandTag, _indicesCommandTag);
        final TableInfo _existingCommandTag = TableInfo.read(_db, "CommandTag");
        if (!_infoCommandTag.equals(_existingCommandTag)) {
            throw new IllegalStateException("Migration didn't properly handle CommandTag(com.galtavel.commandmanager.model.CommandTag).\n"
                    + " Expected:\n" + _infoCommandTag + "\n"
                    + " Found:\n" + _existingCommandTag);
        }
        final HashMap<String, TableInfo.Column> _columnsCommandSingleName = new HashMap<String, TableInfo.Column>(2);
        // CommandSingleName mirrors CommandTag with name in place of tag.
        _columnsCommandSingleName.put("name", new TableInfo.Column("name", "TEXT", true, 1));
        _columnsCommandSingleName.put("command_spec_id", new TableInfo.Column("command_spec_id", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommandSingleName = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCommandSingleName.add(new TableInfo.ForeignKey("CommandSpec", "CASCADE", "CASCADE", Arrays.asList("command_spec_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCommandSingleName = new HashSet<TableInfo.Index>(1);
        _indicesCommandSingleName.add(new TableInfo.Index("index_CommandSingleName_command_spec_id", false, Arrays.asList("command_spec_id")));
        final TableInfo _infoCommandSingleName = new TableInfo("CommandSingleName", _columnsCommandSingleName, _foreignKeysCommandSingleName, _indicesCommandSingleName);
        final TableInfo _existingCommandSingleName = TableInfo.read(_db, "CommandSingleName");
        if (!_infoCommandSingleName.equals(_existingCommandSingleName)) {
            throw new IllegalStateException("Migration didn't properly handle CommandSingleName(com.galtavel.commandmanager.model.CommandSingleName).\n"
                    + " Expected:\n" + _infoCommandSingleName + "\n"
                    + " Found:\n" + _existingCommandSingleName);
        }
    }
}
