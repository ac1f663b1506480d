/*
 * Binds every CommandSpec column into one fifteen-slot INSERT used to store a command. Plain
 * strings bind directly. Strategy objects, the input and output payloads and the command type
 * become strings through CommandConverters. The state and the two times bind as integers. A null
 * string from any of these binds SQL NULL.
 */
package app.command.dao;

import androidx.room.RoomDatabase;

public class CommandSpecInsertAdapter extends androidx.room.EntityInsertionAdapter<CommandSpec> {

    public final CommandSpecDaoImpl dao;

    public CommandSpecInsertAdapter(CommandSpecDaoImpl dao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // bind fills the placeholders by position, so this column list and the slot numbers in
        // bind must stay in the same order. OR ABORT makes a duplicate id throw.
        return "INSERT OR ABORT INTO `CommandSpec`(`id`,`work_id`,`priority_strategy`,`execution_strategy`,`repetition_strategy`,`timing_strategy`,`constraints_strategy`,`command_class_name`,`input_class_name`,`input`,`output`,`state`,`command_type`,`end_exe_time`,`add_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, CommandSpec entity) {

        String param1 = entity.id;
        if (param1 == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, param1);
        }

        String param2 = entity.workId;
        if (param2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, param2);
        }

        // Columns 3 to 7 each store whatever string CommandConverters produces for that strategy
        // object.
        String param3 = CommandConverters.priorityStrategyToString(entity.priorityStrategy);

        if (param3 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, param3);
        }

        String param4 = CommandConverters.executionStrategyToString(entity.executionStrategy);

        if (param4 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, param4);
        }

        String param5 = CommandConverters.repetitionStrategyToString(entity.repetitionStrategy);

        if (param5 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, param5);
        }

        String param6 = CommandConverters.timingStrategyToString(entity.timingStrategy);

        if (param6 == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, param6);
        }

        String param7 = CommandConverters.constraintsToString(entity.constraintsStrategy);

        if (param7 == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, param7);
        }

        String param8 = entity.commandClassName;
        if (param8 == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, param8);
        }

        String param9 = entity.inputClassName;
        if (param9 == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, param9);
        }

        // input and output share one converter. When output was never replaced it is the same
        // object as input, so both columns receive the same text.
        String param10 = CommandConverters.outputToString(entity.input);

        if (param10 == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, param10);
        }

        String param11 = CommandConverters.outputToString(entity.output);

        if (param11 == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, param11);
        }

        // State is stored as an integer. The DAO queries compare it with numbers such as state=0
        // and state IN (1, 6, 7), so stateToInt fixes which state each number stands for.
        int param12 = CommandConverters.stateToInt(entity.state);

        statement.bindLong(12, param12);

        String param13 = CommandConverters.commandTypeToString(entity.commandType);

        if (param13 == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, param13);
        }

        // Both times are stored as raw longs; a time that was never set binds 0.
        statement.bindLong(14, entity.endExeTime);

        statement.bindLong(15, entity.addTime);
    }
}
