package app.command.dao;

import androidx.annotation.NonNull;

/**
 * This class represents a name for a CommandSpec.
 */
@d.B.h_2(primaryKeys = {"name", "command_spec_id"},
        indices = {@d.B.q_2("command_spec_id")},
        foreignKeys = @d.B.k_2(
                entity = CommandSpec.class,
                parentColumns = "id",
                childColumns = "command_spec_id",
                onDelete = 5,
                onUpdate = 5
        )
)
public class CommandSingleName {

    //命令名称
    @d.B.a_2(name = "name")
    @NonNull
    public final String name;

    //命令Id名称
    @d.B.a_2(name = "command_spec_id")
    @NonNull
    public final String commandSpecId;

    // The pair of name and commandSpecId is the primary key, so one command can have several
    // names.
    public CommandSingleName(@NonNull String name, @NonNull String commandSpecId) {
        this.name = name;
        this.commandSpecId = commandSpecId;
    }
}
