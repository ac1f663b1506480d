/*
 * Room entity linking a name to a CommandSpec id. The (name, command_spec_id) key lets one name
 * cover several commands and one command carry several names, but it rejects the same pair twice.
 * command_spec_id is indexed and is a foreign key to CommandSpec.id.
 */
package app.command.dao;

import androidx.annotation.NonNull;

/**
 * This class represents a name for a CommandSpec.
 */
@androidx.room.Entity(primaryKeys = {"name", "command_spec_id"},
        indices = {@androidx.room.Index("command_spec_id")},
        foreignKeys = @androidx.room.ForeignKey(
                entity = CommandSpec.class,
                parentColumns = "id",
                childColumns = "command_spec_id",
                onDelete = 5,
                onUpdate = 5
        )
)
public class CommandSingleName {

    //命令名称
    @androidx.room.ColumnInfo(name = "name")
    @NonNull
    public final String name;

    //命令Id名称
    @androidx.room.ColumnInfo(name = "command_spec_id")
    @NonNull
    public final String commandSpecId;

    public CommandSingleName(@NonNull String name, @NonNull String commandSpecId) {
        this.name = name;
        this.commandSpecId = commandSpecId;
    }
}
