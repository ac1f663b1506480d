/*
 * Reads and writes CommandSpec rows through Room, and joins the name, tag and dependency tables
 * for lookups by name, tag or prerequisite. Each one-shot read acquires a pooled RoomSQLiteQuery,
 * binds its arguments, walks a cursor, and then closes the cursor and releases the query in
 * finally. The LiveData methods instead bind the query and give it to a callable that keeps it for
 * repeated runs. Writes use either the three adapters built once in the constructor, which are
 * shared across calls, or statements compiled per call for variable-length id lists. Every write
 * runs in its own transaction and is committed only if the statement returns without throwing.
 */
package app.command.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galtavel.commandmanager.CommandInfo;

import gaia.command.CommandOutput;

import java.util.ArrayList;
import java.util.List;

public final class CommandSpecDaoImpl implements CommandSpecDao {
    public final RoomDatabase database;
    /**
     * Builds and binds the insert for a whole CommandSpec, and is shared by every insert call.
     */
    public final EntityInsertionAdapter insertionAdapter;
    /**
     * A reused compiled statement with one parameter, which delete() binds to the id. Each acquire
     * must be paired with a release so that the next caller can take it.
     */
    public final SharedSQLiteStatement preparedStmtOfDelete;
    /**
     * A reused compiled statement whose parameter 1 is the end time and parameter 2 is the id,
     * matching the binding order in updateEndExeTime.
     */
    public final SharedSQLiteStatement preparedStmtOfUpdateEndExeTime;

    public CommandSpecDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new CommandSpecInsertAdapter(this, roomDatabase);
        this.preparedStmtOfDelete = new CommandSpecDeleteAdapter(this, roomDatabase);
        this.preparedStmtOfUpdateEndExeTime = new CommandSpecEndTimeUpdateAdapter(this, roomDatabase);
    }

    // Gives the LiveData query callables access to the database.
    public static RoomDatabase getDatabase(CommandSpecDaoImpl commandSpecDaoImpl) {
        return commandSpecDaoImpl.database;
    }

    /**
     * The adapter's insert runs inside the transaction. If it throws, setTransactionSuccessful is
     * never reached and endTransaction rolls the insert back.
     */
    @Override
    public void insert(CommandSpec commandSpec) {
        // Room's guard runs before the transaction opens, so a call from inside a suspending
        // transaction fails before anything is written.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(commandSpec);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The id goes to parameter 1 of the shared statement, and a null id is bound as SQL NULL
     * rather than as a string.
     */
    @Override
    public void delete(String id) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.preparedStmtOfDelete.acquire();
        if (id == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, id);
        }
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Release happens in finally after endTransaction, so the statement goes back to its
            // adapter whether the delete succeeds or throws. Releasing it earlier would let
            // another caller rebind it while it is still in use.
            this.preparedStmtOfDelete.release(stmt);
        }
    }

    /**
     * Returns the number of rows the statement changed, so 0 means nothing matched. The end time
     * must be bound before the id because of the parameter order.
     */
    @Override
    public int updateEndExeTime(String id, long endExeTime) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.preparedStmtOfUpdateEndExeTime.acquire();
        stmt.bindLong(1, endExeTime);
        if (id == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, id);
        }
        this.database.beginTransaction();
        try {
            int l = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return l;
        } finally {
            this.database.endTransaction();
            this.preparedStmtOfUpdateEndExeTime.release(stmt);
        }
    }

    /**
     * Returns null when the query yields no row. If it yields several, only the first is read. A
     * null id binds NULL, and since "id=NULL" is never true in SQL, that case also returns null.
     */
    @Override
    public CommandSpec getById(String id) {
        CommandSpec commandSpec;
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM CommandSpec WHERE id=?", 1);
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            // All fifteen column positions are found by name once, before the row is read, so the
            // column order of SELECT * does not matter. A missing column throws
            // IllegalArgumentException.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int workIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "work_id");
            int priorityStrategyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priority_strategy");
            int executionStrategyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "execution_strategy");
            int repetitionStrategyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repetition_strategy");
            int timingStrategyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timing_strategy");
            int constraintsStrategyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "constraints_strategy");
            int commandClassNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "command_class_name");
            int inputClassNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "input_class_name");
            int inputIndex = CursorUtil.getColumnIndexOrThrow(cursor, "input");
            int outputIndex = CursorUtil.getColumnIndexOrThrow(cursor, "output");
            int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            int commandTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "command_type");
            int endExeTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_exe_time");
            int addTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_time");
            if (cursor.moveToFirst()) {
                // Only the id and the command class name go through the constructor; every other
                // field is set afterwards. The strategy, input, output, state and type columns are
                // converted by CommandConverters, while the two times are read as raw longs.
                commandSpec = new CommandSpec(cursor.getString(idIndex), cursor.getString(commandClassNameIndex));
                commandSpec.workId = cursor.getString(workIdIndex);
                commandSpec.priorityStrategy = CommandConverters.toPriorityStrategy(cursor.getString(priorityStrategyIndex));
                commandSpec.executionStrategy = CommandConverters.toExecutionStrategy(cursor.getString(executionStrategyIndex));
                commandSpec.repetitionStrategy = CommandConverters.toRepetitionStrategy(cursor.getString(repetitionStrategyIndex));
                commandSpec.timingStrategy = CommandConverters.toTimingStrategy(cursor.getString(timingStrategyIndex));
                commandSpec.constraintsStrategy = CommandConverters.toConstraintsStrategy(cursor.getString(constraintsStrategyIndex));
                commandSpec.inputClassName = cursor.getString(inputClassNameIndex);
                commandSpec.input = CommandConverters.parseResult(cursor.getString(inputIndex));
                commandSpec.output = CommandConverters.parseResult(cursor.getString(outputIndex));
                commandSpec.state = CommandConverters.intToState(cursor.getInt(stateIndex));
                commandSpec.commandType = CommandConverters.toCommandType(cursor.getString(commandTypeIndex));
                commandSpec.endExeTime = cursor.getLong(endExeTimeIndex);
                commandSpec.addTime = cursor.getLong(addTimeIndex);
            } else {
                commandSpec = null;
            }
            return commandSpec;
        } finally {
            cursor.close();
            // The query returns to Room's pool only after the cursor built from it is closed.
            statement.release();
        }
    }

    /**
     * Builds "id IN (?,?,...)" with one placeholder per list element, so a list of 3 ids gives "IN
     * (?,?,?)" with parameters 1 to 3. Rows come back in database order, not list order. Ids with
     * no row, and ids repeated in the list, add no entries, so the array can be shorter than the
     * list.
     */
    @Override
    public CommandSpec[] getByIds(List<String> list) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT * FROM CommandSpec WHERE id IN (");
        int size = list.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        // The argument count equals the list size, matching the placeholders just appended.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        // SQLite parameters are numbered from 1, so binding starts at 1 and advances once per id.
        int i = 1;
        for (String id : list) {
            if (id == null) {
                statement.bindNull(i);
            } else {
                statement.bindString(i, id);
            }
            i++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int workIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "work_id");
            int priorityStrategyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priority_strategy");
            int executionStrategyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "execution_strategy");
            int repetitionStrategyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repetition_strategy");
            int timingStrategyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timing_strategy");
            int constraintsStrategyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "constraints_strategy");
            int commandClassNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "command_class_name");
            int inputClassNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "input_class_name");
            int inputIndex = CursorUtil.getColumnIndexOrThrow(cursor, "input");
            int outputIndex = CursorUtil.getColumnIndexOrThrow(cursor, "output");
            int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            int commandTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "command_type");
            int endExeTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_exe_time");
            int addTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_time");
            // The array is sized from the cursor's row count, so the loop fills every slot and
            // leaves no nulls.
            CommandSpec[] commandSpecs = new CommandSpec[cursor.getCount()];
            int index = 0;
            while (cursor.moveToNext()) {
                CommandSpec commandSpec = new CommandSpec(cursor.getString(idIndex), cursor.getString(commandClassNameIndex));
                commandSpec.workId = cursor.getString(workIdIndex);
                commandSpec.priorityStrategy = CommandConverters.toPriorityStrategy(cursor.getString(priorityStrategyIndex));
                commandSpec.executionStrategy = CommandConverters.toExecutionStrategy(cursor.getString(executionStrategyIndex));
                commandSpec.repetitionStrategy = CommandConverters.toRepetitionStrategy(cursor.getString(repetitionStrategyIndex));
                commandSpec.timingStrategy = CommandConverters.toTimingStrategy(cursor.getString(timingStrategyIndex));
                commandSpec.constraintsStrategy = CommandConverters.toConstraintsStrategy(cursor.getString(constraintsStrategyIndex));
                commandSpec.inputClassName = cursor.getString(inputClassNameIndex);
                commandSpec.input = CommandConverters.parseResult(cursor.getString(inputIndex));
                commandSpec.output = CommandConverters.parseResult(cursor.getString(outputIndex));
                commandSpec.state = CommandConverters.intToState(cursor.getInt(stateIndex));
                commandSpec.commandType = CommandConverters.toCommandType(cursor.getString(commandTypeIndex));
                commandSpec.endExeTime = cursor.getLong(endExeTimeIndex);
                commandSpec.addTime = cursor.getLong(addTimeIndex);
                commandSpecs[index] = commandSpec;
                index++;
            }
            return commandSpecs;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<String> getActiveIds() {
        // Returns the id of every row whose state code is not 2, 3 or 5. A single column is
        // selected, so each value is read at index 0.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id FROM commandspec WHERE state NOT IN (2, 3, 5)", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Returns null when no row has the id, which callers can tell apart from every converted
     * state.
     */
    @Override
    public CommandInfo.State getState(String id) {
        CommandInfo.State commandState;
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT state FROM commandspec WHERE id=?", 1);
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            if (cursor.moveToFirst()) {
                commandState = CommandConverters.intToState(cursor.getInt(0));
            } else {
                commandState = null;
            }
            return commandState;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<String> getActiveIdsByName(String name) {
        // Applies the same state filter as getActiveIds, narrowed to ids that CommandSingleName
        // maps to the given name.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id FROM commandspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT command_spec_id FROM CommandSingleName WHERE name=?)", 1);
        if (name == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, name);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * No query runs here. The statement is bound once and handed to CommandSpecByNameQuery, which
     * now owns it and releases it.
     */
    @Override
    public LiveData<List<CommandSpec.CommandRow>> observeRowsByName(String name) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, state, output,command_class_name FROM commandspec WHERE id IN (SELECT command_spec_id FROM CommandSingleName WHERE name=?)", 1);
        if (name == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, name);
        }
        // Both tables are listed so that adding or removing a name mapping refreshes observers,
        // not just changes to command rows. The false argument runs the query outside a
        // transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"commandspec", "CommandSingleName"}, false, new CommandSpecByNameQuery(this, statement));
    }

    /**
     * Same as getActiveIdsByName, but the subquery goes through commandtag. A null tag binds NULL
     * and matches nothing, giving an empty list.
     */
    @Override
    public List<String> getActiveIdsByTag(String tag) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id FROM commandspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT command_spec_id FROM commandtag WHERE tag=?)", 1);
        if (tag == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, tag);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Watches commandtag as well as commandspec, so that tagging changes also refresh observers.
     * The bound statement passes to CommandSpecByTagQuery.
     */
    @Override
    public LiveData<List<CommandSpec.CommandRow>> observeRowsByTag(String tag) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, state, output, command_class_name FROM commandspec WHERE id IN (SELECT command_spec_id FROM commandtag WHERE tag=?)", 1);
        if (tag == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, tag);
        }
        return this.database.getInvalidationTracker().createLiveData(new String[]{"commandspec", "commandtag"}, false, new CommandSpecByTagQuery(this, statement));
    }

    /**
     * Unlike getActiveIdsByName, no state filter is applied, so rows in any state are returned,
     * each with its converted state.
     */
    @Override
    public List<CommandSpec.CommandStateRow> getIdStateByName(String name) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, state FROM commandspec WHERE id IN (SELECT command_spec_id FROM CommandSingleName WHERE name=?)", 1);
        if (name == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, name);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                CommandSpec.CommandStateRow commandStateRow = new CommandSpec.CommandStateRow();
                commandStateRow.id = cursor.getString(idIndex);
                commandStateRow.state = CommandConverters.intToState(cursor.getInt(stateIndex));
                arrayList.add(commandStateRow);
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Worked example: with maxActive 5 and 3 rows in state 1, 6 or 7, the limit is MAX(5-3,0) = 2,
     * so at most two state-0 rows come back. With 7 such rows it is MAX(-2,0) = 0 and the list is
     * empty. There is no ORDER BY, so SQLite picks which pending rows fill the limit.
     */
    @Override
    public List<CommandSpec> getRunnableCommands(int maxActive) {
        // Pending commands, limited to the slots left free by the running ones.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM CommandSpec WHERE state=0 LIMIT (SELECT MAX(?-COUNT(*), 0) FROM CommandSpec WHERE state IN (1, 6, 7))", 1);
        // maxActive is the only parameter, and it is used inside the LIMIT subquery.
        statement.bindLong(1, maxActive);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int workIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "work_id");
            int priorityStrategyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priority_strategy");
            int executionStrategyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "execution_strategy");
            int repetitionStrategyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repetition_strategy");
            int timingStrategyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timing_strategy");
            int constraintsStrategyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "constraints_strategy");
            int commandClassNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "command_class_name");
            int inputClassNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "input_class_name");
            int inputIndex = CursorUtil.getColumnIndexOrThrow(cursor, "input");
            int outputIndex = CursorUtil.getColumnIndexOrThrow(cursor, "output");
            int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            int commandTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "command_type");
            int endExeTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_exe_time");
            int addTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_time");
            ArrayList<CommandSpec> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CommandSpec commandSpec = new CommandSpec(cursor.getString(idIndex), cursor.getString(commandClassNameIndex));
                commandSpec.workId = cursor.getString(workIdIndex);
                commandSpec.priorityStrategy = CommandConverters.toPriorityStrategy(cursor.getString(priorityStrategyIndex));
                commandSpec.executionStrategy = CommandConverters.toExecutionStrategy(cursor.getString(executionStrategyIndex));
                commandSpec.repetitionStrategy = CommandConverters.toRepetitionStrategy(cursor.getString(repetitionStrategyIndex));
                commandSpec.timingStrategy = CommandConverters.toTimingStrategy(cursor.getString(timingStrategyIndex));
                commandSpec.constraintsStrategy = CommandConverters.toConstraintsStrategy(cursor.getString(constraintsStrategyIndex));
                commandSpec.inputClassName = cursor.getString(inputClassNameIndex);
                commandSpec.input = CommandConverters.parseResult(cursor.getString(inputIndex));
                commandSpec.output = CommandConverters.parseResult(cursor.getString(outputIndex));
                commandSpec.state = CommandConverters.intToState(cursor.getInt(stateIndex));
                commandSpec.commandType = CommandConverters.toCommandType(cursor.getString(commandTypeIndex));
                commandSpec.endExeTime = cursor.getLong(endExeTimeIndex);
                commandSpec.addTime = cursor.getLong(addTimeIndex);
                arrayList.add(commandSpec);
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Parses the stored output of each prerequisite that commanddependency lists for this command.
     * The order follows the database, and a command with no prerequisites gives an empty list.
     */
    @Override
    public List<CommandOutput> getPrerequisiteOutputs(String id) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT output FROM commandspec WHERE id IN (SELECT prerequisite_id FROM commanddependency WHERE command_spec_id=?)", 1);
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(CommandConverters.parseResult(cursor.getString(0)));
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Binds one placeholder per id as getByIds does, but returns LiveData instead of running the
     * query. CommandRowsCallable takes the statement and reruns it after each change to
     * commandspec.
     */
    @Override
    public LiveData<List<CommandSpec.CommandRow>> observeByIds(List<String> list) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT id, state, output, command_class_name FROM commandspec WHERE id IN (");
        int size = list.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        int i = 1;
        for (String id : list) {
            if (id == null) {
                statement.bindNull(i);
            } else {
                statement.bindString(i, id);
            }
            i++;
        }
        return this.database.getInvalidationTracker().createLiveData(new String[]{"commandspec"}, false, new CommandRowsCallable(this, statement));
    }

    /**
     * Parameter 1 is the new work id and the ids take parameters 2 onward; for example, two ids
     * give "WHERE id IN (?,?)" with bindings 1, 2 and 3. Returns the number of rows changed.
     */
    @Override
    public int updateWorkId(String workId, String... ids) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE CommandSpec SET work_id=");
        builder.append("?");
        builder.append(" WHERE id IN (");
        StringUtil.appendPlaceholders(builder, ids.length);
        builder.append(")");
        // The statement is compiled on every call rather than shared, because its placeholder
        // count depends on ids.length.
        SupportSQLiteStatement stmt = this.database.compileStatement(builder.toString());
        if (workId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, workId);
        }
        // Binding starts at 2 because parameter 1 is already taken by the work id.
        int i = 2;
        for (String id : ids) {
            if (id == null) {
                stmt.bindNull(i);
            } else {
                stmt.bindString(i, id);
            }
            i++;
        }
        this.database.beginTransaction();
        try {
            int l = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return l;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Uses the same layout as updateWorkId: the converted output is parameter 1 and the ids follow
     * from 2.
     */
    @Override
    public int updateOutput(CommandOutput commandOutput, String... ids) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE CommandSpec SET output=");
        builder.append("?");
        builder.append(" WHERE id IN (");
        StringUtil.appendPlaceholders(builder, ids.length);
        builder.append(")");
        SupportSQLiteStatement stmt = this.database.compileStatement(builder.toString());
        // The output is stored as text. When the converter returns null, the column is set to SQL
        // NULL.
        String outputString = CommandConverters.commandOutputToString(commandOutput);
        if (outputString == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, outputString);
        }
        int i = 2;
        for (String id : ids) {
            if (id == null) {
                stmt.bindNull(i);
            } else {
                stmt.bindString(i, id);
            }
            i++;
        }
        this.database.beginTransaction();
        try {
            int l = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return l;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The state is stored as its integer code from CommandConverters.stateToInt, the same mapping
     * that intToState reverses on reads.
     */
    @Override
    public int updateState(CommandInfo.State state, String... ids) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE CommandSpec SET state=");
        builder.append("?");
        builder.append(" WHERE id IN (");
        StringUtil.appendPlaceholders(builder, ids.length);
        builder.append(")");
        SupportSQLiteStatement stmt = this.database.compileStatement(builder.toString());
        stmt.bindLong(1, CommandConverters.stateToInt(state));
        int i = 2;
        for (String id : ids) {
            if (id == null) {
                stmt.bindNull(i);
            } else {
                stmt.bindString(i, id);
            }
            i++;
        }
        this.database.beginTransaction();
        try {
            int l = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return l;
        } finally {
            this.database.endTransaction();
        }
    }
}
