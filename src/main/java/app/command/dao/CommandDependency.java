/*
 * Room entity for one edge in the command dependency graph: each row pairs the command in
 * command_spec_id with a command it depends on in prerequisite_id. The composite primary key
 * forbids storing the same pair twice. Both columns are indexed so lookups work in either
 * direction, and both are foreign keys to CommandSpec.id with the same delete and update action.
 */
package app.command.dao;

import androidx.annotation.NonNull;

/**
 * This entity represents a many-to-many mapping between a command and its
 * prerequisites.
 */
@androidx.room.Entity(
        primaryKeys = {"command_spec_id", "prerequisite_id"},
        indices = {@androidx.room.Index("command_spec_id"), @androidx.room.Index("prerequisite_id")},
        foreignKeys = {
                @androidx.room.ForeignKey(
                        entity = CommandSpec.class,
                        parentColumns = "id",
                        childColumns = "command_spec_id",
                        onDelete = 5,
                        onUpdate = 5
                ),
                @androidx.room.ForeignKey(
                        entity = CommandSpec.class,
                        parentColumns = "id",
                        childColumns = "prerequisite_id",
                        onDelete = 5,
                        onUpdate = 5)
        }
)
public class CommandDependency {

    //要执行的命令
    @androidx.room.ColumnInfo(name = "command_spec_id")
    @NonNull
    public final String commandSpecId;

    //被依赖的前置命令id
    @androidx.room.ColumnInfo(name = "prerequisite_id")
    @NonNull
    public final String prerequisiteId;

    // Stores both ids as given. Because the pair is the row's identity, inserting an identical
    // pair a second time aborts on the primary key.
    public CommandDependency(@NonNull String commandSpecId, @NonNull String prerequisiteId) {
        this.commandSpecId = commandSpecId;
        this.prerequisiteId = prerequisiteId;
    }
}
