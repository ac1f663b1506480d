/*
 * Room entity for one stored command. It holds the id, class names, strategy settings, input and
 * output payloads, state, type and two timestamps. Every field except id and commandClassName
 * starts with a default. Commands sort by priority strategy and then by add time. Two nested row
 * classes carry the column subsets that partial queries select, and MAPPER turns CommandRow lists
 * into CommandInfo lists.
 */
package app.command.dao;

import android.annotation.SuppressLint;

import com.galtavel.commandmanager.CommandInfo;
import com.galtavel.commandmanager.CommandType;
import com.galtavel.commandmanager.config.GaiaPriorityStrategy;
import com.galtavel.commandmanager.config.GaiaRepetitionStrategy;

import androidx.room.PrimaryKey;
import androidx.annotation.NonNull;

import g.k.a.config.Constraints;
import g.k.a.config.ExecutionStrategy;
import g.k.a.config.TimingStrategy;

import gaia.command.CommandOutput;

import java.util.List;
import java.util.UUID;

/**
 * This class represents a unit of work.
 */
@androidx.room.Entity
public class CommandSpec implements Comparable<CommandSpec> {

    /**
     * Primary key; dependency and name rows point to it through their command_spec_id foreign
     * keys.
     */
    @PrimaryKey
    @NonNull
    @androidx.room.ColumnInfo(name = "id")
    public String id;

    //对应的 work id
    @androidx.room.ColumnInfo(name = "work_id")
    public String workId;

    // 优先级策略
    @androidx.room.ColumnInfo(name = "priority_strategy")
    @NonNull
    public GaiaPriorityStrategy priorityStrategy = GaiaPriorityStrategy.ORDINARY;

    // 运行策略
    @androidx.room.ColumnInfo(name = "execution_strategy")
    @NonNull
    public ExecutionStrategy executionStrategy = ExecutionStrategy.DEFAULT;

    //命令重复策略
    @androidx.room.ColumnInfo(name = "repetition_strategy")
    @NonNull
    public GaiaRepetitionStrategy repetitionStrategy = GaiaRepetitionStrategy.NONE;

    //定时设置
    @androidx.room.ColumnInfo(name = "timing_strategy")
    @NonNull
    public TimingStrategy timingStrategy = TimingStrategy.DEFAULT;

    //启动条件设置
    @androidx.room.ColumnInfo(name = "constraints_strategy")
    @NonNull
    public Constraints constraintsStrategy = Constraints.DEFAULT;

    @androidx.room.ColumnInfo(name = "command_class_name")
    @NonNull
    public String commandClassName;


    /**
     * Defaults to the runtime class name of CommandOutput.EMPTY, which matches the default input.
     */
    @androidx.room.ColumnInfo(name = "input_class_name")
    @NonNull
    public String inputClassName = CommandOutput.EMPTY.getClass().getName();

    //默认输入
    @androidx.room.ColumnInfo(name = "input")
    @NonNull
    public CommandOutput input = CommandOutput.EMPTY;

    //默认输出
    @androidx.room.ColumnInfo(name = "output")
    @NonNull
    public CommandOutput output;

    //命令状态
    @androidx.room.ColumnInfo(name = "state")
    @NonNull
    public CommandInfo.State state = CommandInfo.State.ENQUEUED;

    //命令类型
    @androidx.room.ColumnInfo(name = "command_type")
    @NonNull
    public CommandType commandType = CommandType.COMMAND;

    //结束执行时间
    @androidx.room.ColumnInfo(name = "end_exe_time")
    public long endExeTime;

    //添加时间
    @androidx.room.ColumnInfo(name = "add_time")
    public long addTime;

    /**
     * Room takes this entity's table name from the class name, as the CommandSpec queries show.
     * This constant is a separate tag built with WorkManager's logger prefix.
     */
    @SuppressLint("RestrictedApi")
    public static final String TABLE_NAME = androidx.work.Logger.tagWithPrefix("CommandSpec");

    /**
     * output becomes the same object as input. Field initializers run before the constructor body,
     * so at this point that object is CommandOutput.EMPTY.
     */
    public CommandSpec(String id, String commandClassName) {
        this.id = id;
        this.commandClassName = commandClassName;
        output = input;
    }


    /**
     * When the priority strategies are equal, commands order by addTime ascending; otherwise by
     * the difference of enum ordinals, so a lower ordinal sorts first. Example: ordinals 0 and 2
     * give -2, which places the first command ahead.
     */
    @Override
    public int compareTo(CommandSpec o) {
        //如果优先级相同，看加入时间
        return priorityStrategy == o.priorityStrategy ? Long.compare(addTime, o.addTime) : priorityStrategy.ordinal() - o.priorityStrategy.ordinal();
    }


    /**
     * Represents a command's {@code id} and {@code state}.
     */
    public static class CommandStateRow {

        @androidx.room.ColumnInfo(name = "id")
        public String id;

        @androidx.room.ColumnInfo(name = "state")
        public CommandInfo.State state;

    }

    /**
     * 数据库数据转换实体对象
     */
    public static class CommandRow {

        @androidx.room.ColumnInfo(name = "id")
        public String id;

        @androidx.room.ColumnInfo(name = "state")
        public CommandInfo.State state;

        @androidx.room.ColumnInfo(name = "output")
        public CommandOutput output;

        @androidx.room.ColumnInfo(name = "command_class_name")
        public String commandClassName;

        /**
         * UUID.fromString throws IllegalArgumentException unless id is in UUID form, so this
         * conversion needs UUID-shaped ids.
         */
        public CommandInfo toCommandInfo() {
            return new CommandInfo(UUID.fromString(id), commandClassName, state, output);
        }

    }

    public boolean isPeriodic() {
        // Any nonzero interval counts as periodic. TimingStrategy.DEFAULT has interval 0, so a
        // command with default timing is not periodic.
        return timingStrategy.getIntervalMs() != 0;
    }

    /**
     * One shared mapper for all callers; it holds no state and returns null for a null list.
     */
    public static final androidx.arch.core.util.Function<List<CommandRow>, List<CommandInfo>> MAPPER = new CommandInfoMapper();
}
