package app.command.dao;

import androidx.annotation.NonNull;

/**
 * This entity represents a many-to-many mapping between a command and its
 * prerequisites.
 */
@d.B.h_2(
        primaryKeys = {"command_spec_id", "prerequisite_id"},
        indices = {@d.B.q_2("command_spec_id"), @d.B.q_2("prerequisite_id")},
        foreignKeys = {
                @d.B.k_2(
                        entity = CommandSpec.class,
                        parentColumns = "id",
                        childColumns = "command_spec_id",
                        onDelete = 5,
                        onUpdate = 5
                ),
                @d.B.k_2(
                        entity = CommandSpec.class,
                        parentColumns = "id",
                        childColumns = "prerequisite_id",
                        onDelete = 5,
                        onUpdate = 5)
        }
)
public class CommandDependency {

    //要执行的命令
    @d.B.a_2(name = "command_spec_id")
    @NonNull
    public final String commandSpecId;

    //被依赖的前置命令id
    @d.B.a_2(name = "prerequisite_id")
    @NonNull
    public final String prerequisiteId;

    // Both ids must refer to CommandSpec rows; the foreign keys on this table enforce that.
    public CommandDependency(@NonNull String commandSpecId, @NonNull String prerequisiteId) {
        this.commandSpecId = commandSpecId;
        this.prerequisiteId = prerequisiteId;
    }
}
