package app.command.dao;

import androidx.room.RoomDatabase;

public class CommandSpecInsertAdapter extends d.B.j_2<CommandSpec> {

    public final CommandSpecDaoImpl dao;

    public CommandSpecInsertAdapter(CommandSpecDaoImpl dao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = dao;
    }

    @Override
    public String c() {
        return "INSERT OR ABORT INTO `CommandSpec`(`id`,`work_id`,`priority_strategy`,`execution_strategy`,`repetition_strategy`,`timing_strategy`,`constraints_strategy`,`command_class_name`,`input_class_name`,`input`,`output`,`state`,`command_type`,`end_exe_time`,`add_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Parameter indexes 1 to 15 follow the column order in c(); adding a column means updating
     * both.
     */
    @Override
    public void a(d.E.a.h_2 statement, CommandSpec entity) {

        String param1 = entity.id;
        if (param1 == null) {
            statement.b(1);
        } else {
            statement.a(1, param1);
        }

        String param2 = entity.workId;
        if (param2 == null) {
            statement.b(2);
        } else {
            statement.a(2, param2);
        }

        // Strategy fields are stored as strings through CommandConverters; a null result is bound
        // as SQL NULL.
        String param3 = CommandConverters.priorityStrategyToString(entity.priorityStrategy);

        if (param3 == null) {
            statement.b(3);
        } else {
            statement.a(3, param3);
        }

        String param4 = CommandConverters.executionStrategyToString(entity.executionStrategy);

        if (param4 == null) {
            statement.b(4);
        } else {
            statement.a(4, param4);
        }

        String param5 = CommandConverters.repetitionStrategyToString(entity.repetitionStrategy);

        if (param5 == null) {
            statement.b(5);
        } else {
            statement.a(5, param5);
        }

        String param6 = CommandConverters.timingStrategyToString(entity.timingStrategy);

        if (param6 == null) {
            statement.b(6);
        } else {
            statement.a(6, param6);
        }

        String param7 = CommandConverters.constraintsToString(entity.constraintsStrategy);

        if (param7 == null) {
            statement.b(7);
        } else {
            statement.a(7, param7);
        }

        String param8 = entity.commandClassName;
        if (param8 == null) {
            statement.b(8);
        } else {
            statement.a(8, param8);
        }

        String param9 = entity.inputClassName;
        if (param9 == null) {
            statement.b(9);
        } else {
            statement.a(9, param9);
        }

        String param10 = CommandConverters.outputToString(entity.input);

        if (param10 == null) {
            statement.b(10);
        } else {
            statement.a(10, param10);
        }

        String param11 = CommandConverters.outputToString(entity.output);

        if (param11 == null) {
            statement.b(11);
        } else {
            statement.a(11, param11);
        }

        // The state is stored as an int and is always bound, with no NULL check. The queries
        // compare it against the numbers 0, 2, 3 and 5.
        int param12 = CommandConverters.stateToInt(entity.state);

        statement.a(12, param12);

        String param13 = CommandConverters.commandTypeToString(entity.commandType);

        if (param13 == null) {
            statement.b(13);
        } else {
            statement.a(13, param13);
        }

        // Both times are primitive longs, so they are always bound and default to 0.
        statement.a(14, entity.endExeTime);

        statement.a(15, entity.addTime);
    }
}
